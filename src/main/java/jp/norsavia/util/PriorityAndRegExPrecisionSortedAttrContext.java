/*
 * Keeps an ordered table of string keys, each with one value and a priority string, held as three
 * parallel vectors where index i of keys, values and priorities is one row. The constructors fill
 * the table from enumerations or arrays and order it through
 * GenUtils.sortKeyValByPriorityAndRegExPrecision, keeping only the first row for each key. setAttr
 * later places new rows with a GenUtils insert-index lookup that uses the same two direction
 * flags. Every mutator and getAttr lock on the instance so the three vectors change together,
 * while the array getters, hasAttr and attrCount read without the lock.
 */
package jp.norsavia.util;

public class PriorityAndRegExPrecisionSortedAttrContext {


  /**
   * Row keys, one row per key: both the constructors and setAttr check for an existing key before
   * adding one.
   */
  protected StrVector keys;
  protected ObjVector values;
  protected StrVector priorities;
  /**
   * Direction flags stored for setAttr, which passes them to the GenUtils insert-index lookup so
   * that new rows follow the order the constructor applied.
   */
  protected boolean fg_sort_increasing_reg_ex_precision = true;
  protected boolean fg_sort_increasing_priority = true;


  /**
   * Starts empty; the flags fix the order that later setAttr calls use.
   */
  public PriorityAndRegExPrecisionSortedAttrContext(boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision) {
    keys = new StrVector();
    values = new ObjVector();
    priorities = new StrVector();
    fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * Reads each enumeration to its end, then requires all three counts to match or throws
   * IndexOutOfBoundsException.
   */
  public PriorityAndRegExPrecisionSortedAttrContext(java.util.Enumeration enumKeys, java.util.Enumeration enumValues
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
    if ((keys.size() != values.size()) || (keys.size() != priorities.size())) {
      throw new IndexOutOfBoundsException();
    }

    // sort the keys by priority and reg ex precision.
    String[] key_arr = keys.getAllStrs();
    Object[] value_arr = values.getAllObjs();
    String[] priority_arr = priorities.getAllStrs();
    // The vectors are emptied so the loop below can refill them in the order the sort call leaves
    // in the arrays; the loop reads key_arr after that call, so it relies on the call reordering
    // the arrays in place.
    keys.removeAllStrs();
    values.removeAllObjs();
    priorities.removeAllStrs();
    int key_count = key_arr.length;
    GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);

    for (int i = 0; i < key_count; i++) {
      // Example: if the arrays end up as keys [x, y, x], the rows kept are x and y, and the second
      // x is dropped together with its value and priority.
      if (keys.contains(key_arr[i])) {
        // allow only single key/value pairs (takes the first to be sorted)
        continue;
      } else {
        keys.addStr(key_arr[i]);
        values.addObj(value_arr[i]);
        priorities.addStr(priority_arr[i]);
      }
    }
    this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    this.fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * The caller's own arrays are handed to the sort call, so any reordering it makes is visible to
   * the caller afterwards.
   */
  public PriorityAndRegExPrecisionSortedAttrContext(String[] key_arr, Object[] value_arr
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
      if (keys.contains(key_arr[i])) {
        // allow only single key/value pairs (takes the first to be sorted)
        continue;
      } else {
        keys.addStr(key_arr[i]);
        values.addObj(value_arr[i]);
        priorities.addStr(priority_arr[i]);
      }
    }
    this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
    this.fg_sort_increasing_priority = sort_increasing_priority;
  }


  /**
   * Exact-match lookup; returns null both for a missing key and for a key whose stored value is
   * null.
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


  public String[] getAttrKeys() {
    return keys.getAllStrs();
  }


  public Object[] getAttrValues() {
    return values.getAllObjs();
  }


  public String[] getAttrPriorities() {
    return priorities.getAllStrs();
  }


  public Object[] getAttrValuesAsArr(Object[] type_arr) {
    return values.getAllObjsAsArr(type_arr);
  }


  public boolean hasAttr(String key) {
    return keys.contains(key);
  }


  public boolean hasAttrWithValue(Object value) {
    return values.contains(value);
  }


  /**
   * A new key is inserted at its sorted position. An existing key keeps its position while its
   * priority stays; a new priority moves it to its sorted position.
   */
  public void setAttr(String key, Object value, String priority_str) {
    synchronized (this) {
      int idx = 0;
      idx = keys.indexOf(key);
      // A row moves only when GenUtils.comparePriorityTo reports the two priorities unequal. A
      // priority string that compares equal but has different text takes the else branch and
      // replaces the stored string in place.
      if (idx != -1 && GenUtils.comparePriorityTo(priorities.getStrAt(idx), priority_str) != 0) {
        // a new priority moves the row: it is taken out and inserted again at its sorted position
        keys.removeStrAt(idx);
        values.removeObjAt(idx);
        priorities.removeStrAt(idx);
        idx = -1;
      }
      if (idx == -1) {
        // idx is -1 here both for a new key and for a moved one. The lookup runs over the vectors
        // without this key, and the same index is used for all three inserts to keep the rows
        // aligned.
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
   * Clears all three vectors under the lock; the direction flags are kept, so later setAttr calls
   * use the same order.
   */
  public void removeAllParams() {
    synchronized (this) {
      keys.removeAllStrs();
      values.removeAllObjs();
      priorities.removeAllStrs();
    }
  }


  /**
   * Does nothing when the key is absent.
   */
  public void removeAttr(String key) {
    synchronized (this) {
      int idx = 0;
      idx = keys.indexOf(key);
      if (idx != -1) {
        keys.removeStrAt(idx);
        values.removeObjAt(idx);
        priorities.removeStrAt(idx);
      }
    }
  }


  public int attrCount() {
    return keys.size();
  }

  public void emit(java.io.OutputStream out) {
    emit(new java.io.PrintStream(out));
  }


  /**
   * The three arrays are taken under one lock so they describe the same state. They are then
   * printed outside the lock as one "key, value, priority" line per row, using each element's
   * string form.
   */
  public void emit(java.io.PrintStream out) {
    String[] key_arr = null;
    Object[] value_arr = null;
    String[] priority_arr = null;
    synchronized (this) {
      key_arr = getAttrKeys();
      value_arr = getAttrValues();
      priority_arr = getAttrPriorities();
    }
    for (int i = 0; i < key_arr.length; i++) {
      out.println(key_arr[i] + ", " + value_arr[i] + ", " + priority_arr[i]);
    }
    return;
  }

}
