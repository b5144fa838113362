package jp.norsavia.util;

/**
 * <p>属性の変更時と削除時のメソッドを書き込むインターフェース。
* </p>
*/
public interface IStrAttrActionListener {
	/**
	 * <p>Attrがキーと共に変化したときのメソッド。
	 * </p>
	 *
	 * @param key 属性の名称
 	 * @param attr_str 属性
	 */
  public void attrChanged(String key, String attr_str);

	/**
	 * <p>キーに対応するAttrが削除されたときのメソッド。
	 * </p>
	 *
	 * @param key 属性の名称
	 */
  public void attrRemoved(String key);
}
