/*
 * Thrown by Pool.returnObj for an object that is not currently handed out; adds nothing beyond its
 * parent.
 */
package jp.norsavia.util.pool;

import jp.norsavia.util.AppSecurityException;

/**
 *
 * Exception class.
 *
 */
public class PoolingSecurityException extends AppSecurityException {
    public PoolingSecurityException() {
        super();
    }
    public PoolingSecurityException(String message) {
        super(message);
    }
}
