/*
 * Implements DOM elements. Each element keeps its namespace URI, prefix, local name and node name,
 * and stores its attributes in a NamedNodeMapImpl keyed by namespace URI and node name. The non-NS
 * attribute methods pass a null namespace to the NS methods or map calls, so both paths use the
 * same map. A new attribute comes from the owner DocumentNodeImpl when there is one, gets this
 * element as parent, and replaces any attribute with the same key. Tag searches walk descendants
 * in preorder into a NodeListImpl, and the element itself is never part of its own result.
 */
package jp.norsavia.util.xml;

import jp.norsavia.util.ObjVector;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class ElementNodeImpl extends ADomNode implements Element
{

	/**
	 * Zero-length array handed to getAllObjsAsArr, whose result is then cast to Node[].
	 */
	Node[] node_typeArr = new Node[0];

	public ElementNodeImpl()
	{
		this.node_type = ELEMENT_NODE;
	}

	@Override
	public String getAttribute(String attr_node_name)
	{
		String ret_str = null;
		// Looked up under the null namespace only, so an attribute stored with a namespace URI is
		// not found here. Returns null when no attribute matches.
		Node attrNode = this.attrNodeMapImpl.getNamedItem(attr_node_name);

		if (attrNode != null)
		{
			ret_str = attrNode.getNodeValue();
		}

		return ret_str;
	}


	@Override
	public String getAttributeNS(String namespace_uri, String attr_node_name)
	{
		// アトリビートノードの名前空間uriで、アトリビートノード名をキーに、アトリビートノードマップから
		// アトリビートノードを取得する。
		// ためにアトリビートノードが存在しない場合（null）、nullを返す
		// アトリビートノードが存在する場合、そのアトリビートノードの値を返す
		String ret_str = null;
		Node attrNode = this.attrNodeMapImpl.getNamedItemNS(namespace_uri, attr_node_name);

		if (attrNode != null)
		{
			ret_str = attrNode.getNodeValue();
		}

		return ret_str;
	}


	@Override
	public Attr getAttributeNode(String attr_node_name)
	{
		// Returns null when no attribute is stored under the null namespace with this name.
		return (Attr) this.attrNodeMapImpl.getNamedItem(attr_node_name);
	}


	@Override
	public Attr getAttributeNodeNS(String namespace_uri, String attr_node_name)
	{
		return (Attr) this.attrNodeMapImpl.getNamedItemNS(namespace_uri, attr_node_name);
	}



	@Override
	public NodeList getElementsByTagName(String tag_node_name)
	{
		return getElementsByTagNameNS(null, tag_node_name);
	}


	@Override
	public NodeList getElementsByTagNameNS(String namespace_uri, String tag_node_name)
	{
		// A null tag name returns null rather than an empty list.
		if (tag_node_name == null)
		{
			return null;
		}
		// Children are scanned in order, each followed by its own matching descendants.
		Node[] child_node_arr = (Node[]) this.childNodeVec.getAllObjsAsArr(this.node_typeArr);
		int child_node_count = child_node_arr.length;

		ObjVector elementVec = new ObjVector();
		// The list wraps elementVec, so matches added below are visible through it.
		NodeList ret_nodeList = new NodeListImpl(elementVec);

		for (int i = 0; i < child_node_count; i++)
		{

			if (child_node_arr[i] instanceof Element)
			{
				// Element children must be ElementNodeImpl instances, since the recursion below
				// casts to that class. Descendants are searched even when this child does not
				// match.
				Element child_element = (Element) child_node_arr[i];
				String child_element_namespace_uri = child_element.getNamespaceURI();
				// Matching uses the local name, such as "item" of "x:item", as the traversal below does.
				String child_element_tag_name = child_element.getLocalName();

				// A null namespace argument lets any namespace pass, as in DocumentNodeImpl.
				// "*" as namespace or tag name matches any value.
				if (
				// 名前空間ありの場合、かつマッチチェックを行う
				((namespace_uri != null && (namespace_uri.equals("*") || namespace_uri.equals(child_element_namespace_uri))) ||
						// または、名前空間無しの場合
						(namespace_uri == null))
						&&
						(
						// タグ名のマッチチェック
						(tag_node_name.equals("*") || tag_node_name.equals(child_element_tag_name))))
				{
					// A match is added before the recursion, which gives preorder. For example,
					// <e><a><b/></a><c/></e> searched with "*" from e yields a, b, c.
					elementVec.addObj(child_element);
				}
				((ElementNodeImpl) child_element).getChildElementsIntoVectorOrderedByPreorderTraversal(elementVec, namespace_uri, tag_node_name);

			}

		}

		return ret_nodeList;
	}


	@Override
	public String getTagName()
	{

		// The node name includes any prefix, for example "x:item".
		return this.getNodeName();
	}


	@Override
	public boolean hasAttribute(String attr_node_name)
	{

		return this.hasAttributeNS(null, attr_node_name);
	}


	@Override
	public boolean hasAttributeNS(String namespace_uri, String attr_node_name)
	{
		boolean ret_bool = false;
		Node attrNode = this.attrNodeMapImpl.getNamedItemNS(namespace_uri, attr_node_name);

		if (attrNode != null)
		{
			// An attribute that exists but has a null value counts as absent.
			if (attrNode.getNodeValue() != null)
			{
				ret_bool = true;
			}
		}

		return ret_bool;
	}


	@Override
	public void removeAttribute(String attr_node_name) throws DOMException
	{
		this.removeAttributeNS(null, attr_node_name);


	}


	@Override
	public void removeAttributeNS(String namespace_uri, String attr_node_name) throws DOMException
	{
		// Does nothing when no attribute has this key, and the removed node is discarded.
		this.attrNodeMapImpl.removeNamedItemNS(namespace_uri, attr_node_name);

	}


	@Override
	public Attr removeAttributeNode(Attr attrNode) throws DOMException
	{
		// A null argument throws NOT_FOUND_ERR.
		if (attrNode == null)
		{
			throw new DOMException(DOMException.NOT_FOUND_ERR, "Node not found: " + attrNode);
		}
		Attr ret_attr;
		String ns_uri = attrNode.getNamespaceURI();
		String node_name = attrNode.getNodeName();

		// The key is built from the given node's namespace URI and node name, so any stored
		// attribute with that key is removed, even if it is a different object. Returns null when
		// nothing matches.
		ret_attr = (Attr) this.attrNodeMapImpl.removeNamedItemNS(ns_uri, node_name);

		return ret_attr;
	}


	@Override
	public void setAttribute(String attr_node_name, String attr_node_value) throws DOMException
	{
		this.setAttributeNS(null, attr_node_name, attr_node_value);

	}


	@Override
	public void setAttributeNS(String namespace_uri, String qualified_name, String attr_node_value) throws DOMException
	{
		// When the owner is non-null it must be a DocumentNodeImpl, as the cast requires.
		DocumentNodeImpl docNodeImpl = (DocumentNodeImpl) this.getOwnerDocument();
		AttrNodeImpl newAttr = null;

		if (docNodeImpl != null)
		{
			newAttr = (AttrNodeImpl) docNodeImpl.createAttributeNS(namespace_uri, qualified_name);
		}
		else
		{
			// Without an owner document the attribute is built directly, using the same naming
			// step that createAttributeNS performs.
			newAttr = new AttrNodeImpl();
			newAttr.setNodeName(namespace_uri, qualified_name);
		}


		// The attribute gets this element as parent before it is stored. Storing it replaces any
		// attribute with the same namespace URI and node name.
		newAttr.setParentNode(this);
		newAttr.setNodeValue(attr_node_value);

		this.attrNodeMapImpl.setNamedItemNS(newAttr);

	}


	@Override
	public Attr setAttributeNode(Attr attrNode) throws DOMException
	{
		// The argument must be an AttrNodeImpl, as the cast requires. It is keyed under the null
		// namespace by node name, whatever its own namespace URI is.
		Attr ret_attr;

		((AttrNodeImpl) attrNode).setParentNode(this);
		// setNamedItem returns the attribute it replaced, or null.
		ret_attr = (Attr) this.attrNodeMapImpl.setNamedItem(attrNode);
		return ret_attr;
	}


	@Override
	public Attr setAttributeNodeNS(Attr attrNode) throws DOMException
	{
		// The argument must be an AttrNodeImpl. It is keyed by its own namespace URI and node
		// name.
		Attr ret_attr;
		((AttrNodeImpl) attrNode).setParentNode(this);
		// setNamedItemNS returns the attribute it replaced, or null.
		ret_attr = (Attr) this.attrNodeMapImpl.setNamedItemNS(attrNode);
		return ret_attr;
	}



	public void setPrefixNamespaceMapping(String name_prefix, String namespace)
			throws DOMException
	{

		// Stores the prefix-to-namespace pair on this element, separately from the document-wide
		// table in DocumentNodeImpl.
		this.prefix_namespace_mappingContext.setAttr(name_prefix, namespace);
	}


	public void setNodeLocalName(String local_name) throws DOMException
	{
		// Only the local part changes and the prefix is kept. When isSpecified accepts the prefix,
		// it goes in front: prefix "x" and local name "b" give node name "x:b".
		this.local_name = local_name;

		if (this.isSpecified(this.name_prefix))
		{
			this.node_name = this.name_prefix + ":" + local_name;
		}
		else
		{
			this.node_name = local_name;
		}

	}


	/**
	 * Throws SYNTAX_ERR when isSpecified rejects the qualified name. Without a namespace URI,
	 * the prefix is cleared and the whole name is both node name and local name.
	 */
	public void setNodeName(String namespace_uri, String qualified_name) throws DOMException
	{
		if (!this.isSpecified(qualified_name))
		{
			throw new DOMException(DOMException.SYNTAX_ERR,
					"qualified_name not specified.");

		}

		if (namespace_uri != null)
		{
			this.namespace_uri = namespace_uri;
			// Example: "x:item" gives prefix "x" and local name "item". For "item", indexOf
			// returns -1, so substring(0) keeps the whole name and the prefix is null.
			int colon_ptr = qualified_name.indexOf(":");
			// 接頭辞なしの修飾名は接頭辞をnullとする
			this.name_prefix = (colon_ptr >= 0) ? qualified_name.substring(0, colon_ptr) : null;
			this.local_name = qualified_name.substring(colon_ptr + 1);
			this.node_name = qualified_name;
		}
		else
		{
			// createElement("x:item") takes this path, so its local name stays "x:item" and
			// getElementsByTagName("item") will not match it.
			this.namespace_uri = null;
			this.name_prefix = null;
			this.local_name = qualified_name;
			this.node_name = qualified_name;
		}

	}



	/**
	 * Performs the same preorder walk as DocumentNodeImpl, over this element's children. Each
	 * ElementNodeImpl child is tested, added when it matches, then searched recursively, and
	 * non-element children are skipped.
	 */
	public void getChildElementsIntoVectorOrderedByPreorderTraversal(ObjVector elementVec, String namespace_uri, String local_name)
	{
		Object[] child_obj_arr = childNodeVec.getAllObjs();
		int child_count = child_obj_arr.length;

		for (int i = 0; i < child_count; i++)
		{
			if (child_obj_arr[i] instanceof ElementNodeImpl)
			{
				boolean fg_matches = false;
				ElementNodeImpl curr_elementNodeImpl = (ElementNodeImpl) child_obj_arr[i];

				// 名前空間チェック及び地域名のチェック
				// 名前空間がnullの場合、同じ地域名、地域名が”*”の場合、マッチチェックを下へ
				if (namespace_uri != null && (namespace_uri.equals("*") || namespace_uri.equals(curr_elementNodeImpl.getNamespaceURI())))
				{
					if (local_name.equals("*") || local_name.equals(curr_elementNodeImpl.getLocalName()))
					{
						fg_matches = true;
					}
				}
				else if (namespace_uri == null)
				{
					if (local_name.equals("*") || local_name.equals(curr_elementNodeImpl.getLocalName()))
					{
						fg_matches = true;
					}
				}

				if (fg_matches)
				{
					elementVec.addObj(curr_elementNodeImpl);
				}
				// Recursion continues below non-matching elements too.
				curr_elementNodeImpl.getChildElementsIntoVectorOrderedByPreorderTraversal(elementVec, namespace_uri, local_name);
			}
		}
	}


	@Override
	public TypeInfo getSchemaTypeInfo()
	{
		return null;
	}


	@Override
	public void setIdAttribute(String name, boolean isId) throws DOMException
	{


	}


	@Override
	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException
	{


	}


	@Override
	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException
	{


	}

}
