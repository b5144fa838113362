package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

/**
* オブジェクト、(プリミティブ以外の）データをキーと値で保存するコンテキストです。<br>
*<br>
*クラスやオブジェクトの属性を保存するのに使用します。<br>
*
* @see         jp.norsavia.util.ObjVector
* @see         jp.norsavia.util.StrVector
* @see         jp.norsavia.util.BoolAttrContext
* @see         java.io.Serializable
*/

public class AttrContext implements Cloneable,Serializable{
  ////////////////////////////////////////////////////////////////////////////////
  //                                  fields                                    //
  ////////////////////////////////////////////////////////////////////////////////

  /**
  *キーのVector
  */
  StrVector keyVector;


  /**
  *値のVector
  */
  ObjVector valueVector;


  ////////////////////////////////////////////////////////////////////////////////
  //                                 constructor                                //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
  * 空のコンテキストを生成します。
  */
  public AttrContext() {
    // keyVector and valueVector are parallel: the value for the key at index i is at index i.
    // Every add, set and remove must touch both at the same index, or every lookup after that
    // point returns the wrong value.
    keyVector = new StrVector();
    valueVector = new ObjVector();
  } //end of AttrContext()//


  /*============================================================================*/
  /**
   * キーと値のEnumerationから設定します。
   * キーと値の個数が異なる場合はIndexOutOfBoundsExceptionをスローします。
   *
   * @param enumKeys キーのEnumeration
   * @param enumValues 値のEnumeration
   */
  public AttrContext(Enumeration enumKeys,Enumeration enumValues){
    keyVector = new StrVector();
    valueVector = new ObjVector();
    while (enumKeys.hasMoreElements()){
      // Each key must be a String, or the cast throws ClassCastException. Duplicate keys are not
      // filtered here, unlike the array constructor, and lookups then find only the first one.
      keyVector.addStr((String)enumKeys.nextElement());
    }

    while (enumValues.hasMoreElements()){
      valueVector.addObj(enumValues.nextElement());
    }

    //要素の数がずれていたら
    if(keyVector.size()!=valueVector.size()){
      // The count check runs only after both enumerations have been fully consumed, so on a
      // mismatch both are already used up.
      throw new IndexOutOfBoundsException();
    }
  } //end of AttrContext(...)//


  /*============================================================================*/
  /**
   * Stringの配列とObject配列から設定します。
   * ただし、キーが重複していた場合は２個目以降のキーを無視して設定します。
   *
   * @param strKeys キーのStringの配列
   * @param objValues 値のObject配列
   */
  public AttrContext(String[] strKeys,Object[] objValues){
    //とりあえずキーの数で合わせる
		int size=strKeys.length;
    // A null key array throws NullPointerException at its length before anything is built.
    keyVector = new StrVector(size);
    valueVector = new ObjVector(size);

    //要素の数がずれていたら
    if(strKeys.length!=objValues.length){
      throw new IndexOutOfBoundsException();
    }

    //設定
    for(int i=0;i<size;i++){
      // The first occurrence of a key wins and later pairs with the same key are skipped. Example:
      // keys {"a","b","a"} with values {1,2,3} give a=1, b=2 and size() 2, not 3.
      if(!keyVector.contains(strKeys[i])){
        keyVector.addStr(strKeys[i]);
        valueVector.addObj(objValues[i]);
      }
    }
  } //end of AttrContext(...)//


  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
  *キーと値で保存されている属性値を返します。<br>
  *見つからなかった場合はnullを返します。<br>
  *値をもとにしてキーを見つけたい場合はgetAttrKeyForValue()を使用します。<br>
  *
  * @param key キー
  * @return オブジェクト
  */
  public Object getAttr(String key){
    synchronized(this){
      Object value = null;
      int index = 0;

      //keyから値をさぐる
      index = keyVector.indexOf(key);

      //キーを見つけたら値を取得。そうでなければnullを返す
      if (index != -1) {
        // A null result means either that the key is missing or that null was stored for it; use
        // hasAttr() to tell them apart.
        value = valueVector.getObjAt(index);
      }

      return(value);
    }
  } //end of getAttr(...)//


  /*============================================================================*/
  /**
  *値をもとにしてキーを捜し、見つかった場合はStringとしてキーを返します。
  *見つからなかった場合はnullを返します。
  *
  * @param value 検索するキーを指定する'値'のオブジェクト
  * @return キー
  */
  public String getAttrKeyForValue(Object value){
    synchronized(this){
      String key = null;
      int index = 0;

      // Returns the key at the first position whose value matches, so when several keys share a
      // value only the earliest one is found.
      index = valueVector.indexOf(value);

      if (index != -1) {
        key = keyVector.getStrAt(index);
      }

      return(key);
    }
  } //end of getAttrKeyForValue(...)//


  /*============================================================================*/
  /**
  *キーと値で保存されている属性値を文字列として返します。<br>
  *見つからなかった場合はnullを返します。<br>
  *見つけた場合は、ObjectをStringにキャストして返します。<br>
  *
  * @param key キー
  * @return Stringにキャストした値
  */
  public String getAttrAsStr(String key){
    synchronized(this){
      String ret_str = null;

      Object temp_obj = getAttr(key);

      if(temp_obj!=null){
        // A stored value that is not a String throws ClassCastException here; it is not converted.
        ret_str=(String)temp_obj;
      }

      return(ret_str);
    }
  } //end of getAttrAsStr(...)//


  /*============================================================================*/
  /**
  * キーが格納された配列をStringクラスの配列に格納して返します。<br>
  *
  * @return キーの配列
  */
  public String[] getAttrKeys(){
    return(keyVector.getAllStrs());
  } //end of getAttrKeys(...)//


  /*============================================================================*/
  /**
  *格納された値（Object）を配列に格納して返します。<br>
  *値の配列の型がわかる場合はgetAttrValuesAsArr()を使用して下さい。
  *
  * @see jp.norsavia.util.AttrContext#getAttrValuesAsArr(Object[])
  * @return 値の配列
  */
  public Object[] getAttrValues(){
    return(valueVector.getAllObjs());
  } //end of getAttrValues(...)//


  /*============================================================================*/
  /**
  *格納された値（Object）を引数で指定した型の配列として格納して返します。<br>
  *@param type_arr 型の指定に使用するObject配列<br>
  *@see jp.norsavia.util.AttrContext#getAttrValues()
  *@see jp.norsavia.util.ObjVector#getAllObjsAsArr(Object[])
  * @return 指定した型の配列
  */
  public Object[] getAttrValuesAsArr(Object[] type_arr){
    return(valueVector.getAllObjsAsArr(type_arr));
  } //end of getAttrValuesAsArr(...)//


  /*============================================================================*/
  /**
  *キーに対応する値が存在するかを調べます。
  *
  * @param key 検索するキー
  * @return ある場合はtrue,ない場合はfalse
  */
  public boolean hasAttr(String key){
    return(keyVector.contains(key));
  } //end of hasAttr(...)//


  /*============================================================================*/
  /**
  *値に対応するキーが存在するかを調べます。
  *
  * @param value 指定する値
  * @return ある場合はtrue,ない場合はfalse
  */
  public boolean hasAttrWithValue(Object value){
    return(valueVector.contains(value));
  } //end of hasAttrWithValue(...)//


  /*============================================================================*/
  /**
  * キーと値のペアを設定します。
  *
  * @param key キー
  * @param value 値
  */
  public void setAttr(String key, Object value) {
    synchronized(this){
      int index = 0;

      //存在するかの確認
      index = keyVector.indexOf(key);

      // A new key is appended at the end of both vectors. An existing key keeps its position and
      // only its value changes, so the key order stays stable.
      if (index == -1) {
        //なかったら加える
        keyVector.addStr(key);
        valueVector.addObj(value);
      }
      else {
        //あったら設定
        valueVector.setObjAt(index, value);
      }
    }
  } //end of setAttr(...)//


  /*============================================================================*/
  /**
  *特定の属性を削除します。<br>
  *キーが存在しない場合も、エラーにはなりません。<br>
  *
  * @param key キー
  */
  public void removeAttr(String key){
    synchronized(this){
      int index = 0;

      //keyから検索
      index = keyVector.indexOf(key);

      //見つかったら削除
      if (index != -1) {
        // Both entries are removed at the same index, so the later pairs shift together and stay
        // aligned.
        keyVector.removeStrAt(index);
        valueVector.removeObjAt(index);
      }
    }
  } //end of removeAttr(...)//


  /*============================================================================*/
  /**
  *保存されているすべての属性を削除します。<br>
  */
  public void removeAllAttrs(){
    synchronized(this){
      keyVector.removeAllStrs();
      valueVector.removeAllObjs();
    }
  } //end of removeAllAttrs(...)//


  /*============================================================================*/
  /**
  * 指定されたインデックス位置の値を返します
  *
  * @param index インデックス
  * @return 値(Object)
  */
  public Object getValueAt(int index) {
    return(valueVector.getObjAt(index));
  } //end of getValueAt(...)//


  /*============================================================================*/
  /**
  *格納された属性値の個数を返します。いない場合は0です。
  *
  * @return 属性値の個数。
  */
  public int size() {
    return(keyVector.size());
  } //end of size(...)//


  /*============================================================================*/
  /**
  * 同じキーと値を持つ新しいコンテキストを返します。
  * 値のオブジェクト自体は複製されません。
  *
  * @return コピー
  */
  public AttrContext createCopy() {
    synchronized(this){
    // Keys here are already unique, so the array constructor drops nothing. Holding the lock keeps
    // the keys and values taken together so they cannot change between the two calls.
    AttrContext ret_associate=
      new AttrContext(getAttrKeys(),getAttrValues());

    return(ret_associate);
    }
  } //end of createCopy(...)//


  /*============================================================================*/
  /**
  * createCopy()の結果を返します。
  * @return オブジェクトのコピー
  */
  public Object clone() {
    // A new object is built through the constructor rather than super.clone(), so the copy gets
    // its own vectors.
    return(createCopy());
  } //end of clone(...)//


  /*============================================================================*/
  /**
  * キーと値のペアを出力形式で出力します。出力は
  * "(キー), (値)"
  * となります。
  *
  * @param out 出力ストリーム
  */
  public void emit(OutputStream out){
    // The wrapper is neither closed nor flushed by this method, so out stays open for the caller.
    emit(new PrintStream(out));
  } //end of emit(...) //


  /*============================================================================*/
  /**
  * キーと値のペアを出力形式で出力します。出力は
  * "(キー), (値)"
  * となります。
  *
  * @param out 出力ストリーム
  */
  public void emit(PrintStream out){
    String[] key_arr;
    Object[] value_arr;
    synchronized(this){
      key_arr=getAttrKeys();
      value_arr=getAttrValues();
    }

    for (int i = 0; i < key_arr.length; i++){
      // Writes one line per pair, e.g. key "a" with value 1 prints "a, 1"; a null value prints
      // "null".
      out.println(key_arr[i] + ", " + value_arr[i]);
    }
  } //end of emit(...) //




}
