package jp.norsavia.util.param_value_checker;

/**
 * Checks whether a parameter value is acceptable.
 */
public interface ParamValChecker {
	/**
	 * Both checkers shown report a verdict by return value and never throw, even on null.
	 */
	public abstract boolean isAcceptableValue( String value );
}
