/*
 * Marks a text node as a CDATA section by overwriting its node type and name with the CDATA values
 * after the TextNodeImpl constructor has run.
 */
package jp.norsavia.util.xml;

import org.w3c.dom.CDATASection;

public class CDATASectionNodeImpl extends TextNodeImpl implements CDATASection {

    /**
     * Creates a new CDATASectionNodeImpl.
     */
    public CDATASectionNodeImpl(StringBuffer text_strBuffer) {
        super(text_strBuffer);
        node_type = CDATA_SECTION_NODE;
        node_name = "#cdata-section";
    }

    /**
     * Creates a new CDATASectionNodeImpl.
     */
    public CDATASectionNodeImpl(String data_str) {
        super(data_str);
        node_type = CDATA_SECTION_NODE;
        node_name = "#cdata-section";
    }

}
