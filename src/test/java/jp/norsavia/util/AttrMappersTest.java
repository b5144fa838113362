/*
 * Checks the pattern mappers, which map wildcard patterns to values and answer getMappedAttr with
 * the value of the first pattern that matches the input. The ordered mapper tries patterns in
 * insertion order. The sorted mapper puts the most precise pattern first. The priority mapper
 * orders by priority before precision and can copy a match into a priority-sorted context.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AttrMappersTest {

	@Test
	public void orderedAttrMapperTakesTheFirstMatchInInsertionOrder() {
		OrderedAttrMapper mapper = new OrderedAttrMapper(new String[] {"*.png", "*", "*.gif"}, new Object[] {"PNG", "ALL", "GIF"});
		assertEquals("PNG", mapper.getMappedAttr("a.png"));
		// "*" comes before "*.gif", so it wins for "a.gif" until it is removed.
		assertEquals("ALL", mapper.getMappedAttr("a.gif"));
		mapper.removeMap("*");
		assertEquals("GIF", mapper.getMappedAttr("a.gif"));
		assertNull(mapper.getMappedAttr("a.txt"));
		mapper.setMap("*.txt", "TXT");
		// Setting an existing pattern again changes its value in place without moving it, as the
		// key order below shows.
		mapper.setMap("*.png", "PNG2");
		assertEquals("TXT", mapper.getMappedAttr("a.txt"));
		assertEquals("PNG2", mapper.getAttr("*.png"));
		assertArrayEquals(new String[] {"*.png", "*.gif", "*.txt"}, mapper.getMapAttrKeys());
	}

	@Test
	public void sortedAttrMapperPutsTheMostPrecisePatternFirst() {
		SortedAttrMapper mapper = new SortedAttrMapper(new String[] {"*", "/a/*", "/a/b"}, new Object[] {"ALL", "A-ANY", "A-B"}, false);
		// Literal paths sort ahead of a wildcard with the same prefix, and the bare "*" sorts
		// last.
		assertArrayEquals(new String[] {"/a/b", "/a/*", "*"}, mapper.getMapAttrKeys());
		assertEquals("A-B", mapper.getMappedAttr("/a/b"));
		assertEquals("A-ANY", mapper.getMappedAttr("/a/c"));
		assertEquals("ALL", mapper.getMappedAttr("/z"));
		mapper.setMap("/a/c", "A-C");
		assertArrayEquals(new String[] {"/a/c", "/a/b", "/a/*", "*"}, mapper.getMapAttrKeys());
		assertEquals("A-C", mapper.getMappedAttr("/a/c"));
		mapper.removeMap("*");
		assertNull(mapper.getMappedAttr("/z"));
	}

	@Test
	public void priorityMapperAndContextSortByPriorityThenPrecision() {
		PriorityAndRegExPrecisionSortedAttrMapper mapper = new PriorityAndRegExPrecisionSortedAttrMapper(
				new String[] {"*", "/a/*", "/a/b"}, new Object[] {"ALL", "A-ANY", "A-B"}, new String[] {"2", "1", "1"}, true, false);
		assertArrayEquals(new String[] {"*", "/a/b", "/a/*"}, mapper.getMapAttrKeys());
		// "*" is tried first and so catches "/a/b".
		assertEquals("ALL", mapper.getMappedAttr("/a/b"));
		mapper.setMap("/c", "C", "3");
		assertEquals("/c", mapper.getMapAttrKeys()[0]);

		PriorityAndRegExPrecisionSortedAttrContext context = new PriorityAndRegExPrecisionSortedAttrContext(true, false);
		// Only the first match, "/c" at priority "3", goes into the context, though "*" matches
		// too, as the context keys below show.
		assertEquals(1, mapper.getMappedAttrIntoPriorityAndRegExPrecisionSortedAttrContext("/c", context));
		mapper.removeMap("/c");
		mapper.removeMap("*");
		assertEquals(1, mapper.getMappedAttrIntoPriorityAndRegExPrecisionSortedAttrContext("/a/x", context));
		// With "*" gone, "/q" matches nothing, so 0 is returned and the context is left as it was.
		assertEquals(0, mapper.getMappedAttrIntoPriorityAndRegExPrecisionSortedAttrContext("/q", context));
		// The context keeps its own priority order, "3" before "1", whatever the mapper removes
		// later.
		assertArrayEquals(new String[] {"/c", "/a/*"}, context.getAttrKeys());
		assertArrayEquals(new String[] {"3", "1"}, context.getAttrPriorities());
		assertEquals("A-ANY", context.getAttr("/a/*"));

		// a new priority moves the entry, so the first match follows it
		mapper.setMap("/a/*", "A-ANY", "4");
		assertEquals("A-ANY", mapper.getMappedAttr("/a/b"));
		context.setAttr("/a/*", "A-ANY", "4");
		assertArrayEquals(new String[] {"/a/*", "/c"}, context.getAttrKeys());
	}
}
