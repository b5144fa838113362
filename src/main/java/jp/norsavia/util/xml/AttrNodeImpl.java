/*
 * Represents a DOM attribute. The element it is set on is captured through setParentNode and
 * reported as its owner element, while getParentNode and the sibling getters return null, as DOM
 * requires for attributes. Setting a value by either setter marks the attribute as specified.
 * setNodeName sets the name, and when a namespace is given it also splits the name into prefix and
 * local name.
 */
package jp.norsavia.util.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;

public class AttrNodeImpl extends ADomNode implements Attr {

    /**
     * Set only through setParentNode.
     */
    protected Element parentElementNode = null;

    public AttrNodeImpl() {
        node_type = ATTRIBUTE_NODE;
    }

    /**
     * The element the attribute is set on is also its owner element.
     */
    public void setParentNode(Node parentNode) {
        super.setParentNode(parentNode);
        // A parent that is not an Element throws ClassCastException; null clears the owner.
        parentElementNode = (Element)parentNode;
    }

    public Node getParentNode() {
        return null;
    }

    public Node getPreviousSibling() {
        return null;
    }

    public Node getNextSibling() {
        return null;
    }

    public String getName() {
        return this.getNodeName();
    }

    public Element getOwnerElement() {
        return parentElementNode;
    }

    /**
     * True once any value has been set through setValue or setNodeValue, and never reset.
     */
    public boolean getSpecified() {
        return fg_value_specified;
    }

    public String getValue() {
        return this.getNodeValue();
    }

    public void setValue(String node_value) throws DOMException {
        if( !fg_value_specified ) {
            fg_value_specified = true;
        } 
        this.node_value = node_value;
    }

    public String getNodeValue() throws DOMException {
        return node_value;
    }

    public void setNodeValue(String node_value) throws DOMException {
        if( !fg_value_specified ) {
            fg_value_specified = true;
        } 
        this.node_value = node_value;
    }

    public void setNodeName(String namespace_uri, String qualified_name) throws DOMException {
        // null, "" and "null" are rejected with SYNTAX_ERR, as isSpecified decides.
        if( !isSpecified(qualified_name) ) {
            throw new DOMException(DOMException.SYNTAX_ERR, "qualified_name not specified.");
        }
        if( namespace_uri != null ) {
            this.namespace_uri = namespace_uri;
            // With a namespace, the name is split at the first colon; for example, "xml:lang"
            // gives prefix "xml" and local name "lang". A name without a colon has no prefix.
            int colon_ptr = qualified_name.indexOf(":");
            name_prefix = (colon_ptr >= 0) ? qualified_name.substring(0, colon_ptr) : null;
            local_name  = qualified_name.substring(colon_ptr+1);
            node_name   = qualified_name;
        } else {
            node_name = qualified_name;
        }
    }

    public TypeInfo getSchemaTypeInfo() {
        return null;
    }

    public boolean isId() {
        return false;
    }

}
