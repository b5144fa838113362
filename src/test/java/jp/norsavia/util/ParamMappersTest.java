package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.StringTokenizer;

import org.junit.Test;

public class ParamMappersTest {

	/**
	 * The keys run from most general to most specific. Callers clone both arrays, so each mapper
	 * gets its own and these constants stay as written.
	 */
	static final String[] KEYS = {"*", "/a/*", "/a/b"};
	static final Object[] VALUES = {"ALL", "A-ANY", "A-B"};

	@Test
	public void sortedParamMapperSortsWhateverWayItIsBuilt() {
		// Tokens split on spaces give the same three keys and values as the arrays.
		SortedParamMapper from_enum = new SortedParamMapper(new StringTokenizer("* /a/* /a/b"), new StringTokenizer("ALL A-ANY A-B"), false);
		SortedParamMapper from_arr = new SortedParamMapper(KEYS.clone(), VALUES.clone(), false);
		SortedParamMapper by_add = new SortedParamMapper(false);
		for (int i = 0; i < KEYS.length; i++) {
			by_add.addMap(KEYS[i], VALUES[i]);
		}
		SortedParamMapper[] mappers = {from_enum, from_arr, by_add};
		for (int i = 0; i < mappers.length; i++) {
			mappers[i].addMap("/a/c", "A-C");
			// After the added key, literal keys come before wildcard ones, /a/c ahead of /a/b, and
			// "*" comes last.
			assertArrayEquals(new String[] {"/a/c", "/a/b", "/a/*", "*"}, mappers[i].getMapParamKeys());
			assertEquals("A-B", mappers[i].getMappedParam("/a/b"));
			assertEquals("A-C", mappers[i].getMappedParam("/a/c"));
			assertEquals("A-ANY", mappers[i].getMappedParam("/a/x"));
			assertEquals("ALL", mappers[i].getMappedParam("/z"));
			assertArrayEquals(new Object[] {"A-B", "A-ANY", "ALL"}, mappers[i].getAllMappedParamsForKey("/a/b"));
		}
	}

	@Test
	public void orderedParamMapperFindsFirstAndLastMatch() {
		OrderedParamMapper mapper = new OrderedParamMapper(new String[] {"*.png", "/img/*", "*"}, new Object[] {"PNG", "IMG", "ALL"});
		assertEquals("PNG", mapper.getMappedParam("/img/a.png"));
		assertEquals("ALL", mapper.getLastMappedParam("/img/a.png"));
		assertEquals("IMG", mapper.getMappedParam("/img/a.gif"));
		assertArrayEquals(new Object[] {"PNG", "IMG", "ALL"}, mapper.getAllMappedParamsForKey("/img/a.png"));
		mapper.addMap("*.png", "PNG2");
		// An added key that already exists becomes a second entry, and the lookup by exact key
		// returns both in insertion order.
		assertArrayEquals(new Object[] {"PNG", "PNG2"}, mapper.getAllParamsForKey("*.png"));
	}

	@Test
	public void priorityMapperSortsByPriorityThenPrecisionAndCopiesMatches() {
		PriorityAndRegExPrecisionSortedParamMapper mapper = new PriorityAndRegExPrecisionSortedParamMapper(
				KEYS.clone(), VALUES.clone(), new String[] {"2", "1", "1"}, true, false);
		assertArrayEquals(new String[] {"*", "/a/b", "/a/*"}, mapper.getMapParamKeys());
		assertEquals("ALL", mapper.getMappedParam("/a/b"));

		PriorityAndRegExPrecisionSortedParamContext first = new PriorityAndRegExPrecisionSortedParamContext(true, false);
		// Copying the first match puts one entry, "*", into the context and returns that count.
		assertEquals(1, mapper.getMappedParamIntoPriorityAndRegExPrecisionSortedParamContext("/a/b", first));
		assertArrayEquals(new String[] {"*"}, first.getParamKeys());

		PriorityAndRegExPrecisionSortedParamContext all = new PriorityAndRegExPrecisionSortedParamContext(true, false);
		// All three matches come across with their keys and priorities in mapper order.
		assertEquals(3, mapper.getAllMappedParamsForKeyIntoPriorityAndRegExPrecisionSortedParamContext("/a/b", all));
		assertArrayEquals(new String[] {"*", "/a/b", "/a/*"}, all.getParamKeys());
		assertArrayEquals(new String[] {"2", "1", "1"}, all.getParamPriorities());
		assertEquals("A-ANY", all.getParam("/a/*"));

		// a new priority moves the entry, so the first match follows it
		mapper.setMap("*", "ALL", "0");
		assertEquals("A-B", mapper.getMappedParam("/a/b"));
		assertEquals("ALL", mapper.getMappedParam("/z"));
		// The context re-sorts the same way when an entry gets priority "0".
		all.setParam("*", "ALL", "0");
		assertArrayEquals(new String[] {"/a/b", "/a/*", "*"}, all.getParamKeys());
	}

	@Test
	public void keyAndValueScansReachTheLastEntry() {
		// Each structure holds /k twice, and v2 is the last entry, so a search for it must go to
		// the end.
		SortedParamMapper sorted = new SortedParamMapper(new String[] {"/k", "/k"}, new Object[] {"v1", "v2"}, true);
		OrderedParamMapper ordered = new OrderedParamMapper();
		ordered.addMap("/k", "v1");
		ordered.addMap("/k", "v2");
		PriorityAndRegExPrecisionSortedParamMapper priority = new PriorityAndRegExPrecisionSortedParamMapper(true, true);
		priority.addMap("/k", "v1", "1");
		priority.addMap("/k", "v2", "1");
		PriorityAndRegExPrecisionSortedParamContext context = new PriorityAndRegExPrecisionSortedParamContext(true, true);
		context.addParam("/k", "v1", "1");
		context.addParam("/k", "v2", "1");

		assertTrue(sorted.hasMapWithKeyAndValue("/k", "v2"));
		assertTrue(ordered.hasMapWithKeyAndValue("/k", "v2"));
		assertTrue(priority.hasMapWithKeyAndValue("/k", "v2"));
		assertFalse(priority.hasMapWithKeyAndValue("/k", "v3"));

		assertTrue(sorted.removeMapWithValue("/k", "v2"));
		assertTrue(ordered.removeMapWithValue("/k", "v2"));
		assertTrue(priority.removeMapWithKeyAndValueAndPriority("/k", "v2", "1"));
		// The context is removed by key, value and priority, as is the priority mapper above.
		assertTrue(context.removeParam("/k", "v2", "1"));
		assertArrayEquals(new Object[] {"v1"}, sorted.getMapParamValues());
		assertArrayEquals(new Object[] {"v1"}, ordered.getMapParamValues());
		assertArrayEquals(new Object[] {"v1"}, priority.getMapParamValues());
		assertArrayEquals(new Object[] {"v1"}, context.getParamValues());

		priority.addMap("/k", "v2", "1");
		context.addParam("/k", "v2", "1");
		assertTrue(priority.removeMapWithValue("/k", "v2"));
		assertTrue(context.removeParamWithKeyAndValue("/k", "v2"));
		// Nothing matches after the first removal, so false comes back.
		assertFalse(context.removeParamWithKeyAndValue("/k", "v2"));
		assertArrayEquals(new Object[] {"v1"}, priority.getMapParamValues());
		assertArrayEquals(new Object[] {"v1"}, context.getParamValues());
	}

	@Test
	public void removeAllMapsForKeyRemovesEveryEntry() {
		SortedParamMapper sorted = new SortedParamMapper(true);
		OrderedParamMapper ordered = new OrderedParamMapper();
		PriorityAndRegExPrecisionSortedParamMapper priority = new PriorityAndRegExPrecisionSortedParamMapper(true, true);
		PriorityAndRegExPrecisionSortedParamContext context = new PriorityAndRegExPrecisionSortedParamContext(true, true);
		String[] keys = {"/k", "/j", "/k"};
		for (int i = 0; i < keys.length; i++) {
			sorted.addMap(keys[i], "v" + i);
			ordered.addMap(keys[i], "v" + i);
			priority.addMap(keys[i], "v" + i, "1");
			context.addParam(keys[i], "v" + i, "1");
		}
		// Two of the three entries share /k, and each structure must lose both of them while
		// keeping /j.
		sorted.removeAllMapsForKey("/k");
		ordered.removeAllMapsForKey("/k");
		priority.removeAllMapsForKey("/k");
		context.removeAllParamsForKey("/k");
		assertArrayEquals(new String[] {"/j"}, sorted.getMapParamKeys());
		assertArrayEquals(new String[] {"/j"}, ordered.getMapParamKeys());
		assertArrayEquals(new String[] {"/j"}, priority.getMapParamKeys());
		assertArrayEquals(new String[] {"/j"}, context.getParamKeys());
		assertNull(sorted.getMappedParam("/k"));
		assertNull(ordered.getMappedParam("/k"));
		assertNull(priority.getMappedParam("/k"));

		// the key now holds the only, so the last, entry
		sorted.removeAllMapsForKey("/j");
		ordered.removeAllMapsForKey("/j");
		priority.removeAllMapsForKey("/j");
		assertEquals(0, sorted.mapCount() + ordered.mapCount() + priority.mapCount());
	}
}
