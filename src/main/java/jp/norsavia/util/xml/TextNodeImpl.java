/*
 * Text node whose characters live in the inherited StringBuffer. splitText cuts the text at an
 * offset into a new node placed as the next sibling.
 */
package jp.norsavia.util.xml;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class TextNodeImpl extends CharDataImpl implements Text
{
    public TextNodeImpl(StringBuffer text_strBuffer)
    {
        // Copies the buffer's current characters, so later changes to the argument do not reach
        // this node.
        this.strBuffer.append(text_strBuffer);
        node_type = TEXT_NODE;
        node_name = "#text";
    }


    public TextNodeImpl(String text_str)
    {
        this.strBuffer.append(text_str);
        node_type = TEXT_NODE;
        node_name = "#text";
    }


    @Override
    public Text splitText(int offset) throws DOMException
    {
        Text newNode = null;

        try
        {
            int char_count = this.strBuffer.length();

            Node parentNode = this.getParentNode();

            // At the end offset the new node is empty and this node is left as it is.
            if (char_count == offset)
            {
                newNode = new TextNodeImpl("");
            }
            else
            {
                // Example: "hello" split at 2 gives a new node "llo", and deleteData(2, 5) leaves
                // "he" in this node.
                newNode = new TextNodeImpl(this.strBuffer.substring(offset));
                this.deleteData(offset, char_count);
            }


            // Without a parent, the new node is returned unattached. With one, it becomes this
            // node's next sibling.
            if (parentNode != null)
            {
                // By DOM rules, a null next sibling makes insertBefore append the new node at the
                // end.
                parentNode.insertBefore(newNode, this.getNextSibling());
            }
        }
        catch (StringIndexOutOfBoundsException sioobe)
        {

            // A negative offset, or one past the length, makes substring throw, and that is
            // reported as INDEX_SIZE_ERR.
            throw new DOMException(DOMException.INDEX_SIZE_ERR, "bad offset=" + offset);
        }

        return newNode;
    }


    public boolean	isElementContentWhitespace()
    {


      return false;
    }


    public String	getWholeText()
    {


      return null;
    }


    public Text	replaceWholeText(String content) throws DOMException
    {

      return null;
    }
}
