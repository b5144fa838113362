package jp.norsavia.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * Objectﾍﾟｱの純ｼﾝﾌﾟﾙなﾃﾞｨｸｼｮﾅﾘｸﾗｽ。<br>
 *
 */
public class OrderedObjDictionary
implements Serializable{
  
  /**
   * Parallel vectors: index i in keys and values forms one pair. Lookups use Vector's equals-based
   * search.
   */
  Vector keys   = null;
  Vector values = null;
  
  public OrderedObjDictionary () {
    keys   = new Vector();
    values = new Vector();
  }

  /**
   * Objectﾍﾟｱのｺﾝｽﾄﾗｸﾀ。<br>
   * <br>
   * Objectﾍﾟｱのｺﾝｽﾄﾗｸﾀ。
   *
   * @param objKeys キーの配列。
   * @param objValues キーﾍﾟｱの値の配列。
   */
  public OrderedObjDictionary (Object[] objKeys, Object[] objValues) {
    int size = objKeys.length;
    keys   = new Vector(size);
    values = new Vector(size);

    // A repeated key keeps its first value. objValues must be at least as long as objKeys.
    for(int i=0 ; i<size ; i++){
      if( !keys.contains(objKeys[i]) ){
        keys.add(objKeys[i]);
        values.add(objValues[i]);
      }
    }
  }
  
  /**
   * 渡された値がﾃﾞｨｸｼｮﾅﾘにｷｰとして登録されているかを返す。
   * @param key
   */
  public boolean hasKey(Object key){
    return keys.contains(key) ;
  }
  
  /**
   * 渡された値がﾃﾞｨｸｼｮﾅﾘにﾏｯﾋﾟﾝｸﾞされている値かを返す。
   * @param value
   */
  public boolean hasValue(Object value){
    return values.contains(value) ;
  }
  
  /**
   * Objectﾍﾟｱで登録されている、すべてのｷｰを取得する。
   * @return Objectｷｰの一覧
   */
  public Object[] getKeys() {
    return keys.toArray();
  }
  
  /**
   * Objectﾍﾟｱで登録されている、すべてのｷｰを取得する。
   * @return Strｷｰの一覧
   */
  public String[] getStrKeys() {
    synchronized(this){
      String[] objKeys   = new String[keys.size()];
      for (int i=0; i<keys.size(); i++){
        // Every key must be a String, else ClassCastException.
        objKeys[i] = (String)keys.get(i);
      }
      return objKeys;
    }
  }
  
  /**
   * Objectﾍﾟｱで登録されている、すべての値を取得する。
   * @return 値の一覧
   */
  public Object[] getValues(){
    return values.toArray();
  }
  
  /**
   * Objectﾍﾟｱで登録されている件数を返す。
   * @return 登録されているｷｰ値の件数
   */
  public int size(){
    return keys.size();
  }
  
  /**
   * Objectﾍﾟｱの復元。<br>
   * <br>
   * 渡されたｷｰからそのｷｰの値を取得する。
   *
   * @param key ｷｰ
   * @return ｷｰに対応する値
   */
  public Object getValue (Object key) {
    synchronized(this){
      Object value = null;
      int index = 0;
  
      index = keys.indexOf(key);
      if (index != -1) {
        value = values.get(index);
      }
      return value;
    }
  }
  
  /**
   * Objectﾍﾟｱの登録。<br>
   * <br>
   * Objectﾍﾟｱの登録。
   *
   * @param key ｷｰ
   * @param value ｷｰに対する値
   */
  public void setValue (Object key, Object value)
  {
    synchronized(this){
      int index = 0;
  
      index = keys.indexOf(key);
      // A new key is appended at the end; an existing key keeps its position.
      if (index == -1) {
        keys.add(key);
        values.add(value);
      }
      else {
        values.set(index, value);
      }
    }
  }
  
  /**
   * 登録されているﾍﾟｱの値を削除します。
   *
   * @param key 削除するﾍﾟｱのｷｰ
   */
  public void removeValue (Object key)
  {
    synchronized(this){
      int index = 0;
  
      index = keys.indexOf(key);
      if (index != -1) {
        keys.removeElementAt(index);
        values.removeElementAt(index);
      }
    }
  }
  
  /**
   * 指定された位置の値を返す。
   * @param index 取得する値の位置
   * @return 指定された位置の値。
   */
  public Object getValueAt(int index){
    // Positions follow key insertion order, the same positions indexOfKey returns.
    return (values.get(index));
  }
  
  /**
   * 指定された位置の値を変更する。
   * @param index 取得する値の位置
   * @param value 変更値。
   */
  public void setValueAt(int index, Object value){
    values.set(index,value);
  }
  
  
  /**
   * 指定された、ｷｰの位置を返す。
   * @param key 取得位置を取るｷｰ
   * @return 指定されたｷｰのVector内の位置
   */
  public int indexOfKey(Object key){
    return(keys.indexOf(key));
  }
  
  /**
   * すべてのｷｰと値を削除する。
   */
  public void removeAll(){
    synchronized(this){
      keys.removeAllElements();
      values.removeAllElements();
    }
  }
  
  /**
   * Objectﾍﾟｱの登録。<br>
   * <br>
   * Objectﾍﾟｱの登録。
   *
   * @param objKeys ｷｰ一覧
   * @param objValues ｷｰに対する値の一覧
   */
  public void setValues (Object[] objKeys, Object[] objValues){
    synchronized(this){
      int size = objKeys.length;
  
      for(int i=0 ; i<size ; i++){
        // Keys already present are skipped, so their values are not replaced, unlike setValue.
        if( !keys.contains(objKeys[i]) ){
          keys.add(objKeys[i]);
          values.add(objValues[i]);
        }
      }
    }
  }
  

}
