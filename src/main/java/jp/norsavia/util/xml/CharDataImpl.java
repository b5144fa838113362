/*
 * Holds character data in a StringBuffer, and the node value is read and written through that
 * text. All offsets and counts are UTF-16 units. Index errors from the buffer are turned into
 * DOMException INDEX_SIZE_ERR.
 */
package jp.norsavia.util.xml;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

public class CharDataImpl extends ADomNode implements CharacterData {

    protected StringBuffer strBuffer = null;

    public CharDataImpl() {
        strBuffer = new StringBuffer();
    }

    public String getNodeValue() {
        // The node value is the buffer text, so the node_value field inherited from ADomNode is
        // not used here.
        return getData();
    }

    public void setNodeValue(String node_value) {
        setData(node_value);
    }

    public void appendData(StringBuffer buffer) throws DOMException {
        strBuffer.append(buffer);
    }

    public void appendData(String text) throws DOMException {
        strBuffer.append(text);
    }

    public void deleteData(int offset, int utf_16_char_count) throws DOMException {
        try {
            // StringBuffer.delete clips an end past the text to the length: deleting from 3 with
            // count 10 in "hello" leaves "hel". A negative count or an offset outside the text
            // throws.
            strBuffer.delete(offset, (offset+utf_16_char_count));
        } catch(StringIndexOutOfBoundsException sioobe) {
            throw new DOMException(DOMException.INDEX_SIZE_ERR, "bad index: offset="+offset+", utf_16_char_count="+utf_16_char_count);
        }
    }

    public String getData() throws DOMException {
        return strBuffer.toString();
    }

    public int getLength() {
        return strBuffer.length();
    }

    public void insertData(int offset, String text) throws DOMException {
        try {
            // offset may range from 0 to getLength(); equal to the length appends the text.
            strBuffer.insert(offset, text);
        } catch(StringIndexOutOfBoundsException sioobe) {
            throw new DOMException(DOMException.INDEX_SIZE_ERR, "bad offset="+offset);
        }
    }

    public void replaceData(int offset, int utf_16_char_count, String text) throws DOMException {
        try {
            // As with delete, an end past the text is clipped, so the rest of the text from offset
            // is replaced.
            strBuffer.replace(offset, (offset+utf_16_char_count), text);
        } catch(StringIndexOutOfBoundsException sioobe) {
            throw new DOMException(DOMException.INDEX_SIZE_ERR, "bad index: offset="+offset+", utf_16_char_count="+utf_16_char_count);
        }
    }

    public void setData(String text) throws DOMException {
        int char_count = strBuffer.length();
        // Either branch leaves the buffer holding exactly text.
        if( char_count==0 ) {
            strBuffer.append(text);
        } else {
            strBuffer.replace(0, char_count, text);
        }
    }

    public String substringData(int offset, int utf_16_char_count) throws DOMException {
        String ret_str = null;
        try {
            // A count past the end gives the text up to the end, as for delete and replace.
            ret_str = strBuffer.substring(offset, Math.min(offset+utf_16_char_count, strBuffer.length()));
        } catch(StringIndexOutOfBoundsException sioobe) {
            throw new DOMException(DOMException.INDEX_SIZE_ERR, "bad index: offset="+offset+", utf_16_char_count="+utf_16_char_count);
        }
        return ret_str;
    }

}
