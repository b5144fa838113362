package jp.norsavia.util.param_value_checker;

/**
 * Accepts values that parse as int.
 */
public class IntValChecker implements ParamValChecker {
    public IntValChecker() {
    }
    
    public boolean isAcceptableValue(String value) {
        boolean ret_val = true;
        int temp_int = 0;
        try {
            // Integer.parseInt rejects null, blanks, and values outside int range such as
            // "2147483648".
            temp_int = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            ret_val = false;
        }
        
        return ret_val;
    }
    
}
