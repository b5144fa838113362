/*
 * Accepts a value only when Integer.parseInt succeeds: an optional sign and decimal digits within
 * int range, so null, empty, padded or "2147483648" are rejected.
 */
package jp.norsavia.util.param_value_checker;

/**
 * Accepts values that parse as int.
 */
public class IntValChecker implements ParamValChecker {
    public IntValChecker() {
    }
    
    public boolean isAcceptableValue(String value) {
        boolean ret_val = true;
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            ret_val = false;
        }
        
        return ret_val;
    }
    
}
