/*
 * Holds string attributes as two parallel StrVectors, where the value at index i belongs to the
 * key at index i, in insertion order. Lookups compare exact strings and return the first hit.
 * setAttr replaces an existing key's value or appends a new pair. Copies are rebuilt through the
 * array constructor, which drops repeated keys.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

public class StrAttrContext implements java.lang.Cloneable,Serializable {

    StrVector keyVector, valueVector;

    public StrAttrContext() {
        keyVector = new StrVector();
        valueVector = new StrVector();
    }

    /**
     * Parses both strings with GenUtils.parseCommaDelimitedToStrArray and pairs the results by
     * position through the array constructor, so both lists must yield the same count.
     */
    public StrAttrContext(String comma_delimited_keys, String comma_delimited_values) {
        this(GenUtils.parseCommaDelimitedToStrArray(comma_delimited_keys),
             GenUtils.parseCommaDelimitedToStrArray(comma_delimited_values));
    }

    public StrAttrContext(Enumeration enumKeys, Enumeration enumValues) {
        keyVector = new StrVector();
        valueVector = new StrVector();
        while (enumKeys.hasMoreElements()) keyVector.addStr((String)enumKeys.nextElement());
        while (enumValues.hasMoreElements()) valueVector.addStr((String)enumValues.nextElement());
        if (keyVector.size() != valueVector.size()) throw new IndexOutOfBoundsException();
        // Duplicate keys are not removed here
    }

    /**
     * Keeps the first value for a repeated key; for keys [a, b, a] and values [1, 2, 3] it holds
     * a=1 and b=2. Unequal lengths throw IndexOutOfBoundsException.
     */
    public StrAttrContext(String[] strKeys, String[] strValues) {
        int size = strKeys.length;
        keyVector = new StrVector(size);
        valueVector = new StrVector(size);
        if (strKeys.length != strValues.length) throw new IndexOutOfBoundsException();
        for (int i = 0; i < size; i++) {
            if (keyVector.contains(strKeys[i])) continue;
            keyVector.addStr(strKeys[i]);
            valueVector.addStr(strValues[i]);
        }
    }

    public boolean hasAttr(String key) {
        return keyVector.contains(key);
    }

    public boolean hasAttrWithValue(String value) {
        return valueVector.contains(value);
    }

    public String getAttr(String key) {
        synchronized(this) {
            String value = null;
            int index = 0;
            index = keyVector.indexOf(key);
            if (index != -1) value = valueVector.getStrAt(index);
            return value;
        }
    }

    /**
     * Reverse lookup: returns the key of the first pair whose value equals value, or null.
     */
    public String getAttrKeyForValue(String value) {
        synchronized(this) {
            String key = null;
            int index = 0;
            index = valueVector.indexOf(value);
            if (index != -1) key = keyVector.getStrAt(index);
            return key;
        }
    }

    public String[] getAttrKeys() {
        return keyVector.getAllStrs();
    }

    public String[] getAttrValues() {
        return valueVector.getAllStrs();
    }

    /**
     * An existing key keeps its position and gets the new value; a new key is appended at the end.
     */
    public void setAttr(String key, String value) {
        synchronized(this) {
            int index = 0;
            index = keyVector.indexOf(key);
            if (index == -1) {
                keyVector.addStr(key);
                valueVector.addStr(value);
            } else {
                valueVector.setStrAt(index, value);
            }
        }
    }

    public void removeAttr(String key) {
        synchronized(this) {
            int index = 0;
            index = keyVector.indexOf(key);
            if (index != -1) {
                keyVector.removeStrAt(index);
                valueVector.removeStrAt(index);
            }
        }
    }

    public void removeAllAttrs() {
        synchronized(this) {
            keyVector.removeAllStrs();
            valueVector.removeAllStrs();
        }
    }

    public int size() {
        return keyVector.size();
    }

    /**
     * Rebuilds the context through the array constructor, so repeated keys that the Enumeration
     * constructor kept collapse to their first value in the copy.
     */
    public StrAttrContext createCopy() {
        synchronized(this) {
             return new StrAttrContext(getAttrKeys(), getAttrValues());
        }
    }

    /**
     * Returns a new StrAttrContext from createCopy instead of calling Object.clone.
     */
    public Object clone() {
        return createCopy();
    }

    public void emit(OutputStream out) {
        emit(new PrintStream(out));
    }

    /**
     * Takes the keys and values under the lock, then prints one "key, value" line per pair outside
     * it.
     */
    public void emit(PrintStream out) {
        String[] key_arr = null;
        String[] value_arr = null;
        synchronized(this) {
            key_arr = getAttrKeys();
            value_arr = getAttrValues();
        }
        for (int i=0; i<key_arr.length; i++) {
            out.println(key_arr[i] + ", " + value_arr[i]);
        }
    }

}
