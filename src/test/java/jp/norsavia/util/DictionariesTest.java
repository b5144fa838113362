/*
 * Covers the dictionaries and containers: object and string dictionaries with unique keys, and
 * ordered variants that keep insertion order and allow access by index. It also covers a key-value
 * container that keeps repeated keys, an enumeration over an array, and a node list of elements
 * made by a DOM document.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import jp.norsavia.util.xml.DocumentNodeImpl;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DictionariesTest {

	@Test
	public void objAndStrDictionariesMapKeysToValues() {
		ObjDictionary objects = new ObjDictionary(new Object[] {"a", "b", "a"}, new Object[] {1, 2, 3});
		// The repeated key "a" collapses into one entry, which keeps the first value 1, not 3.
		assertEquals(2, objects.size());
		assertEquals(1, objects.getValue("a"));
		objects.setValue("a", 9);
		objects.setValue(5, "five");
		assertEquals(9, objects.getValue("a"));
		assertTrue(objects.hasKey(5) && objects.hasValue("five"));
		objects.removeValue("b");
		assertFalse(objects.hasKey("b"));
		// After "b" is removed, the keys left come back as "a", then 5.
		assertArrayEquals(new Object[] {"a", 5}, objects.getKeys());

		StrDictionary strings = new StrDictionary(new String[] {"x", "y"}, new String[] {"1", "2"});
		strings.setValue("y", "22");
		strings.removeValue("x");
		assertNull(strings.getValue("x"));
		assertEquals("22", strings.getValue("y"));
		assertArrayEquals(new String[] {"y"}, strings.getKeys());
		assertArrayEquals(new String[] {"22"}, strings.getValues());
	}

	@Test
	public void orderedDictionariesKeepInsertionOrderAndIndexes() {
		OrderedObjDictionary objects = new OrderedObjDictionary();
		objects.setValue("z", 1);
		objects.setValue("a", 2);
		objects.setValue("z", 3);
		// Setting "z" again replaces its value but keeps its first position.
		assertArrayEquals(new Object[] {"z", "a"}, objects.getKeys());
		assertArrayEquals(new Object[] {3, 2}, objects.getValues());
		assertEquals(1, objects.indexOfKey("a"));
		objects.setValueAt(1, 7);
		assertEquals(7, objects.getValueAt(1));
		objects.setValues(new Object[] {"p", "q"}, new Object[] {"P", "Q"});
		assertEquals("Q", objects.getValue("q"));
		objects.removeValue("p");
		// removeAll empties the dictionary, so its size is 0.
		objects.removeAll();
		assertEquals(0, objects.size());

		OrderedStrDictionary strings = new OrderedStrDictionary(new String[] {"b", "a"}, new String[] {"B", "A"});
		strings.setValue("c", "C");
		strings.removeValue("b");
		// "b" is gone, and "c" follows "a" in insertion order.
		assertArrayEquals(new String[] {"a", "c"}, strings.getKeys());
		assertEquals("C", strings.getValueAt(strings.indexOfKey("c")));
		strings.setValueAt(0, "AA");
		assertEquals("AA", strings.getValue("a"));
	}

	@Test
	public void objKeyValContainerKeepsRepeatedKeys() {
		// Unlike the dictionaries, the container keeps both "k" entries, so its size is 3.
		ObjKeyValContainer container = new ObjKeyValContainer(new Object[] {"k", "m", "k"}, new Object[] {1, 2, 3});
		assertEquals(3, container.size());
		assertEquals(1, container.getValue("k"));
		int first = container.indexOfKey("k");
		// The second argument is the index to start searching from, so the second "k" is found at
		// 2.
		assertEquals(2, container.indexOfKey("k", first + 1));
		container.setValue("k", 10);
		// setValue changes only the first "k"; the one at index 2 keeps 3.
		assertEquals(10, container.getValueAt(0));
		assertEquals(3, container.getValueAt(2));
		container.removeValue("k");
		assertArrayEquals(new Object[] {"m", "k"}, container.getKeys());
		// removeValue removes only the first "k", so the lookup now finds the remaining one, with
		// value 3.
		assertEquals(3, container.getValue("k"));
	}

	@Test
	public void genericEnumAndNodeList() {
		String[] arr = {"a", "b"};
		GenericEnum e = new GenericEnum(arr);
		arr[0] = "changed";
		// Changing the array after construction does not change what the enumeration returns.
		assertEquals("a", e.nextElement());
		assertEquals("b", e.nextElement());
		assertFalse(e.hasMoreElements());
		try {
			// Past the end, nextElement throws NoSuchElementException.
			e.nextElement();
			fail();
		} catch (NoSuchElementException expected) {
		}

		Document doc = new DocumentNodeImpl();
		Node one = doc.createElement("one");
		Node two = doc.createElement("two");
		GenericNodeList list = new GenericNodeList();
		list.add(one);
		list.add(two);
		list.add(one);
		// Adding the same node a second time leaves the length at 2.
		assertEquals(2, list.getLength());
		assertEquals(two, list.item(1));
		list.remove(one);
		// Removing a node shifts the nodes after it down one index.
		assertEquals(two, list.item(0));
		assertEquals(1, list.getLength());
	}
}
