package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

/**
*真偽値をキーと値で保存するコンテキスト<br>
*注意！AttrContextとは異なります！<br>
*クラスやオブジェクトの属性を保存するのに使用します。<br>
*
* @see         jp.norsavia.util.AttrContext
* @see         jp.norsavia.util.BoolVector
*/

public class BoolAttrContext implements Cloneable,Serializable{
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
	BoolVector valueVector;


  ////////////////////////////////////////////////////////////////////////////////
  //                                 constructor                                //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
  * 空のコンテキストを生成します。
  */
  public BoolAttrContext(){
    // keyVector and valueVector are parallel: the value for the key at index i is at index i, so
    // every change must touch both at the same index.
    keyVector = new StrVector();
    valueVector = new BoolVector();
  }//end of BoolAttrContext()//


  /*============================================================================*/
  /**
  * キーと値(Boolean)のEnumerationから設定します。
  * キーと値の個数が異なる場合はIndexOutOfBoundsExceptionをスローします。
  *
  * @param enumKeys キーのEnumeration
  * @param enumValues 値のEnumeration
  */
  public BoolAttrContext(Enumeration enumKeys,Enumeration enumValues){
    keyVector = new StrVector();
    valueVector = new BoolVector();
    while (enumKeys.hasMoreElements()){
      // Each key must be a String, or the cast throws ClassCastException. Duplicate keys are not
      // filtered here, so later duplicates are never found by getAttr().
      keyVector.addStr((String)enumKeys.nextElement());
    }

    while (enumValues.hasMoreElements()){
      // Each value must be a Boolean: another type throws ClassCastException, and null throws
      // NullPointerException when it is unboxed.
      valueVector.addBool(((Boolean)enumValues.nextElement()).booleanValue());
    }

    //要素の数がずれていたら
    if(keyVector.size()!=valueVector.size()){
      // The count check runs only after both enumerations have been fully consumed.
      throw new IndexOutOfBoundsException();
    }

  }//end of BoolAttrContext(...)//


  /*============================================================================*/
  /**
  * Stringの配列とboolean配列から設定します。
  * ただし、キーが重複していた場合は２個目以降のキーを無視して設定します。
  *
  * @param strKeys キーのStringの配列
  * @param boolValues 値のboolean配列
  */
  public BoolAttrContext(String[] strKeys,boolean[] boolValues){
    //とりあえずキーの数で合わせる
		int size=strKeys.length;
    keyVector = new StrVector(size);
    valueVector = new BoolVector(size);

    //要素の数がずれていたら
    if(strKeys.length!=boolValues.length){
      throw new IndexOutOfBoundsException();
    }

    //設定
    for(int i=0;i<size;i++){
      // The first occurrence of a key wins and later pairs with the same key are skipped. Example:
      // keys {"x","y","x"} with {true,false,false} give x=true, y=false and size() 2.
      if(!keyVector.contains(strKeys[i])){
        keyVector.addStr(strKeys[i]);
        valueVector.addBool(boolValues[i]);
      }
    }
  } //end of BoolAttrContext(...)//


  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
  * キーに対応する値を返します。見つからなかった場合はfalseを返します。
  *
  * @param key キー
  * @return 値
  */
  public boolean getAttr(String key) {
    synchronized(this){
      boolean value = false;
      int index = 0;

      //keyから値をさぐる
      index = keyVector.indexOf(key);

      //キーを見つけたら値を取得。そうでなければfalseを返す
      if (index != -1) {
        // false is returned both for a missing key and for a stored false; use hasAttr() to tell
        // them apart.
        value = valueVector.getBoolAt(index);
      }
      return(value);
    }
  }//end of getAttr(...)//


  /*============================================================================*/
  /**
  * 値をもとにしてキーを捜し、見つかった場合はStringとしてキーを返します。
  * 見つからなかった場合はnullを返します。
  *
  * @param value 検索する値
  * @return キー
  */
  public String getAttrKeyForValue(boolean value){
    synchronized(this){
      String key = null;
      int index = 0;

      //値の位置を取得
      index = valueVector.indexOf(value);

      //見つかったらキーを取得
      if (index != -1) {
        key = keyVector.getStrAt(index);
      }

      return(key);
    }
  }//end of getAttrKeyForValue(...)//


  /*============================================================================*/
  /**
  * キーが格納された配列をStringクラスの配列に格納して返します。<br>
  *
  * @return キーの配列
  */
  public String[] getAttrKeys(){
    return(keyVector.getAllStrs());
  }//end of getAttrKeys(...)//


  /*============================================================================*/
  /**
  * 格納された値（boolean）を配列に格納して返します。<br>
  *
  * @return 値の配列
  */
  public boolean[] getAttrValues(){
    return(valueVector.getAllBools());
  }//end of getAttrValues(...)//


  /*============================================================================*/
  /**
  * 指定された属性があるかを調べます。
  *
  * @param key 検索するキー
  * @return ある場合はtrue,ない場合はfalse
  */
  public boolean hasAttr(String key){
    return(keyVector.contains(key));
  }//end of hasAttr(...)//


  /*============================================================================*/
  /**
  * 指定された値があるかを調べます。
  *
  * @param value 検索する値
  * @return ある場合はtrue,ない場合はfalse
  */
	public boolean hasAttrWithValue(boolean value){
    return(valueVector.contains(value));
	}//end of hasAttrWithValue(...)//



  /*============================================================================*/
  /**
  *特定の属性を設定します。
  *
  * @param key キー
  * @param value 値
  */
  public void setAttr(String key,boolean value){
    synchronized(this){
      int index = 0;

      //keyからベクトル内位置を検索
      index = keyVector.indexOf(key);

      // A new key is appended at the end of both vectors. An existing key keeps its position and
      // only its value changes.
      if (index == -1) {
        //新しくベクトルにkeyとvalueをセット
        keyVector.addStr(key);
        valueVector.addBool(value);
      }
      else {
        //該当するIndexが見つかったら、Vectorにセット
        valueVector.setBoolAt(index, value);
      }
    }
  }//end of setAttr(...)//


  /*============================================================================*/
  /**
  *特定の属性を削除します。
  *
  * @param key キー
  */
  public void removeAttr(String key) {
    synchronized(this){
      int index = 0;

      //keyからベクトル内位置を検索
      index = keyVector.indexOf(key);

      //見つかったらkeyとvalueを削除
      if (index != -1) {
        // Both entries are removed at the same index, so the later pairs shift together and stay
        // aligned.
        keyVector.removeStrAt(index);
        valueVector.removeBoolAt(index);
      }

    }
  } //end of removeAttr(...)//


  /*============================================================================*/
  /**
  *保存されているすべての属性を削除します。
  */
  public void removeAllattrs(){
    synchronized(this){
      keyVector.removeAllStrs();
      valueVector.removeAllBools();
    }
  } //end of removeAllattrs(...)//


  /*============================================================================*/
  /**
  * 指定されたインデックス位置の値を返します
  *
  * @param index インデックス
  * @return 値(boolean)
  */
  public boolean getValueAt(int index){
    return(valueVector.getBoolAt(index));
  }//end of getValueAt(...)//


  /*============================================================================*/
  /**
  *格納された属性値の個数を返します。
  *
  * @return 属性値の個数。
  */
  public int size(){
    return(keyVector.size());
  }//end of size(...)//


  /*============================================================================*/
  /**
  * 同じキーと値を持つ新しいコンテキストを返します。
  *
  * @return コピー
  */
  public BoolAttrContext createCopy() {
    synchronized(this){
    // Values are primitives, so the copy shares no state with this context. Holding the lock keeps
    // the keys and values consistent with each other.
    BoolAttrContext ret_associate=
      new BoolAttrContext(getAttrKeys(),getAttrValues());

    return(ret_associate);
    }
  } //end of createCopy(...)//


  /*============================================================================*/
  /**
  * createCopy()の結果を返します。
  * @return オブジェクトのコピー
  */
  public Object clone() {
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
    boolean[] value_arr;
    synchronized(this){
      key_arr=getAttrKeys();
      value_arr=getAttrValues();
    }

    for (int i = 0; i < key_arr.length; i++){
      // Each line is the key followed by "true" or "false", e.g. "x, true".
      out.println(key_arr[i] + ", " + value_arr[i]);
    }
  } //end of emit(...) //




}
