/*
 * Keeps an ordered list of key, value and priority rows in which one key may appear on several
 * rows. Index i of keys, values and priorities is one row. The constructors order the rows with
 * the GenUtils sort call and keep every one, setParam edits or moves the first row for a key, and
 * addParam inserts another row unless the value is already stored. Lookups by key walk forward
 * with indexOf from just past the last hit, and every method that changes or walks the vectors
 * holds the instance lock so the three stay aligned.
 */
package jp.norsavia.util;

public class PriorityAndRegExPrecisionSortedParamContext {


  /**
   * Parallel row vectors in which keys may repeat, so index-based lookups only find the first row
   * for a key.
   */
  protected StrVector keys;
  protected ObjVector values;
  protected StrVector priorities;
  /**
   * Direction flags passed to the GenUtils insert-index lookup by setParam and addParam.
   */
  protected boolean fg_sort_increasing_reg_ex_precision = true;
  protected boolean fg_sort_increasing_priority = true;


  /**
   * Starts empty; the flags fix the order that later inserts use.
   */
  public PriorityAndRegExPrecisionSortedParamContext(boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    keys = new StrVector();
    values = new ObjVector();
    priorities = new StrVector();
    fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * Reads each enumeration to its end and throws IndexOutOfBoundsException when the key and value
   * counts differ.
   */
  public PriorityAndRegExPrecisionSortedParamContext(java.util.Enumeration enumKeys, java.util.Enumeration enumValues
    , java.util.Enumeration enumPriorities, boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    keys = new StrVector();
    values = new ObjVector();
    priorities = new StrVector();
    while (enumKeys.hasMoreElements()) {
      keys.addStr((String) enumKeys.nextElement());
    }
    while (enumValues.hasMoreElements()) {
      values.addObj(enumValues.nextElement());
    }
    while (enumPriorities.hasMoreElements()) {
      priorities.addStr((String) enumPriorities.nextElement());
    }
    if ((keys.size() != values.size())) {
      throw new IndexOutOfBoundsException();
    }

    // sort the keys by priority and reg ex precision.
    String[] key_arr = keys.getAllStrs();
    Object[] value_arr = values.getAllObjs();
    String[] priority_arr = priorities.getAllStrs();
    // Vectors are emptied and refilled in the order the sort call leaves in the arrays; every row
    // is kept, so repeated keys stay as separate rows.
    keys.removeAllStrs();
    values.removeAllObjs();
    priorities.removeAllStrs();
    int key_count = key_arr.length;
    GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);

    for (int i = 0; i < key_count; i++) {
      keys.addStr(key_arr[i]);
      values.addObj(value_arr[i]);
      priorities.addStr(priority_arr[i]);
    }
    this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    this.fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * The caller's arrays go to the sort call, so they may come back reordered; all rows are kept,
   * duplicates included.
   */
  public PriorityAndRegExPrecisionSortedParamContext(String[] key_arr, Object[] value_arr
    , String[] priority_arr, boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    int size = key_arr.length;
    keys = new StrVector(size);
    values = new ObjVector(size);
    priorities = new StrVector(size);
    if (key_arr.length != value_arr.length) {
      throw new IndexOutOfBoundsException();
    }

    // sort the keys by priority and reg ex precision.
    int key_count = key_arr.length;
    GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);

    for (int i = 0; i < key_count; i++) {
      keys.addStr(key_arr[i]);
      values.addObj(value_arr[i]);
      priorities.addStr(priority_arr[i]);
    }
    this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    this.fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * Returns the value of the first row for the key in stored order, or null.
   */
  public Object getParam(String key) {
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


  /**
   * Sizes the result with occurrenceOf, then each indexOf(key, idx) finds the next row starting
   * just past the previous hit. Example: keys [a, b, a] give a count of 2 and rows 0 and 2, so the
   * values come back in stored order. An absent key gives an empty array.
   */
  public Object[] getAllParamsForKey(String key) {
    synchronized (this) {
      int arr_size = keys.occurrenceOf(key);
      Object[] obj_arr = new Object[arr_size];
      int idx = 0;
      for (int i = 0; i < arr_size; i++) {
        idx = keys.indexOf(key, idx);
        obj_arr[i] = values.objAt(idx);
        idx++;
      }
      return obj_arr;
    }
  }


  /**
   * Same walk as getAllParamsForKey, but the hits are gathered in an ObjVector and returned
   * through getAllObjsAsArr with the given type array.
   */
  public Object[] getAllParamsForKeyAsArr(String key, Object[] type_arr) {
    synchronized (this) {
      int arr_size = keys.occurrenceOf(key);
      ObjVector temp_objVector = new ObjVector(arr_size);
      int idx = 0;
      for (int i = 0; i < arr_size; i++) {
        idx = keys.indexOf(key, idx);
        temp_objVector.addObj(values.objAt(idx));
        idx++;
      }
      return temp_objVector.getAllObjsAsArr(type_arr);
    }
  }


  public String[] getParamKeys() {
    return keys.getAllStrs();
  }


  public Object[] getParamValues() {
    return values.getAllObjs();
  }


  public String[] getParamPriorities() {
    return priorities.getAllStrs();
  }


  public Object[] getParamValuesAsArr(Object[] type_arr) {
    return values.getAllObjsAsArr(type_arr);
  }


  public boolean hasParam(String key) {
    return keys.contains(key);
  }


  public boolean hasParamWithValue(Object value) {
    return values.contains(value);
  }


  /**
   * Updates the first row for key, keeping its position while its priority stays; a new priority
   * moves it to its sorted position. Use addParam to add another row for the same key.
   */
  public void setParam(String key, Object value, String priority_str) {
    synchronized (this) {
      int idx = 0;
      idx = keys.indexOf(key);
      // Only the first row for the key is considered. When comparePriorityTo reports a different
      // priority, that row is taken out and reinserted, while other rows with the same key stay
      // where they are.
      if (idx != -1 && GenUtils.comparePriorityTo(priorities.getStrAt(idx), priority_str) != 0) {
        // a new priority moves the row: it is taken out and inserted again at its sorted position
        keys.removeStrAt(idx);
        values.removeObjAt(idx);
        priorities.removeStrAt(idx);
        idx = -1;
      }
      if (idx == -1) {
        int insert_idx = GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(this.keys
          , this.priorities, key, priority_str, fg_sort_increasing_priority, fg_sort_increasing_reg_ex_precision, false);
        keys.insertStrAt(key, insert_idx);
        values.insertObjAt(value, insert_idx);
        priorities.insertStrAt(priority_str, insert_idx);
      } else {
        values.setObjAt(idx, value);
        priorities.setStrAt(idx, priority_str);
      }
    }
  }


  /**
   * Adds a row even when the key already exists, but does nothing when the value is already stored
   * on any row under any key, as found by ObjVector.indexOf.
   */
  public void addParam(String key, Object value, String priority_str) {
    synchronized (this) {
      if (values.indexOf(value) == -1) {
        int insert_idx = GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(this.keys
          , this.priorities, key, priority_str, fg_sort_increasing_priority, fg_sort_increasing_reg_ex_precision, true);
        keys.insertStrAt(key, insert_idx);
        values.insertObjAt(value, insert_idx);
        priorities.insertStrAt(priority_str, insert_idx);
      }
    }
  }


  /**
   * Removes the first row for the key whose value and priority both match, and returns whether a
   * row was removed. Values match when they are the same object or equal Strings (other types
   * match only by identity), and priorities match when identical or equal.
   */
  public boolean removeParam(String key, Object value, String priority_str) {
    synchronized (this) {
      boolean ret_bool = false;
      int idx = keys.indexOf(key);
      int size = keys.size();
      while (idx != -1) {
        Object val = values.getObjAt(idx);
        String temp_priority = priorities.getStrAt(idx);
        if (((val == value) || ((val instanceof String) && (val.equals(value))))
          && ((temp_priority == priority_str) || (temp_priority != null && temp_priority.equals(priority_str)))) {
          keys.removeStrAt(idx);
          values.removeObjAt(idx);
          priorities.removeStrAt(idx);
          ret_bool = true;
          break;
        } else {
          // Stops once the last row has been checked; otherwise searches again from the next
          // index. Example: with keys [a, b, a] and row 0 not matching, idx moves from 0 to 2, and
          // a miss there ends the loop because 2 equals size - 1.
          if (idx >= (size - 1)) {
            break;
          }
          idx = keys.indexOf(key, idx + 1);
        }
      }
      return ret_bool;
    }
  }


  /**
   * Like removeParam but ignores priority: removes the first row for the key whose value is the
   * same object or an equal String.
   */
  public boolean removeParamWithKeyAndValue(String key, Object value) {
    synchronized (this) {
      boolean ret_bool = false;
      int idx = keys.indexOf(key);
      int size = keys.size();
      while (idx != -1) {
        Object val = values.getObjAt(idx);
        if ((val == value) || ((val instanceof String) && (val.equals(value)))) {
          keys.removeStrAt(idx);
          values.removeObjAt(idx);
          priorities.removeStrAt(idx);
          ret_bool = true;
          break;
        } else {
          if (idx >= (size - 1)) {
            break;
          }
          idx = keys.indexOf(key, idx + 1);
        }
      }
      return ret_bool;
    }
  }


  /**
   * Empties all three vectors; the direction flags stay for later inserts.
   */
  public void removeAllParams() {
    synchronized (this) {
      keys.removeAllStrs();
      values.removeAllObjs();
      priorities.removeAllStrs();
    }
  }


  public void removeAllParamsForKey(String key) {
    synchronized (this) {
      int idx = keys.indexOf(key);
      while (idx != -1) {
        keys.removeStrAt(idx);
        values.removeObjAt(idx);
        priorities.removeStrAt(idx);
        // entries shift down after removal, so search again from the start
        idx = keys.indexOf(key);
      }
    }
  }


  public int getParamCount() {
    return keys.size();
  }


  public void emit(java.io.OutputStream out) {
    emit(new java.io.PrintStream(out));
  }


  /**
   * The arrays are taken together under the lock and printed outside it, one "key, value,
   * priority" line per row, with repeated keys on separate lines.
   */
  public void emit(java.io.PrintStream out) {
    String[] key_arr = null;
    Object[] value_arr = null;
    String[] priority_arr = null;
    synchronized (this) {
      key_arr = getParamKeys();
      value_arr = getParamValues();
      priority_arr = getParamPriorities();
    }
    for (int i = 0; i < key_arr.length; i++) {
      out.println(key_arr[i] + ", " + value_arr[i] + ", " + priority_arr[i]);
    }
    return;
  }

}
