/*
 * Declares a class with no fields or methods beyond those of Object.
 */
package jp.norsavia.util;

public class LockKeyObj {
}
