/*
 * Runs two main methods with System.out redirected into memory and compares the printed lines with
 * expected ones.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class ProgramsTest {

	/**
	 * The finally block puts back the old System.out even if main throws. Splitting on \r?\n gives
	 * the same lines for either line ending, and a trailing empty line is dropped by split.
	 */
	public static String[] captureLines(Runnable main) {
		PrintStream old_out = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			main.run();
		} finally {
			System.setOut(old_out);
		}
		return out.toString().split("\\r?\\n");
	}

	@Test
	public void testBuilderPrintsTheFormTokens() {
		String[] lines = captureLines(() -> TestBuilder.main(new String[0]));
		assertArrayEquals(new String[] {"<", "FORM action=\"default.jsp\" ", " method=\"POST\"", ">", "<", "/FORM", ">"}, lines);
	}

	@Test
	public void testMainRunsToItsEndWithoutItsInputFile() {
		String[] lines = captureLines(() -> TestMain.main(new String[0]));
		// Only the last 11 lines are compared: the sort sequence line and the ten values after it.
		String[] tail = Arrays.copyOfRange(lines, lines.length - 11, lines.length);
		assertArrayEquals(new String[] {"Sort sequence = 9873556880", "0", "1", "7", "8", "2", "6", "4", "5", "3", "9"}, tail);
	}
}
