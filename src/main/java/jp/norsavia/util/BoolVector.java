package jp.norsavia.util;

import java.io.Serializable;

/**
*boolean 専用のVectorクラスです。
*大半のポイントはjava.util.Vectorクラスと同じです。<br>
*
* @see         java.util.Vector
* @see         jp.norsavia.util.BoolAttrContext
*/

public class BoolVector implements Cloneable,Serializable{
  ////////////////////////////////////////////////////////////////////////////////
  //                                  fields                                    //
  ////////////////////////////////////////////////////////////////////////////////

  /**
  * Vector内部で使用されるbooleanの配列
  */
  private boolean[] bool_arr = null;

  /**
  * <code>capacity_increment</code>は新しい配列の割り当てがされる際の
  * 一度に容量を増やすインクリメントの長さ。0は倍の長さ。
  */
  private int capacity_increment = 0;

  /**
  * Vector内部で登録されているboolの数
  */
  private int bool_count = 0;


  ////////////////////////////////////////////////////////////////////////////////
  //                                 constructor                                //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
  * 初期の容量を１０、容量が増加する際の増加分が０と
  * したVectorを生成します。（2倍づつ拡大するVectorとなります）。
  */
  public BoolVector(){
    // Starts with 10 slots and doubles when full: 10, 20, 40.
    this(10,0);
  } //end of  BoolVector()//


  /*============================================================================*/
  /**
  * 初期の容量をparam_int、容量が増加する際の増加分が０のVectorを生成します。
  * （2倍づつ拡大するVectorとなります）。
  *
  * @param param_int 初期のVectorの容量
  */
  public BoolVector(int param_int){
    this(param_int,0);
  } //end of  BoolVector(...)//


  /*============================================================================*/
  /**
  * 初期の容量をparam_int、容量が増加する際の増加分が
  * capacity_incrementの個数のVectorを生成します。
  *
  * @param param_int 初期のVectorの容量
  * @param capacity_increment 容量が増加する際の増加分。0の場合は倍づつ拡大。
  */
  public BoolVector(int param_int, int capacity_increment){
    // A negative capacity throws NegativeArraySizeException. Zero is allowed, and the first add
    // then grows the array to 1 slot when doubling.
    bool_arr = new boolean[param_int];
    this.capacity_increment = capacity_increment;
  } //end of  BoolVector(...)//


  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
  * Vectorに新しいboolを追加します。
  *
  * @param param_bool Vectorに追加するboolean
  */
  public void addBool(boolean param_bool){
    synchronized(this){
      //容量が足りないと拡大
      if (bool_count >= bool_arr.length) {
        expandCapacity();
      }

      //登録するだけ
      bool_arr[bool_count] = param_bool;
      bool_count++;
    }
  } //end of addBool(...)//


  /*============================================================================*/
  /**
  *このベクトルが持つ容量を返します。（ベクトルの内部で使用されている配列の長さです）。
  *
  * @return 容量（ベクトルの内部で使用されている配列の長さ）
  */
  public int capacity(){
    return(bool_arr.length);
  } //end of capacity(...)//


  /*============================================================================*/
  /**
  * オブジェクトのclone。
  *
  * @return オブジェクトのcloneされたもの
  */
  public Object clone() {
    synchronized(this){
    Object ret_vector = null;

    try {
      ret_vector = super.clone();
      ((BoolVector) ret_vector).bool_arr = bool_arr.clone();
    }
    catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so this exception cannot occur and the null return is
      // never reached.
      ;
    }

    return(ret_vector);
    }
  } //end of clone(...)//


  /*============================================================================*/
  /**
  *指定した booleanがVectorに存在する場合に true を返し、そうでない場合は falseを返します。
  *
  * @param bool 指定するboolean
  * @return  存在する場合は true,存在しない場合は falseを返します
  */
	public boolean contains(boolean bool){
    synchronized(this){
      boolean has_bool = false;
      // Only the first bool_count slots hold elements; slots past that are spare capacity and are
      // never compared.
      for (int i = 0; i < bool_count; i++) {
        if (bool_arr[i] == bool) {
          has_bool = true;
          break;
        }
      }
      return(has_bool);
    }
	} //end of contains()//


  /*============================================================================*/
  /**
  * Vectorを構成する要素をboolean配列内にコピーします。
  *
  * @param param_bool_arr コピー先の配列
  */
  public void copyInto(boolean[] param_bool_arr){
    synchronized(this){
      // The destination must have at least size() slots, or arraycopy throws
      // ArrayIndexOutOfBoundsException; a null destination throws NullPointerException.
      System.arraycopy(bool_arr, 0, param_bool_arr,0, bool_count);
    }
  } //end of copyInto(...)//


  /*============================================================================*/
  /**
  *Vectorの、指定したindexのbooleanを取得します。<code>boolAt()</code>と
  *このメソッドは同等です。
  *
  * @param index boolの位置。
  * @return 本オブジェクトの index番目の 要素boolean。
  */
  public boolean getBoolAt(int index){
    return(boolAt(index));
  } //end of getBoolAt(...)//


  /*============================================================================*/
  /**
  * Vectorの、指定したindexのbooleanを取得します。
  *
  * @param index boolの位置。
  * @return 本オブジェクトの index番目の要素
  */
  public boolean boolAt(int index){
    synchronized(this){
      //境界チェック
      if (index >= bool_count) {
        throw new IndexOutOfBoundsException();
      }
      return(bool_arr[index]);
    }
  } //end of boolAt(...)//


  /*============================================================================*/
  /**
  * Vectorに登録された全booleanを配列に詰めて返します。
  * （登録順）
  *
  * @return 本オブジェクトに格納されていた全ての要素の配列
  */
  public boolean[] getAllBools(){
    synchronized(this){
      // The array is sized exactly to the element count, so changing it does not affect this
      // vector.
      boolean[] temp_arr=new boolean[bool_count];
      copyInto(temp_arr);
      return(temp_arr);
    }
  } //end of getAllBools(...)//


  /*============================================================================*/
  /**
  *指定された要素数の空き容量を確保します。空き容量が足りない場合には、
  *インクリメント数に従って容量を拡大します。
  *
  * @param min_available_size 指定された要素数
  */
  public void ensureCapacity(int min_available_size){
    synchronized(this){
    if(min_available_size>0){
      //容量が足りないと拡大
      while (bool_arr.length - bool_count < min_available_size) {
        expandCapacity();
      }
    }
    }
  } //end of ensureCapacity(...)//


  /*============================================================================*/
  /**
  *Vectorの内部配列を拡大します。
  */
  private void expandCapacity(){
    boolean[] new_arr = null;

    //インクリメントが０だったら倍にする(容量０の場合は１にする)
    if (capacity_increment != 0) {
      // This method takes no lock of its own. It is only called from methods already holding the
      // lock on this vector, and any new caller must do the same.
      new_arr = new boolean[capacity() + capacity_increment];
    }
    else {
      // The max() keeps a zero capacity from staying zero: 0 becomes 1, then 2, then 4.
      new_arr = new boolean[Math.max(capacity() * 2, 1)];
    }

    //さっきまでのを新しい配列にコピー
    System.arraycopy(bool_arr, 0, new_arr, 0, bool_arr.length);

    //入れ替え。
    bool_arr = new_arr;

  } //end of expandCapacity(...)//


  /*============================================================================*/
  /**
  * Vectorにある最初のbooleanを返します。
  *
  * @return 最初の要素.(最初の要素がない場合は例外)
  */
  public boolean firstBool(){
    synchronized(this){
      if (bool_count > 0) {
        // An empty vector throws rather than returning a default value.
        return(bool_arr[0]);
      }
      else {
        throw new IndexOutOfBoundsException();
      }
    }
  } //end of firstBool(...)//


  /**
  *指定したbooleanの一番最初のインデックスを返します。
  *指定したboolean がVectorにない場合は、-1を返します。
  *@param param_bool 指定するboolean。
  *@return 要素の位置
  */
  public int indexOf(boolean param_bool){
    // Searching from 0 needs no bounds check, so an empty vector simply returns -1.
    return(indexOf(param_bool, 0, false));
  } //end of indexOf(...)//

	/*============================================================================*/
  /**
  *指定したインデックス以降で、指定したbooleanが最初に現れる位置を返します。
  *見つからない場合は、-1を返します。
  *@param bool 指定するboolean。
  *@param index 検索を開始するインデックス（この位置を含む）。範囲外の場合は例外。
  *@return 要素の位置
  */
	public int indexOf(boolean bool, int index) {
		return(indexOf(bool, index, true));
	} //end of indexOf(...)//


  /**
  *上記２つのメソッドの下請けメソッドです。
  *@param param_bool 指定するboolean。
  *@param index 検索を開始するインデックス
  *@param first_index_used trueの場合は開始インデックスの範囲を確認する
  *@return 要素の位置（見つからない場合は -1）
  */
  private int indexOf(boolean param_bool, int index, boolean first_index_used) {
    synchronized(this){
    int ret_index = -1;

    if (first_index_used) {
      // The start index must be in the range 0 to size()-1. A start equal to size() throws instead
      // of returning -1.
      checkBounds(index);
    }

    for (int i = index; i < bool_count; i++) {
      if (bool_arr[i] == param_bool) {
        ret_index = i;
        break;
      }
    }

    return(ret_index);
    }
  } //end of indexOf(...)//


  /*============================================================================*/
  /**
  * 本オブジェクトのindex番目に新しいboolを挿入します。それ以降のboolは繰り下がります。
  *
  * @param param_bool 新しく挿入するboolean。
  * @param index Vector中の位置
  */
  public void insertBoolAt(boolean param_bool, int index){
    synchronized(this){
      // An index equal to size() is allowed and appends at the end; anything above that, or
      // negative, throws.
      if ((index > bool_count) || index < 0) {
        throw new IndexOutOfBoundsException();
      }

      //容量が足りないと拡大
      if (bool_count >= bool_arr.length) {
        // Growing before the shift guarantees that slot bool_count exists for the last element to
        // move into.
        expandCapacity();
      }

      //一個後ろにずらすループ。
      for (int i = bool_count - 1; i >= index; i--) {
        bool_arr[i + 1] = bool_arr[i];
      }

      bool_arr[index] = param_bool;
      bool_count++;
    }
  } //end of insertBoolAt(...)//


  /*============================================================================*/
  /**
  * Vectorが空であれば true を返し、
  *そうでなければ falseを返します。
  *
  * @return  Vectorが空であれば true 、そうでなければ、 false。
  */
  public boolean isEmpty(){
    if (bool_count == 0) {
      return(true);
    }
    else {
      return(false);
    }
  } //end of isEmpty(...)//


  /*============================================================================*/
  /**
  * Vectorの最後のboolを返します。
  *
  * @return 最後の要素.(最後の要素がない場合は例外)
  */
  public boolean lastBool(){
    synchronized(this){
      if (bool_count > 0) {
        // An empty vector throws rather than returning a default value.
        return(bool_arr[bool_count - 1]);
      }
      else {
        throw new IndexOutOfBoundsException();
      }
    }
  } //end of lastBool(...)//


  /*============================================================================*/
  /**
  *指定した boolean を後ろの要素から検索し、出現する最後のインデックスを返します。
  *@param param_bool 指定するboolean。
  *@return ベクトル内で、指定したboolean の最後のインデックス（見つからない場合は -1）
  */
  public int lastIndexOf(boolean param_bool){
    // On an empty vector the start index is -1 without a bounds check, so the loop never runs and
    // -1 is returned.
    return(lastIndexOf(param_bool, bool_count - 1,false));
  } //end of lastIndexOf(...)//


  /*============================================================================*/
  /**
  *指定したインデックスから前に向かって boolean を検索し、最初に見つかったインデックスを返します。
  *@param param_bool 指定するboolean。
  *@param index 検索を開始するインデックス（この位置を含む）。範囲外の場合は例外。
  *@return ベクトル内で、指定したboolean の最後のインデックス（見つからない場合は -1）
  */
  public int lastIndexOf(boolean param_bool, int index) {
    return(lastIndexOf(param_bool, index, true));
  } //end of lastIndexOf(...)//


  /*============================================================================*/
  /**
  *上記２つのメソッドの下請けメソッド
  *（+ベクトルの範囲を越えないかの確認）
  */
  private int lastIndexOf(boolean param_bool, int index,boolean last_index_used){
    synchronized(this){

    int ret_index = -1;

    //Indexの範囲を厳しく調べる
    if(last_index_used)checkBounds(index);


    // Searches backwards from the start index down to 0, so the result is the nearest match at or
    // before that index.
    for (int i = index; i >= 0; i--) {
      if (bool_arr[i] == param_bool) {
        ret_index = i;
        break;
      }
    }

    return(ret_index);
    }
  } //end of lastIndexOf(...)//


  /*============================================================================*/
  /**
  * すべてのboolをこのBoolVectorから削除します。
  * 処理後はサイズは0になります。
  */
  public void removeAllBools(){
    synchronized(this){
      // Every slot, spare ones included, is reset to false; the capacity itself stays the same.
      for (int i = 0; i < bool_arr.length; i++) {
        bool_arr[i] = false;
      }
      bool_count = 0;
    }
  } //end of removeAllBools(...)//

  /*============================================================================*/
  /**
  * 指定したbooleanのうち最初に現れるものを削除します。
  *
  * @param param_bool 指定するboolean。
  * @return 削除した場合true、見つからなかった場合false
  */
  public boolean removeBool(boolean param_bool){
    synchronized(this){
      // indexOf() and removeBoolAt() take the same lock again, which Java allows for the thread
      // that already holds it.
      int bool_index = indexOf(param_bool);

      if (bool_index != -1) {
        removeBoolAt(bool_index);
        return(true);
      }
      else {
        return(false);
      }
    }
  } //end of removeBool(...)//


  /*============================================================================*/
  /**
  * 指定位置の boolean
  * を削除します。すべての後続の要素は左にシフトされます。
  *
  * @param param_index boolが削除される位置のインデックス
  */
  public void removeBoolAt(int param_index){
    synchronized(this){
      //境界チェック
      checkBounds(param_index);

      //一個前にずらすループ。
      for (int i = param_index; i < bool_count - 1; i++) {
        bool_arr[i] = bool_arr[i + 1];
      }
      bool_count--;
    }
  }//end of removeBoolAt(...) //


  /*============================================================================*/
  /**
  * 指定したインデックス位置のboolを設定します。
  *
  * @param param_index リプレースされるboolean のインデックス位置
  * @param param_bool 設定するboolean
  */
  public void setBoolAt(int param_index,boolean param_bool){
    synchronized(this){
      // Only existing positions can be replaced; this cannot be used to append.
      checkBounds(param_index);
      bool_arr[param_index] = param_bool;
    }
  } //end of setBoolAt(...)//


  /*============================================================================*/
  /**
  * 新しくサイズを設定します。
  *
  * @param new_size 新しいサイズ
  */
  public void setSize(int new_size){
    synchronized(this){
      //Expand size and append "false"
      if(new_size>bool_count){
        // ensureCapacity() takes the number of extra slots, hence the difference. Example: count 3
        // and new size 8 ask for 5 more slots.
        ensureCapacity(new_size-bool_count);
        for(int i=bool_count;i<new_size;i++){
          // The new slots are set to false explicitly, because a slot past the count may still
          // hold a value left by removeBoolAt().
          bool_arr[i]=false;
        }
        bool_count=new_size;
      }
      else if(new_size<bool_count){
        // A negative size throws ArrayIndexOutOfBoundsException on the first clearing step, before
        // the count changes.
        for(int i=new_size;i<bool_count;i++){
          bool_arr[i]=false;
        }
        bool_count=new_size;
      }
    }
  } //end of setSize(...)//


  /*============================================================================*/
  /**
  * Vectorに存在する要素数を返します。
  *
  * @return Vectorに存在する要素数。
  */
  public int size(){
    return bool_count;
  } //end of size(...)//


  /**
  * 本オブジェクトの文字列表現を返します。
  *
  * @return 自身の文字列表現。
  */
  public String toString() {
    synchronized(this){
    // Produces "[true, false]" for two elements and "[]" for an empty vector.
    String ret_str = "[";
    // 自身を走査対象する。
    for (int i = 0; i < bool_count; i++) {
      boolean append_bool = bool_arr[i];

      if (i == 0) {
        ret_str += append_bool;
      }
      else {
        ret_str += ", " + append_bool;
      }
    }

    ret_str += "]";

    return(ret_str);
    }
  } //end of toString(...)//


  /*============================================================================*/
  /**
  * 容量を現在の要素数に合わせて縮小します。
  */
  public void trimToSize(){
    synchronized(this){
      // Capacity becomes the element count. An empty vector drops to capacity 0, and the next add
      // grows it to 1 when doubling.
      boolean[] new_bool_arr = new boolean[bool_count];
      System.arraycopy(bool_arr,0,new_bool_arr,0,bool_count);
      bool_arr = new_bool_arr ;
    }
  } //end of trimToSize(...)//


  /*============================================================================*/
  /**
  * インデックスが範囲を越えていないかをチェックして、<br>
  * 越えていた場合はIndexOutOfBoundsExceptionをスローします。
  *
  * @param param_index インデックス値
  */
  private void checkBounds(int param_index){
    // The valid range is 0 to size()-1. Spare capacity beyond the count cannot be addressed.
    if (param_index >= bool_count || param_index < 0) {
      throw new IndexOutOfBoundsException();
    }
  } //end of checkBounds(...)//


}
