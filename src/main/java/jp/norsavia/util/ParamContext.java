/*
 * Holds an ordered list of string keys paired with object values, where one key may appear many
 * times. A key list and a value list share indices, and each method that adds, inserts or removes
 * changes both at the same position. Lookup by key takes the first exact match, while getParam
 * with an offset and the getAllParams methods reach later duplicates. Copies get new lists built
 * from the current key and value arrays.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

public class ParamContext implements Cloneable, Serializable {
	StrVector keyVector;
	ObjVector valueVector;
	
	/**
	 * Scratch list that getUniqueParamKeys clears and refills on every call.
	 */
	StrVector uniqueKeys = new StrVector();

	public ParamContext() {
		keyVector = new StrVector();
		valueVector = new ObjVector();
	}
	
	/**
	 * All keys are read before any value, and unequal counts throw IndexOutOfBoundsException.
	 */
	public ParamContext(Enumeration enumKeys,Enumeration enumValues) {
		keyVector = new StrVector();
		valueVector = new ObjVector();
		while (enumKeys.hasMoreElements()) {
			keyVector.addStr((String)enumKeys.nextElement());
		}
		while (enumValues.hasMoreElements()) {
			valueVector.addObj(enumValues.nextElement());
		}
		if (keyVector.size() != valueVector.size()) {
			throw new IndexOutOfBoundsException();
		}
		
	}

	/**
	 * Pairs entries by position. A shorter objValues throws ArrayIndexOutOfBoundsException, and
	 * values beyond the length of strKeys are ignored.
	 */
	public ParamContext(String[] strKeys, Object[] objValues) {
		int size = strKeys.length;
		keyVector = new StrVector(size);
		valueVector = new ObjVector(size);
		for (int i=0; i<size; i++) {
			keyVector.addStr(strKeys[i]);
			valueVector.addObj(objValues[i]);			
		}
	}
	
	public boolean hasParam(String key) {
		return keyVector.contains(key);
	}
	
	public boolean hasParamWithValue(String value) {
		return valueVector.contains(value);
	}

	public String[] getUniqueParamKeys() {
		synchronized (this) {
			String[] key_arr = getParamKeys();
			int arr_size = key_arr.length;
			uniqueKeys.removeAllStrs();
			for (int i=0; i<arr_size; i++) {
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

	public Object[] getParamValues() {
		return valueVector.getAllObjs(); 
	}	
	
	public Object[] getParamValuesAsArr(Object[] type_arr) {
		return valueVector.getAllObjsAsArr(type_arr);
	}
	
	public int size() {
		return keyVector.size();
	}
	
	/**
	 * With keys [a, b, a] the count is 2, and the searches from 0 and then from 1 land on slots 0
	 * and 2.
	 */
	public Object[] getAllParamsForKey(String key) {
		synchronized (this) {
			int arr_size = keyVector.occurrenceOf(key);
			Object[] obj_arr = new Object[arr_size];
			int index = 0;
			for (int i=0; i<arr_size; i++) {
				index = keyVector.indexOf(key,index);
				
				obj_arr[i] = valueVector.objAt(index);
				index++;
			}
			return obj_arr;			
		}
	}	

	public Object[] getAllParamsForKeyAsArr(String key, Object[] type_arr) {
		synchronized (this) {
			int arr_size = keyVector.occurrenceOf(key);
			ObjVector temp_objVector = new ObjVector(arr_size);
			
			int index = 0;
			for (int i=0; i<arr_size; i++) {
				index = keyVector.indexOf(key,index);
				
				temp_objVector.addObj(valueVector.objAt(index));
				index++;
			}
			
			return temp_objVector.getAllObjsAsArr(type_arr);			
		}			
	}	
	

	
	public Object getParam(String key) {
		synchronized (this) {
			Object value = null;
			int index = 0;
			index = keyVector.indexOf(key);		
			if (index != -1) {
				
				value = valueVector.objAt(index);
			}
			return value;
		}
	}
	
	/**
	 * Returns the value at occurrence number key_offset of the key, counted from zero, or null
	 * when the offset is negative or not below the count. For keys [a, b, a] and offset 1,
	 * loop_count is 2: the first search hits 0, the index moves to 1, the second search hits 2,
	 * and the value at 2 is returned.
	 */
	public Object getParam(String key, int key_offset) {
		synchronized (this) {
			Object value = null;
			int index = 0;
			int loop_count = key_offset+1;
			int key_occurrence = keyVector.occurrenceOf(key);
			if (loop_count <= key_occurrence && loop_count > 0) {
				for (int i=0; i<loop_count;i++) {
					index = keyVector.indexOf(key,index);
					// The final hit must not be advanced, because index is then used to read the
					// value.
					if (i == loop_count-1) break;
					index++;
				}
				value = valueVector.objAt(index);
			}
			return value;
		}
	}
	
	public int getParamCount(String key) {
		return keyVector.occurrenceOf(key);
	}

	public String getParamAsStr(String key) {
		synchronized (this) {
			String ret_str = null;
			Object temp_obj = getParam(key);
			if (temp_obj != null) {
				// A stored value that is not a String makes this cast throw ClassCastException.
				ret_str = (String)temp_obj;
			}
			
			return ret_str;
		}			
	}
	
	public void setParam(String key, Object value) {
		synchronized (this) {
			int index = 0;
			index = keyVector.indexOf(key);		
			if (index == -1) {
				keyVector.addStr(key);
				valueVector.addObj(value);
			} else {
				valueVector.setObjAt(index, value);	
			}
		}			
	}
	
	public Object getParamAt(int index) {
		synchronized (this) {
			checkBounds(index);
			return valueVector.objAt(index);
		}		
	}

	public void setParamAt(int index, Object value) {
		synchronized (this) {
			checkBounds(index);
			valueVector.setObjAt(index,value);	
		}			
	}

	/**
	 * Inserting at 0 puts this pair ahead of older ones, so getParam(key) finds it first.
	 */
	public void addParamAtFirst(String key, Object value) {
		synchronized (this) {
			keyVector.insertStrAt(key,0);
			valueVector.insertObjAt(value,0);	
		}	
	}

	
	public void addParam(String key, Object value) {
		synchronized (this) {
			keyVector.addStr(key);
			valueVector.addObj(value);
		}	
	}

	public void removeParam(String key) {
		synchronized (this) {
			int index = 0;
			index = keyVector.indexOf(key);		
			if (index != -1) {
				keyVector.removeStrAt(index);
				valueVector.removeObjAt(index);
			}
		}		
	}

	public void removeAllParams() {
		synchronized (this) {
			keyVector.removeAllStrs();
			valueVector.removeAllObjs();
		}
	}

	
	private void checkBounds(int index) {
		if ((index < 0) || (index >= this.size())) {
			throw new IndexOutOfBoundsException();
		}
	}
	
	/**
	 * The lock makes sure the key array and the value array are taken from the same state, and the
	 * constructor builds fresh lists from them.
	 */
	public ParamContext createCopy() {
		synchronized (this) {
			return new ParamContext(getParamKeys(), getParamValues());
		}		
	}

	/**
	 * Delegates to createCopy rather than Object.clone, so the copy gets its own key and value
	 * lists.
	 */
	@Override
	public Object clone() {
		return createCopy();
	} 
	
	public void emit(OutputStream out) {
		emit(new PrintStream(out));
	}
	
	public void emit(PrintStream out) {
		String[] key_arr;
		Object[] value_arr;
		synchronized (this) {
			key_arr = getParamKeys();
			value_arr = getParamValues();
		}
		for (int i=0; i<key_arr.length; i++) {
			out.println(key_arr[i] + ", " + value_arr[i]);
		}
	}	
}
