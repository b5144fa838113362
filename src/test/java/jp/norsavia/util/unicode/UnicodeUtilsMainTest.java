/*
 * Runs UnicodeUtils.main with no arguments through ProgramsTest.captureLines and expects exactly
 * one line: the two fixed bytes decoded with the platform default charset, which is what new
 * String(byte[]) uses.
 */
package jp.norsavia.util.unicode;

import static org.junit.Assert.assertArrayEquals;

import jp.norsavia.util.ProgramsTest;

import org.junit.Test;

public class UnicodeUtilsMainTest {

	@Test
	public void mainPrintsThePlatformDecodingOfTheTwoBytes() {
		String[] lines = ProgramsTest.captureLines(() -> UnicodeUtils.main(new String[0]));
		assertArrayEquals(new String[] {new String(new byte[] {(byte) 0x81, (byte) 0xA7})}, lines);
	}
}
