package jp.norsavia.util.unicode;

import java.io.UnsupportedEncodingException;

public class UnicodeUtils {

	public static String getStrForDoubleByte(int byte_1, int byte_2){
		byte[] double_byte = new byte[2];
		// byteValue keeps only the low 8 bits, so 0x81 becomes byte -127; the pair is then decoded
		// with the platform default charset.
		double_byte[0] = new Integer(byte_1).byteValue();
		double_byte[1] = new Integer(byte_2).byteValue();
		return new String(double_byte);
	}

	/**
	 * Encodes str with the default charset and returns its first two bytes as signed ints, so a
	 * byte 0x81 comes back as -127; a string whose encoding is shorter than two bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] getDoubleByteForStr(String str){
		int[] double_byte_int = new int[2];
		double_byte_int[0] = (new Byte(str.getBytes()[0])).intValue();
		double_byte_int[1] = (new Byte(str.getBytes()[1])).intValue();
		return double_byte_int;
	}

	public static String getUnicodeStrForDoubleByte(int byte_1, int byte_2){
		byte[] double_byte = new byte[2];
		double_byte[0] = new Integer(byte_1).byteValue();
		double_byte[1] = new Integer(byte_2).byteValue();
		// Decoded with the default charset only to serve as the fallback when JISAutoDetect is
		// unsupported.
		String double_byte_str = new String(double_byte);

		String ret_str = "";
		try{
			// The two bytes go to JISAutoDetect as they are, whatever the default charset.
			ret_str = new String(double_byte, "JISAutoDetect");
		 }catch(UnsupportedEncodingException e){
			ret_str = double_byte_str;
		}
		return ret_str;
	}


/*
8859_1
EUC-JP
GBK (los. ms936)
JIS
KOI8_R (los. koi8)
KOI8_U
MS874 (los. windows-874)
SJIS/MS932 (los. shift_jis)
Unicode
UTF8
*/

	/**
	* ストリングの 8859_1 バイト列を、charset の文字セットとして解釈したストリングに変換します。
	* <br>例えば引数 charset が JIS の場合、 param_in_str は JIS のストリングです。
	* @param param_in_str 変換元のストリング
	* @param charset  変換元のバイト列を解釈するJava文字セットを表す文字列 (8859_1, EUC-JP, GBK, JIS, KOI8_R, KOI8_U, MS874, SJIS, Unicode, UTF8 等の文字セットが指定可能。)
	* @see #getUnicodeStrForDoubleByte(int, int)
	* @return 変換後の文字列
	*/
	public static String conv_charset_ucs2ThrowsUnsupportedEncodingException(String param_in_str,String charset) throws UnsupportedEncodingException {
		String ret_str = null;
		// Null input returns null; an unknown charset throws from the decode below, before the
		// dash swap is reached.
		if (param_in_str != null) {
			// 8859_1 maps each char up to 0xFF to the one byte of the same value, recovering the
			// raw bytes of a string built by decoding them as Latin-1; those bytes are then
			// decoded in charset.
			ret_str = new String(param_in_str.getBytes("8859_1"), charset);

			// Lowercasing lets SJIS, Shift_JIS and shift-jis all match; a name such as MS932
			// matches none and skips the swap.
			charset = charset.toLowerCase();
			if( charset.indexOf("shift_jis") != -1 || charset.indexOf("shift-jis") !=-1 || charset.indexOf("sjis")!=-1 ){
			// Shift_JIS 系の場合、バイト列 0x81 0x7C の文字を 0x81 0x5B の文字に置き換えます。
				byte[] double_byte = new byte[2];
				double_byte[0] = new Integer(0x81).byteValue();
				double_byte[1] = new Integer(0x7c).byteValue();
				String straight_dash_char = new String(double_byte, charset);

				double_byte[0] = new Integer(0x81).byteValue();
				double_byte[1] = new Integer(0x5b).byteValue();
				String curly_dash_char = new String(double_byte, charset);

			    // Both dash strings are decoded with the Shift_JIS charset the call names, one char
			    // per pair, so the swap does not depend on the default charset.
			    if (ret_str.indexOf(straight_dash_char) != -1) {
			    	// replace swaps every occurrence of the char, not only the first; the indexOf
			    	// check just skips the copy when there is none.
			    	ret_str = ret_str.replace(straight_dash_char.charAt(0),curly_dash_char.charAt(0));
			    }
			}
		}
		return ret_str;

	 }


	/**
	* ストリングの 8859_1 バイト列を、charset の文字セットとして解釈したストリングに変換します。
	* <BR>例えば引数 charset が JIS の場合、 param_in_str は JIS のストリングです。
	* @param param_in_str 変換元のストリング
	* @param charset  変換元のバイト列を解釈するJava文字セットを表す文字列 (8859_1, EUC-JP, GBK, JIS, KOI8_R, KOI8_U, MS874, SJIS, Unicode, UTF8 等の文字セットが指定可能。)
	* @see #getUnicodeStrForDoubleByte(int, int)
	* @return 変換後の文字列。文字セットが未対応の場合は "UnsupportedEncodingException"
	*/
    public static String conv_charset_ucs2(String param_in_str,String charset)
    {
    	String ret_str = null;
	 	try {
	 	 	ret_str = conv_charset_ucs2ThrowsUnsupportedEncodingException(param_in_str,charset);
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset yields this fixed text rather than an exception; null input
			// still returns null.
			ret_str = "UnsupportedEncodingException";
		}
		return ret_str;
    }


	/**
	* JIS規格 文字セットのストリングを、UNICODE:UCS2 のストリングに変換します。
	* <BR>param_in_str は JIS のストリングです。
	* @param param_in_str JIS文字セットのストリング
	* @see #getUnicodeStrForDoubleByte(int, int)
	* @return UCS2 文字列
	*/
	public static String conv_jis_ucs2(String param_in_str) {
		String ret_str = null;
		if (param_in_str != null) {
			try {
				// Same byte recovery as conv_charset_ucs2, decoded with JISAutoDetect.
				ret_str = new String(param_in_str.getBytes("8859_1"), "JISAutoDetect");
			} catch (UnsupportedEncodingException ue) {
			    // The dash swap below still runs on this fallback text.
			    ret_str = "UnsupportedEncodingException";
			}

			// 変換後の文字列中の、バイト列 0x81 0x7C の文字を 0x81 0x5B の文字に置き換えます。
			byte[] double_byte = new byte[2];
			double_byte[0] = new Integer(0x81).byteValue();
			double_byte[1] = new Integer(0x7c).byteValue();
			// Charset.forName throws the unchecked UnsupportedCharsetException if SJIS is missing,
			// unlike the checked exception caught above.
			String straight_dash_char = new String(double_byte, java.nio.charset.Charset.forName("SJIS"));

			double_byte[0] = new Integer(0x81).byteValue();
			double_byte[1] = new Integer(0x5b).byteValue();
			String curly_dash_char = new String(double_byte, java.nio.charset.Charset.forName("SJIS"));

		    if (ret_str.indexOf(straight_dash_char) != -1) {
		    	ret_str = ret_str.replace(straight_dash_char.charAt(0),curly_dash_char.charAt(0));
		    }
		}
		return ret_str;
	}

	/**
	* UNICODE:UTF8 規格 文字セットのストリングを、Shift JIS:SJIS のストリングに変換します。
	* <BR>引数 param_in_str は、UNICODE:UTF8 のストリングです。
	* @param param_in_str UTF8のストリング
	* @see #getUnicodeStrForDoubleByte(int, int)
	* @return Shift JIS:SJIS 文字列
	*/
	public static String conv_utf8_SJIS(String param_in_str){
		String ret_str = "";
		try{
			// The UTF-8 bytes of the string are decoded as SJIS; param_in_str must not be null,
			// since getBytes is called on it.
			ret_str = new String(param_in_str.getBytes("UTF8"), "SJIS");
		 }catch(UnsupportedEncodingException e){
			 ret_str = "UnsupportedEncodingException";
		}
		return ret_str;
	}

	/**
	* UNICODE:UTF8 規格 文字セットのストリングを、EUC_JP のストリングに変換します。
	* <BR>引数 param_in_str は、UNICODE:UTF8 のストリングです。
	* @param param_in_str UTF8のストリング
	* @see #getUnicodeStrForDoubleByte(int, int)
	* @return EUC_JP 文字列
	*/
	public static String conv_utf8_EUC_JP(String param_in_str){
		String ret_str = "";
		try{
			// Same as conv_utf8_SJIS, with EUC_JP as the decoding charset.
			ret_str = new String(param_in_str.getBytes("UTF8"),"EUC_JP");
		 }catch(UnsupportedEncodingException e){
			 ret_str = "UnsupportedEncodingException";
		}
		return ret_str;
	}

	public static final byte[] ready_only_str_buff = {(byte) 'a'};
	public static void throwUnsupportedEncodingExceptionIfUnsupportedEncoding(String char_encoding) throws UnsupportedEncodingException{
		// Decodes the one-byte buffer only so that an unknown encoding name throws; the decoded
		// string is discarded.
		new String(ready_only_str_buff,char_encoding);
	}

	public static String encodeToUnicodeEscapeSequence(String param_str) {
		return encodeToUnicodeEscapeSequence(param_str, null);
	}
	public static String encodeToUnicodeEscapeSequence(String param_str, String str_encoding) {
		if(param_str == null) return null;

		int str_length = param_str.length();
		String hex = "0123456789ABCDEF";
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		try {
			String unicode_str = null;
			if(str_encoding != null && !str_encoding.equals("")){
				unicode_str = new String(param_str.getBytes(), str_encoding);
			}
			else{
				unicode_str = param_str;
			}
			// UnicodeBigUnmarked gives two big-endian bytes per char and no byte-order mark, so
			// each pair i, i+1 is one char; the four hex digits are the high and low nibbles of
			// both bytes.
			byte[] unsafe_bytes = unicode_str.getBytes("UnicodeBigUnmarked");
			for (int i = 0; i < unsafe_bytes.length; i += 2) {
				result.append('\\');
				result.append('u');
				result.append(hex.charAt((unsafe_bytes[i] & 0xF0) >> 4));
				result.append(hex.charAt(unsafe_bytes[i] & 0xF));
				result.append(hex.charAt((unsafe_bytes[i + 1] & 0xF0) >> 4));
				result.append(hex.charAt(unsafe_bytes[i + 1] & 0xF));
			}
		} catch (UnsupportedEncodingException ue) {
			// do nothing.
		}
		// An unsupported encoding throws before any append, so the result is then an empty string.
		return result.toString();
	}

	public static String encodeToJsUnicodeEscapeSequence(String param_str) {
		if(param_str == null) return null;

		int str_length = param_str.length();
		String hex = "0123456789ABCDEF";

		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));

		try{
			String unicode_str = param_str;

			byte[] unsafe_bytes = unicode_str.getBytes("UnicodeBigUnmarked");
			// Indexing by char works because UnicodeBigUnmarked yields two bytes per char, so char
			// i starts at byte i*2.
			for (int i = 0; i < str_length; ++i) {
				char curr_char = param_str.charAt(i);
				if(isPrintableAsciiChar(curr_char) && curr_char != '"' && curr_char != '\\'
				){
					result.append(curr_char);
				}
				else if( curr_char == '\n' ){
					result.append('\\');
					result.append('n');
				}
				else if( curr_char == '\t' ){
					result.append('\\');
					result.append('t');
				}
				else if( curr_char == '"' ){
					result.append('\\');
					result.append('"');
				}
				else if( curr_char == '\r' ){
					result.append('\\');
					result.append('r');
				}
				else{
					int byte_ptr = i*2;
					result.append('\\');
					result.append('u');
					result.append(hex.charAt((unsafe_bytes[byte_ptr] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[byte_ptr] & 0xF));
					result.append(hex.charAt((unsafe_bytes[byte_ptr+1] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[byte_ptr+1] & 0xF));
				}
			}
		} catch(UnsupportedEncodingException ue){
			// do nothing.
		}
		return result.toString();
	}

	/**
	 * Same escaping as the String version, read from a StringBuffer that is only read, into a new
	 * StringBuffer.
	 */
	public static StringBuffer encodeToJsUnicodeEscapeSequence(StringBuffer strBuffer) {
		if(strBuffer == null) return null;
		int str_length = strBuffer.length();
		String hex = "0123456789ABCDEF";

		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));

		try{
			String unicode_str = new String(strBuffer);

			byte[] unsafe_bytes = unicode_str.getBytes("UnicodeBigUnmarked");
			for (int i = 0; i < str_length; ++i) {
				char curr_char = strBuffer.charAt(i);
				if(isPrintableAsciiChar(curr_char) && curr_char != '"' && curr_char != '\\'
				){
					result.append(curr_char);
				}
				else if( curr_char == '\n' ){
					result.append('\\');
					result.append('n');
				}
				else if( curr_char == '\t' ){
					result.append('\\');
					result.append('t');
				}
				else if( curr_char == '"' ){
					result.append('\\');
					result.append('"');
				}
				else if( curr_char == '\r' ){
					result.append('\\');
					result.append('r');
				}
				else{
					int byte_ptr = i*2;
					result.append('\\');
					result.append('u');
					result.append(hex.charAt((unsafe_bytes[byte_ptr] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[byte_ptr] & 0xF));
					result.append(hex.charAt((unsafe_bytes[byte_ptr+1] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[byte_ptr+1] & 0xF));
				}
			}
		} catch(UnsupportedEncodingException ue){
			// do nothing.
		}
		return result;
	}

	public static StringBuffer encodeStrBufferToUnicodeEscapeSequence(StringBuffer strBuffer) {
		if(strBuffer == null) return null;
		int str_length = strBuffer.length();
		String hex = "0123456789ABCDEF";

		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));

		try{
			String unicode_str = new String(strBuffer);

			byte[] unsafe_bytes = unicode_str.getBytes("UnicodeBigUnmarked");
			for (int i = 0; i < str_length; ++i) {
				char curr_char = strBuffer.charAt(i);
				if(isAsciiChar(curr_char)){
					result.append(curr_char);
				}
				else{
					int byte_ptr = i*2;
					result.append('\\');
					result.append('u');
					result.append(hex.charAt((unsafe_bytes[byte_ptr] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[byte_ptr] & 0xF));
					result.append(hex.charAt((unsafe_bytes[byte_ptr+1] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[byte_ptr+1] & 0xF));
				}
			}
		} catch(UnsupportedEncodingException ue){
			// do nothing.
		}
		return result;
	}

	public static boolean isPrintableAsciiChar(char param_char){
		// True only for 0x20 through 0x7E, space included.
		if( param_char <= 0x1f || param_char >= 0x7f ) return false;
		return true;
	}

	public static boolean isAsciiChar(char param_char){
		// True for 0x00 through 0x7F, control chars included.
		if( param_char >= 0x80 ) return false;
		return true;
	}

    /**
     * Instance method, unlike the rest; true unless str is null, empty or exactly the text "null".
     */
    public boolean isSpecified(String str){
        boolean result = false;
        if(str!=null && !str.equals("") && !str.equals("null")) result = true;
        return result;
    }

	public static void main(String[] args) {
		// Prints the default-charset decoding of one fixed byte pair.
		System.out.println(getStrForDoubleByte(0x81,0xa7));
	}
}
