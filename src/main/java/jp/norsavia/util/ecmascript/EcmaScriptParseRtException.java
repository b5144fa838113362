package jp.norsavia.util.ecmascript;

/**
 * Unchecked exception that compare throws for an unknown operator or for operands that do not
 * parse as int in an ordering comparison.
 */
public class EcmaScriptParseRtException extends RuntimeException {
    public EcmaScriptParseRtException() {
        super();
    }
    public EcmaScriptParseRtException(String msg_str) {
        super(msg_str);
    }
}
