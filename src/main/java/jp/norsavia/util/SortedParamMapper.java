/*
 * Maps wildcard-style string keys to arbitrary values using three parallel vectors, where index i
 * of keys, values and matchers describes one entry and every mutator keeps them aligned. Each key
 * gets a matcher built from GenUtils.translateToRegEx: either a MatchAllMatcher or an adapter over
 * a compiled Pattern. Entries stay in GenUtils' regex-precision order, in the direction fixed at
 * construction. getMappedParam and getAllMappedParamsForKeyAsArr test an input against the
 * matchers in that order, while getParam, hasMap and the remove methods compare keys as exact
 * strings. Lookups and mutators lock on this.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.regex.Pattern;

import jp.norsavia.util.regex.IMatcher;
import jp.norsavia.util.regex.MatchAllMatcher;
import jp.norsavia.util.regex.PatternMatcherAdapter;

public class SortedParamMapper {

    /**
     * Entry keys in sorted order; after addMap the same key can appear more than once.
     */
    StrVector keys;
    ObjVector values;
    /**
     * One IMatcher per key at the same index, built once and reset to each lookup input rather
     * than recreated.
     */
    ObjVector matchers;
    /**
     * Scratch vector reused by getUniqueMapParamKeys and cleared at the start of each call.
     */
    StrVector uniqueKeys = new StrVector();
    /**
     * Sort direction handed to the GenUtils ordering helpers when setMap and addMap insert later
     * entries.
     */
    boolean fg_sort_ascending = true;

    public SortedParamMapper(boolean sort_ascending) {

        keys = new StrVector();
        values = new ObjVector();
        matchers = new ObjVector();

        fg_sort_ascending = sort_ascending;
    }

    /**
     * Reads every key, then every value, so the two enumerations pair up by position.
     */
    public SortedParamMapper(Enumeration enumKeys, Enumeration enumValues, boolean sort_ascending) {

        keys = new StrVector();
        values = new ObjVector();
        matchers = new ObjVector();

        while (enumKeys.hasMoreElements()) keys.addStr((String)enumKeys.nextElement());

        while (enumValues.hasMoreElements()) values.addObj(enumValues.nextElement());
        // A count mismatch throws here, before anything is sorted or any matcher is built.
        if (keys.size() != values.size()) throw new IndexOutOfBoundsException();

        // The entries are pulled out into arrays and the vectors emptied, so both arrays can be
        // sorted together and re-added in sorted order.
        String[] key_arr = keys.getAllStrs();
        Object[] value_arr = values.getAllObjs();
        keys.removeAllStrs();
        values.removeAllObjs();
        int key_count = key_arr.length;
        GenUtils.sortKeyValByRegExPrecision(key_arr, value_arr, sort_ascending);
        for (int i=0; i<key_count; i++) {
            keys.addStr(key_arr[i]);
            values.addObj(value_arr[i]);

            if (key_arr[i].equals("*") || key_arr[i].equals("/*") || key_arr[i].equals("\\*")) {
                matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
            } else {
                String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
                Pattern pattern = Pattern.compile(filter_pattern);
                // The matcher starts on an empty input; every lookup calls reset with the real
                // input before matching.
                IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
                matchers.addObj(filterMatcher);
            }
        }

        fg_sort_ascending = sort_ascending;
    }

    /**
     * The keys and values are sorted by precision in place, as the Enumeration constructor does.
     */
    public SortedParamMapper(String[] key_arr, Object[] value_arr, boolean sort_ascending) {

        int size = key_arr.length;
        keys = new StrVector(size);
        values = new ObjVector(size);
        matchers = new ObjVector(size);

        // A length mismatch throws before sorting; a null key_arr has already failed when its
        // length was read above.
        if (key_arr.length != value_arr.length) throw new IndexOutOfBoundsException();

        int key_count = key_arr.length;
        GenUtils.sortKeyValByRegExPrecision(key_arr, value_arr, sort_ascending);
        for (int i=0; i<key_count; i++) {
            keys.addStr(key_arr[i]);
            values.addObj(value_arr[i]);

            if (key_arr[i].equals("*") || key_arr[i].equals("/*") || key_arr[i].equals("\\*")) {
                matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
            } else {
                String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
                Pattern pattern = Pattern.compile(filter_pattern);
                IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
                matchers.addObj(filterMatcher);
            }
        }

        fg_sort_ascending = sort_ascending;
    }

    /**
     * Returns the value of the first entry in sorted order whose matcher reports a match, so
     * ordering decides which of several matching keys wins. Returns null when nothing matches,
     * which a stored null value cannot be told apart from.
     */
    public Object getMappedParam(String mapping) {
        // The lock is needed because reset changes the state of matcher objects that every caller
        // shares.
        synchronized(this) {
            Object ret_matched_obj = null;
            int key_count = keys.size();
            for (int i=0; i<key_count; i++) {
                IMatcher filterMatcher = (IMatcher) matchers.getObjAt(i);
                filterMatcher.reset(mapping);

                if (filterMatcher.matches()) {
                    ret_matched_obj = values.getObjAt(i);
                    break;
                }
            }
            return ret_matched_obj;
        }
    }

    public Object[] getAllMappedParamsForKey(String mapping) {
        return getAllMappedParamsForKeyAsArr(mapping, null);
    }

    /**
     * Collects the value of every matching entry, in sorted order, rather than stopping at the
     * first.
     */
    public Object[] getAllMappedParamsForKeyAsArr(String mapping, Object[] type_arr) {
        synchronized(this) {
            Object[] ret_arr = null;
            ObjVector matchedObjVector = new ObjVector();
            int key_count = keys.size();
            for (int i=0; i<key_count; i++) {
                IMatcher filterMatcher = (IMatcher) matchers.getObjAt(i);
                filterMatcher.reset(mapping);

                if (filterMatcher.matches()) {
                    matchedObjVector.addObj(values.getObjAt(i));
                }
            }
            // With type_arr the result comes from getAllObjsAsArr(type_arr); otherwise it is a
            // plain Object array.
            if (type_arr != null) {
                ret_arr = matchedObjVector.getAllObjsAsArr(type_arr);
            } else {
                ret_arr = matchedObjVector.getAllObjs();
            }
            return ret_arr;
        }
    }

    /**
     * Exact key lookup with no pattern matching; returns the value of the first entry whose key
     * equals key, or null.
     */
    public Object getParam(String key) {
        synchronized(this) {
            Object value = null;
            int index = 0;
            index = keys.indexOf(key);
            if (index != -1) value = values.getObjAt(index);
            return value;
        }
    }

    /**
     * occurrenceOf sizes the array, then each indexOf search starts just past the previous hit;
     * for keys [a, b, a] and key a it finds index 0, then searches from 1 and finds 2.
     */
    public Object[] getAllParamsForKey(String key) {
        synchronized(this) {
            int arr_size = keys.occurrenceOf(key);
            Object[] obj_arr = new Object[arr_size];
            int index = 0;
            for (int i=0; i<arr_size; i++) {
                index = keys.indexOf(key, index);
                obj_arr[i] = values.objAt(index);
                index++;
            }
            return obj_arr;
        }
    }

    /**
     * Same walk as getAllParamsForKey, but the values are gathered in an ObjVector so the result
     * array's type comes from type_arr.
     */
    public Object[] getAllParamsForKeyAsArr(String key, Object[] type_arr) {
        synchronized(this) {
            int arr_size = keys.occurrenceOf(key);
            ObjVector temp_objVector = new ObjVector(arr_size);
            int index = 0;
            for (int i=0; i<arr_size; i++) {
                index = keys.indexOf(key, index);
                temp_objVector.addObj(values.objAt(index));
                index++;
            }
            return temp_objVector.getAllObjsAsArr(type_arr);
        }
    }

    /**
     * Returns keys without repeats, each at its first position in sorted order; for keys [x, y, x]
     * the result is [x, y].
     */
    public String[] getUniqueMapParamKeys() {
        synchronized(this) {
            String[] key_arr = keys.getAllStrs();
            int arr_size = key_arr.length;
            uniqueKeys.removeAllStrs();
            for (int i=0; i<arr_size; i++) {
                // indexOf scans the growing uniqueKeys, so the work grows with the square of the
                // key count.
                if (uniqueKeys.indexOf(key_arr[i]) == -1) uniqueKeys.addStr(key_arr[i]);
            }
            return uniqueKeys.getAllStrs();
        }
    }

    public String[] getMapParamKeys() {
        return keys.getAllStrs();
    }

    public Object[] getMapParamValues() {
        return values.getAllObjs();
    }

    public Object[] getMapParamrValuesAsArr(Object[] type_arr) {
        return values.getAllObjsAsArr(type_arr);
    }

    /**
     * Compares keys as exact strings, not through the matchers.
     */
    public boolean hasMap(String key) {
        return keys.contains(key);
    }

    public boolean hasMapWithValue(Object value) {
        return values.contains(value);
    }

    /**
     * Walks every entry with exactly this key and reports whether one holds value, by identity
     * first and then by equals when both are non-null, so two nulls also count as a match.
     */
    public boolean hasMapWithKeyAndValue(String key, Object value) {
        synchronized(this) {
            boolean ret_bool = false;
            int index = keys.indexOf(key);
            int size = keys.size();
            while (index != -1) {
                Object obj_val = values.getObjAt(index);
                if (value == obj_val) {
                    ret_bool = true;
                    break;
                } else
                if (value != null && obj_val != null && value.equals(obj_val) ) {
                    ret_bool = true;
                    break;
                } else
                if (index >= size - 1) {
                    break;
                }
                index = keys.indexOf(key, index + 1);
            }
            return ret_bool;
        }
    }


    /**
     * If the key already exists exactly, only the first such entry's value is replaced, keeping
     * its position and matcher; otherwise a new entry goes at the sorted position GenUtils returns
     * with its last argument false.
     */
    public void setMap(String key, Object value) {
        synchronized(this) {
            int index = 0;
            index = keys.indexOf(key);
            if (index == -1) {
                int insert_index = GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector(keys,key,fg_sort_ascending,false);
                // Keys, values and matchers are inserted at the same index so the three vectors
                // stay aligned.
                keys.insertStrAt(key,insert_index);
                values.insertObjAt(value,insert_index);
                if (key.equals("*") || key.equals("/*") || key.equals("\\*")) {
                    matchers.insertObjAt(new MatchAllMatcher(GenUtils.translateToRegEx(key)),insert_index);
                } else {
                    String filter_pattern = GenUtils.translateToRegEx(key);
                    Pattern pattern = Pattern.compile(filter_pattern);
                    IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
                    matchers.insertObjAt(filterMatcher,insert_index);
                }
            } else {
                values.setObjAt(index, value);
            }
        }
    }

    /**
     * Always inserts a new entry, even when the key is already present, so one key can map to
     * several values; the position comes from GenUtils with its last argument true.
     */
    public void addMap(String key, Object value) {
        synchronized(this) {
            int insert_index = GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector(keys,key,fg_sort_ascending,true);
            keys.insertStrAt(key,insert_index);
            values.insertObjAt(value,insert_index);
            if (key.equals("*") || key.equals("/*") || key.equals("\\*")) {
                matchers.insertObjAt(new MatchAllMatcher(GenUtils.translateToRegEx(key)),insert_index);
            } else {
                String filter_pattern = GenUtils.translateToRegEx(key);
                Pattern pattern = Pattern.compile(filter_pattern);
                IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
                matchers.insertObjAt(filterMatcher,insert_index);
            }
        }
    }

    /**
     * Removes only the first entry whose key equals key exactly, from all three vectors together.
     */
    public void removeMap(String key) {
        synchronized(this) {
            int index = 0;
            index = keys.indexOf(key);
            if (index != -1) {
                keys.removeStrAt(index);
                values.removeObjAt(index);
                matchers.removeObjAt(index);
            }
        }
    }

    /**
     * Removes the first entry with this key whose value is the same object as value, or an equal
     * String when the stored value is a String; an equal non-String value that is a different
     * object is not removed. Returns whether an entry was removed.
     */
    public boolean removeMapWithValue(String key, Object value) {
        synchronized(this) {
            boolean ret_bool = false;
            int index = keys.indexOf(key);
            // size is read once before the loop; the loop breaks right after any removal, so the
            // count is never used once it has changed.
            int size = keys.size();
            while (index != -1) {
                Object val = values.getObjAt(index);
                if (val == value || (val instanceof String && val.equals(value))) {
                    keys.removeStrAt(index);
                    values.removeObjAt(index);
                    matchers.removeObjAt(index);
                    ret_bool = true;
                    break;
                } else if (index >= size - 1) {
                    break;
                }
                index = keys.indexOf(key, index + 1);
            }
            return ret_bool;
        }
    }

    /**
     * Removes every entry whose key equals key exactly, keeping the three vectors aligned.
     */
    public void removeAllMapsForKey(String key) {
        synchronized(this) {
            int index = keys.indexOf(key);
            while (index != -1) {
                keys.removeStrAt(index);
                values.removeObjAt(index);
                matchers.removeObjAt(index);
                // entries shift down after removal, so search again from the start
                index = keys.indexOf(key);
            }
        }
    }

    /**
     * Counts entries, so a key added several times by addMap is counted each time.
     */
    public int mapCount() {
        return keys.size();
    }

    public void emit(OutputStream out) {
        emit(new PrintStream(out));
    }

    /**
     * Copies keys and values under the lock, then prints one "key, value" line per entry outside
     * it, so slow output does not block other callers.
     */
    public void emit(PrintStream out) {
        String[] key_arr = null;
        Object[] value_arr = null;
        synchronized(this) {
            key_arr = getMapParamKeys();
            value_arr = getMapParamValues();
        }
        for (int i=0; i<key_arr.length; i++) {
            out.println(key_arr[i] + ", " + value_arr[i]);
        }
    }

}
