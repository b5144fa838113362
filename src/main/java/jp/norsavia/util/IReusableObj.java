package jp.norsavia.util;

/**
 * <p>データ再利用に関するメソッドが書かれるインターフェース。
* </p>
*/
public interface IReusableObj {
	/**
	 * <p>再使用時動作 (再利用) のメソッド。
	 * </p>
	 *
	 */
  public void reuse();
}
