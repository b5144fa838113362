/*
 * Runs one InputParamReusableChecker through a series of checks on named values, each with a type
 * and an optional default. Every failed check appends the name to one shared vector and a message
 * to the other, in call order. The two vectors are compared whole at the end.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputParamReusableCheckerTest {

	@Test
	public void checksParametersAndCollectsErrors() {
		StrVector error_params = new StrVector();
		StrVector error_msgs = new StrVector();
		InputParamReusableChecker checker = new InputParamReusableChecker(
				new String[] {"id", "name", "size", "ratio", "weight", "at", "page", "flag"},
				new String[] {"id", "name"}, error_params, error_msgs);

		assertEquals("12", checker.processParamCheck("id", "12", "int"));
		assertFalse(checker.hasValidationError());
		// A value that fails its type is returned unchanged and only flagged.
		assertEquals("x1", checker.processParamCheck("id", "x1", "int"));
		assertTrue(checker.hasValidationError());
		// A required name with an empty value gets no default: "" comes back with a "required"
		// error.
		assertEquals("", checker.processParamCheck("name", "", "string", "anon"));
		// An optional empty value takes its default, and the flag is false again after the failure
		// at 80, so it follows the latest check.
		assertEquals("1", checker.processParamCheck("page", "", "int", "1"));
		assertFalse(checker.hasValidationError());
		// "other" is not in the accepted list, so it yields "other not accepted." whatever its
		// value.
		checker.processParamCheck("other", "v", "string");
		assertTrue(checker.initializeAndValidate("size", "9999999999", "long"));
		assertFalse(checker.initializeAndValidate("size", "9.5", "long"));
		assertTrue(checker.initializeAndValidate("ratio", "1e3", "float"));
		assertFalse(checker.initializeAndValidate("weight", "heavy", "double"));
		assertTrue(checker.initializeAndValidate("at", "2024-01-02 03:04:05", "timestamp"));
		// A date without a time of day fails the timestamp type.
		assertFalse(checker.initializeAndValidate("at", "2024-01-02", "timestamp"));
		assertFalse(checker.initializeAndValidate("flag", "yes", "boolean"));
		assertTrue(checker.hasPreviousError());

		// Only failures are listed: size appears once (9.5 failed), and ratio and page are absent.
		assertArrayEquals(new String[] {"id", "name", "other", "size", "weight", "at", "flag"}, error_params.getAllStrs());
		assertArrayEquals(new String[] {"id not a int.", "name required, but not specified.", "other not accepted.",
				"size not a long.", "weight not a double.", "at not a timestamp.", "flag not a boolean."}, error_msgs.getAllStrs());
	}
}
