/*
 * Covers the static helpers in GenUtils, grouped by area: arrays and enumerations, URI splitting,
 * delimited text, number and currency formatting, timestamps, escaping, replacing and trimming,
 * and form-URL coding. It also covers byte and time helpers, sorting and precision comparison,
 * wildcard-to-regex translation, resolving a URI to a file under a root, query-string parsing and
 * merging string contexts. Each assertion pins the exact output for a small input, including what
 * null, empty or malformed input gives.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void collectionHelpers() {
		assertArrayEquals(new String[] {"a", "b"}, GenUtils.getStrArrForEnumeration(new StringTokenizer("a b")));
		Vector vector = GenUtils.getVectorForArray(new Object[] {"x", 1});
		assertEquals(2, vector.size());
		assertEquals(1, vector.get(1));
		String[] arr = {"p", "q"};
		// The clone is a separate array, so changing it leaves the source as it was; null gives
		// null.
		String[] clone = GenUtils.cloneStrArr(arr);
		clone[0] = "z";
		assertEquals("p", arr[0]);
		assertNull(GenUtils.cloneStrArr(null));
		// diffStrArr returns three arrays: entries only in the second array ("d"), entries in both
		// in the second array's order ("b", "a"), and entries only in the first ("c").
		Object[] diff = GenUtils.diffStrArr(new String[] {"a", "b", "c"}, new String[] {"b", "d", "a"});
		assertArrayEquals(new String[] {"d"}, (String[]) diff[0]);
		assertArrayEquals(new String[] {"b", "a"}, (String[]) diff[1]);
		assertArrayEquals(new String[] {"c"}, (String[]) diff[2]);
	}

	@Test
	public void uriSplit() {
		// The file part is everything after the last slash, and it is empty when the URI ends with
		// one.
		assertEquals("b.html", GenUtils.getFileForURI("/a/b.html"));
		assertEquals("", GenUtils.getFileForURI("/a/"));
		assertEquals("/a/", GenUtils.getPathForURI("/a/b.html"));
		// The path runs up to and including the last slash, with doubled slashes collapsed, so
		// "//a//b" gives "/a/". A name with no slash gives an empty path.
		assertEquals("/a/", GenUtils.getPathForURI("//a//b"));
		assertEquals("", GenUtils.getPathForURI("b"));
		assertEquals("/a/", GenUtils.getPathForURI("/a/"));
	}

	@Test
	public void joiningAndSplittingDelimitedText() {
		// Values are joined with a comma and a space; the second form puts its given delimiter
		// before the space.
		assertEquals("a, b, c", GenUtils.generateCommaDelimitedStr(new String[] {"a", "b", "c"}));
		assertEquals("a; b", GenUtils.generateDelimitedStr(new String[] {"a", "b"}, ";"));
		// Tokens are trimmed and empty ones are dropped.
		assertArrayEquals(new String[] {"a", "b"}, GenUtils.parseCommaDelimitedToStrArray(" a ,, b "));

		// This variant keeps empty tokens at the start, middle and end; in each case here n commas
		// give n+1 tokens, so "," gives two empty strings.
		assertArrayEquals(new String[] {"", "a", "", "b", ""}, GenUtils.parseCommaDelimitedToStrArrayIncludingEmptyTokens(",a,,b,"));
		assertArrayEquals(new String[] {"a", "", ""}, GenUtils.parseCommaDelimitedToStrArrayIncludingEmptyTokens("a,,"));
		assertArrayEquals(new String[] {"", "", "a"}, GenUtils.parseCommaDelimitedToStrArrayIncludingEmptyTokens(",,a"));
		assertArrayEquals(new String[] {"", ""}, GenUtils.parseCommaDelimitedToStrArrayIncludingEmptyTokens(","));
		// Tokens are trimmed here too, and null input gives an empty array.
		assertArrayEquals(new String[] {"a", "b"}, GenUtils.parseDelimitedToStrArrayIncludingEmptyTokens("a | b", "|"));
		assertArrayEquals(new String[0], GenUtils.parseCommaDelimitedToStrArrayIncludingEmptyTokens(null));

		// "1-3" expands to 1, 2, 3, a single number passes through, and the reversed range "5-4"
		// gives nothing.
		assertArrayEquals(new String[] {"1", "2", "3", "7"}, GenUtils.expandDashDelimitedNumRange(new String[] {"1-3", "7", "5-4"}));
		// Key and value split at the first delimiter and are trimmed, so the value keeps the later
		// "=". With no delimiter, the trimmed text is the key and the value is null.
		assertEquals("a", GenUtils.getKeyForKeyValStrWithDelimiter(" a = b = c", "="));
		assertEquals("b = c", GenUtils.getValForKeyValStrWithDelimiter(" a = b = c", "="));
		assertEquals("k", GenUtils.getKeyForKeyValStrWithDelimiter(" k ", "="));
		assertNull(GenUtils.getValForKeyValStrWithDelimiter(" k ", "="));
	}

	@Test
	public void numbers() {
		// USD gets "$", thousands grouping and two decimals; "0.125" rounds up to "0.13". A minus
		// sign goes after the symbol.
		assertEquals("$1,234.50", GenUtils.formatCurrency("1234.5", "USD"));
		assertEquals("$0.13", GenUtils.formatCurrency("0.125", "USD"));
		assertEquals("$12,345,678.00", GenUtils.formatCurrency("12345678", "USD"));
		assertEquals("$-234.50", GenUtils.formatCurrency("-234.5", "USD"));
		assertEquals("$-1,234.57", GenUtils.formatCurrency("-1234.567", "USD"));
		// JPY uses the full-width yen sign U+FFE5 and no decimals, so 1234567.8 rounds to
		// 1,234,568.
		assertEquals("\uffe51,234,568", GenUtils.formatCurrency("1234567.8", "JPY"));
		assertEquals("\uffe5-123", GenUtils.formatCurrency("-123", "JPY"));
		// With EUR, the number text comes back unchanged.
		assertEquals("12.345", GenUtils.formatCurrency("12.345", "EUR"));

		// Rounding is to the given number of places. Rounding "2.5" to 0 places still leaves ".0",
		// giving "3.0". Text that is not a number gives null.
		assertEquals("123.46", GenUtils.roundNumberToDecimalPlace("123.456", "2"));
		assertEquals("-1.5", GenUtils.roundNumberToDecimalPlace("-1.46", "1"));
		assertEquals("-1.4", GenUtils.roundNumberToDecimalPlace("-1.44", "1"));
		assertEquals("3.0", GenUtils.roundNumberToDecimalPlace("2.5", "0"));
		assertNull(GenUtils.roundNumberToDecimalPlace("x", "1"));
		// removeDecimal cuts toward zero, "-1.7" giving "-1"; non-numeric text gives null.
		assertEquals("-1", GenUtils.removeDecimal("-1.7"));
		assertNull(GenUtils.removeDecimal("abc"));
		assertEquals(1, GenUtils.powerOf_positive(10, 0));
		assertEquals(1000, GenUtils.powerOf_positive(10, 3));
	}

	@Test
	public void timestamps() {
		// The input reads as "yyyy-MM-dd HH:mm:ss". SJPT, SIMPLE_TIMESTAMP_JP and SIMPLE_DATE_JP
		// give Japanese date text down to seconds, to minutes and to the date only. "NONE" gives
		// "".
		assertEquals("2003年05月12日 12時33分46秒", GenUtils.formatPre_def_patternTimestamp("2003-05-12 12:33:46", "SJPT"));
		assertEquals("2003年05月12日 12時33分", GenUtils.formatPre_def_patternTimestamp("2003-05-12 12:33:46", "SIMPLE_TIMESTAMP_JP"));
		assertEquals("2003年05月12日", GenUtils.formatPre_def_patternTimestamp("2003-05-12 12:33:46", "SIMPLE_DATE_JP"));
		assertEquals("", GenUtils.formatPre_def_patternTimestamp("2003-05-12 12:33:46", "NONE"));
		// formatTimestamp takes the output pattern directly.
		assertEquals("12/05/2003", GenUtils.formatTimestamp("2003-05-12 12:33:46", "dd/MM/yyyy"));
	}

	@Test
	public void escaping() {
		// Each single quote is doubled, and null stays null.
		assertEquals("O''Neil''s", GenUtils.escapeSQLQueryStr("O'Neil's"));
		assertNull(GenUtils.escapeSQLQueryStr(null));
		// escapeXssStr encodes <, >, " and ' (as &#039;) but leaves "&" alone. escapeHtml encodes
		// "&" too, turning "&lt;" into "&amp;lt;", but leaves ' as is.
		assertEquals("&lt;a href=&quot;x&quot;&gt;&#039;&", GenUtils.escapeXssStr("<a href=\"x\">'&"));
		assertEquals("&amp;lt;&quot;&lt;&gt;'", GenUtils.escapeHtml("&lt;\"<>'"));
		// formatHtml escapes the tag, turns the space into &nbsp; and "\n" into "<br />", and
		// leaves "\r". formatHtmlBr turns each of "\r\n", "\r" and "\n" into one "<br>".
		assertEquals("a&nbsp;&lt;b&gt;<br />c\r", GenUtils.formatHtml("a <b>\nc\r"));
		assertEquals("a<br>b<br>c<br>d", GenUtils.formatHtmlBr("a\r\nb\rc\nd"));
	}

	@Test
	public void replacing() {
		// Characters map by position across the two arrays, ' ' to '-' and '.' to '_'; the second
		// form maps to strings.
		assertEquals("x-y_z", GenUtils.replaceChar("x y.z", new char[] {' ', '.'}, new char[] {'-', '_'}));
		assertEquals("a[b]", GenUtils.replaceChar("a(b)", new char[] {'(', ')'}, new String[] {"[", "]"}));
		// Matches are found left to right without overlap, so "aaa" with "aa" gives "ba". Text
		// with no match comes back unchanged.
		assertEquals("ba", GenUtils.replaceStr("aaa", "aa", "b"));
		assertEquals("xBxBx", GenUtils.replaceStr("xAxAx", "A", "B"));
		assertEquals("unchanged", GenUtils.replaceStr("unchanged", "q", "r"));
		// The insensitive form matches both "Ab" and "aB".
		assertEquals("-x-", GenUtils.replaceStr_insensitive("AbxaB", "ab", "-"));
		// The prefix matches case-insensitively, and each link up to the next space is replaced
		// whole; the space before "!" is kept.
		assertEquals("see [link] and [link] !", GenUtils.link_replace("see HTTP://a.b/c and http://d !", "http://", "[link]"));
	}

	@Test
	public void trimming() {
		// trim also removes tabs and newlines. lTrim and rTrim work on one side each, and rTrim
		// also drops "\r\n".
		assertEquals("a b", GenUtils.trim(" \t a b \n"));
		assertEquals("a ", GenUtils.lTrim("  a "));
		assertEquals("  a", GenUtils.rTrim("  a \r\n"));
		// Each of these removes one line feed or carriage return at one end only.
		assertEquals("x\n", GenUtils.removeLeadingLineFeed("\nx\n"));
		assertEquals("\nx", GenUtils.removeTrailingLineFeed("\nx\n"));
		assertEquals("x\r", GenUtils.removeLeadingCarriageReturn("\rx\r"));
		assertEquals("\rx", GenUtils.removeTrailingCarriageReturn("\rx\r"));
		// tagTrim removes a "\r\n" pair at each end as a unit, but only one char from a run of
		// lone "\n" or "\r".
		assertEquals("<p>", GenUtils.tagTrim("\r\n<p>\r\n"));
		assertEquals("\n<p>\r", GenUtils.tagTrim("\n\n<p>\r\r"));
	}

	@Test
	public void startsAndEndsWithNulls() {
		// Two nulls match, but a null on only one side does not.
		assertTrue(GenUtils.strStartsWith("abc", "ab"));
		assertTrue(GenUtils.strStartsWith(null, null));
		assertFalse(GenUtils.strStartsWith(null, "a"));
		assertFalse(GenUtils.strStartsWith("abc", null));
		assertTrue(GenUtils.strEndsWith("abc", "bc"));
		assertTrue(GenUtils.strEndsWith(null, null));
		assertFalse(GenUtils.strEndsWith("abc", "ab"));
		assertFalse(GenUtils.strEndsWith(null, "c"));
	}

	@Test
	public void formUrlEncodingAndDecoding() throws Exception {
		assertEquals("a+b%26%3D%E9", GenUtils.encodeFormUrl("a b&=\u00e9"));
		assertEquals("%82%A0-_.*", GenUtils.encodeFormUrl_SJIS("\u3042-_.*"));
		assertEquals("%E3%81%82", GenUtils.encodeFormUrl("\u3042", "UTF-8"));
		assertEquals("a b&=\u00e9", GenUtils.decodeFormUrl("a+b%26%3D%E9"));
		assertEquals("\u3042", GenUtils.decodeFormUrl_SJIS("%82%A0"));
		assertNull(GenUtils.encodeFormUrl(null));
		// '*' counts as safe, while space and '~' do not.
		assertTrue(GenUtils.isFormUrlSafeChar('Z') && GenUtils.isFormUrlSafeChar('*'));
		assertFalse(GenUtils.isFormUrlSafeChar(' ') || GenUtils.isFormUrlSafeChar('~'));
	}

	@Test
	public void bytesTimesAndCounts() {
		// Each byte is written as a signed number, so 0xFF shows as -1; an empty array gives "".
		assertEquals("1, -1, 65", GenUtils.convertByteArrToIntCommaStr(new byte[] {1, (byte) 0xFF, 65}));
		assertEquals("", GenUtils.convertByteArrToIntCommaStr(new byte[0]));
		// The bytes are read as digit characters with an optional sign, in base 10 or the given
		// radix. An empty array throws NumberFormatException.
		assertEquals(-42, GenUtils.parseInt(new byte[] {'-', '4', '2'}));
		assertEquals(255, GenUtils.parseInt(new byte[] {'f', 'f'}, 16));
		try {
			GenUtils.parseInt(new byte[0]);
			fail();
		} catch (NumberFormatException expected) {
		}
		// When the first argument is not smaller, timeDiff gives the plain difference. When it is
		// smaller, the result wraps to Long.MAX_VALUE - (100 - 70).
		assertEquals(30, GenUtils.timeDiff(100, 70));
		assertEquals(Long.MAX_VALUE - 30, GenUtils.timeDiff(70, 100));
		// Overlapping matches count, so "aa" occurs twice in "aaa"; null text gives 0.
		assertEquals(2, GenUtils.countOccurrenceOf("aaa", "aa"));
		assertEquals(3, GenUtils.countOccurrenceOf("/a/b/", "/"));
		assertEquals(0, GenUtils.countOccurrenceOf(null, "/"));
		// The text "null", the empty string and null all count as not specified.
		assertTrue(GenUtils.isSpecified("x"));
		assertFalse(GenUtils.isSpecified("null") || GenUtils.isSpecified("") || GenUtils.isSpecified(null));
	}

	@Test
	public void sorting() {
		// The result lists digit indexes in sorted order: "312" ascending gives index 1 (1), 2
		// (2), 0 (3), and false gives 3, 2, 1. Empty input gives null.
		assertArrayEquals(new int[] {1, 2, 0}, GenUtils.getSortIndexForIntSequence("312", true));
		assertArrayEquals(new int[] {0, 2, 1}, GenUtils.getSortIndexForIntSequence("312", false));
		assertNull(GenUtils.getSortIndexForIntSequence("", true));

		String[] strs = {"b", "c", "a"};
		// The false flag sorts in descending order.
		GenUtils.sortStrArrByLexicalPrecision(strs, false);
		assertArrayEquals(new String[] {"c", "b", "a"}, strs);
		String[] patterns = {"ab", "ab*", "aa"};
		// With true, the result is "aa", "ab*", "ab", so the wildcard "ab*" ranks below the
		// literal "ab".
		GenUtils.sortStrArrByRegExPrecision(patterns, true);
		assertArrayEquals(new String[] {"aa", "ab*", "ab"}, patterns);

		String[] keys = {"b", "a", "c"};
		Object[] values = {"B", "A", "C"};
		// The values move with their keys.
		GenUtils.sortKeyValByLexicalPrecision(keys, values, true);
		assertArrayEquals(new Object[] {"A", "B", "C"}, values);
		String[] wild_keys = {"/a", "/a*", "*"};
		Object[] wild_values = {1, 2, 3};
		// With false, this order is already sorted, so neither keys nor values move.
		GenUtils.sortKeyValByRegExPrecision(wild_keys, wild_values, false);
		assertArrayEquals(new String[] {"/a", "/a*", "*"}, wild_keys);
		assertArrayEquals(new Object[] {1, 2, 3}, wild_values);
		String[] p_keys = {"x", "y", "z"};
		Object[] p_values = {"X", "Y", "Z"};
		String[] priorities = {"1", "2", "1"};
		// Priority decides first, so "y" at "2" leads; the tie at "1" puts "z" before "x".
		GenUtils.sortKeyValByPriorityAndLexicalPrecision(p_keys, p_values, priorities, true, false);
		assertArrayEquals(new String[] {"y", "z", "x"}, p_keys);
		assertArrayEquals(new Object[] {"Y", "Z", "X"}, p_values);

		// The result is -1 when the first pattern is less precise, 1 when it is more precise, and
		// 0 when they are equal.
		assertEquals(-1, GenUtils.compareRegExPrecisionTo("ab*", "ab"));
		assertEquals(1, GenUtils.compareRegExPrecisionTo("abc", "ab"));
		assertEquals(0, GenUtils.compareRegExPrecisionTo("ab", "ab"));
		assertTrue(GenUtils.compareRegExPrecisionTo("abc", "b") < 0);
		// Dot-separated tokens are compared as numbers, not text: the second tokens give 10 - 2 =
		// 8, and the true flag flips the sign to -8.
		assertEquals(8, GenUtils.comparePriorityTo("1.2", "1.10"));
		assertEquals(-8, GenUtils.comparePriorityTo("1.2", "1.10", true));
		// a missing token counts as 0, whichever side is shorter
		assertTrue(GenUtils.comparePriorityTo("1", "1.5") > 0);
		assertTrue(GenUtils.comparePriorityTo("1.5", "1") < 0);
		assertEquals(0, GenUtils.comparePriorityTo("1", "1.0"));
		// A null first priority gives -1.
		assertEquals(-1, GenUtils.comparePriorityTo(null, "1"));

		StrVector sorted = new StrVector(new String[] {"a", "b", "b", "c"});
		// With the last flag false, "b" goes before the existing "b"s, at 1; with it true, it goes
		// after them, at 3. "z" goes at the end, 4.
		assertEquals(1, GenUtils.getInsertIndexForSortedByLexicalPrecisionStrVector(sorted, "b", true, false));
		assertEquals(3, GenUtils.getInsertIndexForSortedByLexicalPrecisionStrVector(sorted, "b", true, true));
		assertEquals(4, GenUtils.getInsertIndexForSortedByLexicalPrecisionStrVector(sorted, "z", true, false));
		StrVector by_precision = new StrVector(new String[] {"/a/b", "/a/*", "*"});
		assertEquals(0, GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector(by_precision, "/a/c", false, true));
		assertEquals(2, GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector(by_precision, "/a", false, true));
		StrVector p_sorted = new StrVector(new String[] {"k1", "k2"});
		StrVector p_sorted_priorities = new StrVector(new String[] {"2", "1"});
		// The new key's priority "1" ties with "k2", and with these flags it goes after it, at the
		// end, index 2.
		assertEquals(2, GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(p_sorted, p_sorted_priorities,
				"k3", "1", true, true, false));
	}

	@Test
	public void regExPathsQueryStringsAndAbsorbing() throws Exception {
		// "*" becomes ".*", and other non-alphanumeric characters, such as ".", "/" and "\", are
		// escaped with a backslash.
		assertEquals(".*\\.html", GenUtils.translateToRegEx("*.html"));
		assertEquals("\\/a\\\\b", GenUtils.translateToRegEx("/a\\b"));

		File root = tmp.newFolder("app");
		new File(root, "docs").mkdir();
		Files.write(new File(root, "docs/page.html").toPath(), new byte[] {1});
		// The URI is walked from the root down to "/docs/page.html", an existing file, and the
		// rest, "/extra/info", becomes path_info. actual_path is the canonical path of that file.
		StrAttrContext found = GenUtils.findActualPath(root.getPath(), "/docs/page.html/extra/info");
		assertEquals("true", found.getAttr("fg_path_really_exists"));
		assertEquals("false", found.getAttr("fg_is_directory"));
		assertEquals("/extra/info", found.getAttr("path_info"));
		assertEquals("page.html", found.getAttr("actual_obj_name"));
		assertEquals(new File(root, "docs/page.html").getCanonicalPath(), found.getAttr("actual_path"));
		// The deepest existing part is the directory "docs", so "/../x/" is left in path_info and
		// not resolved.
		StrAttrContext dir = GenUtils.findActualPath(root.getPath(), "/docs/../x/");
		assertEquals("true", dir.getAttr("fg_is_directory"));
		assertEquals("/../x/", dir.getAttr("path_info"));
		// For "/", actual_path is the root path as passed in.
		assertEquals(root.getPath(), GenUtils.findActualPath(root.getPath(), "/").getAttr("actual_path"));
		StrAttrContext missing = GenUtils.findActualPath(root.getPath(), "/nothing");
		// A missing first segment gives "false" for existence, and a null root gives null.
		assertEquals("false", missing.getAttr("fg_path_really_exists"));
		assertNull(GenUtils.findActualPath(null, "/"));

		StrParamContext params = GenUtils.parseUrlEncodedStr("a=1&b=x+y&a=%41");
		// A repeated key keeps all its values in order; "+" decodes to a space and %41 to "A".
		assertArrayEquals(new String[] {"1", "A"}, params.getAllParamsForKey("a"));
		assertEquals("x y", params.getParam("b"));
		// With Shift_JIS given, %82%A0 decodes to U+3042.
		assertEquals("\u3042", GenUtils.parseUrlEncodedStr("k=%82%A0", "Shift_JIS").getParam("k"));
		try {
			// An empty key throws ParseException.
			GenUtils.parseUrlEncodedStr("=1");
			fail();
		} catch (ParseException expected) {
		}

		StrAttrContext primary = new StrAttrContext(new String[] {"a", "b"}, new String[] {"1", "2"});
		StrAttrContext secondary = new StrAttrContext(new String[] {"b", "c"}, new String[] {"20", "30"});
		// With false, keys already in primary keep their values and only the missing "c" is
		// copied; with true, secondary's values overwrite primary's.
		GenUtils.absorbStrAttrContext(primary, secondary, false);
		assertEquals("2", primary.getAttr("b"));
		assertEquals("30", primary.getAttr("c"));
		GenUtils.absorbStrAttrContext(primary, secondary, true);
		assertEquals("20", primary.getAttr("b"));
	}
}
