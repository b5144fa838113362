/*
 * Evaluates one comparison between two strings with an EcmaScript-style operator. "==" and "!="
 * compare text exactly, while the four ordering operators compare the values as ints. Any other
 * operator, or an ordering operand that is not an int, raises EcmaScriptParseRtException.
 */
package jp.norsavia.util.ecmascript;

/**
 * Provides functions for limited use of EcmaScript comparators.
 */
public class EcmaScriptUtils {
    public EcmaScriptUtils() {
    }
	
	/**
	 * Do comparison
	 */ 
    public static boolean compare(String val_1, String val_2, String compare_action) {
        // == , != , > , >= , < , <= 
        if (compare_action == null ||
            (
               ! (compare_action.equals("==") || compare_action.equals("!=") || compare_action.equals(">") || compare_action.equals(">=") || compare_action.equals("<") || compare_action.equals("<="))
            )
           ) 
        {
            throw new EcmaScriptParseRtException("Bad comparator: " + compare_action);
        }
        
        // Null and empty both turn into the text "null", so compare(null, "", "==") and
        // compare("", "null", "==") are both true.
        if (val_1 == null) { val_1 = "null"; }
        if (val_1.equals("")) { val_1 = "null"; }
        
        if (val_2 == null) { val_2 = "null"; }
        if (val_2.equals("")) { val_2 = "null"; }
        
        boolean ret_val = false;
        // ==
        try {
            // Text equality means compare("01", "1", "==") is false even though both parse to 1.
            if (compare_action.equals("==")) {
                if (val_1.equals(val_2)) { ret_val = true; }
            // !=
            } else if (compare_action.equals("!=")) {
                if (! val_1.equals(val_2)) { ret_val = true; }
            // >
            } else if (compare_action.equals(">")) {
                // Numeric order means compare("10", "9", ">") is true; "1.5", or a null turned
                // into "null", makes parseInt throw, and the catch below reports it.
                if (Integer.parseInt(val_1) > Integer.parseInt(val_2)) { ret_val = true; }
            // >=
            } else if (compare_action.equals(">=")) {
                if (Integer.parseInt(val_1) >= Integer.parseInt(val_2)) { ret_val = true; }
            // <
            } else if (compare_action.equals("<")) {
                if (Integer.parseInt(val_1) < Integer.parseInt(val_2)) { ret_val = true; }
            // <=
            } else if (compare_action.equals("<=")) {
                if (Integer.parseInt(val_1) <= Integer.parseInt(val_2)) { ret_val = true; }
            }
        } catch (NumberFormatException nfe) {
            throw new EcmaScriptParseRtException("Bad comparison: " + val_1 + " " + compare_action + " " + val_2 );
        }
        
        return ret_val;
    }
}
