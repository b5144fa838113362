/*
 * Checks EcmaScriptUtils.compare, which takes two operand strings and a comparator string. The
 * ordering operators compare the operands as numbers, so "10" is greater than "9" and "-1" is at
 * most "0". Under == and !=, "1" and "01" count as unequal, while null equals the empty string.
 */
package jp.norsavia.util.ecmascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EcmaScriptUtilsTest {

	@Test
	public void compareAppliesEachComparator() {
		assertTrue(EcmaScriptUtils.compare("a", "a", "=="));
		assertFalse(EcmaScriptUtils.compare("1", "01", "=="));
		assertTrue(EcmaScriptUtils.compare(null, "", "=="));
		assertTrue(EcmaScriptUtils.compare("1", "01", "!="));
		assertTrue(EcmaScriptUtils.compare("10", "9", ">"));
		assertTrue(EcmaScriptUtils.compare("9", "9", ">="));
		assertFalse(EcmaScriptUtils.compare("9", "9", "<"));
		assertTrue(EcmaScriptUtils.compare("-1", "0", "<="));
	}

	@Test
	public void compareRejectsBadComparatorsAndOperands() {
		// Each row holds left operand, right operand and comparator: a malformed operator, a null
		// operator, a non-numeric operand and an empty operand. Every row must raise
		// EcmaScriptParseRtException, and a failure message names the row index.
		String[][] bad = {{"1", "2", "=<"}, {"1", "2", null}, {"x", "2", ">"}, {"", "2", "<"}};
		for (int i = 0; i < bad.length; i++) {
			try {
				EcmaScriptUtils.compare(bad[i][0], bad[i][1], bad[i][2]);
				fail("no exception for case " + i);
			} catch (EcmaScriptParseRtException expected) {
			}
		}
	}
}
