package jp.norsavia.util;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>NodeList オブジェクトへの参照が含まれています。
 * </p>
 **/
public class GenericNodeList implements NodeList {
  Vector nodeVector = new Vector();

	/**
	 * <p>Node Vectorにnodeを保存するメソッドです。
	 * 既に同じnodeがVectorにあった場合は追加せず、何もしない。
	 * </p>
	 *
	 * @param node 保存するnode
	 */
  public void add(Node node) {
    // indexOf compares with equals, so an equal node is never stored twice; remove relies on there
    // being at most one copy.
    if (nodeVector.indexOf(node) == -1/*node not in vector*/) {
      nodeVector.add(node);
    }
  }

	/**
	 * <p>nodeVectorにnodeが存在していた場合、それを削除する。
	 * 存在していなかった場合は何もしない。
	 * </p>
	 *
	 * @param node 削除するnode
	 */
  public void remove(Node node) {
    if (nodeVector.indexOf(node) != -1/*node in vector*/) {
      nodeVector.remove(node);
    }
  }
	/**
	 * <p>NodeListの長さ(ノードの個数)を返します。
	 * </p>
	 *
	 * @return NodeList 中の node の数
	 */
  public int getLength() {
    return nodeVector.size();
  }
	/**
	 * <p>コレクション内のインデックスによって指定された node を返します。
	 * </p>
	 *
	 * @param index では、0 から始まります。
	 * @return コレクション内の n 番目の項目
	 */
  public Node item(int index) {
    // An index outside 0 to getLength()-1 makes Vector.get throw ArrayIndexOutOfBoundsException.
    return (Node) nodeVector.get(index);
  }
}
