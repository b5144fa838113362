/*
 * Exercises the growable vector classes of this package and ObjDictionary with JUnit. Each test
 * builds its own vector, drives it through adds, inserts, sets, removals and searches, and checks
 * the contents through toString or a copied-out array. roundTrip serializes an object into memory
 * and reads back a separate copy, which the last test uses to show that vectors and dictionaries
 * still work after Java serialization. The tests share no state.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

import org.junit.Test;

public class VectorsTest {

	/**
	 * Closing the output stream flushes every buffered byte before toByteArray reads them, and the
	 * object read back is a new object graph, so changes to it leave obj untouched.
	 */
	static Object roundTrip(Object obj) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void objVectorAddsInsertsSetsRemovesGrowsAndTrims() {
		// The asserts below expect a capacity of 4 once three objects are in, so the storage has
		// grown once by the third add.
		ObjVector vector = new ObjVector(2, 0, null);
		vector.addObj("a");
		vector.addObj("b");
		vector.addObj("c");
		assertEquals(4, vector.capacity());
		// Inserting x at 1 shifts b and c right, giving [a, x, b, c]. Inserting at 4, which equals
		// the size, appends, whereas an index above the size throws further down.
		vector.insertObjAt("x", 1);
		vector.insertObjAt("end", 4);
		// setObjAt takes the index first and the object second, the reverse of insertObjAt.
		vector.setObjAt(0, "A");
		assertEquals("[A, x, b, c, end]", vector.toString());
		// removeObjAt returns the removed object. Removing x and then end leaves [A, b, c].
		assertEquals("x", vector.removeObjAt(1));
		assertTrue(vector.removeObj("end"));
		// A missing object gives false and leaves the vector as it was.
		assertFalse(vector.removeObj("zz"));
		assertEquals("A", vector.firstObj());
		assertEquals("c", vector.lastObj());
		// Growing the size pads with nulls. Shrinking to 2 keeps [A, b], and trimToSize then
		// brings the capacity down to that size.
		vector.setSize(5);
		assertEquals("[A, b, c, null, null]", vector.toString());
		vector.setSize(2);
		vector.trimToSize();
		assertEquals(2, vector.capacity());
		try {
			// Index 2 equals the size of 2, so it is already out of range for a read.
			vector.getObjAt(2);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			// Index 3 is above the size of 2, so this insert throws, although inserting at the
			// size itself was allowed above.
			vector.insertObjAt("y", 3);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		vector.removeAllObjs();
		assertTrue(vector.isEmpty());
	}

	@Test
	public void objVectorSearches() {
		// Matching is by equality and includes null. indexOf with a start searches forward from
		// that index (2 for "a" from 1). lastIndexOf with a start searches backward from it (0 for
		// "a" from 1). occurrenceOf counts both copies of "a".
		ObjVector vector = new ObjVector(new Object[] {"a", "b", "a", null, "c"});
		assertTrue(vector.contains("c"));
		assertTrue(vector.contains(null));
		assertFalse(vector.contains("z"));
		assertEquals(0, vector.indexOf("a"));
		assertEquals(2, vector.indexOf("a", 1));
		assertEquals(3, vector.indexOf(null));
		assertEquals(2, vector.lastIndexOf("a"));
		assertEquals(0, vector.lastIndexOf("a", 1));
		assertEquals(-1, vector.indexOf("z"));
		assertEquals(2, vector.occurrenceOf("a"));
	}

	@Test
	public void objVectorCopiesOut() {
		ObjVector vector = new ObjVector(new Object[] {"a", "b"});
		// Passing an empty String[] is expected to yield an array of that same runtime type,
		// otherwise the cast would fail.
		String[] typed = (String[]) vector.getAllObjsAsArr(new String[0]);
		assertArrayEquals(new String[] {"a", "b"}, typed);
		// The clone has its own storage: setting and adding on it leave the original at [a, b].
		ObjVector clone = (ObjVector) vector.clone();
		clone.setObjAt(0, "z");
		clone.addObj("c");
		assertEquals("[a, b]", vector.toString());
		// objs enumerates in index order and is exhausted after the last element.
		Enumeration e = vector.objs();
		assertEquals("a", e.nextElement());
		assertEquals("b", e.nextElement());
		assertFalse(e.hasMoreElements());
	}

	@Test
	public void strVectorKeepsStrings() {
		StrVector vector = new StrVector(new String[] {"a", "b"});
		vector.addStr("c");
		// Tracing the steps: [a, b, c] becomes [x, a, b, c] after the insert and [x, A, b, c]
		// after the set. Removing x then leaves [A, b, c], so removeStrAt(2) returns c.
		vector.insertStrAt("x", 0);
		vector.setStrAt(1, "A");
		assertArrayEquals(new String[] {"x", "A", "b", "c"}, vector.getAllStrs());
		assertEquals(2, vector.indexOf("b"));
		assertTrue(vector.removeStr("x"));
		assertEquals("c", vector.removeStrAt(2));
		StrVector clone = (StrVector) vector.clone();
		clone.setStrAt(0, "z");
		assertEquals("A", vector.getStrAt(0));
		assertEquals("[A, b]", vector.toString());
	}

	@Test
	public void boolVectorKeepsBooleansAndClonesItsOwnArray() {
		BoolVector vector = new BoolVector(2);
		vector.addBool(true);
		vector.addBool(false);
		vector.addBool(true);
		// The vector now holds [false, true, false, true]. removeBool(true) removes only the first
		// true, at index 1, leaving [false, false, true].
		vector.insertBoolAt(false, 0);
		assertEquals(4, vector.size());
		assertEquals(0, vector.indexOf(false));
		assertEquals(3, vector.lastIndexOf(true));
		assertTrue(vector.removeBool(true));
		assertArrayEquals(new boolean[] {false, false, true}, vector.getAllBools());

		BoolVector fresh = new BoolVector();
		// setSize on an empty BoolVector fills four false entries. The clone must copy its boolean
		// array, because setting the clone's first entry leaves the original's false.
		fresh.setSize(4);
		BoolVector clone = (BoolVector) fresh.clone();
		clone.setBoolAt(0, true);
		assertFalse(fresh.getBoolAt(0));
		assertTrue(clone.getBoolAt(0));
	}

	@Test
	public void sortedStrVectorKeepsItsOrder() {
		SortedStrVector ascending = new SortedStrVector(true);
		ascending.addStr("c");
		ascending.addStr("a");
		// The given index does not decide the place: b still lands between a and c.
		ascending.insertStrAt("b", 0);
		assertArrayEquals(new String[] {"a", "b", "c"}, ascending.getAllStrs());
		SortedStrVector descending = new SortedStrVector(false);
		descending.addStr("a");
		descending.addStr("c");
		// On [c, a], setting index 0 to b does not replace c. The expected result [c, b, a] places
		// b by descending order.
		descending.setStrAt(0, "b");
		assertArrayEquals(new String[] {"c", "b", "a"}, descending.getAllStrs());
		// The constructor sorts the given array, and addAndSortStr returns the index where the new
		// string lands, 1 for b in [a, m, z].
		SortedStrVector from_arr = new SortedStrVector(new String[] {"m", "z", "a"}, true);
		assertArrayEquals(new String[] {"a", "m", "z"}, from_arr.getAllStrs());
		assertEquals(1, from_arr.addAndSortStr("b"));
	}

	@Test
	public void uniqueObjVectorRefusesDuplicates() {
		UniqueObjVector vector = new UniqueObjVector();
		vector.addObj("a");
		vector.addObj("b");
		// The duplicate add, the insert of b and the set of b at 0 are all refused, so only the
		// final set to c changes anything: [a, b] becomes [c, b].
		vector.addObj("a");
		vector.insertObjAt("b", 0);
		vector.setObjAt(0, "b");
		vector.setObjAt(0, "c");
		assertEquals("[c, b]", vector.toString());
	}

	@Test
	public void uniqueStrVectorRefusesDuplicates() {
		UniqueStrVector vector = new UniqueStrVector();
		vector.addStr("a");
		vector.addStr("b");
		vector.addStr("a");
		vector.insertStrAt("a", 0);
		// Setting index 1 to a is refused because a is already at index 0, while an insert of the
		// new value c is accepted.
		vector.setStrAt(1, "a");
		assertArrayEquals(new String[] {"a", "b"}, vector.getAllStrs());
		vector.insertStrAt("c", 0);
		assertArrayEquals(new String[] {"c", "a", "b"}, vector.getAllStrs());
	}

	@Test
	public void vectorAndDictionarySurviveSerialization() throws Exception {
		// The null entry survives the round trip. The copy can still grow to 4 entries, so its
		// internal state is usable after reading.
		StrVector vector = new StrVector(new String[] {"a", null, "c"});
		StrVector vector_copy = (StrVector) roundTrip(vector);
		assertArrayEquals(vector.getAllStrs(), vector_copy.getAllStrs());
		vector_copy.addStr("d");
		assertEquals(4, vector_copy.size());

		// Keys and values come as parallel arrays, pairing "k" with "v" and the boxed Integer 2
		// with "two". Both lookups work on the copy, and a missing key gives null.
		ObjDictionary dictionary = new ObjDictionary(new Object[] {"k", 2}, new Object[] {"v", "two"});
		ObjDictionary dictionary_copy = (ObjDictionary) roundTrip(dictionary);
		assertEquals("v", dictionary_copy.getValue("k"));
		assertEquals("two", dictionary_copy.getValue(2));
		assertNull(dictionary_copy.getValue("x"));
	}
}
