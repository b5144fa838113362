/*
 * Keeps string keys paired with string values in insertion order, each key held at most once. Two
 * string lists share an index, and every write adds, replaces or removes at the same position in
 * both.
 */
package jp.norsavia.util;

public class OrderedStrDictionary {
	StrVector keys;
	StrVector values;
	
	public OrderedStrDictionary() {
		keys = new StrVector();
		values = new StrVector();
	}
	
	/**
	 * A key already seen is skipped, so the first value wins for a duplicate key. strValues needs
	 * at least as many elements as strKeys.
	 */
	public OrderedStrDictionary(String[] strKeys, String[] strValues) {
		int size = strKeys.length;
		keys = new StrVector(size);
		values = new StrVector(size);
		for (int i=0; i<size; i++) {
			if (!keys.contains(strKeys[i])) {
				keys.addStr(strKeys[i]);
				values.addStr(strValues[i]);
			}
		}
	}
	
	public boolean hasKey(String key) {
		return keys.contains(key);
	}
	
	public boolean hasValue(String value) {
		return values.contains(value);
	}
	
	public String[] getKeys() {
		String[] strKeys = new String[keys.size()];
		for (int i=0; i<keys.size(); i++) {
			strKeys[i] = keys.strAt(i);
		}
		return strKeys;
	}
	
	public String[] getValues() {
		String[] strValues = new String[values.size()];
		for (int i=0; i<values.size(); i++) {
			strValues[i] = values.strAt(i);
		}		
		return strValues;
	}
	
	public int size() {
		return keys.size();
	}
	
	public String getValue(String key) {
		String value = null;
		int index = 0;
		index = keys.indexOf(key);		
		if (index != -1) {
			value = values.strAt(index);
		}
		return value;
	}	

	
	/**
	 * Overwrites the value at the key's index, or appends a new pair when the key is absent.
	 */
	public void setValue(String key, String value) {
		int index = 0;
		index = keys.indexOf(key);		
		if (index == -1) {
			keys.addStr(key);
			values.addStr(value);
		} else {
			values.setStrAt(index,value);
		}
	}	

	public void removeValue(String key) {
		int index = 0;
		index = keys.indexOf(key);		
		if (index != -1) {
			keys.removeStrAt(index);	
			values.removeStrAt(index);
		}
	}	
	
	/**
	 * Positional access into the value list, using the same index that indexOfKey returns.
	 */
	public String getValueAt(int index) {
		return values.getStrAt(index);
	}
	
	public void setValueAt(int index,String value) {
		values.setStrAt(index,value);		
	}
	
	public int indexOfKey(String key) {
		return keys.indexOf(key);
	}

}
