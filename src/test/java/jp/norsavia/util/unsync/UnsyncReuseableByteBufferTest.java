/*
 * Checks UnsyncReuseableByteBuffer: growth on append, appending a slice, reset through reuse,
 * searches, inserts and removals by index, and clone independence. The bytes helper copies the
 * buffer's size() bytes into an array of exactly that length.
 */
package jp.norsavia.util.unsync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class UnsyncReuseableByteBufferTest {

	static byte[] bytes(UnsyncReuseableByteBuffer buffer) {
		byte[] arr = new byte[buffer.size()];
		buffer.copyInto(arr);
		return arr;
	}

	@Test
	public void appendsGrowsAndIsReused() {
		// Six bytes plus one make seven, beyond the first capacity of 4, so the capacity becomes
		// 8. The slice append takes offset 1 and length 2, adding yz. reuse empties the buffer and
		// returns the capacity to 4.
		UnsyncReuseableByteBuffer buffer = new UnsyncReuseableByteBuffer(4, 0);
		buffer.append("abcdef".getBytes());
		buffer.append((byte) 'g');
		assertEquals(8, buffer.capacity());
		assertEquals("abcdefg", buffer.toString());
		buffer.append("xyz".getBytes(), 1, 2);
		assertEquals("abcdefgyz", buffer.toString());
		buffer.reuse();
		assertEquals(0, buffer.size());
		assertEquals(4, buffer.capacity());

		// A buffer of capacity 0 must still grow on its first append, and again after being
		// emptied and trimmed.
		UnsyncReuseableByteBuffer empty = new UnsyncReuseableByteBuffer(0);
		empty.append((byte) 1);
		assertArrayEquals(new byte[] {1}, bytes(empty));
		empty.removeAllBytes();
		empty.trimToSize();
		empty.append((byte) 2);
		assertArrayEquals(new byte[] {2}, bytes(empty));
	}

	@Test
	public void searchesAndInsertsWithinItsBytes() {
		UnsyncReuseableByteBuffer buffer = new UnsyncReuseableByteBuffer(16);
		buffer.append("abca".getBytes());
		// In "abca", the last a is at 3, the first a from index 1 is also at 3, and a occurs
		// twice.
		assertEquals(3, buffer.lastIndexOf((byte) 'a'));
		assertEquals(3, buffer.indexOf((byte) 'a', 1));
		assertEquals(2, buffer.occurrenceOf((byte) 'a'));
		// Removing index 3 leaves abc. Inserting Q at 3, equal to the size, appends, and P at 0
		// shifts everything right, giving PabcQ.
		buffer.removeByteAt(3);
		buffer.insertByteAt((byte) 'Q', 3);
		buffer.insertByteAt((byte) 'P', 0);
		assertEquals("PabcQ", buffer.toString());
		try {
			// Index 7 is above the size of 5, so the insert throws and the contents stay as they
			// were.
			buffer.insertByteAt((byte) 'R', 7);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		assertEquals("PabcQ", buffer.toString());
	}

	@Test
	public void cloneHoldsItsOwnBytes() {
		UnsyncReuseableByteBuffer buffer = new UnsyncReuseableByteBuffer(8);
		buffer.append("abc".getBytes());
		// The clone has its own bytes: changing and extending it leaves the original at abc.
		UnsyncReuseableByteBuffer clone = (UnsyncReuseableByteBuffer) buffer.clone();
		clone.setByteAt(0, (byte) 'Z');
		clone.append((byte) 'd');
		assertEquals("abc", buffer.toString());
		assertEquals("Zbcd", clone.toString());
	}
}
