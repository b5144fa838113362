/*
 * Serves as the base class for DOM nodes. Children are kept in an ObjVector, and a NodeListImpl
 * built on that vector answers counts and items. Attributes are kept in a NamedNodeMapImpl, and
 * each node records its parent link and where it came from in the source. appendChild,
 * insertBefore and replaceChild all funnel into appendSingleChild or insertChildNodeAt, which
 * detach the node from any other parent and then set its parent link to this node. Sibling lookups
 * ask the parent for the neighbouring index. Nodes passed in must be ADomNode instances, because
 * they are cast to reach their parent field.
 */
package jp.norsavia.util.xml;

import java.io.PrintStream;

import jp.norsavia.util.ObjVector;
import jp.norsavia.util.StrAttrContext;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

public abstract class ADomNode implements Node {

    /**
     * Changes go to this vector, while reads of the children go through childNodeList, which is
     * built on it.
     */
    protected ObjVector childNodeVec = null;
    protected NamedNodeMapImpl attrNodeMapImpl = null;
    protected NodeListImpl childNodeList = null;
    protected StrAttrContext prefix_namespace_mappingContext = null;

    protected String name_prefix    = null;
    protected String local_name     = null;
    protected String namespace_uri  = null;
    protected String node_name      = null;
    protected String node_value     = null;
    protected short  node_type      = 0;
    protected ADomNode parentNode       = null;
    /**
     * Set by the first setNodeValue and never cleared here.
     */
    protected boolean fg_value_specified = false;
    /**
     * node_src, node_src_line and node_src_col record where the node appeared in the source; only
     * printTreeVerb reads them here.
     */
    protected String  node_src = "";
    protected int     node_src_line = 0;
    protected int     node_src_col  = 0;

    public ADomNode() {
        childNodeVec = new ObjVector();
        attrNodeMapImpl = new NamedNodeMapImpl();
        childNodeList = new NodeListImpl(childNodeVec);
        prefix_namespace_mappingContext = new StrAttrContext();
    }

    public Node appendChild(Node node) throws DOMException {
        if( node instanceof DocumentFragment ) {
            NodeList doc_fragmentChildNodeList = ((DocumentFragment)node).getChildNodes();
            int child_node_count = doc_fragmentChildNodeList.getLength();
            for(int i=0; i<child_node_count; i++) {
                appendSingleChild( doc_fragmentChildNodeList.item(i) );
            }

            // The fragment itself is returned, after its children have been appended in their
            // order.
            return node;
        }

        appendSingleChild(node);
        return node;
    }

    /**
     * A node that is already a child is moved to the end rather than added twice, and one under
     * another parent is taken out there first; a fragment keeps its children. The node must be
     * an ADomNode, since it is cast to set its parent.
     */
    protected void appendSingleChild(Node node) throws DOMException {
        takeOutOfOtherParent(node);
        if( childNodeVec.contains(node) ) {
            childNodeVec.removeObj(node);
            childNodeVec.addObj(node);
        } else {
            childNodeVec.addObj(node);
        }
        ((ADomNode)node).setParentNode(this);
    }

    /**
     * A node that hangs under another parent is taken out there; a fragment keeps its children.
     */
    protected void takeOutOfOtherParent(Node node) throws DOMException {
        ADomNode oldParentNode = ((ADomNode)node).parentNode;
        if( oldParentNode != null && oldParentNode != this && !(oldParentNode instanceof DocumentFragment) ) {
            oldParentNode.removeChild(node);
        }
    }

    public Node cloneNode(boolean deep) {
        return null;
    }

    public NamedNodeMap getAttributes() {
        return attrNodeMapImpl;
    }

    public boolean isChildNodeOrderPreserved() {
        return true;
    }

    public int getChildNodeCount() {
        return childNodeList.getLength();
    }

    public Node getChildNodeAt(int index) {
        return childNodeList.item(index);
    }

    public NodeList getChildNodes() {
        return childNodeList;
    }

    public Node getFirstChild() {
        return childNodeList.item(0);
    }

    public Node getLastChild() {
        return childNodeList.item( (childNodeList.getLength()-1) );
    }

    public String getLocalName() {
        return local_name;
    }

    public String getNamespaceURI() {
        return namespace_uri;
    }

    public Node getNextSibling() {
        // A node with no parent has no siblings.
        return (parentNode == null) ? null : parentNode.getNextChildNode(this);
    }

    public String getNodeName() {
        return node_name;
    }

    public short getNodeType() {
        return node_type;
    }

    public String getNodeValue() throws DOMException {
        return node_value;
    }

    /**
     * Walks up the parent links to the document; a node with no parent, and the document itself,
     * yield null.
     */
    public Document getOwnerDocument() {
        Document ret_document = null;
        if( parentNode instanceof Document ) {
            ret_document = (Document)parentNode;
        } else if( parentNode != null ) {
            ret_document= parentNode.getOwnerDocument();
        }
        return ret_document;
    }

    public Node getParentNode() {
        return parentNode;
    }

    public void setParentNode(Node parentNode) {
        // A parent that is not an ADomNode throws ClassCastException; null clears the link.
        this.parentNode = (ADomNode)parentNode;
    }

    public String getPrefix() {
        return name_prefix;
    }

    public Node getPreviousSibling() {
        return (parentNode == null) ? null : parentNode.getPreviousChildNode(this);
    }

    public boolean hasAttributes() {
        if( attrNodeMapImpl.getLength() != 0 ) { 
            return true;
        } 
        return false;
    }

    public boolean hasChildNodes() {
        if( childNodeList.getLength() != 0 ) {
            return true;
        }
        return false;
    }

    public Node insertBefore(Node newNode, Node targetNode) throws DOMException {
        if( targetNode == null ) {
            appendChild(newNode);
        } else {
            if( newNode instanceof DocumentFragment ) {
                NodeList doc_fragmentChildNodeList = ((DocumentFragment)newNode).getChildNodes();
                int child_node_count = doc_fragmentChildNodeList.getLength();
                for(int i=0; i<child_node_count; i++) {
                    // Each child goes directly before targetNode, so the fragment's order is kept:
                    // with target T and fragment [a,b], the result is a,T and then a,b,T.
                    insertChildNodeAt(doc_fragmentChildNodeList.item(i), targetNode);
                }

                return newNode;
            }

            insertChildNodeAt(newNode, targetNode);
        }
        return newNode;
    }

    protected void insertChildNodeAt(Node node, Node targetNode) throws DOMException {
        // The target's index is taken before the node is detached, and a missing target throws
        // before anything changes.
        int index = childNodeVec.indexOf(targetNode);
        if( index == -1 ) {
            throw new DOMException(DOMException.NOT_FOUND_ERR, "targetNode not found: " + targetNode.getNodeName());
        }
        takeOutOfOtherParent(node);
        if( childNodeVec.contains(node) ) {
            // an earlier child moves the target one left when it is taken out
            if( childNodeVec.indexOf(node) < index ) index--;
            childNodeVec.removeObj(node);
            childNodeVec.insertObjAt(node, index);
        } else {
            childNodeVec.insertObjAt(node, index);
        }
        ((ADomNode)node).setParentNode(this);
    }

    public boolean isSupported(String feature, String version) {
        return false;
    }

    public void normalize() { }

    /**
     * Returns null if node is not a child, and then leaves its parent link alone.
     */
    public Node removeChild(Node node) throws DOMException {
        Node ret_node = null;
        if( childNodeVec.contains(node) ) {
            ret_node = node;
            childNodeVec.removeObj(node);
            ((ADomNode)node).setParentNode(null);
        }
        return ret_node;
    }

    public Node replaceChild(Node newNode, Node oldNode) throws DOMException {
        // oldNode is checked first, so a missing oldNode throws before newNode is moved. newNode
        // then takes oldNode's place, and oldNode is returned with its parent link cleared.
        int index = childNodeVec.indexOf(oldNode);
        if( index == -1 ) {
            throw new DOMException(DOMException.NOT_FOUND_ERR, "oldNode not found: " + oldNode.getNodeName());
        }
        insertBefore(newNode, oldNode);
        removeChild(oldNode);
        return oldNode;
    }

    public void setNodeValue(String node_value) throws DOMException {
        if( !fg_value_specified ) {
            fg_value_specified = true;
        } 
        this.node_value = node_value;
    }

    public void setPrefix(String name_prefix) throws DOMException {
        this.name_prefix = name_prefix;
        // For example, prefix "a" with local name "b" gives node name "b" without a prefix and
        // "a:b" with one; "" and "null" count as no prefix.
        if( isSpecified(name_prefix) ) {
            node_name = name_prefix + ":" + local_name;
        } else {
            node_name = local_name;
        }
    }

    public Node getNextChildNode(Node currentChildNode) {
        int curr_index = childNodeVec.indexOf(currentChildNode);
        return childNodeList.item(curr_index+1);
    }

    public Node getPreviousChildNode(Node previousChildNode) {
        int curr_index = childNodeVec.indexOf(previousChildNode);
        return childNodeList.item(curr_index-1);
    }

    public String getNodeSrc() {
        return node_src;
    }

    public void setNodeSrc(String node_src) {
        this.node_src = node_src;
    }

    public int getNodeSrcLine() {
        return node_src_line;
    }

    public void setNodeSrcLine(int node_src_line) {
        this.node_src_line = node_src_line;
    }

    public int getNodeSrcCol() {
        return node_src_col;
    }

    public void setNodeSrcCol(int node_src_col) {
        this.node_src_col = node_src_col;
    }

    /**
     * Treats null, the empty string and the literal text "null" all as not specified.
     */
    public boolean isSpecified(String value) {
        boolean result = false;
        if( value != null && !value.equals("") && !value.equals("null") ) {
            result = true;
        }
        return result;
    }

    public void printTree(PrintStream outStream) {
        printTree(outStream, 0);
    }

    /**
     * Writes one tab per level of depth, then "-- " and the node name, then recurses into each
     * child one level deeper; every child must be an ADomNode.
     */
    public void printTree(PrintStream outStream, int heirachy_order) {
        for(int i=0; i<heirachy_order; i++) {
            outStream.print('\t');
        }

        outStream.print("-- ");

        outStream.println(node_name);

        int child_node_count = childNodeList.getLength();
        int child_heirachy_order = heirachy_order+1;
        for(int i=0; i<child_node_count; i++) {
            ADomNode aDomNode = (ADomNode)childNodeList.item(i);
            aDomNode.printTree(outStream, child_heirachy_order);
        }
    }

    public void printTreeVerb(PrintStream outStream) {
        printTreeVerb(outStream, 0);
    }

    public void printTreeVerb(PrintStream outStream, int heirachy_order) {
        for(int i=0; i<heirachy_order; i++) {
            outStream.print('\t');
        }

        outStream.print("-- ");

        // Elements also print their attributes and source position, as in "-- item: [id=(3),
        // k=(v)] src: file_path=(a.xml) position=(4, 7)"; other nodes print only their name.
        if( this instanceof ElementNodeImpl ) {
            ElementNodeImpl elementNodeImpl = (ElementNodeImpl)this; 
            outStream.print((node_name + ": ["));

            NamedNodeMap elementAttrs = elementNodeImpl.getAttributes();
            int attr_count = elementAttrs.getLength();
            for(int i=0; i<attr_count; i++) {
                Node attrNode = elementAttrs.item(i);
                String attr_name = attrNode.getNodeName();
                String attr_value = attrNode.getNodeValue();
                outStream.print( 
                    (attr_name + "=(" + attr_value + ")")
                );
                if( i != (attr_count-1) ) {
                    outStream.print(", ");
                }
            }

            outStream.println("] src: file_path=(" + node_src + ") position=(" + node_src_line + ", " + node_src_col + ")");
        } else {
            outStream.println(node_name);
        }

        int child_node_count = childNodeList.getLength();
        int child_heirachy_order = heirachy_order+1;
        for(int i=0; i<child_node_count; i++) {
            ADomNode aDomNode = (ADomNode)childNodeList.item(i);
            aDomNode.printTreeVerb(outStream, child_heirachy_order);
        }
    }

    /**
     * This method and the rest down to getBaseURI ignore their arguments and return null, false or
     * 0, or do nothing.
     */
    public Object getUserData(String key) {
        return null;
    }

    public Object setUserData(String key, Object data, UserDataHandler handler) {
        return null;
    }

    public Object getFeature(String feature, String version) {
        return null;
    }

    public boolean isEqualNode(Node other) {
        return false;
    }

    public String lookupNamespaceURI(String prefix) {
        return null;
    }

    public boolean isDefaultNamespace(String namespaceURI) {
        return false;
    }

    public String lookupPrefix(String namespaceURI) {
        return null;
    }

    public boolean isSameNode(Node other) {
        return false;
    }

    public void setTextContent(String textContent) throws DOMException { }

    public String getTextContent() throws DOMException {
        return null;
    }

    public short compareDocumentPosition(Node other) throws DOMException {
        return 0;
    }

    public String getBaseURI() {
        return null;
    }

}
