/*
 * Exercises three parameter contexts that keep parallel key and value lists in which a key may
 * repeat. The tests check per-key order, indexed lookups, unique keys, removal and copies, and the
 * emitted text form.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ParamContextsTest {

	@Test
	public void paramContextKeepsSeveralValuesPerKey() {
		ParamContext context = new ParamContext(new String[] {"a", "b", "a"}, new Object[] {1, 2, 3});
		context.addParam("a", 4);
		// addParamAtFirst puts 0 ahead of every existing "a" value, while addParam appended 4
		// after them.
		context.addParamAtFirst("a", 0);
		assertEquals(4, context.getParamCount("a"));
		assertArrayEquals(new Object[] {0, 1, 3, 4}, context.getAllParamsForKey("a"));
		assertEquals(0, context.getParam("a"));
		assertEquals(3, context.getParam("a", 2));
		// Index 9 is past the four "a" values, so null comes back.
		assertNull(context.getParam("a", 9));
		assertArrayEquals(new String[] {"a", "b"}, context.getUniqueParamKeys());
		context.setParam("b", "20");
		assertEquals("20", context.getParamAsStr("b"));

		ParamContext copy = context.createCopy();
		// removeParam drops only the first "a" entry (0), so 1, 3 and 4 stay. The copy taken
		// before the removal keeps all five entries.
		context.removeParam("a");
		assertArrayEquals(new Object[] {1, "20", 3, 4}, context.getParamValues());
		assertEquals(5, copy.size());

		ParamContext small = new ParamContext(new String[] {"b"}, new Object[] {"20"});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// emit writes each entry as "key, value" followed by the platform line separator.
		small.emit(out);
		assertEquals("b, 20" + System.lineSeparator(), out.toString());
	}

	@Test
	public void objParamContextTakesAnyKey() {
		// Keys are plain objects here, so Integer 1 and "s" sit side by side.
		ObjParamContext context = new ObjParamContext(new Object[] {1, 1, "s"}, new Object[] {"x", "y", "z"});
		context.addParam(1, "w");
		assertArrayEquals(new Object[] {"x", "y", "w"}, context.getAllParamsForKey(1));
		assertEquals("x", context.getParam(1));
		assertArrayEquals(new Object[] {1, "s"}, context.getUniqueParamKeys());
		assertEquals("z", context.getParamAsStr("s"));
		// As with ParamContext, only the first entry for key 1 ("x") goes.
		context.removeParam(1);
		assertArrayEquals(new Object[] {"y", "z", "w"}, context.getParamValues());
		assertTrue(context.hasParamWithValue("z"));
	}

	@Test
	public void strParamContextKeepsStrings() {
		StrParamContext context = new StrParamContext(new String[] {"k", "m", "k"}, new String[] {"1", "2", "3"});
		context.addParamAtFirst("k", "0");
		assertArrayEquals(new String[] {"0", "1", "3"}, context.getAllParamsForKey("k"));
		assertEquals("0", context.getParam("k"));
		StrParamContext copy = context.createCopy();
		// The first "k" entry ("0") is removed, so the keys read k, m, k afterwards.
		context.removeParam("k");
		assertArrayEquals(new String[] {"k", "m", "k"}, context.getParamKeys());
		assertEquals(4, copy.size());
	}
}
