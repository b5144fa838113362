package jp.norsavia.util.unicode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnicodeUtilsTest {

	@Test
	public void doubleBytesAndTheirStrings() {
		String platform = UnicodeUtils.getStrForDoubleByte(0x41, 0x42);
		assertEquals("AB", platform);
		assertArrayEquals(new int[] {0x41, 0x42}, UnicodeUtils.getDoubleByteForStr("AB"));
		assertEquals("\u3042", UnicodeUtils.getUnicodeStrForDoubleByte(0x82, 0xA0));
	}

	@Test
	public void convertsCharsetsAndSwapsTheDash() throws Exception {
		String sjis = "a\u0082\u00A0\u0081\u007Cb";
		assertEquals("a\u3042\u30FCb", UnicodeUtils.conv_charset_ucs2ThrowsUnsupportedEncodingException(sjis, "Shift_JIS"));
		assertEquals("a\u3042\u30FCb", UnicodeUtils.conv_charset_ucs2(sjis, "SJIS"));
		assertEquals("\u00e9", UnicodeUtils.conv_charset_ucs2("\u00c3\u00a9", "UTF-8"));
		assertEquals("UnsupportedEncodingException", UnicodeUtils.conv_charset_ucs2("x", "no-such-charset"));
		assertEquals(null, UnicodeUtils.conv_charset_ucs2(null, "SJIS"));

		assertEquals("a\u30FCb", UnicodeUtils.conv_jis_ucs2("a\u0081\u007Cb"));
		String jis = "\u001b$B$\"\u001b(B";
		assertEquals("\u3042", UnicodeUtils.conv_jis_ucs2(jis));
	}

	@Test
	public void escapeEncoders() {
		assertEquals("\\u0041\\u3042", UnicodeUtils.encodeToUnicodeEscapeSequence("A\u3042"));
		assertEquals("A\\u3042\n", UnicodeUtils.encodeStrBufferToUnicodeEscapeSequence(new StringBuffer("A\u3042\n")).toString());
		String input = "a\"b\\c\n\t\r\u3042";
		String expected = "a\\\"b\\u005Cc\\n\\t\\r\\u3042";
		assertEquals(expected, UnicodeUtils.encodeToJsUnicodeEscapeSequence(input));
		assertEquals(expected, UnicodeUtils.encodeToJsUnicodeEscapeSequence(new StringBuffer(input)).toString());
	}

	@Test
	public void asciiChecks() {
		assertTrue(UnicodeUtils.isPrintableAsciiChar(' ') && UnicodeUtils.isPrintableAsciiChar('~'));
		assertFalse(UnicodeUtils.isPrintableAsciiChar('\u007f') || UnicodeUtils.isPrintableAsciiChar('\n'));
		assertTrue(UnicodeUtils.isAsciiChar('\u007f'));
		assertFalse(UnicodeUtils.isAsciiChar('\u00e9'));
	}
}
