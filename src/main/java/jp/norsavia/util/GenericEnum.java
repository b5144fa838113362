package jp.norsavia.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * <p>プリッジクラス 無名のエレメントからなるEnumメソッドをサポートするクラス。
 * </p>
 **/
public class GenericEnum implements Enumeration {
  /**
   * 無名のエレメントが格納。
   */
  private Object[] element_arr = null;
  /**
   * エレメントを指すポインタ。
   */
  private int element_ptr = 0;

  /**
   * <p>コンストラクタ。
   * 指定された配列のクローンを格納する。
   * </p>
   *
   * @param obj_arr 無名のエレメントからなる配列
   */
  public GenericEnum(Object[] obj_arr) {
    // The array is copied, so later changes to the caller's array do not alter this enumeration;
    // the elements themselves are shared. A null array throws NullPointerException.
    element_arr = obj_arr.clone();
  }

	/**
	 * <p>この列挙に含まれる要素を、さらに必要としているかどうかを調べます。
	 * </p>
	 *
	 * @return 要素数が含まれる場合は true、それ以外の場合はfalse
	 */
  public boolean hasMoreElements() {
    if (element_ptr < element_arr.length)
      return true;
    else
      return false;
  }

	/**
	 * <p>列挙の次の要素を返します。
	 * </p>
	 *
	 * @return 列挙の次の要素
	 * @exception NoSuchElementException列挙型の要素が尽きた場合
	 */
  public Object nextElement() {
    if (element_ptr < element_arr.length)
      return element_arr[element_ptr++];
    else
      throw new NoSuchElementException();
  }
}
