/*
 * Collects strings in insertion order and joins them with a comma and a space.
 */
package jp.norsavia.util;

import java.util.Vector;

// ---------------------------------------------------------------------------------------------

public class CommaDelimitedStrBuilder {
	
	Vector param_values = new Vector();
	
	public String getValueAtIndex(int i) {
		return (String)param_values.get(i);
	}	
	
	public void addValue(String value) {
		param_values.add(value);
	}
	
	public String generateDelimitedStr() {
		// There is no separator before the first value, so a and b give "a, b", one value gives
		// itself, and none gives an empty string; a null entry appears as "null".
		String delimited_str = "";
		int delimitedStringCount = param_values.size();
		for (int i = 0; i < delimitedStringCount; i++) {
			if (i == 0) {
				delimited_str += (String)param_values.get(i);					
			} else {
				delimited_str += ", " + (String)param_values.get(i);					
			}
		}
		return delimited_str;
	}
	
	public int size() {
		return param_values.size();
	}
	
	public CommaDelimitedStrBuilder getClone() {
		// Builds a new builder holding the same string references in the same order.
		CommaDelimitedStrBuilder commaDelimitedStrBuilderClone = new CommaDelimitedStrBuilder();
		for (int i = 0; i < size(); i++) {
			commaDelimitedStrBuilderClone.addValue(getValueAtIndex(i));
		}
		return commaDelimitedStrBuilderClone;
	}
}
// ---------------------------------------------------------------------------------------------
