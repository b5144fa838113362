package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.regex.Pattern;

import jp.norsavia.util.regex.IMatcher;
import jp.norsavia.util.regex.MatchAllMatcher;
import jp.norsavia.util.regex.PatternMatcherAdapter;

/**
 * 順序付けられたﾘｽﾄにｻﾝﾌﾟﾙ的にﾏｯﾋﾟﾝｸﾞするためのｸﾗｽ。<br>
 *
 * 内部的にﾊﾟﾀｰﾝﾏｯﾁﾝｸﾞを使用するため、検索ﾄﾞﾒｲﾝが急激に増えるようなﾏｯﾋﾟﾝｸﾞには不向き。<br>
 *
 */
public class OrderedAttrMapper {

  /**
   * Entry i is keys[i], values[i] and matchers[i]; every mutation must keep the three vectors the
   * same length.
   */
  StrVector keys = null;
  ObjVector values = null;
  ObjVector matchers = null;


  /**
   * 空のﾏｯﾋﾟﾝｸﾞを生成する。
   */
  public OrderedAttrMapper() {
    keys = new StrVector();
    values = new ObjVector();
    matchers = new ObjVector();
  }
  /**
   * 指定のﾘｽﾄを使用してﾏｯﾋﾟﾝｸﾞを生成する。
   *
   * @param enumKeys への key の列挙。<br>
   * java.util.StringTokenizerが指定可能。
   * @param enumValues への value の列挙。<br>
   * java.util.StringTokenizerが指定可能。
   */
  public OrderedAttrMapper(Enumeration enumKeys, Enumeration enumValues) {
    keys = new StrVector();
    values = new ObjVector();
    matchers = new ObjVector();

    while (enumKeys.hasMoreElements()) {
      keys.addStr( (String)enumKeys.nextElement() );
    }
    while (enumValues.hasMoreElements()) {
      values.addObj( enumValues.nextElement() );
    }
    // Both enumerations are drained fully before their counts are compared; a mismatch throws.
    if (keys.size() != values.size()) {
      throw new IndexOutOfBoundsException();
    }
    String[] key_arr = keys.getAllStrs();
    Object[] value_arr = values.getAllObjs();

    // The vectors are emptied so the loop below can rebuild them together with matchers, skipping
    // keys already present so the first occurrence wins.
    keys.removeAllStrs();
    values.removeAllObjs();

    int key_count = key_arr.length;
    for (int i = 0; i < key_count; i++) {
      if (! keys.contains(key_arr[i])) {
        keys.addStr(key_arr[i]);
        values.addObj(value_arr[i]);
        if ( ! ((key_arr[i].equals("*")) || 
            (key_arr[i].equals("/*")) | 
            (key_arr[i].equals("\\*"))) ) {
          
          // The key is turned into a regex by GenUtils.translateToRegEx and compiled once; an
          // invalid result makes Pattern.compile throw PatternSyntaxException. The matcher starts
          // on an empty input and is reset for each lookup.
          String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
          Pattern pattern = Pattern.compile(filter_pattern);
          IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
          matchers.addObj(filterMatcher);
        }
        else {
          matchers.addObj(
                new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i]))
                    );
        }
      }
    }
  }
  /**
   * 指定のﾘｽﾄを使用してﾏｯﾋﾟﾝｸﾞを生成する。<br>
   *
   * 同じｷｰの重複指定に対しては、最初にﾏｯﾋﾟﾝｸﾞされたものだけが有効になる。
   *
   * @param key_arr への key のﾘｽﾄ
   * @param value_arr への value のﾘｽﾄ
   */
  public OrderedAttrMapper(String[] key_arr, Object[] value_arr) {
    // Same duplicate and matcher rules as the enumeration constructor, reading the arrays directly
    // and presizing the vectors to the key count.
    int size = key_arr.length;
    keys = new StrVector(size);
    values = new ObjVector(size);
    matchers = new ObjVector(size);

    if ( key_arr.length != value_arr.length ) {
      throw new IndexOutOfBoundsException();
    }

    int key_count = key_arr.length;
    for (int i = 0; i < key_count; i++) {
      if (! keys.contains(key_arr[i])) {
        keys.addStr(key_arr[i]);
        values.addObj(value_arr[i]);
        if ( ! ((key_arr[i].equals("*")) || 
            (key_arr[i].equals("/*")) | 
            (key_arr[i].equals("\\*"))) ) {

          String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
          Pattern pattern = Pattern.compile(filter_pattern);
          IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
          matchers.addObj(filterMatcher);
        }
        else {
          matchers.addObj(
                new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i]))
                    );
        }
      }
    }
  }

  /**
   * The first match in insertion order wins, so a catch-all key added early hides every later key;
   * null is returned both when nothing matches and when the matched value is null. reset changes
   * state inside the shared matcher objects, so lookups are serialized on the mapper.
   */
  public synchronized Object getMappedAttr(String mapping) {
    Object ret_matched_obj = null;

    // get the one that will match out of these conditional strings

      int key_count = keys.size();

      for (int i=0; i < key_count; i++) {
        IMatcher filterMatcher = (IMatcher)matchers.getObjAt(i);
        filterMatcher.reset(mapping);
        if ( filterMatcher.matches() ) {
          ret_matched_obj = values.getObjAt(i);
          break;
        }
      } // for
    return ret_matched_obj;
  }

  /**
   * Exact key lookup that ignores the matchers; returns null when the key is absent.
   */
  public synchronized Object getAttr(String key) {
    Object value = null;
    int index = 0;
    index = keys.indexOf(key);
    if (index != -1) {
      value = values.getObjAt(index);
    }
    return value;
  }

  public String[] getMapAttrKeys() {
    return this.keys.getAllStrs();
  }

  public Object[] getMapAttrValues() {
    return this.values.getAllObjs();
  }

  public Object[] getMapAttrValuesAsArr(Object[] type_arr) {
    return this.values.getAllObjsAsArr(type_arr);
  }

  public boolean hasMap(String key) {
    return keys.contains(key);
  }

  public boolean hasMapWithValue(Object value) {
    return values.contains(value);
  }

  /**
   * A new key appends to all three vectors with a fresh matcher; an existing key keeps its
   * position and matcher, and only its value is replaced.
   */
  public synchronized void setMap(String key, Object value) {
    int index = 0;

    index = keys.indexOf(key);
    if (index == -1) {
      keys.addStr(key);
      values.addObj(value);
      if ( ! ((key.equals("*")) || 
          (key.equals("/*")) | 
          (key.equals("\\*"))) ) {

        String filter_pattern = GenUtils.translateToRegEx(key);
        Pattern pattern = Pattern.compile(filter_pattern);
        IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
        matchers.addObj(filterMatcher);
      }
      else {
        matchers.addObj(
              new MatchAllMatcher(GenUtils.translateToRegEx(key))
                  );
      }
    }
    else {
      values.setObjAt(index, value);
    }
  }

  public synchronized void removeMap(String key) {
    int index = 0;
    index = keys.indexOf(key);
    if (index != -1) {
      // Removing the same index from all three vectors keeps them aligned and moves later entries
      // up one place in match order.
      keys.removeStrAt(index);
      values.removeObjAt(index);
      matchers.removeObjAt(index);
    }
  }

  public int mapCount() {
    return keys.size();
  }

  public void emit(OutputStream out) {
    this.emit( new PrintStream(out) );
  }
  public void emit(PrintStream out) {
    String[] key_arr = null;
    Object[] value_arr = null;

    // Keys and values are copied under the mapper's lock so they form one consistent snapshot;
    // printing one "key, value" line per entry happens after the lock is released.
    synchronized (this) {
      key_arr = this.getMapAttrKeys();
      value_arr = this.getMapAttrValues();
    }
    for (int i = 0; i < key_arr.length; i++) {
      out.println(key_arr[i] + ", " + value_arr[i]);
    }
  }
}
