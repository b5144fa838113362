package jp.norsavia.util.xml;

import org.w3c.dom.DocumentFragment;

/**
 * Document fragment: a parentless holder of nodes whose children appendChild and insertBefore put
 * in place, in order.
 */
public class DocumentFragmentNodeImpl extends ADomNode implements DocumentFragment
{
	public DocumentFragmentNodeImpl()
	{
		this.node_type = DOCUMENT_FRAGMENT_NODE;
		this.node_name = "#document-fragment";
	}
}
