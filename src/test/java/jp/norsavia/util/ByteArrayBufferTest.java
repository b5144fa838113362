/*
 * Drives a byte buffer that starts at capacity 0 through appends, inserts, removal by index and by
 * value, searches, line reads and a clone. readFirstLine stops at the first newline. Each byte is
 * read as the char with its unsigned value.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ByteArrayBufferTest {

	@Test
	public void byteArrayBufferAddsInsertsRemovesSearchesAndReadsALine() throws Exception {
		ByteArrayBuffer buffer = new ByteArrayBuffer(0);
		byte[] text = "ab\ncd".getBytes("US-ASCII");
		for (int i = 0; i < text.length; i++) {
			buffer.addByte(text[i]);
		}
		// Reading the first line does not consume it; the newline is still there for indexOf
		// below.
		assertEquals("ab", buffer.readFirstLine());
		buffer.insertByteAt((byte) 'X', 0);
		try {
			// The buffer holds 6 bytes, so inserting at 9 throws rather than padding.
			buffer.insertByteAt((byte) 'Q', 9);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		assertEquals("Xab\ncd", buffer.toString("US-ASCII"));
		assertEquals(3, buffer.indexOf((byte) '\n'));
		// The search starts at index 2, past the only 'a' at index 1, so -1 is returned.
		assertEquals(-1, buffer.indexOf((byte) 'a', 2));
		assertTrue(buffer.contains((byte) 'd'));
		assertEquals((byte) 'X', buffer.removeByteAt(0));
		assertTrue(buffer.removeByte((byte) '\n'));
		// removeByte removes the first match and returns false once none is left.
		assertFalse(buffer.removeByte((byte) '\n'));
		assertEquals("abcd", buffer.readFirstLineToStringBuffer().toString());

		ByteArrayBuffer clone = (ByteArrayBuffer) buffer.clone();
		clone.setByteAt(0, (byte) 'Z');
		// Changing the clone leaves the original's bytes as they were.
		assertArrayEquals("abcd".getBytes("US-ASCII"), buffer.getAllBytes());

		// a byte of 0x80 and up reads as the char of the same number, not sign-extended
		buffer.insertByteAt((byte) 0xE9, 1);
		assertEquals("a\u00e9bcd", buffer.readFirstLine());
		assertEquals("a\u00e9bcd", buffer.readFirstLineToStringBuffer().toString());
	}
}
