/*
 * Accepts every value, null included, for parameters that have no format rule.
 */
package jp.norsavia.util.param_value_checker;

/**
 * Accepts any value.
 */
public class StrValChecker implements ParamValChecker {
    public StrValChecker() {
    }
    
    public boolean isAcceptableValue(String value) {
        return true;
    }
    
}
