/*
 * Holds named nodes, such as attributes, in a NamespacedAttrContext keyed by namespace URI and
 * name. The plain-name methods use the null namespace as the key and go through the NS code paths.
 * Setting a node first removes any entry under the same key, then stores the new node and returns
 * the old one. Lookups and removals return null when nothing is stored.
 */
package jp.norsavia.util.xml;

import jp.norsavia.util.NamespacedAttrContext;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NamedNodeMapImpl implements NamedNodeMap
{

    NamespacedAttrContext     nodeNsAttrContext = null;


    public NamedNodeMapImpl()
    {
        this.nodeNsAttrContext = new NamespacedAttrContext();
    }


    @Override
    public int getLength()
    {
        return this.nodeNsAttrContext.getAllAttrCount();
    }


    @Override
    public Node getNamedItem(String node_name)
    {

        return this.getNamedItemNS(null, node_name);
    }


    //名前にマッチするns_uri, node_nameを引数としてnodeNsAttrContextから属性を求める。
    @Override
    public Node getNamedItemNS(String ns_uri, String node_name)
    {

        return (Node) this.nodeNsAttrContext.getAttr(ns_uri, node_name);
    }


    @Override
    public Node item(int index)
    {
        Node ret_node = null;
        int node_count = this.nodeNsAttrContext.getAllAttrCount();
        // Indexes outside 0 to count-1 give null instead of an exception. The order comes from
        // NamespacedAttrContext.getValueAt.
        if (index < node_count && index >= 0)
        {
            ret_node = (Node) this.nodeNsAttrContext.getValueAt(index);
        }


        return ret_node;
    }


    @Override
    public Node removeNamedItem(String node_name) throws DOMException
    {

        return this.removeNamedItemNS(null, node_name);
    }


    @Override
    public Node removeNamedItemNS(String ns_uri, String node_name) throws DOMException
    {
        Node old_node = this.getNamedItemNS(ns_uri, node_name);

        // Returns null when no entry exists, without throwing.
        if (old_node != null)
        {

            this.nodeNsAttrContext.removeAttr(ns_uri, node_name);
        }

        return old_node;
    }


    @Override
    public Node setNamedItem(Node node) throws DOMException
    {
        // A null node changes nothing.
        if (node == null)
        {
            return null;
        }

        String node_name = node.getNodeName();
        // Keyed under the null namespace by node name, ignoring the node's namespace URI, so
        // getNamedItem finds it.
        Node old_node = this.getNamedItemNS(null, node_name);
        if (old_node != null)
        {
            this.nodeNsAttrContext.removeAttr(null, node_name);
        }

        this.nodeNsAttrContext.setAttr(null, node_name, node);


        // Returns the node it replaced, or null.
        return old_node;
    }


    @Override
    public Node setNamedItemNS(Node node) throws DOMException
    {
        if (node == null)
        {
            return null;
        }

        String ns_uri = node.getNamespaceURI();
        // Both parts of the key come from the node, so nodes with the same name in different
        // namespaces are kept apart.
        String node_name = node.getNodeName();

        Node old_node = this.getNamedItemNS(ns_uri, node_name);
        if (old_node != null)
        {
            this.nodeNsAttrContext.removeAttr(ns_uri, node_name);

        }

        this.nodeNsAttrContext.setAttr(ns_uri, node_name, node);


        return old_node;
    }

}
