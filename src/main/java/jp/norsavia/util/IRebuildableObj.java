package jp.norsavia.util;

/**
 * <p>データ初期化、再生、破棄に関するメソッドが書かれているインターフェース
* </p>
*/
public interface IRebuildableObj {
	/**
	 * <p>AttrContextを受け取り初期化を行うメソッド。
	 * </p>
	 *
 	 * @param element 初期化に使用するAttrContext
	 */
  public void init(AttrContext element);
	/**
	 * <p>再び作り直し動作のメソッド。
	 * </p>
	 *
	 */
  public void rebuild();
	/**
	 * <p>破棄を行うメソッド。
	 * </p>
	 *
	 */
  public void destroy();
}
