/*
 * IntValChecker accepts only strings that fit a 32-bit int: 2147483648 is one above
 * Integer.MAX_VALUE and is rejected, as are a decimal and null. StrValChecker accepts any value,
 * null included.
 */
package jp.norsavia.util.param_value_checker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValCheckersTest {

	@Test
	public void intValCheckerAcceptsIntsOnly() {
		ParamValChecker checker = new IntValChecker();
		assertTrue(checker.isAcceptableValue("-42"));
		assertFalse(checker.isAcceptableValue("2147483648"));
		assertFalse(checker.isAcceptableValue("4.2"));
		assertFalse(checker.isAcceptableValue(null));
	}

	@Test
	public void strValCheckerAcceptsAnything() {
		ParamValChecker checker = new StrValChecker();
		assertTrue(checker.isAcceptableValue("x"));
		assertTrue(checker.isAcceptableValue(null));
	}
}
