/*
 * Acts as the document node: it builds element, attribute, text, comment, CDATA and fragment
 * nodes, keeps a table from namespace prefixes to namespace URIs, and answers tag-name searches
 * over its element tree. The create methods build new nodes but do not add them as children
 * anywhere. A tag-name search creates an ObjVector, wraps it in a NodeListImpl, and then fills it
 * with a preorder walk that recurses through ElementNodeImpl children.
 */
package jp.norsavia.util.xml;

import jp.norsavia.util.AttrContext;
import jp.norsavia.util.ObjVector;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class DocumentNodeImpl extends ADomNode implements Document
{

	// アトリビュートコンテキスト（属性コンテキスト）
	protected AttrContext   prefixNsUriContext = null;



	public DocumentNodeImpl()
	{
		this.prefixNsUriContext = new AttrContext();
		this.node_type = DOCUMENT_NODE;
		this.node_name = "#document";
	}

	@Override
	public Attr createAttribute(String qualified_name) throws DOMException
	{
		// Delegates with a null namespace URI and leaves the naming to AttrNodeImpl.setNodeName.
		return this.createAttributeNS(null, qualified_name);
	}


	@Override
	public Attr createAttributeNS(String namespace_uri, String qualified_name) throws DOMException
	{
		AttrNodeImpl attrNodeImpl = new AttrNodeImpl();
		attrNodeImpl.setNodeName(namespace_uri, qualified_name);

		return attrNodeImpl;
	}


	@Override
	public CDATASection createCDATASection(String data_str) throws DOMException
	{
		return new CDATASectionNodeImpl(data_str);
	}


	@Override
	public Comment createComment(String comment_str)
	{

		return new CommentNodeImpl(comment_str);
	}


	@Override
	public DocumentFragment createDocumentFragment()
	{

		return new DocumentFragmentNodeImpl();
	}


	@Override
	public Element createElement(String qualified_name) throws DOMException
	{

		// Passes a null namespace, so ElementNodeImpl.setNodeName keeps the whole name as the node
		// name and local name and leaves the prefix null.
		return this.createElementNS(null, qualified_name);
	}


	@Override
	public Element createElementNS(String namespace_uri, String qualified_name) throws DOMException
	{
		ElementNodeImpl elementNodeImpl = new ElementNodeImpl();

		elementNodeImpl.setNodeName(namespace_uri, qualified_name);

		return elementNodeImpl;
	}


	@Override
	public EntityReference createEntityReference(String entity_name) throws DOMException
	{

		return null;
	}


	@Override
	public ProcessingInstruction createProcessingInstruction(String target_str, String data_str) throws DOMException
	{

		return null;
	}


	@Override
	public Text createTextNode(String text_str)
	{
		return new TextNodeImpl(text_str);
	}


	@Override
	public DocumentType getDoctype()
	{


		return null;
	}


	@Override
	public Element getDocumentElement()
	{
		// Returns the first Element child and skips any comment, text or other non-element
		// children before it. Returns null when the document has no element child.
		for (int i = 0; i < childNodeVec.size(); i++)
		{
			if (childNodeVec.getObjAt(i) instanceof Element)
			{
				return (Element) childNodeVec.getObjAt(i);
			}
		}
		return null;
	}


	@Override
	public Element getElementById(String id_str)
	{

		return null;
	}


	@Override
	public NodeList getElementsByTagName(String tag_name)
	{

		// A null namespace means namespaces are not compared and only local names decide a match.
		return this.getElementsByTagNameNS(null, tag_name);
	}


	@Override
	public NodeList getElementsByTagNameNS(String namespace_uri, String tag_name)
	{
		ObjVector elementVec = new ObjVector();
		// The list wraps the same vector that the walk below fills, so the returned list shows
		// every match added after the list was created.
		NodeList ret_nodeList = new NodeListImpl(elementVec);

		this.getChildElementsIntoVectorOrderedByPreorderTraversal(elementVec, namespace_uri, tag_name);

		return ret_nodeList;
	}


	/**
	 * Walks element children in document order and adds each match before recursing into it, so
	 * results come out in preorder. For example, a root <a> holding <b/> then <c/>, searched with
	 * "*", yields a, b, c. Only ElementNodeImpl children are visited. The walk starts at the
	 * document's own children, so the root element itself can match.
	 */
	public void getChildElementsIntoVectorOrderedByPreorderTraversal(ObjVector elementVec, String namespace_uri, String local_name)
	{
		Object[] child_obj_arr = childNodeVec.getAllObjs();
		int child_count = child_obj_arr.length;

		for (int i = 0; i < child_count; i++)
		{
			if (child_obj_arr[i] instanceof ElementNodeImpl)
			{
				// A child matches when its local name equals local_name or local_name is "*". If
				// namespace_uri is given, the child's namespace URI must also equal it, or
				// namespace_uri must be "*". When a non-null namespace fails this test, neither
				// branch sets the flag.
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
				// Descendants are searched whether or not this child matched, so a match nested
				// under a non-matching element is still found.
				curr_elementNodeImpl.getChildElementsIntoVectorOrderedByPreorderTraversal(elementVec, namespace_uri, local_name);
			}
		}

	}


	@Override
	public DOMImplementation getImplementation()
	{

		return null;
	}


	@Override
	public Node importNode(Node importedNode, boolean deep) throws DOMException
	{

		return null;
	}


	public String getNsUriForPrefix(String name_prefix)
	{
		// Returns whatever AttrContext.getAttrAsStr yields for the prefix. No parent or default
		// mapping is consulted here.
		return this.prefixNsUriContext.getAttrAsStr(name_prefix);
	}


	public void setNsUri(String name_prefix, String namespace_uri)
	{
		// Records the URI under the prefix in the document-wide context.
		this.prefixNsUriContext.setAttr(name_prefix, namespace_uri);
	}



	public String	getInputEncoding()
	{

		return null;
	}


	public String	getXmlEncoding()
	{

		return null;
	}


	public boolean	getXmlStandalone()
	{

		return false;
	}


	public void	setXmlStandalone(boolean xmlStandalone)
	{


	}



	public String	getXmlVersion()
	{
		return null;
	}


	public void	setXmlVersion(String xmlVersion) throws DOMException
	{


	}



	public boolean	getStrictErrorChecking()
	{
		return false;
	}


	public void	setStrictErrorChecking(boolean strictErrorChecking)
	{


	}



	public String	getDocumentURI()
	{

		return null;
	}


	public void	setDocumentURI(String documentURI)
	{


	}




	public Node	adoptNode(Node source) throws DOMException
	{
		return null;
	}



	public DOMConfiguration	getDomConfig()
	{
		return null;
	}



	public void	normalizeDocument()
	{


	}




	public Node	renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException
	{
		return null;
	}

}
