/*
 * Builds a separate CommaDelimitedStrBuilder holding the passed builder's values by reference and
 * in order, the same result as its getClone; a null argument throws NullPointerException.
 */
package jp.norsavia.util;

// ---------------------------------------------------------------------------------------------

public class CommaDelimitedStrBuilderFactory {
	
	public static CommaDelimitedStrBuilder clone(CommaDelimitedStrBuilder commaDelimitedStrBuilder) {
		CommaDelimitedStrBuilder commaDelimitedStrBuilderClone = new CommaDelimitedStrBuilder();
		for (int i = 0; i < commaDelimitedStrBuilder.size(); i++) {
			commaDelimitedStrBuilderClone.addValue(commaDelimitedStrBuilder.getValueAtIndex(i));
		}
		return commaDelimitedStrBuilderClone;
	}
	
}
// ---------------------------------------------------------------------------------------------
