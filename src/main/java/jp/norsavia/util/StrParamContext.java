/*
 * Stores an ordered list of string name/value pairs in two parallel StrVector instances, where the
 * key at position i belongs to the value at position i. Every method that changes the pairs
 * touches both vectors in the same order, so their sizes stay equal. Keys may repeat: addParam and
 * addParamAtFirst always add a pair, while getParam, setParam and removeParam act only on the
 * first matching key. Lookups compare with equals, and a null key or value matches null.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

public class StrParamContext implements Cloneable, Serializable {

    ////////////////////
    // Variables
    ////////////////////
    StrVector keyVector;
    /**
     * Holds the value for the key at the same index in keyVector, so the two vectors must always
     * be the same length.
     */
    StrVector valueVector;
    /**
     * Scratch vector used by getUniqueParamKeys, which clears and refills it on each call while
     * holding this object's lock.
     */
    StrVector uniqueKeys = new StrVector();

    ///////////
    // Methods
    ///////////
    public StrParamContext() {
        keyVector = new StrVector();
        valueVector = new StrVector();
    }

    /**
     * Reads both enumerations to the end before comparing counts, so a length mismatch throws
     * IndexOutOfBoundsException only after both are consumed. Every element must be a String, or
     * the cast fails.
     */
    public StrParamContext(Enumeration enumKeys, Enumeration enumValues) {
        keyVector = new StrVector();
        valueVector = new StrVector();

        // Add all values for enumKeys
        while (enumKeys.hasMoreElements()) {
            keyVector.addStr((String) enumKeys.nextElement());
        }

        // Add all values for enumValues
        while (enumValues.hasMoreElements()) {
            valueVector.addStr((String) enumValues.nextElement());
        }

        if (keyVector.size() != valueVector.size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the arrays differ in length. Pairs are taken index by
     * index, so strKeys[0] pairs with strValues[0].
     */
    public StrParamContext(String[] strKeys, String[] strValues) {
        int size = strKeys.length;
        keyVector = new StrVector(size);
        valueVector = new StrVector(size);

        if (strKeys.length != strValues.length) {
            throw new IndexOutOfBoundsException();
        }

        for (int i = 0; i < size; i++) {
            keyVector.addStr(strKeys[i]);
            valueVector.addStr(strValues[i]);
        }
    }

    public boolean hasParam(String key) {
        return keyVector.contains(key);
    }

    public boolean hasParamWithValue(String value) {
        return valueVector.contains(value);
    }

    /**
     * Keeps the first occurrence of each key in its original order, so keys a, b, a, c give a, b,
     * c. Each key is checked with indexOf against the keys kept so far, so the cost grows with the
     * square of the key count.
     */
    public String[] getUniqueParamKeys() {
        synchronized (this) {
            String[] key_arr = getParamKeys();

            int arr_size = key_arr.length;

            uniqueKeys.removeAllStrs();

            for (int i = 0; i < arr_size; i++) {
                if (uniqueKeys.indexOf(key_arr[i]) == -1) {
                    uniqueKeys.addStr(key_arr[i]);
                }
            }

            return uniqueKeys.getAllStrs();
        }
    }

    public String[] getParamKeys() {
        return keyVector.getAllStrs();
    }

    public String[] getParamValues() {
        return valueVector.getAllStrs();
    }

    public int size() {
        return keyVector.size();
    }

    /**
     * Retrieves a collection of all param values that match the specified key
     * @param key the key that we're using to retrieve param values
     * @return a collection of all param values with the specified key
     */
    public String[] getAllParamsForKey(String key) {
        synchronized (this) {
            // The match count sizes the result, and each indexOf call resumes one past the
            // previous match. With keys a, b, a and values 1, 2, 3, key a gives a count of 2 and
            // matches at 0 and then 2, so the result is {1, 3}. An absent key gives an empty
            // array.
            int arr_size = keyVector.occurrenceOf(key);
            String[] str_arr = new String[arr_size];

            int index = 0;

            for (int i = 0; i < arr_size; i++) {
                index = keyVector.indexOf(key, index);
                str_arr[i] = valueVector.strAt(index);
                index++;
            }

            return str_arr;
        }
    }

    public String getParam(String key) {
        synchronized (this) {
            String value = null;
            int index = 0;
            // Takes the value of the first matching key, or null when the key is absent, so a
            // stored null value and a missing key look the same to the caller.
            index = keyVector.indexOf(key);

            if (index != -1) {
                value = valueVector.strAt(index);
            }

            return value;
        }
    }

    /**
     * Replaces only the first matching pair's value. A key that is not present is appended at the
     * end as a new pair.
     */
    public void setParam(String key, String value) {
        synchronized (this) {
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

    /**
     * The index is a position in the pair list and is checked against size() before the value is
     * read.
     */
    public String getParamAt(int index) {
        synchronized (this) {
            String value;
            checkBounds(index);

            value = valueVector.strAt(index);
            return value;
        }
    }

    public void setParamAt(int index, String value) {
        synchronized (this) {
            checkBounds(index);
            valueVector.setStrAt(index, value);
        }
    }

    /**
     * Add a name value pair, but add it to the front of the StrParamContext
     * @param key the String representing name
     * @param value the String representing value
     */
    public void addParamAtFirst(String key, String value) {
        // Both vectors shift right by one, so every existing pair keeps its pairing, now at index
        // + 1.
        synchronized (this) {
            keyVector.insertStrAt(key, 0);
            valueVector.insertStrAt(value, 0);
        }
    }

    /**
     * Add a name value pair.
     * @param key the String representing the name
     * @param value the String representing the value
     */
    public void addParam(String key, String value) {
        synchronized (this) {
            keyVector.addStr(key);
            valueVector.addStr(value);
        }
    }

    /**
     * Removes only the first pair with this key; any later duplicates stay.
     */
    public void removeParam(String key) {
        synchronized (this) {
            int index = 0;
            index = keyVector.indexOf(key);

            if (index != -1) {
                keyVector.removeStrAt(index);
                valueVector.removeStrAt(index);
            }
        }
    }

    public void removeAllParams() {
        synchronized (this) {
            keyVector.removeAllStrs();
            valueVector.removeAllStrs();
        }
    }

    /**
     * Accepts 0 through size() - 1 and throws IndexOutOfBoundsException for anything else.
     */
    private void checkBounds(int index) {
        if (index >= 0 && index < size())
        {
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Builds the new context from fresh arrays of keys and values, so later changes to either
     * object do not affect the other.
     */
    public StrParamContext createCopy() {
        synchronized (this) {
            return new StrParamContext(getParamKeys(), getParamValues());
        }
    }

    @Override
    public Object clone() {
        // Returns the result of createCopy instead of calling Object.clone, so the copy gets its
        // own vectors.
        return createCopy();
    }

    /**
     * Wraps the stream in a new PrintStream on each call and hands it to the PrintStream overload.
     */
    public void emit(OutputStream out) {
        emit(new PrintStream(out));
    }

    /**
     * Keys and values are snapshotted together under the lock. Each pair prints as "key, value",
     * and a null prints as "null".
     */
    public void emit(PrintStream out) {
        String[] key_arr;
        String[] value_arr;
        synchronized (this) {
            key_arr = getParamKeys();
            value_arr = getParamValues();
        }

        for (int i = 0; i < key_arr.length; i++) {
            out.println(key_arr[i] + ", " + value_arr[i]);
        }
    }
}
