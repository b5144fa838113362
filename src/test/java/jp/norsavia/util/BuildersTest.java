/*
 * Covers the builders and small helpers: an HTML tokenizer, a fixed-size chunker, builders for
 * hidden inputs and URL query strings, builders for property and comma-joined strings, a map
 * factory, an SQL insert and update builder, a random phrase generator and a ratio scheduler. Each
 * test feeds known input and compares the exact output, so the escaping rules and separators are
 * pinned here.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.HashMap;

import org.junit.Test;

public class BuildersTest {

	@Test
	public void htmlArrayBuilderSplitsTagsAndTextAndDropsBlankTokens() {
		HTMLArrayBuilder builder = new HTMLArrayBuilder("<p> <b>bold</b> text\n</p>");
		builder.parse();
		// Each tag splits into "<", its name and ">". The blank between "<p>" and "<b>" is
		// dropped, while " text\n" keeps its leading space and newline because it holds non-blank
		// text.
		assertArrayEquals(new String[] {"<", "p", ">", "<", "b", ">", "bold", "<", "/b", ">", " text\n", "<", "/p", ">"},
				builder.getHTMLTokenArr());
	}

	@Test
	public void chunkBuilderCutsFixedSizeChunks() {
		ChunkBuilder builder = new ChunkBuilder();
		builder.setChunkSize(4);
		builder.parse("abcdefghij");
		assertEquals(3, builder.getChunkCount());
		assertEquals("abcd", builder.nextChunk());
		assertEquals("efgh", builder.nextChunk());
		// Ten characters in chunks of 4 give two full chunks and a last chunk of 2. Once all 3 are
		// handed out, nextChunk returns null.
		assertEquals("ij", builder.nextChunk());
		assertNull(builder.nextChunk());
	}

	@Test
	public void formHiddenInputBuilderEscapesNamesAndValues() {
		FormHiddenInputBuilder builder = new FormHiddenInputBuilder();
		assertEquals("", builder.generateFormHiddenInputStr());
		builder.addParameter("a\"b", "<x&y>");
		builder.addParameter("n", null);
		// Quotes, angle brackets and ampersands become entities in both name and value, and a null
		// value is written as the text "null".
		assertEquals("<input type=\"hidden\" name=\"a&quot;b\" value=\"&lt;x&amp;y&gt;\" />"
				+ "<input type=\"hidden\" name=\"n\" value=\"null\" />", builder.generateFormHiddenInputStr());
	}

	@Test
	public void urlQueryStringBuilderBuildsAndParsesQueryStrings() throws Exception {
		UrlQueryStringBuilder builder = new UrlQueryStringBuilder();
		// With no parameters, the query string still carries "?ng=ng".
		assertEquals("?ng=ng", builder.generateQueryString());
		builder.addParameter("q", "a b&c=d");
		builder.addParameter("e", null);
		// Values are form-encoded (space as "+", "&" as %26, "=" as %3D), and a null value leaves
		// an empty value after "=". The false argument drops the leading "?".
		assertEquals("?q=a+b%26c%3Dd&e=", builder.generateQueryString());
		assertEquals("q=a+b%26c%3Dd&e=", builder.generateQueryString(false));

		UrlQueryStringBuilder utf8 = new UrlQueryStringBuilder();
		utf8.setEncoding("UTF-8");
		utf8.addParameter("k", "\u3042");
		// With UTF-8 set, U+3042 is written as its three UTF-8 bytes, each percent-encoded.
		assertEquals("?k=%E3%81%82", utf8.generateQueryString());

		StrDictionary dict = UrlQueryStringBuilder.parseUrlEncodedStr("q=a+b%26c%3Dd&x=1=2");
		assertEquals("a b&c=d", dict.getValue("q"));
		// Only the first "=" splits key from value, so "x=1=2" gives the value "1=2".
		assertEquals("1=2", dict.getValue("x"));
		assertEquals("\u3042", UrlQueryStringBuilder.parseUrlEncodedStr("k=%E3%81%82", "UTF-8").getValue("k"));
		try {
			// A pair with no "=" fails. The error offset is 1, the failing pair's zero-based place
			// among the "&"-separated pairs, not its character position 4.
			UrlQueryStringBuilder.parseUrlEncodedStr("a=1&novalue");
			fail();
		} catch (ParseException pe) {
			assertEquals(1, pe.getErrorOffset());
		}
	}

	@Test
	public void propertyQueryStrBuilderJoinsWithItsSeparators() {
		PropertyQueryStrBuilder builder = new PropertyQueryStrBuilder();
		builder.addProperty("a", "1");
		builder.addProperty("b", "2");
		assertEquals("a=1, b=2", builder.generateQueryStr());
		PropertyQueryStrBuilder custom = new PropertyQueryStrBuilder(":", ";");
		custom.addProperty("a", "1");
		custom.addProperty("b", "2");
		// The default separators are "=" and ", ". The two-argument constructor takes the
		// key-value separator first and the pair separator second.
		assertEquals("a:1;b:2", custom.generateQueryStr());
	}

	@Test
	public void commaDelimitedStrBuilderJoinsAndClonesIndependently() {
		CommaDelimitedStrBuilder builder = new CommaDelimitedStrBuilder();
		assertEquals("", builder.generateDelimitedStr());
		builder.addValue("a");
		builder.addValue("b");
		// Both getClone and the factory clone hold their own value list, so "c" added afterward
		// reaches only the original.
		CommaDelimitedStrBuilder clone = builder.getClone();
		CommaDelimitedStrBuilder factory_clone = CommaDelimitedStrBuilderFactory.clone(builder);
		builder.addValue("c");
		assertEquals("a, b, c", builder.generateDelimitedStr());
		assertEquals("a, b", clone.generateDelimitedStr());
		assertEquals("a, b", factory_clone.generateDelimitedStr());
	}

	@Test
	public void collectFactoryPairsTwoArrays() {
		HashMap map = CollectFactory.createHashMap(new Object[] {"a", "b"}, new Object[] {1, 2});
		assertEquals(2, map.size());
		assertEquals(2, map.get("b"));
		// A null key array gives null rather than an empty map, while unequal lengths throw.
		assertNull(CollectFactory.createHashMap(null, new Object[0]));
		try {
			CollectFactory.createHashMap(new Object[] {"a"}, new Object[0]);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void genericSqlQueryStringBuilderBuildsInsertAndUpdate() {
		// The builder takes a table name and three comma lists matched by position: column names,
		// parameter names and SQL types.
		GenericSqlQueryStringBuilder builder = new GenericSqlQueryStringBuilder("item",
				"item_id, item_name, item_qty, item_note, create_dt",
				"id, name, qty, note, created",
				"serial8, varchar, int8, varchar, timestamp");
		builder.addParam("id", "7");
		builder.addParam("name", "O'Brien");
		builder.addParam("qty", "12abc");
		builder.addParam("note", "null");
		builder.addParam("created", "", "now()");
		// The insert shows the quoting: the serial8 "7" goes in bare, and varchar text is quoted
		// with its single quote doubled. The int8 value "12abc" is not a number and is quoted. The
		// text "null" becomes NULL. For created, the empty second argument leaves the third,
		// "now()", as the value, quoted.
		assertEquals("INSERT INTO item (item_id, item_name, item_qty, item_note, create_dt) "
				+ "VALUES(7, 'O''Brien', '12abc', NULL, 'now()'); ", builder.generateInsertSQLStr());

		builder.clearAllParams();
		// After clearAllParams, an insert gives an empty string rather than a statement without
		// values.
		assertEquals("", builder.generateInsertSQLStr());
		builder.addParam("qty", "-3.5");
		builder.addParam("note", "", null);
		builder.setWhere_expression("item_id = 7");
		// The note given as "" with a null third argument is left out of SET. The int8 "-3.5" goes
		// in unquoted, and the where expression is appended as given.
		assertEquals("UPDATE item SET item_qty=-3.5 WHERE item_id = 7", builder.generateUpdateSQLStr());
	}

	@Test
	public void randomPhraseGeneratorGivesDistinctHexPhrases() {
		RandomPhraseGenerator generator = new RandomPhraseGenerator();
		java.util.HashSet seen = new java.util.HashSet();
		for (int i = 0; i < 200; i++) {
			String phrase = generator.generatePhrase();
			// Each phrase must be 32 lowercase hex characters, and 200 calls must give 200
			// distinct phrases.
			assertEquals(true, phrase.matches("[0-9a-f]{32}"));
			seen.add(phrase);
		}
		assertEquals(200, seen.size());
	}

	@Test
	public void ratioSchedulerFollowsItsRatios() {
		// The arguments are 3 for "A" and 1 for "B".
		RatioScheduler scheduler = new RatioScheduler(3, "A", 1, "B");
		String order = "";
		for (int i = 0; i < 8; i++) {
			order += scheduler.getNextRation();
		}
		// The eight draws run A, B, then three A before the next B, then A again.
		assertEquals("ABAAABAA", order);
		// One more draw advances the scheduler's state before the second ratio is changed to 2.
		scheduler.getNextRation();
		scheduler.setRatio_2(2);
		order = "";
		for (int i = 0; i < 5; i++) {
			order += scheduler.getNextRation();
		}
		// After the change, the next five draws alternate, starting with A.
		assertEquals("ABABA", order);
	}
}
