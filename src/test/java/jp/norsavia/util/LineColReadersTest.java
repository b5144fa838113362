/*
 * Runs the same reads over LineColTrackingBufferedReader and LineColTrackingStringBufferReader and
 * compares the line and column each reports for the character just read. It checks counting over
 * every kind of line break, mark and reset within and past the limit, and bulk reads done through
 * a BufferedReader.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Test;

public class LineColReadersTest {

	/** Both readers over the same text; position() answers "line:col" of the last char. */
	static Reader[] readers(String text) {
		return new Reader[] {new LineColTrackingBufferedReader(new StringReader(text)),
				new LineColTrackingStringBufferReader(new StringBuffer(text))};
	}

	/**
	 * A cast is needed per class, because the getters are called on each concrete type.
	 */
	static String position(Reader reader) {
		if (reader instanceof LineColTrackingBufferedReader) {
			LineColTrackingBufferedReader r = (LineColTrackingBufferedReader) reader;
			return r.getPreviousCharLineNumber() + ":" + r.getPreviousCharColNumber();
		}
		LineColTrackingStringBufferReader r = (LineColTrackingStringBufferReader) reader;
		return r.getPreviousCharLineNumber() + ":" + r.getPreviousCharColNumber();
	}

	/**
	 * Reads one char at a time and records its position, so a text of n chars gives n entries, and
	 * trim drops the last space.
	 */
	static String positions(Reader reader) throws IOException {
		String ret = "";
		while (reader.read() != -1) {
			ret += position(reader) + " ";
		}
		return ret.trim();
	}

	@Test
	public void countLinesAndColumnsOverEachLineBreak() throws IOException {
		// A break char takes the next column of the line it ends. "\r\n" counts once: in "a\r\nb"
		// the \r is 1:2, the \n is 1:3 and b is 2:1. A lone \r breaks too, and "\n\r" is two
		// breaks.
		String[][] cases = {
				{"ab\ncd", "1:1 1:2 1:3 2:1 2:2"},
				{"a\r\nb", "1:1 1:2 1:3 2:1"},
				{"a\n\nb", "1:1 1:2 2:1 3:1"},
				{"a\r\rb", "1:1 1:2 2:1 3:1"},
				{"a\r\n\r\nb", "1:1 1:2 1:3 2:1 2:2 3:1"},
				{"\n\rx", "1:1 2:1 3:1"},
		};
		for (int i = 0; i < cases.length; i++) {
			Reader[] both = readers(cases[i][0]);
			for (int j = 0; j < both.length; j++) {
				assertEquals("case " + i + " reader " + j, cases[i][1], positions(both[j]));
			}
		}
		// The start position is that of a char already read: with 5 and 3, 'x' is reported at 5:4.
		LineColTrackingStringBufferReader continued = new LineColTrackingStringBufferReader(new StringBuffer("x\ny"), 5, 3);
		assertEquals("5:4 5:5 6:1", positions(continued));
	}

	@Test
	public void markAndResetReplayWithinTheLimit() throws IOException {
		Reader[] both = readers("abcdef");
		for (int j = 0; j < both.length; j++) {
			Reader reader = both[j];
			reader.mark(5);
			reader.reset();
			assertEquals('a', reader.read());
			assertEquals('b', reader.read());
			reader.mark(3);
			assertEquals('c', reader.read());
			assertEquals('d', reader.read());
			// The reset returns to c, where mark(3) was set, after c and d were read.
			reader.reset();
			assertEquals('c', reader.read());
			// After the replay, c reports its own position again.
			assertEquals("1:3", position(reader));
			char[] buff = new char[4];
			reader.mark(2);
			reader.reset();
			// Only three chars remain, so three are returned, and the next read gives -1.
			assertEquals(3, reader.read(buff, 0, 4));
			assertEquals("def", new String(buff, 0, 3));
			assertEquals(-1, reader.read(buff, 0, 4));

			// Reading three chars after mark(2) passes the limit, so reset must throw.
			Reader limited = readers("abcdef")[j];
			limited.mark(2);
			limited.read(buff, 0, 3);
			try {
				limited.reset();
				fail();
			} catch (IOException expected) {
			}
		}
	}

	@Test
	public void bulkReadThroughABufferedReader() throws IOException {
		LineColTrackingBufferedReader tracking = new LineColTrackingBufferedReader(new StringReader("one\r\ntwo\nthree"));
		BufferedReader lines = new BufferedReader(tracking);
		assertEquals("one", lines.readLine());
		assertEquals("two", lines.readLine());
		assertEquals("three", lines.readLine());
		assertEquals(null, lines.readLine());
		assertEquals("3:5", position(tracking));
	}
}
