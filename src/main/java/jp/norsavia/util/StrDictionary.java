/*
 * Maps string keys to string values with two parallel StrVectors kept in insertion order. Lookup
 * uses the first exactly equal key. setValue replaces or appends, and removeValue drops one pair
 * from both vectors.
 */
package jp.norsavia.util;

public class StrDictionary {

    StrVector keys,values;

    public StrDictionary() {
        keys = new StrVector();
        values = new StrVector();
    }

    /**
     * Repeated keys keep their first value. The array lengths are not compared: a shorter
     * strValues throws ArrayIndexOutOfBoundsException when a new key needs a missing value, and
     * extra values are ignored.
     */
    public StrDictionary(String[] strKeys, String[] strValues) {
        int size = strKeys.length;
        keys = new StrVector(size);
        values = new StrVector(size);
        for (int i = 0; i < size; i++) {
            if (keys.contains(strKeys[i])) continue;
            keys.addStr(strKeys[i]);
            values.addStr(strValues[i]);
        }
    }

    public boolean hasKey(String key) {
        return keys.contains(key);
    }

    public boolean hasValue(String value) {
        return values.contains(value);
    }

    public String[] getKeys() {
        return keys.getAllStrs();
    }

    public String[] getValues() {
        return values.getAllStrs();
    }

    public int size() {
        return keys.size();
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public String getValue(String key) {
        synchronized(this) {
            String value = null;
            int index = 0;
            index = keys.indexOf(key);
            if (index != -1) value = values.strAt(index);
            return value;
        }
    }

    /**
     * An existing key keeps its position and gets the new value; a new key is appended at the end.
     */
    public void setValue(String key, String value) {
        synchronized(this) {
            int index = 0;
            index = keys.indexOf(key);
            if (index == -1) {
                keys.addStr(key);
                values.addStr(value);
            } else {
                values.setStrAt(index, value);
            }
        }
    }

    public void removeValue(String key) {
        synchronized(this) {
            int index = 0;
            index = keys.indexOf(key);
            if (index != -1) {
                keys.removeStrAt(index);
                values.removeStrAt(index);
            }
        }
    }

}
