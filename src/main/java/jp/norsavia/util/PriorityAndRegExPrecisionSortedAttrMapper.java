/*
 * Maps an input string to a value by testing it against an ordered list of key patterns, where the
 * first pattern that matches wins. Rows are four parallel vectors (keys, values, priorities and
 * matchers), and index i in each is one row; each matcher is built from its key through
 * GenUtils.translateToRegEx. The constructors order the rows via the GenUtils sort call and keep
 * the first row per key, and setMap inserts at a GenUtils-computed index, so the stored order
 * decides which key answers getMappedAttr. Methods that use or change the matchers hold the
 * instance lock, since each lookup resets and reuses the same matcher objects.
 */
package jp.norsavia.util;

import jp.norsavia.util.regex.IMatcher;
import jp.norsavia.util.regex.MatchAllMatcher;
import jp.norsavia.util.regex.PatternMatcherAdapter;

public class PriorityAndRegExPrecisionSortedAttrMapper {


  protected StrVector keys;
  protected ObjVector values;
  protected StrVector priorities;
  /**
   * One IMatcher per row, built from that row's key. A key that is removed or moved must take its
   * matcher with it, or lookups would pair patterns with the wrong values.
   */
  protected ObjVector matchers;
  /**
   * Direction flags reused by setMap so that inserted rows follow the constructor's order.
   */
  protected boolean fg_sort_increasing_reg_ex_precision = true;
  protected boolean fg_sort_increasing_priority = true;


  /**
   * Starts empty; the flags fix the order that later setMap calls use.
   */
  public PriorityAndRegExPrecisionSortedAttrMapper(boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    keys = new StrVector();
    values = new ObjVector();
    priorities = new StrVector();
    matchers = new ObjVector();
    fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * Reads all three enumerations fully and throws IndexOutOfBoundsException unless their counts
   * agree.
   */
  public PriorityAndRegExPrecisionSortedAttrMapper(java.util.Enumeration enumKeys, java.util.Enumeration enumValues
    , java.util.Enumeration enumPriorities, boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    keys = new StrVector();
    values = new ObjVector();
    priorities = new StrVector();
    matchers = new ObjVector();
    while (enumKeys.hasMoreElements()) {
      keys.addStr((String) enumKeys.nextElement());
    }
    while (enumValues.hasMoreElements()) {
      values.addObj(enumValues.nextElement());
    }
    while (enumPriorities.hasMoreElements()) {
      priorities.addStr((String) enumPriorities.nextElement());
    }
    if ((keys.size() != values.size()) || (keys.size() != priorities.size())) {
      throw new IndexOutOfBoundsException();
    }

    // sort the keys by priority and reg ex precision.
    String[] key_arr = keys.getAllStrs();
    Object[] value_arr = values.getAllObjs();
    String[] priority_arr = priorities.getAllStrs();
    // Vectors are emptied and refilled below in the order the sort call leaves in the arrays; the
    // matchers vector starts empty here and grows in step with the other three.
    keys.removeAllStrs();
    values.removeAllObjs();
    priorities.removeAllStrs();
    int key_count = key_arr.length;
    GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);

    for (int i = 0; i < key_count; i++) {
      // Only the first row per key after sorting is kept, along with its matcher; for example,
      // keys [a*, b, a*] give two rows, a* and b.
      if (keys.contains(key_arr[i])) {
        // allow only single key/value pairs (takes the first to be sorted)
        continue;
      } else {
        keys.addStr(key_arr[i]);
        values.addObj(value_arr[i]);
        priorities.addStr(priority_arr[i]);

        // add matchers
        if (key_arr[i].equals("*") || key_arr[i].equals("/*") || key_arr[i].equals("\\*")) {
          matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
        } else {
          String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
          java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(filter_pattern);
          // The matcher starts on an empty input; getMappedAttr resets it to the real string
          // before each test.
          IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
          matchers.addObj(filterMatcher);
        }
      }
    }
    this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    this.fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * The caller's arrays are passed to the sort call, so any reordering it makes shows in them
   * afterwards.
   */
  public PriorityAndRegExPrecisionSortedAttrMapper(String[] key_arr, Object[] value_arr
    , String[] priority_arr, boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    int size = key_arr.length;
    keys = new StrVector(size);
    values = new ObjVector(size);
    priorities = new StrVector(size);
    matchers = new ObjVector(size);
    if (key_arr.length != value_arr.length) {
      throw new IndexOutOfBoundsException();
    }

    // sort the keys by priority and reg ex precision.
    int key_count = key_arr.length;
    GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);

    for (int i = 0; i < key_count; i++) {
      if (keys.contains(key_arr[i])) {
        // allow only single key/value pairs (takes the first to be sorted)
        continue;
      } else {
        keys.addStr(key_arr[i]);
        values.addObj(value_arr[i]);
        priorities.addStr(priority_arr[i]);

        // add matchers
        if (key_arr[i].equals("*") || key_arr[i].equals("/*") || key_arr[i].equals("\\*")) {
          matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
        } else {
          String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
          java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(filter_pattern);
          IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
          matchers.addObj(filterMatcher);
        }
      }
    }
    this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    this.fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * Tests the rows in stored order and returns the value of the first row whose matcher reports
   * matches() after reset. Returns null when nothing matches or the matched value is null. The
   * lock matters because reset changes the shared matcher state.
   */
  public Object getMappedAttr(String mapping) {
    synchronized (this) {
      Object ret_matched_obj = null;
      int key_count = keys.size();
      for (int i = 0; i < key_count; i++) {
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


  /**
   * Finds the first matching row as getMappedAttr does and copies its key, value and priority into
   * the given context with setAttr, which places the row by the context's own ordering. Because of
   * the break the result is only ever 0 or 1. The mapper's lock is held while setAttr takes the
   * context's lock.
   */
  public int getMappedAttrIntoPriorityAndRegExPrecisionSortedAttrContext(String mapping, PriorityAndRegExPrecisionSortedAttrContext in_prioritizedAttrContext) {
    synchronized (this) {
      int ret_matched_obj_count = 0;
      int key_count = keys.size();
      for (int i = 0; i < key_count; i++) {
        IMatcher filterMatcher = (IMatcher) matchers.getObjAt(i);
        filterMatcher.reset(mapping);
        if (filterMatcher.matches()) {
          in_prioritizedAttrContext.setAttr(keys.getStrAt(i), values.getObjAt(i), priorities.getStrAt(i));
          ret_matched_obj_count++;
          break;
        }
      }
      return ret_matched_obj_count;
    }
  }


  /**
   * Exact key lookup with no pattern matching; the argument must equal the stored key text.
   */
  public Object getAttr(String key) {
    synchronized (this) {
      Object value = null;
      int idx = 0;
      idx = keys.indexOf(key);
      if (idx != -1) {
        value = values.getObjAt(idx);
      }
      return value;
    }
  }


  public String[] getMapAttrKeys() {
    return keys.getAllStrs();
  }


  public Object[] getMapAttrValues() {
    return values.getAllObjs();
  }


  public String[] getMapAttrPriorities() {
    return priorities.getAllStrs();
  }


  public Object[] getMapAttrValuesAsArr(Object[] type_arr) {
    return values.getAllObjsAsArr(type_arr);
  }


  public boolean hasMap(String key) {
    return keys.contains(key);
  }


  public boolean hasMapWithValue(Object value) {
    return values.contains(value);
  }


  /**
   * A new key gets its matcher inserted at the same index as the other three vectors. An existing
   * key keeps its position while its priority stays; a new priority moves it to its sorted position.
   */
  public void setMap(String key, Object value, String priority_str) {
    synchronized (this) {
      int idx = 0;
      idx = keys.indexOf(key);
      // A row moves only when comparePriorityTo reports a difference, and its matcher is then
      // removed along with it. With an equal priority the old matcher stays, which fits because
      // the key, and so its pattern, is unchanged.
      if (idx != -1 && GenUtils.comparePriorityTo(priorities.getStrAt(idx), priority_str) != 0) {
        // a new priority moves the row: it is taken out and inserted again at its sorted position
        keys.removeStrAt(idx);
        values.removeObjAt(idx);
        priorities.removeStrAt(idx);
        matchers.removeObjAt(idx);
        idx = -1;
      }
      if (idx == -1) {
        // The index is found over the vectors without this key and used for all four inserts,
        // matchers included, so the rows stay aligned.
        int insert_idx = GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(this.keys
          , this.priorities, key, priority_str, fg_sort_increasing_priority, fg_sort_increasing_reg_ex_precision, false);
        keys.insertStrAt(key, insert_idx);
        values.insertObjAt(value, insert_idx);
        priorities.insertStrAt(priority_str, insert_idx);

        // add matchers
        if (key.equals("*") || key.equals("/*") || key.equals("\\*")) {
          matchers.insertObjAt(new MatchAllMatcher(GenUtils.translateToRegEx(key)), insert_idx);
        } else {
          String filter_pattern = GenUtils.translateToRegEx(key);
          java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(filter_pattern);
          IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
          matchers.insertObjAt(filterMatcher, insert_idx);
        }
      } else {
        values.setObjAt(idx, value);
        priorities.setStrAt(idx, priority_str);
      }
    }
  }


  /**
   * Removes the row and its matcher at the same index; an absent key changes nothing.
   */
  public void removeMap(String key) {
    synchronized (this) {
      int idx = 0;
      idx = keys.indexOf(key);
      if (idx != -1) {
        keys.removeStrAt(idx);
        values.removeObjAt(idx);
        priorities.removeStrAt(idx);
        matchers.removeObjAt(idx);
      }
    }
  }


  public int mapCount() {
    return keys.size();
  }


  public void emit(java.io.OutputStream out) {
    emit(new java.io.PrintStream(out));
  }


  /**
   * Prints keys, values and priorities as taken together under the lock, one "key, value,
   * priority" line per row; the matchers are not printed.
   */
  public void emit(java.io.PrintStream out) {
    String[] key_arr = null;
    Object[] value_arr = null;
    String[] priority_arr = null;
    synchronized (this) {
      key_arr = getMapAttrKeys();
      value_arr = getMapAttrValues();
      priority_arr = getMapAttrPriorities();
    }
    for (int i = 0; i < key_arr.length; i++) {
      out.println(key_arr[i] + ", " + value_arr[i] + ", " + priority_arr[i]);
    }
    return;
  }

}
