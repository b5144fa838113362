/*
 * Checks that the dummy input stream reports end of stream on each read form, including through an
 * InputStreamReader, and that the dummy output and print streams accept bytes, prints and
 * formatted output without throwing.
 */
package jp.norsavia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStreamReader;

import org.junit.Test;

public class DummyStreamsTest {

	@Test
	public void dummyStreamsReadNothingAndSwallowWrites() throws Exception {
		assertEquals(-1, new DummyInputStream().read());
		assertEquals(-1, new DummyInputStream().read(new byte[4], 0, 4));
		assertEquals(-1, new InputStreamReader(new DummyInputStream()).read());

		DummyOutputStream out = new DummyOutputStream();
		out.write(65);
		out.write(new byte[] {1, 2, 3});
		out.close();

		DummyPrintStream print = new DummyPrintStream();
		print.println("text");
		print.print(3.5);
		print.write(new byte[] {1, 2}, 0, 2);
		print.printf("%s", "x");
		print.close();
		// Printing after close must still leave the error flag unset, as checked next.
		print.println("after close");
		assertFalse(print.checkError());
	}
}
