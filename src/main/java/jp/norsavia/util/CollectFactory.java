package jp.norsavia.util;

import java.util.HashMap;

/**
 *  Collection factory.
 */    
public class CollectFactory {
	
	// ---------------------------------------------------------------------------------------------
	/**
     * Creates a hash map from a key array and their corresponding values array.
     * 
     * @param k_arr Key array.
     * @param v_arr Values array.
     * @return Returns null of either array is null. The arrays are corresponding
     * meaning that the key and the value at the same index in both arrays
     * will be added into the hash map.
     */
    public static HashMap createHashMap(Object k_arr [], Object v_arr []) {
    	// A null array gives null, not an empty map.
    	if (k_arr == null || v_arr == null) {
    		return null;
    	}
    	int k_arr_alength = k_arr.length;
    	if (k_arr_alength != v_arr.length) {
    		// The arrays must be the same length.
    		throw new IndexOutOfBoundsException();
    	}
    	// 1.5 times the entry count keeps n entries under the default 0.75 load factor, so no
    	// rehash happens while filling. With duplicate keys, the later value wins.
    	HashMap retHashMap = new HashMap(((int)(k_arr_alength * 1.5)));
	  	for (int i = 0; i < k_arr_alength; i++) {
	  		retHashMap.put(k_arr[i], v_arr[i]);
	  	}
	  	return retHashMap;
    }
	// ---------------------------------------------------------------------------------------------
}
