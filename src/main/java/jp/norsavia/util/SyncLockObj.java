/*
 * Declares an empty class whose instances carry only their identity.
 */
package jp.norsavia.util;

public class SyncLockObj {
}
