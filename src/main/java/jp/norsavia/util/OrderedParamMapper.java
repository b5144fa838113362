/*
 * Maps string keys to values in insertion order and resolves a lookup string by trying each key as
 * a pattern. Each key becomes a regex via GenUtils.translateToRegEx and is held as an IMatcher,
 * except the three wildcard spellings, which get a MatchAllMatcher. Keys, values and matchers sit
 * in three index-aligned lists, and every add and remove changes all three together. The pattern
 * lookups reset and run the stored matchers in turn, while getParam and the remove methods compare
 * keys only as exact strings.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.regex.Pattern;

import jp.norsavia.util.regex.IMatcher;
import jp.norsavia.util.regex.MatchAllMatcher;
import jp.norsavia.util.regex.PatternMatcherAdapter;

public class OrderedParamMapper {
	/**
	 * Parallel lists: entry i is keys[i], values[i] and matchers[i]. Removing from one list but
	 * not the others would pair later keys with the wrong value or matcher.
	 */
	StrVector keys;
	ObjVector values;
	ObjVector matchers;
	
	StrVector uniqueKeys = new StrVector();

	public OrderedParamMapper() {
		keys = new StrVector();
		values = new ObjVector();
		matchers = new ObjVector();
	}
	
	/**
	 * Reads every key, then every value. Unequal counts throw IndexOutOfBoundsException before any
	 * matcher is built.
	 */
	public OrderedParamMapper(Enumeration enumKeys,Enumeration enumValues) {
		keys = new StrVector();
		values = new ObjVector();
		matchers = new ObjVector();
		while (enumKeys.hasMoreElements()) {
			keys.addStr((String)enumKeys.nextElement());
		}
		while (enumValues.hasMoreElements()) {
			values.addObj(enumValues.nextElement());
		}
		if (keys.size() != values.size()) {
			throw new IndexOutOfBoundsException();
		}


		// The pairs are copied out and added back one at a time, so that a matcher is created
		// beside each key in the same order.
		String[] key_arr = keys.getAllStrs();
		Object[] value_arr = values.getAllObjs();
		keys.removeAllStrs();
		values.removeAllObjs();
		
		int key_count = key_arr.length;
		for (int i=0; i<key_count; i++) {
			keys.addStr(key_arr[i]);
			values.addObj(value_arr[i]);

			// wildcard-only keys match every mapping
			if (key_arr[i].equals("*") || key_arr[i].equals("/*") || key_arr[i].equals("\\*")) {
				matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
			} else {			
				String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
				Pattern pattern = Pattern.compile(filter_pattern);
				// The matcher starts on an empty input, and each lookup resets it onto the string
				// being resolved.
				IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
				matchers.addObj(filterMatcher);
			}
		}
		
	}
	
	public OrderedParamMapper(String[] key_arr,Object[] value_arr) {
		int size = key_arr.length;
		keys = new StrVector(size);
		values = new ObjVector(size);
		matchers = new ObjVector(size);
		if (key_arr.length != value_arr.length) {
			throw new IndexOutOfBoundsException();
		}
		
		int key_count = key_arr.length;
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
		
	}
	
	
	/**
	 * Returns the value of the first entry, in insertion order, whose matcher matches the mapping,
	 * or null if none does, so an earlier entry shadows any later one that also matches.
	 */
	public Object getMappedParam(String mapping) {
		synchronized (this) {
			Object ret_matched_obj = null;

			int key_count = keys.size();
			for (int i=0; i<key_count; i++) {
				IMatcher filterMatcher =  (IMatcher)matchers.getObjAt(i);
				// The matchers are stored on the object and rebound here on every call, which is
				// why the whole scan runs under the instance lock.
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
	 * Same scan as getMappedParam but from the last entry backwards, so the most recently added
	 * matching entry wins.
	 */
	public Object getLastMappedParam(String mapping) {
		synchronized (this) {
			Object ret_matched_obj = null;

			int key_count = keys.size();
			for (int i=key_count-1; i>=0; i--) {
				IMatcher filterMatcher =  (IMatcher)matchers.getObjAt(i);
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

	public Object[] getAllMappedParamsForKeyAsArr(String mapping, Object[] type_arr) {
		synchronized (this) {
			Object[] ret_arr = null;
			ObjVector matchedObjVector = new ObjVector();

			int key_count = keys.size();
			for (int i=0; i<key_count; i++) {
				IMatcher filterMatcher =  (IMatcher)matchers.getObjAt(i);
				filterMatcher.reset(mapping);
				if (filterMatcher.matches()) {
					matchedObjVector.addObj(values.getObjAt(i));
				}
			}

			// A non-null type_arr is passed to getAllObjsAsArr to choose the array type of the
			// result. Null falls back to getAllObjs.
			if (type_arr != null) {
				ret_arr = matchedObjVector.getAllObjsAsArr(type_arr);
			} else {
				ret_arr = matchedObjVector.getAllObjs();
			}
			return ret_arr;
		}	
	}

	
	/**
	 * Exact string lookup of the first entry with this key, with no pattern matching, so
	 * getParam("*") finds only an entry whose key is literally "*".
	 */
	public Object getParam(String key) {
		synchronized (this) {
			Object value = null;
			int index = 0;
			index = keys.indexOf(key);		
			if (index != -1) {
				value = values.getObjAt(index);
			}
			return value;
		}	
	}

	/**
	 * Counts the key's occurrences, then finds each one by searching from just past the previous
	 * hit. With keys [a, b, a] the count is 2, and the searches land on slots 0 and then 2, whose
	 * values are returned in that order.
	 */
	public Object[] getAllParamsForKey(String key) {
		synchronized (this) {
			int arr_size = keys.occurrenceOf(key);
			Object[] obj_arr = new Object[arr_size];
			int index = 0;
			for (int i=0; i<arr_size; i++) {
				index = keys.indexOf(key,index);
				
				obj_arr[i] = values.objAt(index);
				index++;
			}
			return obj_arr;			
		}
	}	

	public Object[] getAllParamsForKeyAsArr(String key, Object[] type_arr) {
		synchronized (this) {
			int arr_size = keys.occurrenceOf(key);
			ObjVector temp_objVector = new ObjVector(arr_size);
			
			int index = 0;
			for (int i=0; i<arr_size; i++) {
				index = keys.indexOf(key,index);
				
				temp_objVector.addObj(values.objAt(index));
				index++;
			}
			
			return temp_objVector.getAllObjsAsArr(type_arr);			
		}			
	}	

	/**
	 * Drops later duplicates and keeps first-seen order. Each key is checked against the list
	 * built so far.
	 */
	public String[] getUniqueMapParamKeys() {
		synchronized (this) {
			String[] key_arr = keys.getAllStrs();
			int arr_size = key_arr.length;
			uniqueKeys.removeAllStrs();
			for (int i=0; i<arr_size; i++) {
				if (uniqueKeys.indexOf(key_arr[i]) == -1) {
					uniqueKeys.addStr(key_arr[i]);
				}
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
	
	public boolean hasMap(String key) {
		return keys.contains(key);
	}
	
	public boolean hasMapWithValue(Object value) {
		return values.contains(value);
	}
	
	/**
	 * Visits each entry whose key equals key and reports whether any of them holds value, either
	 * as the same reference or by equals when both are non-null. A null value therefore matches
	 * only a stored null.
	 */
	public boolean hasMapWithKeyAndValue(String key, Object value) {
		synchronized (this) {
			boolean ret_bool = false;
			Object obj_val = null;		

			int index = keys.indexOf(key);		
			int size = keys.size();
			while (index != -1) {
				obj_val = values.getObjAt(index);
				if (value == obj_val) {
					ret_bool = true;
					break;	
				} else if (value != null && obj_val != null) {
					if (value.equals(obj_val)) {
						ret_bool = true;
						break;
					}
				}
				if (index >= size-1 ) break;
				index = keys.indexOf(key,index+1);
			}
			return ret_bool;
		}				
	}
	


	/**
	 * Replaces the value of the first entry with exactly this key and keeps its matcher, since the
	 * key is unchanged. Only an absent key appends a new entry and matcher.
	 */
	public void setMap(String key, Object value) {
		synchronized (this) {
			int index = 0;
			index = keys.indexOf(key);		
			if (index == -1) {
				keys.addStr(key);
				values.addObj(value);
				
				if (key.equals("*") || key.equals("/*") || key.equals("\\*")) {
					matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key)));
				} else {
					String filter_pattern = GenUtils.translateToRegEx(key);
					Pattern pattern = Pattern.compile(filter_pattern);
					IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
					matchers.addObj(filterMatcher);
				}
				
			} else {
				values.setObjAt(index, value);	
			}
		}
	}

	/**
	 * Always appends, so a key added twice gets two entries and two matchers, and getMappedParam
	 * stops at the earlier one.
	 */
	public void addMap(String key, Object value) {
		synchronized (this) {
			keys.addStr(key);
			values.addObj(value);
			
			if (key.equals("*") || key.equals("/*") || key.equals("\\*")) {
				matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key)));
			} else {
				String filter_pattern = GenUtils.translateToRegEx(key);
				Pattern pattern = Pattern.compile(filter_pattern);
				IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
				matchers.addObj(filterMatcher);
			}
		}
	}	

	public void removeMap(String key) {
		synchronized (this) {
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
	 * Removes the first entry under key whose value is the same reference as value, or, when the
	 * stored value is a String, equals it. Values of other types are compared by reference only.
	 * The result reports whether anything was removed.
	 */
	public boolean removeMapWithValue(String key, Object value) {
		synchronized (this) {
			boolean ret_bool = false;
			Object val = null;		
	
			int index = keys.indexOf(key);		
			int size = keys.size();
			while (index != -1) {
				val = values.getObjAt(index);
				if (val == value) {
					keys.removeStrAt(index);
					values.removeObjAt(index);
					matchers.removeObjAt(index);
					ret_bool = true;
					break;	
				} else if (val instanceof String) {
					if (((String)val).equals(value)) {
						keys.removeStrAt(index);
						values.removeObjAt(index);
						matchers.removeObjAt(index);
						ret_bool = true;
						break;						
					}
				}
				if (index >= size-1 ) break;
				index = keys.indexOf(key,index+1);
			}
	
			return ret_bool;
		}
	}
	
	public void removeAllMapsForKey(String key) {
		synchronized (this) {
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
	
	public int mapCount() {
		return keys.size();
	}
	
    public void emit(OutputStream out) {
		emit(new PrintStream(out));
	}
    
    /**
     * Takes the key and value arrays under the lock, then prints one "key, value" line per entry
     * outside the lock.
     */
    public void emit(PrintStream out) {
    	String[] key_arr = null;
    	Object[] value_arr = null;
    	synchronized (this) {
        	key_arr = getMapParamKeys();
        	value_arr = getMapParamValues();
    	}
    	
		for (int i=0; i<key_arr.length; i++) {
			out.println(key_arr[i] + ", " + value_arr[i]);
		}
	}
}
