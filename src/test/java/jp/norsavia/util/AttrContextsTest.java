/*
 * Exercises the attribute contexts: the general object context, its boolean, string and
 * object-keyed variants, and the namespaced one. Each test fills a context from single pairs,
 * parallel arrays or two enumerations. It then checks lookup by key, reverse lookup by value,
 * access by position, removal and size. Copies and clones are checked to stay independent of their
 * source. The general context is also emitted as text and passed through a round-trip helper, and
 * its keys and values must come back unchanged.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

import org.junit.Test;

public class AttrContextsTest {

	@Test
	public void attrContextStoresLooksUpAndRemoves() {
		AttrContext context = new AttrContext();
		context.setAttr("a", 1);
		context.setAttr("b", "two");
		// Setting an existing key replaces its value instead of adding a second entry, so one
		// entry is left after "a" is removed below.
		context.setAttr("a", 10);
		assertEquals(10, context.getAttr("a"));
		assertTrue(context.hasAttr("b") && context.hasAttrWithValue("two"));
		assertEquals("b", context.getAttrKeyForValue("two"));
		// Index 1 holds "two", so "a" kept its first position when its value was replaced.
		assertEquals("two", context.getValueAt(1));
		assertEquals("two", context.getAttrAsStr("b"));
		context.removeAttr("a");
		assertFalse(context.hasAttr("a"));
		assertNull(context.getAttr("a"));
		assertEquals(1, context.size());
	}

	@Test
	public void attrContextIsBuiltFromArraysAndEnumerations() {
		AttrContext from_arr = new AttrContext(new String[] {"k", "m"}, new Object[] {"K", "M"});
		AttrContext from_enum = new AttrContext(new StringTokenizer("k m"), new StringTokenizer("K M"));
		assertArrayEquals(from_arr.getAttrKeys(), from_enum.getAttrKeys());
		assertArrayEquals(from_arr.getAttrValues(), from_enum.getAttrValues());
		try {
			// Key and value arrays of unequal length must fail with IndexOutOfBoundsException
			// rather than pad or cut.
			new AttrContext(new String[] {"k"}, new Object[0]);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void attrContextCopiesEmitsAndSerializes() throws Exception {
		AttrContext context = new AttrContext(new String[] {"a", "b"}, new Object[] {1, null});
		AttrContext copy = context.createCopy();
		AttrContext clone = (AttrContext) context.clone();
		// Changes to the copy and to the clone must not reach the source, whose size and value of
		// "a" are checked next.
		copy.setAttr("c", 3);
		clone.removeAttr("a");
		assertEquals(2, context.size());
		assertEquals(1, context.getAttr("a"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		context.emit(out);
		// emit writes one "key, value" line per entry in insertion order, each ended by the
		// platform line separator, with a null value printed as "null".
		assertEquals("a, 1" + System.lineSeparator() + "b, null" + System.lineSeparator(), out.toString());

		// The context returned by the round trip must keep the keys and the Integer value of "a".
		AttrContext read_back = (AttrContext) VectorsTest.roundTrip(context);
		assertArrayEquals(context.getAttrKeys(), read_back.getAttrKeys());
		assertEquals(1, read_back.getAttr("a"));
	}

	@Test
	public void boolAndStrAttrContexts() {
		BoolAttrContext bools = new BoolAttrContext(new String[] {"on", "off"}, new boolean[] {true, false});
		bools.setAttr("x", true);
		assertTrue(bools.getAttr("on"));
		assertFalse(bools.getAttr("off"));
		assertEquals("off", bools.getAttrKeyForValue(false));
		bools.removeAttr("on");
		// After "on" is removed, the values left are off=false and then x=true, in insertion
		// order.
		assertArrayEquals(new boolean[] {false, true}, bools.getAttrValues());
		BoolAttrContext bool_copy = bools.createCopy();
		bool_copy.setAttr("off", true);
		// Setting "off" on the copy leaves the source's value false.
		assertFalse(bools.getAttr("off"));

		// The string form splits each comma list and trims the tokens, so " a , b" gives the keys
		// "a" and "b".
		StrAttrContext from_list = new StrAttrContext(" a , b", "1, 2 ");
		StrAttrContext from_enum = new StrAttrContext(new StringTokenizer("a b"), new StringTokenizer("1 2"));
		// The repeated key "a" collapses into one entry, and the values check below shows it keeps
		// "1", not "3".
		StrAttrContext from_arr = new StrAttrContext(new String[] {"a", "b", "a"}, new String[] {"1", "2", "3"});
		assertArrayEquals(new String[] {"a", "b"}, from_list.getAttrKeys());
		assertArrayEquals(new String[] {"1", "2"}, from_list.getAttrValues());
		assertArrayEquals(from_list.getAttrKeys(), from_enum.getAttrKeys());
		assertArrayEquals(from_list.getAttrValues(), from_arr.getAttrValues());
		from_arr.setAttr("a", "9");
		assertEquals("9", from_arr.getAttr("a"));
		assertEquals("b", from_arr.getAttrKeyForValue("2"));
		from_arr.removeAttr("b");
		assertEquals(1, from_arr.size());
	}

	@Test
	public void objAttrContextLooksUpStringAndOtherKeys() {
		// Keys may be any object and are matched by equality, so Integer 5 finds its entry while
		// the string "5" does not.
		ObjAttrContext context = new ObjAttrContext(new Object[] {"s", 5}, new Object[] {"str", "five"});
		context.setAttr(Integer.valueOf(7), "seven");
		assertEquals("str", context.getAttr("s"));
		assertEquals("five", context.getAttr(Integer.valueOf(5)));
		// The int 7 is boxed to an Integer equal to the stored key.
		assertEquals("seven", context.getAttr(7));
		assertNull(context.getAttr("5"));
		assertTrue(context.hasAttr(7));
		assertEquals(5, context.getAttrKeyForValue("five"));
		context.removeAttr(5);
		assertNull(context.getAttr(Integer.valueOf(5)));
		// Two entries are left: "s" and 7.
		assertEquals(2, context.size());
	}

	@Test
	public void namespacedAttrContextKeepsValuesPerNamespace() {
		NamespacedAttrContext context = new NamespacedAttrContext();
		context.setAttr("ns1", "k", "v1");
		context.setAttr("ns1", "m", "w1");
		context.setAttr("ns2", "k", "v2");
		// A null namespace is a namespace of its own, kept apart from "ns1" and "ns2".
		context.setAttr(null, "k", "v0");
		assertEquals("v1", context.getAttr("ns1", "k"));
		assertEquals("v2", context.getAttr("ns2", "k"));
		assertEquals("v0", context.getAttr(null, "k"));
		assertNull(context.getAttr("none", "k"));
		// An unknown namespace gives null keys rather than an empty array.
		assertNull(context.getAttrKeys("none"));
		assertEquals(2, context.attrCount("ns1"));
		// The total counts all namespaces: 2 in ns1, 1 in ns2 and 1 under null, giving 4.
		assertEquals(4, context.getAllAttrCount());
		// Positions run across namespaces, ns1's entries first in insertion order: index 1 is
		// ns1's "m" and index 2 is ns2's "k". Index 4, one past the four entries, gives null
		// rather than throwing.
		assertEquals("w1", context.getValueAt(1));
		assertEquals("v2", context.getValueAt(2));
		assertNull(context.getValueAt(4));
		context.removeAttr("ns1", "k");
		// Removing "k" from ns1 leaves only "m" there; ns2 and the null namespace keep their own
		// "k".
		assertArrayEquals(new String[] {"m"}, context.getAttrKeys("ns1"));
		assertArrayEquals(new Object[] {"w1"}, context.getAttrValues("ns1"));
	}
}
