/*
 * Static helpers cover several jobs: splitting and joining strings, HTML, SQL-quote and form-URL
 * escaping, and number, currency and timestamp formatting. They also bubble-sort parallel key,
 * value and priority arrays in place, search sorted StrVector lists for insertion indexes, resolve
 * a URI against a directory tree into a StrAttrContext, and parse query strings into a
 * StrParamContext. The class has no fields, so calls share no state. Many methods build on one
 * another: escapeXssStr, escapeHtml and formatHtml run through replaceChar, and getFileForURI,
 * getPathForURI and comparePriorityTo split text with parseDelimitedToStrArray. formatCurrency
 * rounds through roundNumberToDecimalPlace, and the sorts and insertion searches share
 * comparePriorityTo and compareRegExPrecisionTo, so a change to one shared helper moves the
 * results of all its callers.
 */
package jp.norsavia.util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.norsavia.util.unicode.UnicodeUtils;

/**
*<p>
*<b>GenUtils</b>
*汎用UtilityClass
*</p>
*/
public class GenUtils
{
	/**
	 * Each element is cast to String, so an Enumeration holding any other type throws
	 * ClassCastException; elements are collected in a StrVector in enumeration order and returned
	 * as its array.
	 */
	public static String[] getStrArrForEnumeration(Enumeration enumeration)
	{
		StrVector str_vec = new StrVector();
		while(enumeration.hasMoreElements())
		{
			str_vec.addStr((String)enumeration.nextElement());
		}
		return str_vec.getAllStrs();
	}

	/**
	 * Copies the references in order into a Vector sized to the array; a null array throws
	 * NullPointerException on the length read.
	 */
	public static Vector getVectorForArray(Object[] array)
	{
		Vector ret_obj = new Vector(array.length);
		for(int i=0; i<array.length; i++)
		{
			ret_obj.add(array[i]);
		}
		return ret_obj;
	}

	/**
	*URIからファイルの部分を取り出し。
	*最後のスラッシュ以降の文字列を取り出す。
	*uri.substring(uri.length()-1).equals("/")の場合は""を返します。
	*（拡張子を持たなくてもファイル名はあるものとする。
	*ファイル部分か違うかは呼び出し側に判断してもらう）
	*/
	public static String getFileForURI(String uri)
	{
		// StringTokenizer drops empty segments, so "/a//b/c.html" splits into {"a", "b", "c.html"}
		// and the last element is the file part.
		String[] str_array = parseDelimitedToStrArray(uri, "/");
		// A trailing slash means there is no file part. A uri with no slash at all, such as
		// "c.html", comes back whole, and an empty uri makes substring(-1) throw
		// StringIndexOutOfBoundsException.
		if(uri.substring(uri.length()-1).equals("/"))
		{
			return "";
		}else
		{
			return str_array[str_array.length-1];
		}
	}

	/**
	*URIからパスの部分を取り出し。
	*最後のスラッシュまでの文字列を取り出す。
	*uri.substring(uri.length()-1).equals("/")の場合はURIを返します。
	*（拡張子を持たなくてもファイル名はあるものとする。
	*ファイル部分か違うかは呼び出し側に判断してもらう）
	*/
	public static String getPathForURI(String uri)
	{
		// Segments come from the same tokenizer as in getFileForURI, so repeated slashes collapse:
		// "/a//b/c.html" rebuilds as "/a/b/".
		String[] str_array = parseDelimitedToStrArray(uri, "/");
		String path = "";
		// Only a leading slash of the input is kept: "a/b/c.html" gives "a/b/" and "c.html" gives
		// "". An empty uri throws StringIndexOutOfBoundsException here.
		if(uri.substring(0,1).equals("/"))
                {
                      path = "/";
                }

		// A URI ending in a slash is already a path and comes back unchanged, repeated slashes
		// included.
		if(uri.substring(uri.length()-1).equals("/"))
		{
			return uri;
		}else
		{
			// Every segment except the last is appended with a trailing slash, which drops the
			// file part.
			for(int i=0; i<str_array.length-1; i++)
			{
				path += str_array[i] + "/";
			}
			return path;
		}
	}

	/**
	*commaで結合された文字列を生成して返します
	*/
	public static String generateCommaDelimitedStr(String[] str_arr)
	{
		return generateDelimitedStr(str_arr, ",");
	}

	/**
	*deliminaterで結合された文字列を生成して返します
	*/
	public static String generateDelimitedStr(String[] str_arr, String delim)
	{
		String delimited_str = "";
		int delimitedStringCount = str_arr.length;
		// The delimiter is always followed by one space, so {"a", "b", "c"} with "," gives "a, b,
		// c". An empty array gives "" and a null element is appended as "null".
		for(int i=0; i<delimitedStringCount; i++)
		{
			if (i==0)
			{
				delimited_str += str_arr[i];
			} else
			{
				delimited_str += delim + " " + str_arr[i];
			}
		}
		return delimited_str;
	}

	/**
	*commaで区切られた文字列をtokenizeして返します
	*/
	public static String[] parseCommaDelimitedToStrArray(String str)
	{
		return parseDelimitedToStrArray(str, ",");
	}

	/**
	*deliminaterで区切られた文字列をtokenizeして返します
	*/
	public static String[] parseDelimitedToStrArray(String str, String delim)
	{
		if(str == null) return new String[0];
		// Each character of delim is a separate delimiter and runs of delimiters yield no empty
		// tokens, so ",,a" gives {"a"}. A token of only spaces still counts and trims to "", so
		// "a, ,b" gives {"a", "", "b"}.
		StringTokenizer strTokenizer = new StringTokenizer(str, delim);
		// countTokens is read before any nextToken call, so the array is sized to the full count.
		int token_count = strTokenizer.countTokens();
		String[] str_array = new String[token_count];
		for (int i=0; i<token_count; i++)
		{
			str_array[i] = strTokenizer.nextToken().trim();
		}
		return str_array;
	}

	/**
	*commaで区切られた文字列をtokenizeして返します
	*tokenizeし抽出された文字列が空文字列の場合でも返り値の配列に含みます。
	*一方、複数連続するdelimiterで区切られる区間は連続するdelimiter数から1を差し引いた数だけ
	*返り値の配列に空文字列として含まれます。
	*delimiterが現れる位置（インデックス）と返り値の配列（tokenize結果の文字列が格納された配列）
	*のインデクスを合わせることができます。
	*/
	public static String[] parseCommaDelimitedToStrArrayIncludingEmptyTokens(String str)
	{
		return parseDelimitedToStrArrayIncludingEmptyTokens(str, ",");
	}

	/**
	*deliminaterで区切られた文字列をtokenizeして返します
	*tokenizeし抽出された文字列が空文字列の場合でも返り値の配列に含みます。
	*一方、複数連続するdelimiterで区切られる区間は連続するdelimiter数から1を差し引いた数だけ
	*返り値の配列に空文字列として含まれます。
	*delimiterが現れる位置（インデックス）と返り値の配列（tokenize結果の文字列が格納された配列）
	*のインデクスを合わせることができます。
	*/
	public static String[] parseDelimitedToStrArrayIncludingEmptyTokens(String str, String delim)
	{
		// An empty string yields no tokens, so no entries are added, rather than one empty entry.
		if(str == null) return new String[0];
		// With returnDelims set, each delimiter character comes back as its own one-character
		// token, which is how empty fields between delimiters become visible.
		StringTokenizer strTokenizer = new StringTokenizer(str, delim, true);
		int token_count = strTokenizer.countTokens();
		StrVector tokenVector = new StrVector();
		String curr_token = "";
		// Set after each delimiter token so that a second delimiter in a row knows the field
		// between them was empty.
		boolean fg_is_last_token_delimiting = false;
		for (int i=0; i<token_count; i++)
		{
			curr_token = strTokenizer.nextToken();
			// A returned delimiter token is one character of delim and so is found by indexOf; a
			// text token holds no delimiter character and is never found.
			if(delim.indexOf(curr_token) == -1)
			{
				tokenVector.addStr(curr_token.trim());
				fg_is_last_token_delimiting = false;
			} else
			{
				// An empty entry is added for a delimiter at the very start or right after another
				// delimiter, and one more for a delimiter at the very end. Example: ",a,,b," gives
				// {"", "a", "", "b", ""}, and "a,," gives {"a", "", ""}.
				if(	(i == 0) ||
					fg_is_last_token_delimiting)
				{
					tokenVector.addStr("");
				}
				if(i == (token_count - 1))
				{
					tokenVector.addStr("");
				}
				fg_is_last_token_delimiting = true;
			}
		}
		return tokenVector.getAllStrs();
	}

	/**
	*ダッシュ区切りの番号を展開します。
	*nullがふくまれる場合のnullの取扱に注意してください。
	*/
	public static String[] expandDashDelimitedNumRange(String[] num_arr)
	{
		// Each element is either a single number, copied unchanged without validation, or
		// "low-high", expanded to every integer between inclusive: {"1", "3-5"} gives {"1", "3",
		// "4", "5"}.
		StrVector numVector = new StrVector();
		String num_str = "";
		int dash_ptr = -1;
		int low_range_int, high_range_int;
		for(int i=0; i<num_arr.length; i++)
		{
		    num_str = num_arr[i];
		    // The first '-' is the split point, so a value starting with '-' leaves an empty low
		    // bound and parseInt throws NumberFormatException; a null element throws
		    // NullPointerException.
		    dash_ptr = num_str.indexOf('-');
		    if(dash_ptr != -1)
		    {
			/**
			*幅で記述されている場合
			*/
			low_range_int = Integer.parseInt(num_str.substring(0, dash_ptr));
			high_range_int = Integer.parseInt(num_str.substring(dash_ptr + 1));
			// A low bound above the high bound, as in "5-3", adds nothing.
			for(int j=low_range_int; j<=high_range_int; j++)
			{
				numVector.addStr(j + "");
			}
		    }else
		    {
			/**
			*幅で記述されていない場合
			*/
			numVector.addStr(num_str);
		    }
		}
		return numVector.getAllStrs();
	}

	/**
	*＊キー＝値＊と呼ばれるキーと値のペアを表す文字列をキーと値を区切るdelimiterで区切って、
	*キー部分の文字列を返します
	*/
	public static String getKeyForKeyValStrWithDelimiter(String key_val_str, String delim)
	{
		if(key_val_str == null || delim == null) return null;

		String ret_key_str = null;
		// Only the first delimiter splits, so "a=b=c" with "=" gives key "a"; with no delimiter
		// the whole trimmed string is the key, so "flag" gives "flag".
		int key_end_ptr = key_val_str.indexOf(delim);

		if(key_end_ptr != -1)
		{
			ret_key_str = key_val_str.substring(0, key_end_ptr).trim();
		}else
		{
			ret_key_str = key_val_str.trim();
		}
		return ret_key_str;
	}

	/**
	*＊キー＝値＊と呼ばれるキーと値のペアを表す文字列をキーと値を区切るdelimiterで区切って、
	*値部分の文字列を返します
	*/
	public static String getValForKeyValStrWithDelimiter(String key_val_str, String delim)
	{
		if(key_val_str == null || delim == null) return null;

		String ret_val_str = null;
		// With "a = b=c" and "=", the value is "b=c" after trimming. A string with no delimiter
		// has no value and gives null, unlike the key method, which returns the whole string.
		int key_end_ptr = key_val_str.indexOf(delim);

		if(key_end_ptr != -1)
		{
			ret_val_str = key_val_str.substring(key_end_ptr + delim.length()).trim();
		}
		return ret_val_str;
	}

	/**
	*指定された通貨コードのフォーマットで数を表した文字列を返します。
	*通貨コードはISO通貨コードを元にしています。
	*/
	public static String formatCurrency(String amount, String currency_code)
	{
		String formatted_amount = "";
		// A null currency_code throws NullPointerException; any code other than USD and JPY
		// returns amount unchanged and unformatted.
		if(currency_code.equals("USD"))
		{
			/**
			*USD
			*小数点以下二桁
			*千区切り
			*先頭記号『$』
			*/
			// amount must parse as a double. Otherwise the rounding helper returns null and
			// BigDecimal throws NullPointerException. toPlainString undoes the scientific form
			// that Double.toString gives from 10,000,000 up.
			amount = new java.math.BigDecimal(roundNumberToDecimalPlace(amount, "2")).toPlainString();
			// The sign is kept out of the digit grouping and put back after the symbol.
			String sign = "";
			if(amount.startsWith("-"))
			{
				sign = "-";
				amount = amount.substring(1);
			}
			// The sign was removed first, so the point is searched for among the digits only.
			int decimal_ptr = amount.indexOf(".");

			if(decimal_ptr == 0)
			{
			//先頭が小数点の場合
				amount = "0" + amount;
			}

			// The point is missing when BigDecimal rewrote a scientific string, so "10000000" gets
			// ".00" appended. "1234.5" has its point at length-2 and gets one "0", giving
			// "1234.50".
			if(decimal_ptr == -1)
			{
			//小数点が無かった場合
				amount += ".00";
			}else
			if(decimal_ptr == amount.length()-2)
			{
			//小数点第１位で終わっていた場合
				amount += "0";
			}
			// Walks back from the end in steps of three. The first step takes the last three
			// characters, the point and two decimals. Each later step prepends a comma and three
			// digits, or the leftover leading digits without a comma. Trace for "1234.50": i=6
			// takes ".50", i=3 gives ",234.50" and i=0 gives "1,234.50", so the result is
			// "$1,234.50"; "-1234.5" gives "$-1,234.50".
			for(int i=amount.length()-1; i>=0; i-=3)
			{
				if(i==amount.length()-1)
				{
					formatted_amount = amount.substring(i-2, i+1);
				}else
				{
					if(i-3>=0)
					{
						formatted_amount = "," + amount.substring(i-2, i+1) + formatted_amount;
					}else
					{
						formatted_amount = amount.substring(0, i+1) + formatted_amount;
					}
				}
			}
			formatted_amount = "$" + sign + formatted_amount;
		}else
		if(currency_code.equals("JPY"))
		{
			/**
			*JPY
			*小数点以下無し
			*千区切り
			*先頭記号『￥』
			*/
			amount = roundNumberToDecimalPlace(amount, "0");
			// Rounding to zero places still yields a string such as "1235.0", so the fraction is
			// cut off to leave only integer digits. Halves round away from zero, so "-1234.6"
			// becomes "-1235". A non-numeric amount makes the rounding return null, and parsing
			// that null here throws NullPointerException.
			amount = removeDecimal(amount);
			String sign = "";
			if(amount.startsWith("-"))
			{
				sign = "-";
				amount = amount.substring(1);
			}
			// Same grouping as the USD branch without a decimal part: "1235" gives "1,235",
			// "-1235" gives "￥-1,235", and three or fewer digits get no comma.
			for(int i=amount.length()-1; i>=0; i-=3)
			{
				if(i-3>=0)
				{
					formatted_amount = "," + amount.substring(i-2, i+1) + formatted_amount;
				}else
				{
					formatted_amount = amount.substring(0, i+1) + formatted_amount;
				}
			}
			formatted_amount = "￥" + sign + formatted_amount;
		}else
		{
			formatted_amount = amount;
		}
		return formatted_amount;
	}

	/**
	*与えられたTimestampの文字列表現を、定義済みのパターンで指定して出力します。
	*/
	public static String formatPre_def_patternTimestamp(String timestamp_str, String pre_def_pattern)
	{
		// Timestamp.valueOf accepts only the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...] and
		// throws IllegalArgumentException otherwise; a null pattern name throws
		// NullPointerException at the first equals.
		Timestamp timestamp = Timestamp.valueOf(timestamp_str);
		String pattern = "";
		if(pre_def_pattern.equals("SJPT"))
		{
			//２００３年０５月１２日　１２時３３分４６秒
			pattern = "yyyy"+"年"+"MM"+"月"+"dd"+"日"+" "+"HH"+"時"+"mm"+"分"+"ss"+"秒";
		}else
		if(pre_def_pattern.equals("SIMPLE_TIMESTAMP_JP"))
		{
			//２００３年０５月１２日　１２時４１分
			pattern = "yyyy"+"年"+"MM"+"月"+"dd"+"日"+" "+"HH"+"時"+"mm"+"分";
		}else
		if(pre_def_pattern.equals("SIMPLE_DATE_JP"))
		{
			//２００３年０５月１２日
			pattern = "yyyy"+"年"+"MM"+"月"+"dd"+"日";
		}
		// An unknown pattern name leaves the pattern empty, so the result is an empty string
		// rather than an exception. A new SimpleDateFormat is built on each call, so no formatter
		// instance is shared between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(timestamp);

	}

	/**
	*指定されたパターンでTimestampを出力します。
	*パターンの指定方法は
	* SimpleDateFormat documentation参照
	*/
	public static String formatTimestamp(String timestamp_str, String pattern)
	{
		// Parsing and formatting both use the JVM default time zone, so the fields come back as
		// written in timestamp_str. The pattern letters follow SimpleDateFormat, and an invalid
		// pattern throws IllegalArgumentException.
		Timestamp timestamp = Timestamp.valueOf(timestamp_str);
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(timestamp);

	}

	/**
	*小数点以下を切り捨てた整数の文字列を返します。
	*四捨五入のような丸めは行われません。
	*（四捨五入のような効果を得るには
	roundNumberToDecimalPlace(value:String, decimal_place:String)
	を使用して下さい）
	*数値でない場合はnullを返します。
	*/
	public static String removeDecimal(String number)
	{
		String return_value = "";
		try
		{
			// The long cast truncates toward zero, so "12.9" gives "12" and "-12.9" gives "-12".
			// Values beyond the long range stop at Long.MAX_VALUE or Long.MIN_VALUE. A null number
			// throws NullPointerException, which is not caught.
			return_value = "" + ((long)Double.parseDouble(number));
		}catch(NumberFormatException nfe)
		{
			return_value = null;
		}
		return return_value;
	}

	/**
	*指定された桁数の小数点で数を出力します。
	*小数点以下の桁数を超えて値が代入された場合、
	*余りの小数に当たる部分が四捨五入されて返り値の文字列が生成されます。
	*たとえば、小数点以下2桁が指定された場合、
	*123.456となった入力は123.46という結果で出力されます。
	*/
	public static String roundNumberToDecimalPlace(String value, String decimal_place)
	{
		String return_value_str = "";
		double value_double = 0.0;
		double adjusted_value_double = 0.0;
		double adjusted_value_remainder_double = 0.0;
		int decimal_place_int = 0;
		long long_portion = 0;
		return_value_str = value;
		double answer_double = 0.0;
		try
		{
			// A non-numeric decimal_place or value sends control to the catch, which returns null.
			decimal_place_int = Integer.parseInt(decimal_place);
			value_double = Double.parseDouble(value);
			// Scales so the digit to round sits just after the point. Trace for "123.456" with
			// "2": 12345.6 splits into 12345 and a remainder of about 0.6, which rounds up to
			// 12346, and dividing by 100 gives "123.46".
			adjusted_value_double = value_double * GenUtils.powerOf_positive(10, decimal_place_int);
			long_portion = (long)adjusted_value_double;
			adjusted_value_remainder_double = adjusted_value_double - long_portion;
			// A negative value is rounded away from zero the same way: -1.46 at 1 place gives -1.5.
			if(adjusted_value_remainder_double >= 0.5)
			{
				long_portion ++;
			}else
			if(adjusted_value_remainder_double <= -0.5)
			{
				long_portion --;
			}
			answer_double = (long_portion * 1.0) / GenUtils.powerOf_positive(10, decimal_place_int);
			// The result is Double.toString output, so it always carries a point and at least one
			// decimal, as in "123.0" for zero places, and it turns to scientific form such as
			// "1.0E7" from ten million up. formatCurrency strips or undoes these forms.
			return_value_str = "" + answer_double;
		}catch(NumberFormatException nfe)
		{
			return_value_str = null;
		}
		return return_value_str;
	}

	/**
	 * Multiplies in int arithmetic, one factor per power: 10 and 3 go 10, 100, 1000. A power of 0
	 * gives 1; with base 10, any power from 10 up exceeds int and wraps.
	 */
	public static int powerOf_positive(int number, int power)
	{
		int answer = number;
		if(power != 0)
		{
			for(int i=1; i<power; i++)
			{
				answer *= number;
			}
		}else
		{
			answer = 1;
		}
		return answer;
	}

	/**
	*SQLクエリに文字列を含むとき、
	*文字列にエスケープ文字をつけます
	*/
	public static String escapeSQLQueryStr(String query_str)
	{
		if(query_str == null) return null;

		String escape_char = "'";
		// With no quote present, the same instance is returned without copying.
		if(query_str.indexOf(escape_char) == -1)
		{
			return query_str;
		}
		int str_length = query_str.length();
		// The 1.2 factor only sets the starting capacity; the buffer grows as needed when many
		// quotes are doubled.
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		for(int i=0; i<str_length; i++)
		{
			// Each single quote is written twice, so "O'Brien" becomes "O''Brien"; no other
			// character changes.
			if(query_str.substring(i, i+1).equals(escape_char))
			{
				result.append(escape_char);
				result.append(query_str.substring(i, i+1));
			}else
			{
				result.append(query_str.substring(i, i+1));
			}
		}
		return result.toString();
	}

	/**
	*XSS対策として文字列を変換します。
	*<は&lt;に,
	*>は&gt;に,
	*"は&quot;に,
	*'は&#039;に
	*変換されます。
	*'&'は変換されません。
	*/
	public static String escapeXssStr(String param_str)
	{
		// The two arrays pair by index, so '<' maps to "&lt;" and '\'' to "&#039;"; a null input
		// gives null through replaceChar.
		char[] char_arr = new char[]{'<', '>', '"', '\''};
		String[] replace_str_arr = new String[]{"&lt;", "&gt;", "&quot;", "&#039;"};
		return replaceChar(param_str, char_arr, replace_str_arr);
	}

	/**
	*文字列中の改行文字（CRLF,CR,LF）を
	*html用のbr文字列に置換します
	*/
	public static String formatHtmlBr(String param_str)
	{
		// CRLF is replaced before the lone CR and LF passes; in the reverse order, "\r\n" would
		// become two <br> tags.
		String ret_str = replaceStr(param_str, "\r\n", "<br>");
		ret_str = replaceStr(ret_str, "\r", "<br>");
		ret_str = replaceStr(ret_str, "\n", "<br>");
		return ret_str;
	}

	/**
	*htmlエスケープした上で、
	*' 'を&nbsp;に、改行を<br />に変換します
	*/
	public static String formatHtml(String param_str)
	{
		// Each space is replaced on its own, so a run of three spaces becomes three &nbsp;
		// entities and keeps its width on the page.
		char[] char_arr = new char[]{' ', '\n'};
		String[] replace_str_arr = new String[]{"&nbsp;", "<br />"};
		// Escaping runs first so that the inserted "&nbsp;" and "<br />" are not escaped. A '\r'
		// is left in place.
		return replaceChar(escapeHtml(param_str), char_arr, replace_str_arr);
	}

	/**
	*&"<>を&amp;&quot;&lt;&gt;に変換する
	*/
	public static String escapeHtml(String param_str)
	{
		// Unlike escapeXssStr, '&' is escaped here and the single quote is not.
		char[] char_arr = new char[]{'&', '"', '<', '>'};
		String[] replace_str_arr = new String[]{"&amp;", "&quot;", "&lt;", "&gt;"};
		return replaceChar(param_str, char_arr, replace_str_arr);
	}

	/**
	*文字array(参照配列)とそれに対応する置換文字列array(出力配列)
	*を与えて、
	*入力文字列中の文字を置換します
	*/
	public static String replaceChar(String param_str, char[] char_arr, String[] replace_str_arr)
	{
		if(param_str == null || char_arr == null || replace_str_arr == null) return null;
		// The characters are packed into a String so that indexOf gives each one's position, which
		// is also the index of its replacement.
		String char_str = new String(char_arr);
		int char_ptr = -1;
		int str_length = param_str.length();
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		for(int i=0; i<str_length; i++)
		{
			// The position of the character in char_arr selects the replacement at the same index,
			// so the replacement array must be at least as long. For a character listed twice, the
			// first listing wins. One pass over the input means inserted text is never scanned
			// again, so the "&" of "&lt;" is not escaped a second time.
			char_ptr = char_str.indexOf(param_str.charAt(i));
			if(char_ptr != -1)
			{
				result.append(replace_str_arr[char_ptr]);
			}else
			{
				result.append(param_str.charAt(i));
			}
		}
		return result.toString();
	}


	/**
	*文字array(参照配列)とそれに対応する置換文字array(出力配列)
	*を与えて、
	*入力文字列中の文字を置換します
	*/
	public static String replaceChar(String param_str, char[] char_arr, char[] replace_char_arr)
	{
		if(param_str == null || char_arr == null || replace_char_arr == null) return null;
		// Same position lookup as the String[] overload, but each match is replaced by the char at
		// the same index, so the output is always as long as the input. A replace_char_arr shorter
		// than char_arr throws ArrayIndexOutOfBoundsException for a character past its end.
		String char_str = new String(char_arr);
		int char_ptr = -1;
		int str_length = param_str.length();
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		for(int i=0; i<str_length; i++)
		{
			char_ptr = char_str.indexOf(param_str.charAt(i));
			if(char_ptr != -1)
			{
				result.append(replace_char_arr[char_ptr]);
			}else
			{
				result.append(param_str.charAt(i));
			}
		}
		return result.toString();
	}

	/**
	*入力文字列中の特定の文字列を他の文字列に置換します
	*/
	public static String replaceStr(String param_str, String param_sub_str, String param_replace_with_str)
	{
		// A null param_sub_str throws NullPointerException at the indexOf below; when nothing
		// matches, the input instance itself is returned.
		if(param_str == null) return null;
		if(param_str.indexOf(param_sub_str) == -1)
		{
			return param_str;
		}
		int str_length = param_str.length();
		int str_ptr = 0;
		int sub_str_length = param_sub_str.length();
		int sub_str_start_ptr = 0;
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		while(str_ptr < str_length)
		{
			sub_str_start_ptr = param_str.indexOf(param_sub_str, str_ptr);
			// Runs only on the first pass to copy the text before the first match; the check above
			// guarantees a match exists, so sub_str_start_ptr is not -1 here.
			if(str_ptr == 0 && sub_str_start_ptr != 0)
			{
				result.append(param_str.substring(0, sub_str_start_ptr));
				str_ptr = sub_str_start_ptr;
			}
			// Writes the replacement and skips the match's length, so matches never overlap: "aaa"
			// with "aa" gives the replacement followed by "a".
			if(sub_str_start_ptr != -1)
			{
				result.append(param_replace_with_str);
				str_ptr += sub_str_length;
				// Looks ahead to the next match so the text between two matches is copied in one
				// append and the pointer lands on that match for the following pass. Trace "abcab"
				// with "b" to "Z": copy "a", write "Z", copy "ca", write "Z", giving "aZcaZ".
				sub_str_start_ptr = param_str.indexOf(param_sub_str, str_ptr);
			}
			if(str_ptr < str_length)
			{
				if(sub_str_start_ptr != -1)
				{
					result.append(param_str.substring(str_ptr, sub_str_start_ptr));
					str_ptr = sub_str_start_ptr;
				}else
				{
					// With no further match, the tail is copied and the pointer set to the end,
					// which ends the loop.
					result.append(param_str.substring(str_ptr, str_length));
					str_ptr = str_length;
				}
			}
		}
		return result.toString();
	}

	/**
	*入力文字列中の特定の文字列をUPPER<=>lower区別しないで、他の文字列に置換します
	*/
	public static String replaceStr_insensitive(String param_str, String param_sub_str, String param_replace_with_str)
	{
		if(param_str == null) return null;
		// Matching runs on upper-cased copies while text is copied from the original, so unmatched
		// parts keep their case: "Hello HELLO" with "hello" to "hi" gives "hi hi".
		if(param_str.toUpperCase().indexOf(param_sub_str.toUpperCase()) == -1)
		{
			return param_str;
		}
		int str_length = param_str.length();
		int str_ptr = 0;
		int sub_str_length = param_sub_str.length();
		int sub_str_start_ptr = 0;
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		while(str_ptr < str_length)
		{
			// Same pointer walk as replaceStr; positions found in the upper-cased copy are used as
			// offsets into param_str.
			sub_str_start_ptr = param_str.toUpperCase().indexOf(param_sub_str.toUpperCase(), str_ptr);
			if(str_ptr == 0 && sub_str_start_ptr != 0)
			{
				result.append(param_str.substring(0, sub_str_start_ptr));
				str_ptr = sub_str_start_ptr;
			}
			if(sub_str_start_ptr != -1)
			{
				result.append(param_replace_with_str);
				str_ptr += sub_str_length;
				sub_str_start_ptr = param_str.toUpperCase().indexOf(param_sub_str.toUpperCase(), str_ptr);
			}
			if(str_ptr < str_length)
			{
				if(sub_str_start_ptr != -1)
				{
					result.append(param_str.substring(str_ptr, sub_str_start_ptr));
					str_ptr = sub_str_start_ptr;
				}else
				{
					result.append(param_str.substring(str_ptr, str_length));
					str_ptr = str_length;
				}
			}
		}
		return result.toString();
	}

	/**
	*入力文字列中のlink_protocolで始まる文字列（次の空白文字の手前まで）を
	*UPPER<=>lower区別しないで探し、param_replace_with_strに置換します
	*/
	public static String link_replace(String param_str, String link_protocol, String param_replace_with_str)
	{
		// A null link_protocol throws NullPointerException at the toUpperCase call; with no
		// occurrence the input instance is returned.
		if(param_str == null) return null;
		if(param_str.toUpperCase().indexOf(link_protocol.toUpperCase()) == -1)
		{
			return param_str;
		}
		int str_length = param_str.length();
		int str_ptr = 0;
		int sub_str_length = link_protocol.length();
		int sub_str_start_ptr = 0;
		int delimiter_ptr = -1;

		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));
		while(str_ptr < str_length)
		{
			sub_str_start_ptr = param_str.toUpperCase().indexOf(link_protocol.toUpperCase(), str_ptr);
			if(str_ptr == 0 && sub_str_start_ptr != 0)
			{
				result.append(param_str.substring(0, sub_str_start_ptr));
				str_ptr = sub_str_start_ptr;
			}
			if(sub_str_start_ptr != -1)
			{
				result.append(param_replace_with_str);
				str_ptr += sub_str_length;
				// The search for whitespace starts right after the protocol text; when none is
				// left, the link runs to the end of the string.
				delimiter_ptr = indexOfFirstDefDelimiter(param_str.substring(str_ptr));
				if(delimiter_ptr != -1)
				{
					str_ptr += delimiter_ptr;
				}else
				{
					str_ptr = str_length;
				}
				// The next search starts after the skipped link text, so a second protocol inside
				// that text is not matched separately.
				sub_str_start_ptr = param_str.toUpperCase().indexOf(link_protocol.toUpperCase(), str_ptr);
			}
			if(str_ptr < str_length)
			{
				if(sub_str_start_ptr != -1)
				{
					result.append(param_str.substring(str_ptr, sub_str_start_ptr));
					str_ptr = sub_str_start_ptr;
				}else
				{
					result.append(param_str.substring(str_ptr, str_length));
					str_ptr = str_length;
				}
			}
		}
		return result.toString();
	}

	public static String trim(String param_str)
	{
		// Left trim runs first. Both sides treat every char up to ' ' (U+0020), control characters
		// included, as blank, the same test String.trim applies.
		return GenUtils.rTrim(GenUtils.lTrim(param_str));
	}
	public static String lTrim(String param_str)
	{
		int i_ptr = 0;
		// A null string throws NullPointerException; an all-blank string leaves i_ptr at its
		// length and returns "".
		while(i_ptr < param_str.length())
		{
			if(param_str.charAt(i_ptr) <= ' ')
			{
				i_ptr ++;
			}else
			{
				break;
			}
		}
		return param_str.substring(i_ptr, param_str.length());
	}
	/**
	*文字列の右側のtrim
	*/
	public static String rTrim(String param_str)
	{
		// For an all-blank string, i_ptr ends at -1 and substring(0, 0) returns "".
		int i_ptr = param_str.length() - 1;
		while(i_ptr >= 0)
		{
			if(param_str.charAt(i_ptr) <= ' ')
			{
				i_ptr --;
			}else
			{
				break;
			}
		}
		return param_str.substring(0, i_ptr+1);
	}

	/**
	* p_str.startsWith(p_sequence)
	* null-safe
	*/
	public static boolean strStartsWith(String p_str, String p_sequence)
	{
		boolean ret_bool = false;
		do
		{
			// The same reference, both null included, counts as a match, while one null alone does
			// not; the do-while(false) runs once and serves only as a target for break.
			if(p_str == p_sequence)
			{
				ret_bool = true;
				break;
			}
			if(p_str == null) break;
			if(p_sequence == null) break;
			if(p_str.startsWith(p_sequence))
			{
				ret_bool = true;
				break;
			}
		}while(false);
		return ret_bool;
	}

	/**
	* p_str.endsWith(p_sequence)
	* null-safe
	*/
	public static boolean strEndsWith(String p_str, String p_sequence)
	{
		boolean ret_bool = false;
		do
		{
			// Same null rules as strStartsWith: two nulls match, one null does not.
			if(p_str == p_sequence)
			{
				ret_bool = true;
				break;
			}
			if(p_str == null) break;
			if(p_sequence == null) break;
			if(p_str.endsWith(p_sequence))
			{
				ret_bool = true;
				break;
			}
		}while(false);
		return ret_bool;
	}

	/**
	*入力文字列の最初の文字が改行文字の場合は、それを取り除きます。
	*/
	public static String removeLeadingLineFeed(String str)
	{
		String return_str = str;
		// Only one character is removed, so "\n\nx" gives "\nx"; null and empty strings come back
		// as given.
		if((str != null) && (str.length() != 0))
		{
			if(str.charAt(0) == '\n')
			{
				return_str = str.substring(1, str.length());
			}
		}
		return return_str;
	}

	/**
	*入力文字列の最後の文字が改行文字の場合は、それを取り除きます。
	*/
	public static String removeTrailingLineFeed(String str)
	{
		String return_str = str;
		if((str != null) && (str.length() != 0))
		{
			if(str.charAt(str.length()-1) == '\n')
			{
				return_str = str.substring(0, str.length()-1);
			}
		}
		return return_str;
	}

	/**
	*入力文字列の最初の文字が復帰文字の場合は、それを取り除きます。
	*/
	public static String removeLeadingCarriageReturn(String str)
	{
		String return_str = str;
		if((str != null) && (str.length() != 0))
		{
			if(str.charAt(0) == '\r')
			{
				return_str = str.substring(1, str.length());
			}
		}
		return return_str;
	}

	/**
	*入力文字列の最後の文字が復帰文字の場合は、それを取り除きます。
	*/
	public static String removeTrailingCarriageReturn(String str)
	{
		String return_str = str;
		if((str != null) && (str.length() != 0))
		{
			if(str.charAt(str.length()-1) == '\r')
			{
				return_str = str.substring(0, str.length()-1);
			}
		}
		return return_str;
	}

	/**
	*タグの前後に入ってしまった改行を取り除きます。
	*先頭の復帰文字・改行文字と、末尾の改行文字・復帰文字を
	*それぞれ一つずつ取り除きます。
	*/
	public static String tagTrim(String param_str)
	{
		// The order strips a leading CR before a leading LF and a trailing LF before a trailing
		// CR, so "\r\n<p>\r\n" loses all four characters. A leading "\n\r" loses only the LF,
		// because the CR check has already run.
		return GenUtils.removeTrailingCarriageReturn(
					  GenUtils.removeTrailingLineFeed(
						  GenUtils.removeLeadingLineFeed(
							  GenUtils.removeLeadingCarriageReturn(param_str))));
	}

	public static int indexOfFirstDefDelimiter(String param_str)
	{
		// Space, tab, LF, CR and form feed, the same set StringTokenizer uses by default; the
		// first index of any of them is returned, or -1 when the string has none.
		String def_delimter = " \t\n\r\f";

		int delimter_ptr = -1;
		for(int i=0; i<param_str.length(); i++)
		{
			if(def_delimter.indexOf(param_str.substring(i,i+1)) != -1)
			{
				delimter_ptr = i;
				break;
			}

		}
		return delimter_ptr;
	}

	/**
	*application/x-www-form-urlencoded 形式でURLエンコードします。
	*ガイドライン外の文字を16進数指定でISO-8859-1コードに変換
	*/
	public static String encodeFormUrl(String param_str)
	{
		String ret_val = param_str;
		try
		{
			// When the encoding is not supported, the catch leaves ret_val as the input, so the
			// text comes back unencoded.
			ret_val = GenUtils.encodeFormUrl(param_str, "8859_1");
		}catch(UnsupportedEncodingException e)
		{
			//not handle
		}
		return ret_val;
	}

	/**
	*application/x-www-form-urlencoded 形式でURLエンコードします。
	*ガイドライン外の文字を16進数指定でSHIFT_JISコードに変換
	*/
	public static String encodeFormUrl_SJIS(String param_str)
	{
		String ret_val = param_str;
		try
		{
			// Same fallback as the ISO-8859-1 variant: an unsupported encoding returns the input
			// unchanged.
			ret_val = GenUtils.encodeFormUrl(param_str, "SJIS");
		}catch(UnsupportedEncodingException e)
		{
			//not handle
		}
		return ret_val;
	}

	/**
	*application/x-www-form-urlencoded 形式でURLエンコードします。
	*/
	public static String encodeFormUrl(String param_str, String encoding)
		throws UnsupportedEncodingException
	{
		if(param_str == null) return null;
		int c;
		int str_length = param_str.length();
		int str_ptr = 0;
		String hex = "0123456789ABCDEF";
		// hex maps a four-bit value to its uppercase hexadecimal digit.
		StringBuffer result = new StringBuffer(Math.round(str_length * 1.2f));

		int unsafe_char_ptr = -1;
		boolean has_unsafe_char = false;
		int i=0;
		while(str_ptr < str_length)
		{
			// The first inner loop copies a run of characters accepted by isFormUrlSafeChar,
			// turning each space into '+'.
			while(str_ptr < str_length)
			{
				c = param_str.charAt(str_ptr);
				if(!GenUtils.isFormUrlSafeChar((char)c) && c != ' ') break;
				if(c == ' ')
				{
					result.append('+');
				}else
				{
					result.append((char)c);
				}
				str_ptr++;
			}
			// The flag stays false only when the first loop already reached the end of the string,
			// so an empty byte run is never encoded.
			unsafe_char_ptr = str_ptr;
			has_unsafe_char = false;
			// The second inner loop only measures the run of other characters, so the whole run is
			// converted in one getBytes call; a multi-byte character or surrogate pair is thus
			// encoded as one byte sequence rather than char by char.
			while(str_ptr < str_length)
			{
				c = param_str.charAt(str_ptr);
				if(GenUtils.isFormUrlSafeChar((char)c) || c == ' ') break;
				str_ptr++;
				has_unsafe_char = true;
			}
			if(has_unsafe_char)
			{
				byte[] unsafe_bytes = param_str.substring(unsafe_char_ptr, str_ptr)
									  .getBytes(encoding);
				for(i=0; i<unsafe_bytes.length; i++)
				{
					result.append('%');
					// Masking works on the byte's int value, so a negative byte such as (byte)0xE9
					// yields hex digits E and 9 rather than a sign; "a b/é" in ISO-8859-1 becomes
					// "a+b%2F%E9".
					result.append(hex.charAt((unsafe_bytes[i] & 0xF0) >> 4));
					result.append(hex.charAt(unsafe_bytes[i] & 0x0F));
				}
			}
		}
		return result.toString();
	}

	/**
	*application/x-www-form-urlencoded 形式でURLデコードします。
	*ISO-8859-1でエンコードされたものとしてデコード
	*/
	public static String decodeFormUrl(String param_str)
	{
		String ret_val = param_str;
		try
		{
			// An unsupported encoding leaves the input undecoded; the SJIS variant below falls
			// back the same way.
			ret_val = GenUtils.decodeFormUrl(param_str, "8859_1");
		}catch(UnsupportedEncodingException e)
		{
			//not handle
		}
		return ret_val;
	}

	/**
	*application/x-www-form-urlencoded 形式でURLデコードします。
	*SHIFT_JISでエンコードされたものとしてデコード
	*/
	public static String decodeFormUrl_SJIS(String param_str)
	{
		String ret_val = param_str;
		try
		{
			ret_val = GenUtils.decodeFormUrl(param_str, "SJIS");
		}catch(UnsupportedEncodingException e)
		{
			//not handle
		}
		return ret_val;
	}

	/**
	*application/x-www-form-urlencoded 形式でURLデコードします。
	*/
	public static String decodeFormUrl(String param_str, String encoding)
		throws UnsupportedEncodingException
	{
		// URLDecoder turns '+' into a space and each %XX run into bytes read with the named
		// charset; its IllegalArgumentException for a malformed escape passes through every caller
		// in this class uncaught.
		return URLDecoder.decode(param_str, encoding);

	}

	/**
	*application/x-www-form-urlencodedでの安全な文字であるかどうか
	*/
	public static boolean isFormUrlSafeChar(char c)
	{
		String safe_char = "-_.*";
		boolean ret_val = false;
		// Accepts ASCII letters, digits and the four marks "-_.*" only. Space is handled
		// separately by encodeFormUrl, and every other char, non-ASCII letters included, is
		// percent-encoded there.
		if(	(c >= '0' && c <= '9') ||
			(c >= 'a' && c <= 'z') ||
			(c >= 'A' && c <= 'Z') ||
			(safe_char.indexOf(c) != -1) )
		{
			ret_val = true;
		}
		return ret_val;
	}

	/**
	*byte配列の各要素を", "区切りの数値文字列に変換します。
	*/
	public static String convertByteArrToIntCommaStr(byte[] byte_arr)
	{
		if(byte_arr == null || byte_arr.length == 0) return "";

		int byte_arr_size = byte_arr.length;
		StringBuffer result = new StringBuffer(Math.round(byte_arr_size * 1.2f));
		for(int i=0; i < byte_arr_size; i++)
		{
			if(i != 0)
			{
				result.append(", ");
			}
			// Bytes append as signed decimal numbers, so {65, (byte)0xFF} gives "65, -1"; null and
			// empty arrays both give "".
			result.append(byte_arr[i]);
		}
		return result.toString();
	}

	/**
	*byte配列をintにパースします。
	*基数は10に固定
	*/
	public static int parseInt(byte[] byte_arr)
		throws NumberFormatException
	{
		return parseInt(byte_arr, 10);
	}

	/**
	*byte配列をintにパースします。
	*基数はradixに指定
	*/
	public static int parseInt(byte[] byte_arr, int radix)
		throws NumberFormatException
	{
		// Null and empty arrays throw NumberFormatException before any byte is read, just as a
		// non-digit byte does.
		if(byte_arr == null) throw new NumberFormatException();
		if(byte_arr.length == 0) throw new NumberFormatException();

		boolean is_negative = false;
		int result = 0;

		// Only a leading '-' is taken as a sign; a '+' reaches Character.digit and is rejected.
		if(byte_arr[0] == '-')
		{
			is_negative = true;
		}

		int start_index = 0;
		if(is_negative)
		{
			start_index = 1;
		}

		int arr_size = byte_arr.length;
		for(int i=start_index; i < arr_size; i++)
		{
			// Shift, then add: "-12" with radix 10 goes 0, 1, 12 and is negated to -12. Letters
			// count as digits in either case for radices above 10, and a value past the int range
			// wraps without an error.
			result *= radix;
			// A byte that is no digit of the radix is rejected, not added as -1.
			int digit = Character.digit((char)byte_arr[i], radix);
			if(digit == -1) throw new NumberFormatException();
	        result += digit;
		}

		if(is_negative)
		{
			result *= -1;
		}
		return result;
	}

	public static long timeDiff(long after, long before)
	{
		/**
		*after - beforeが負になった場合は、
		*Long.MAX_VALUEを加えて返します。
		*/
		long time_diff = after - before;
		// after=5 and before=10 give -5, which is returned as Long.MAX_VALUE - 5; a non-negative
		// difference is returned as is.
		if(time_diff < 0)
		{
			time_diff += Long.MAX_VALUE;
		}
		return time_diff;
	}

	/**
	*与えられた文字列の各文字をソートし、
	*ソート後の順に元の文字位置のインデックスを並べた配列を返します。
	*/
	public static int[] getSortIndexForIntSequence(String sequence_str, boolean ascending)
	{
		// Null or empty input returns null, not an empty array.
		if(sequence_str == null || sequence_str.length() == 0) return null;
		int sequence_count = sequence_str.length();
		int[] ret_int_arr = new int[sequence_count];
		// char_arr is a working copy sorted alongside ret_int_arr, so each original position
		// travels with its character.
		char[] char_arr = sequence_str.toCharArray();
		int temp_int = 0;
		char temp_char = 0;
		boolean did_sort = true;

		for(int i=0; i < sequence_count; i++)
		{
			ret_int_arr[i] = i;
		}

		// Bubble sort: passes repeat until one makes no swap. Chars compare by UTF-16 value, and
		// only strictly out-of-order neighbours swap, so equal chars keep their original order.
		// Trace "cab" ascending: the first pass gives "acb" then "abc", the second makes no swap,
		// and the result is {1, 2, 0}.
		while(did_sort)
		{
			did_sort = false;
			for(int i=0; i < sequence_count; i++)
			{
				if(i != 0)
				{
					/**
					*１．文字の比較
					*/
					if(ascending)
					{
						if(char_arr[i] < char_arr[i-1])
						{
							temp_char = char_arr[i-1];
							temp_int = ret_int_arr[i-1];
							char_arr[i-1] = char_arr[i];
							ret_int_arr[i-1] = ret_int_arr[i];
							char_arr[i] = temp_char;
							ret_int_arr[i] = temp_int;
							did_sort = true;
						}
					}else
 					{
						if(char_arr[i] > char_arr[i-1])
						{
							temp_char = char_arr[i-1];
							temp_int = ret_int_arr[i-1];
							char_arr[i-1] = char_arr[i];
							ret_int_arr[i-1] = ret_int_arr[i];
							char_arr[i] = temp_char;
							ret_int_arr[i] = temp_int;
							did_sort = true;
						}
					}
				}
			}
		}
		return ret_int_arr;
	}

	/**
	*与えられた文字列配列を辞書順でソートします
	*/
	public static void sortStrArrByLexicalPrecision(String[] str_arr, boolean ascending)
	{
		int str_count = str_arr.length;
		String temp_str = "";
		boolean did_sorted = false;
		int compare_lexical_result = 0;
		// Arrays of zero or one element are already in order; a null array has already thrown
		// NullPointerException on the length read.
		if(str_count <= 1) return;
		// Bubble sort in place, repeating passes until one makes no swap. compareTo orders by
		// UTF-16 value, so uppercase sorts before lowercase: {"b", "B", "a"} ascending gives {"B",
		// "a", "b"}. Equal strings never swap, and a null element throws NullPointerException.
		while(!did_sorted)
		{
			did_sorted = true;
			for(int i=0; i < str_count - 1; i++)
			{
				compare_lexical_result = str_arr[i].compareTo(str_arr[i+1]);
				if(ascending)
				{
					if(compare_lexical_result > 0)
					{
						temp_str = str_arr[i+1];
						str_arr[i+1] = str_arr[i];
						str_arr[i] = temp_str;
						did_sorted = false;
					}
				}else
				{
					if(compare_lexical_result < 0)
					{
						temp_str = str_arr[i+1];
						str_arr[i+1] = str_arr[i];
						str_arr[i] = temp_str;
						did_sorted = false;
					}
				}
			}
		}

	}

	/**
	*与えられた文字列配列を正規表現の詳細度順でソートします
	*/
	public static void sortStrArrByRegExPrecision(String[] str_arr, boolean ascending)
	{
		int str_count = str_arr.length;
		String temp_str = "";
		boolean did_sorted = false;
		int compare_reg_ex_result = 0;
		if(str_count <= 1) return;
		while(!did_sorted)
		{
			did_sorted = true;
			for(int i=0; i < str_count - 1; i++)
			{
				// Same pass structure as the lexical sort with compareRegExPrecisionTo as the
				// order, so ascending puts "abc*" before "abc" and "abc" before "abcd".
				compare_reg_ex_result = GenUtils.compareRegExPrecisionTo(str_arr[i], str_arr[i+1]);
				if(ascending)
				{
					if(compare_reg_ex_result > 0)
					{
						temp_str = str_arr[i+1];
						str_arr[i+1] = str_arr[i];
						str_arr[i] = temp_str;
						did_sorted = false;
					}
				}else
				{
					if(compare_reg_ex_result < 0)
					{
						temp_str = str_arr[i+1];
						str_arr[i+1] = str_arr[i];
						str_arr[i] = temp_str;
						did_sorted = false;
					}
				}
			}
		}

	}

	/**
	*与えられたキーとバリューのペアを、キーの辞書順でソートします
	*/
	public static void sortKeyValByLexicalPrecision(String[] key_arr, Object[] value_arr, boolean ascending)
	{
		int key_count = key_arr.length;
		String temp_key = "";
		Object temp_value;
		boolean did_sorted = false;
		int compare_lexical_result = 0;
		if(key_count <= 1) return;
		while(!did_sorted)
		{
			did_sorted = true;
			for(int i=0; i < key_count - 1; i++)
			{
				compare_lexical_result = key_arr[i].compareTo(key_arr[i+1]);
				if(ascending)
				{
					if(compare_lexical_result > 0)
					{
						// value_arr must be at least as long as key_arr; each swap moves a key and
						// its value together, so the pairs stay aligned.
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						did_sorted = false;
					}
				}else
				{
					if(compare_lexical_result < 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						did_sorted = false;
					}
				}
			}
		}

	}

	/**
	*与えられたキーとバリューのペアを、キーの正規表現の詳細度順でソートします
	*/
	public static void sortKeyValByRegExPrecision(String[] key_arr, Object[] value_arr, boolean ascending)
	{
		int key_count = key_arr.length;
		String temp_key = "";
		Object temp_value;
		boolean did_sorted = false;
		int compare_reg_ex_result = 0;
		if(key_count <= 1) return;
		while(!did_sorted)
		{
			did_sorted = true;
			for(int i=0; i < key_count - 1; i++)
			{
				// Pairs move together as in the lexical key sort, ordered by
				// compareRegExPrecisionTo.
				compare_reg_ex_result = GenUtils.compareRegExPrecisionTo(key_arr[i], key_arr[i+1]);
				if(ascending)
				{
					if(compare_reg_ex_result > 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						did_sorted = false;
					}
				}else
				{
					if(compare_reg_ex_result < 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						did_sorted = false;
					}
				}
			}
		}

	}

	/**
	*与えられたキーとバリューとプライオリティの三つ組の配列を、
	*指定されたプライオリティの方向と、
	*指定された辞書順の方向でソートします
	*ソートの優先順位は、
	*１．プライオリティ
	*２．キーの辞書順
	*となります。
	*prioritiesの文字列は、
	*プライオリティの値を "number.number.number..."
	*の形式で表現してある必要があります。
	*%%警告%%
	*プライオリティは数値が小さいほど高いため、
	*引数increasing_priorityと数値の大小の向きが逆転しています。
	*/
	public static void sortKeyValByPriorityAndLexicalPrecision(String[] key_arr,
															   Object[] value_arr,
															   String[] priority_arr,
															   boolean increasing_priority,
															   boolean increasing_lexical_precision)
	{
		int key_count = key_arr.length;
		// Zero or one row returns at once; otherwise value_arr and priority_arr are indexed up to
		// key_arr's length and must be at least that long.
		if(key_count <= 1) return;
		String temp_key = "";
		Object temp_value;
		String temp_priority = "";
		boolean did_sorted = false;
		int compare_priority_result = 0;
		int compare_lexical_result = 0;
		while(!did_sorted)
		{
			did_sorted = true;
			for(int i=0; i < key_count - 1; i++)
			{
				// With the two-argument comparePriorityTo, a smaller number compares greater, so a
				// swap on a positive result moves it later. increasing_priority true orders {"1",
				// "1.5", "2"} as {"2", "1.5", "1"}, and false keeps it as {"1", "1.5", "2"}.
				compare_priority_result = GenUtils.comparePriorityTo(priority_arr[i], priority_arr[i+1]);
				if(increasing_priority)
				{
					if(compare_priority_result > 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						temp_priority = priority_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						priority_arr[i+1] = priority_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						priority_arr[i] = temp_priority;
						did_sorted = false;
					}else
					if(compare_priority_result == 0)
					{
						// Keys are compared only between neighbours of equal priority, so key
						// order applies within each priority group; all three arrays move together
						// on each swap.
						compare_lexical_result = key_arr[i].compareTo(key_arr[i+1]);
						if(increasing_lexical_precision)
						{
							if(compare_lexical_result > 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}else
						{
							if(compare_lexical_result < 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}
					}
				}else
				{
					// Mirror of the branch above with the priority test reversed; the tie-break on
					// keys is identical.
					if(compare_priority_result < 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						temp_priority = priority_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						priority_arr[i+1] = priority_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						priority_arr[i] = temp_priority;
						did_sorted = false;
					}else
					if(compare_priority_result == 0)
					{
						compare_lexical_result = key_arr[i].compareTo(key_arr[i+1]);
						if(increasing_lexical_precision)
						{
							if(compare_lexical_result > 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}else
						{
							if(compare_lexical_result < 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	*与えられたキーとバリューとプライオリティの三つ組の配列を、
	*指定されたプライオリティの方向と、
	*指定された正規表現の詳細度の方向でソートします
	*ソートの優先順位は、
	*１．プライオリティ
	*２．キーの正規表現の詳細度
	*となります。
	*prioritiesの文字列は、
	*プライオリティの値を "number.number.number..."
	*の形式で表現してある必要があります。
	*%%警告%%
	*プライオリティは数値が小さいほど高いため、
	*引数increasing_priorityと数値の大小の向きが逆転しています。
	*/
	public static void sortKeyValByPriorityAndRegExPrecision(String[] key_arr,
															 Object[] value_arr,
															 String[] priority_arr,
															 boolean increasing_priority,
															 boolean increasing_reg_ex_precision)
	{
		int key_count = key_arr.length;
		// Zero or one row returns at once, as in the lexical variant.
		if(key_count <= 1) return;
		String temp_key = "";
		Object temp_value;
		String temp_priority = "";
		boolean did_sorted = false;
		int compare_priority_result = 0;
		int compare_reg_ex_result = 0;
		while(!did_sorted)
		{
			did_sorted = true;
			for(int i=0; i < key_count - 1; i++)
			{
				// Same structure as the lexical variant, with compareRegExPrecisionTo breaking
				// ties between equal priorities.
				compare_priority_result = GenUtils.comparePriorityTo(priority_arr[i], priority_arr[i+1]);
				if(increasing_priority)
				{
					if(compare_priority_result > 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						temp_priority = priority_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						priority_arr[i+1] = priority_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						priority_arr[i] = temp_priority;
						did_sorted = false;
					}else
					if(compare_priority_result == 0)
					{
						compare_reg_ex_result = GenUtils.compareRegExPrecisionTo(key_arr[i], key_arr[i+1]);
						if(increasing_reg_ex_precision)
						{
							if(compare_reg_ex_result > 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}else
						{
							if(compare_reg_ex_result < 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}
					}
				}else
				{
					if(compare_priority_result < 0)
					{
						temp_key = key_arr[i+1];
						temp_value = value_arr[i+1];
						temp_priority = priority_arr[i+1];
						key_arr[i+1] = key_arr[i];
						value_arr[i+1] = value_arr[i];
						priority_arr[i+1] = priority_arr[i];
						key_arr[i] = temp_key;
						value_arr[i] = temp_value;
						priority_arr[i] = temp_priority;
						did_sorted = false;
					}else
					if(compare_priority_result == 0)
					{
						compare_reg_ex_result = GenUtils.compareRegExPrecisionTo(key_arr[i], key_arr[i+1]);
						if(increasing_reg_ex_precision)
						{
							if(compare_reg_ex_result > 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}else
						{
							if(compare_reg_ex_result < 0)
							{
								temp_key = key_arr[i+1];
								temp_value = value_arr[i+1];
								temp_priority = priority_arr[i+1];
								key_arr[i+1] = key_arr[i];
								value_arr[i+1] = value_arr[i];
								priority_arr[i+1] = priority_arr[i];
								key_arr[i] = temp_key;
								value_arr[i] = temp_value;
								priority_arr[i] = temp_priority;
								did_sorted = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	*「*」をワイルドカードとする一般的な文字列を正規表現文字列に変換します。
	*\、/、.はエスケープされ、
	**は「任意の文字列」を意味する「.*」に置換されます。
	*/
	public static String translateToRegEx(String normal_str)
	{
		if(normal_str == null) return null;
		if(normal_str.equals("")) return normal_str;
		String ret_str = normal_str;
		// Backslashes are doubled first so the backslashes added for '/' and '.' are not doubled
		// again, and '*' goes last so the '.' in ".*" is not escaped. Trace: "a.b*" becomes
		// "a\.b.*". Only these four characters are rewritten; all others are copied as they are.
		ret_str = GenUtils.replaceStr(ret_str, "\\", "\\\\"); //strValueの\１文字
		ret_str = GenUtils.replaceStr(ret_str, "/", "\\/"); //strValueの/１文字
		ret_str = GenUtils.replaceStr(ret_str, ".", "\\."); //strValueの.１文字
		ret_str = GenUtils.replaceStr(ret_str, "*", ".*");
		return ret_str;
	}

	/**
	*辞書順でソート済みのStrVector（keys）に対して、
	*keyを挿入するのに適したinsert位置を返します。
	*/
	public static int getInsertIndexForSortedByLexicalPrecisionStrVector(
		StrVector keys, String key, boolean ascending, boolean insert_last)
	{
		return getInsertIndexForSortedByLexicalPrecisionStrVector(keys, key, ascending, insert_last, 0);
	}

	/**
	*辞書順でソート済みのStrVector（keys）に対して、
	*start_index以降でkeyを挿入するのに適したinsert位置を返します。
	*/
	public static int getInsertIndexForSortedByLexicalPrecisionStrVector(
		StrVector keys, String key, boolean ascending, boolean insert_last, int start_index)
	{
		int key_count = keys.size();
		// Defaults to the end, so a key that sorts after every entry, or a start_index at or past
		// the size, appends.
		int insert_index = key_count;
		int compare_result = 0;
		for(int i=start_index; i < key_count; i++)
		{
			compare_result = key.compareTo(keys.getStrAt(i));
			if(ascending)
			{
				// Ascending skips entries smaller than key, and equal ones too when insert_last is
				// set. With keys {"a", "b", "b", "c"} and key "b", insert_last true returns 3 and
				// false returns 1.
				if((insert_last && compare_result == 0) || (compare_result > 0))
				{
					continue;
				}else
				{
					insert_index = i;
					break;
				}
			}else
			{
				// Descending is the mirror: entries larger than key are skipped.
				if((insert_last && compare_result == 0) || (compare_result < 0))
				{
					continue;
				}else
				{
					insert_index = i;
					break;
				}
			}
		}
		return insert_index;
	}

	/**
	*正規表現の詳細度順でソート済みのStrVector（keys）に対して、
	*keyを挿入するのに適したinsert位置を返します。
	*必ずしも厳密な意味で適した位置とは限りません。
	*/
	public static int getInsertIndexForSortedByRegExPrecisionStrVector(
		StrVector keys, String key, boolean increasing_reg_ex_precision, boolean insert_last)
	{
		return getInsertIndexForSortedByRegExPrecisionStrVector(keys, key, increasing_reg_ex_precision,
			insert_last, 0);
	}

	/**
	*正規表現の詳細度順でソート済みのStrVector（keys）に対して、
	*start_index以降でkeyを挿入するのに適したinsert位置を返します。
	*必ずしも厳密な意味で適した位置とは限りません。
	*/
	public static int getInsertIndexForSortedByRegExPrecisionStrVector(
		StrVector keys, String key, boolean increasing_reg_ex_precision, boolean insert_last, int start_index)
	{
		int key_count = keys.size();
		int insert_index = key_count;
		int compare_result = 0;
		for(int i=start_index; i < key_count; i++)
		{
			// Same scan as the lexical version with compareRegExPrecisionTo as the order; with
			// ascending order, key "abc*" stops in front of an existing "abc".
			compare_result = compareRegExPrecisionTo(key, keys.getStrAt(i));
			if(increasing_reg_ex_precision)
			{
				if((insert_last && compare_result == 0) || (compare_result > 0))
				{
					continue;
				}else
				{
					insert_index = i;
					break;
				}
			}else
			{
				if((insert_last && compare_result == 0) || (compare_result < 0))
				{
					continue;
				}else
				{
					insert_index = i;
					break;
				}
			}
		}
		return insert_index;
	}

	public static int compareRegExPrecisionTo(String str1, String str2)
	{
		int ret_int = 0;
		int length_diff = 0;
		// Equal strings give 0; a null argument throws NullPointerException.
		if(!str1.equals(str2))
		{
			// Only a one-character length difference gets special handling. Example: "abc*"
			// against "abc" gives -1, so the wildcard form sorts first, and "abcd" against "abc"
			// gives 1. "ab*" against "abc" falls back to compareTo, where '*' is below 'c', so the
			// result is negative.
			length_diff = str1.length() - str2.length();
			if(length_diff == 1 || length_diff == -1)
			{
				if(length_diff == 1)
				{
					//	str1.length() == str2.length() + 1
					if(GenUtils.strStartsWith(str1, str2))
					{
						//	str1がstr2に1文字加えたものの場合、
						//	その文字がワイルドカード「*」ならstr1の方が前、
						//	そうでなければstr2の方が前となる。
						if(GenUtils.strEndsWith(str1, "*"))
						{
							ret_int = -1;
						}else
						{
							ret_int = 1;
						}
					} else
					{
						//str1 not startsWith str2：辞書順
						ret_int = str1.compareTo(str2);
					}
				} else
				{
					//	str2.length() == str1.length() + 1
					if(GenUtils.strStartsWith(str2, str1))
					{
						//	str2がstr1に1文字加えたものの場合、
						//	その文字がワイルドカード「*」ならstr2の方が前、
						//	そうでなければstr1の方が前となる。
						if(GenUtils.strEndsWith(str2, "*"))
						{
							ret_int = 1;
						}else
						{
							ret_int = -1;
						}
					} else
					{
						//str2 not startsWith str1：辞書順
						ret_int = str1.compareTo(str2);
					}

				}
			}else
			{
				//長さの差が1でない場合：辞書順
				ret_int = str1.compareTo(str2);
			}
		}
		return ret_int;
	}

	/**
	*プライオリティと辞書順でソート済みのStrVector（keys，priorities）に対して、
	*key，priorityを挿入するのに適したinsert位置を返します。
	*/
	public static int getInsertIndexForSortedByPriorityAndLexicalPrecisionStrVector(
		StrVector keys, StrVector priorities, String key, String priority, boolean increasing_priority,
		boolean increasing_lexical_precision, boolean insert_last)
	{
		return GenUtils.getInsertIndexForSortedByPriorityAndLexicalPrecisionStrVector(
			keys, priorities, key, priority, increasing_priority, increasing_lexical_precision, insert_last, 0);
	}

	/**
	*プライオリティと辞書順でソート済みのStrVector（keys，priorities）に対して、
	*start_index以降でkey，priorityを挿入するのに適したinsert位置を返します。
	*/
	public static int getInsertIndexForSortedByPriorityAndLexicalPrecisionStrVector(
		StrVector keys, StrVector priorities, String key, String priority, boolean increasing_priority,
		boolean increasing_lexical_precision, boolean insert_last, int start_index)
	{
		int key_count = keys.size();
		int insert_index = key_count;
		int compare_priority_result = 0;
		// -1 marks that no row of equal priority has been seen yet, so the lexical search runs
		// only once, from the first such row.
		int suggested_index = -1;
		for(int i=start_index; i < key_count; i++)
		{
			// The two-argument comparePriorityTo is positive when the new priority has the smaller
			// number.
			compare_priority_result = GenUtils.comparePriorityTo(priority, priorities.getStrAt(i));
			if(increasing_priority)
			{
				// The lexical search starts at the first equal-priority row but runs to the end of
				// keys, so its result is capped by insert_index after the loop.
				if(compare_priority_result == 0)
				{
					if(suggested_index == -1)
					{
						suggested_index = GenUtils.getInsertIndexForSortedByLexicalPrecisionStrVector(
							keys, key, increasing_lexical_precision, insert_last, i);
					}
					continue;
				}
				// The first row whose priority belongs after the new one ends the scan.
				if(compare_priority_result < 0)
				{
					insert_index = i;
					break;
				}
			}else
			{
				if(compare_priority_result == 0)
				{
					if(suggested_index == -1)
					{
						suggested_index = GenUtils.getInsertIndexForSortedByLexicalPrecisionStrVector(
							keys, key, increasing_lexical_precision, insert_last, i);
					}
					continue;
				}
				if(compare_priority_result > 0)
				{
					insert_index = i;
					break;
				}
			}
		}

		// The lexical position is used when it falls before the first row of the next priority.
		// Example with increasing_priority true: priorities {"2", "1", "1"}, keys {"x", "a", "c"},
		// new ("b", "1"). Row 0 neither ties nor stops the scan, and the tie at row 1 suggests 2.
		// No row stops the scan, so insert_index stays 3, and 2 is returned.
		if(suggested_index != -1 && suggested_index < insert_index)
		{
			insert_index = suggested_index;
		}
		return insert_index;
	}

	/**
	*プライオリティと正規表現の詳細度順でソート済みのStrVector（keys，priorities）に対して、
	*key，priorityを挿入するのに適したinsert位置を返します。
	*/
	public static int getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(
		StrVector keys, StrVector priorities, String key, String priority, boolean increasing_priority,
		boolean increasing_reg_ex_precision, boolean insert_last)
	{
		return GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(
			keys, priorities, key, priority, increasing_priority, increasing_reg_ex_precision, insert_last, 0);
	}

	/**
	*プライオリティと正規表現の詳細度順でソート済みのStrVector（keys，priorities）に対して、
	*start_index以降でkey，priorityを挿入するのに適したinsert位置を返します。
	*/
	public static int getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(
		StrVector keys, StrVector priorities, String key, String priority, boolean increasing_priority,
		boolean increasing_reg_ex_precision, boolean insert_last, int start_index)
	{
		int key_count = keys.size();
		int insert_index = key_count;
		int compare_priority_result = 0;
		int suggested_index = -1;
		for(int i=start_index; i < key_count; i++)
		{
			// Same scan as the lexical variant, with a regex-precision search supplying the
			// suggested index among equal priorities.
			compare_priority_result = GenUtils.comparePriorityTo(priority, priorities.getStrAt(i));
			if(increasing_priority)
			{
				if(compare_priority_result == 0)
				{
					if(suggested_index == -1)
					{
						suggested_index = GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector(
							keys, key, increasing_reg_ex_precision, insert_last, i);
					}
					continue;
				}
				if(compare_priority_result < 0)
				{
					insert_index = i;
					break;
				}
			}else
			{
				if(compare_priority_result == 0)
				{
					if(suggested_index == -1)
					{
						suggested_index = GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector(
							keys, key, increasing_reg_ex_precision, insert_last, i);
					}
					continue;
				}
				if(compare_priority_result > 0)
				{
					insert_index = i;
					break;
				}
			}
		}

		// Same capping rule as the lexical variant: the suggestion counts only when it lies before
		// the stopping row.
		if(suggested_index != -1 && suggested_index < insert_index)
		{
			insert_index = suggested_index;
		}
		return insert_index;
	}

	/**
	*"number.number..."形式で文字列化された
	*プライオリティを、数値が小さいほど優先順位が高いものとして比較します。
	*priority(str1) < priority(str2) => ret_int < 0
	*priority(str1) > priority(str2) => ret_int > 0
	*str1 == str2 => ret_int == 0
	*/
	public static int comparePriorityTo(String str1, String str2)
	{
		//数値が小さいほど優先順位が高いものとして比較
		return comparePriorityTo(str1, str2, false);
	}

	/**
	*"number.number..."形式で文字列化された
	*プライオリティを比較します。
	*larger_number_has_higher_priority == trueの場合
	*str1 < str2 => ret_int < 0
	*str1 > str2 => ret_int > 0
	*str1 == str2 => ret_int == 0
	*larger_number_has_higher_priority == falseの場合
	*str1 > str2 => ret_int < 0
	*str1 < str2 => ret_int > 0
	*str1 == str2 => ret_int == 0
	*/
	public static int comparePriorityTo(String str1, String str2, boolean larger_number_has_higher_priority)
	{
		int ret_int = 0;
		// Identical references, two nulls included, compare as 0 before any parsing.
		if(str1 != str2)
		{
			// A null sorts first: a null str1 gives -1 and a null str2 gives 1, whatever
			// larger_number_has_higher_priority says.
			if(str1 == null)
			{
				ret_int = -1;
			}else
			if(str2 == null)
			{
				ret_int = 1;
			}else
			{
				if(!str1.equals(str2))
				{
					// Tokens compare as integers, so "1.10" against "1.2" is 10 against 2. A missing
					// token counts as 0, so "1" against "1.5" is "1.0" against "1.5".
					// Every token must parse as an int.
					String[] priority_token_arr_1 = GenUtils.parseDelimitedToStrArray(str1, ".");
					String[] priority_token_arr_2 = GenUtils.parseDelimitedToStrArray(str2, ".");
					int token_count = Math.max(priority_token_arr_1.length, priority_token_arr_2.length);
					int priority_diff = 0;
					for(int i=0; i < token_count; i++)
					{
						priority_diff = (i < priority_token_arr_1.length ? Integer.parseInt(priority_token_arr_1[i]) : 0) -
						                (i < priority_token_arr_2.length ? Integer.parseInt(priority_token_arr_2[i]) : 0);
						// The result is the first nonzero difference, not just its sign: with the
						// flag false, "1.10" against "1.2" returns -8.
						if(priority_diff != 0)
						{
							if(larger_number_has_higher_priority)
							{
								ret_int = priority_diff;
								break;
							}else
							{
								ret_int = priority_diff * -1;
								break;
							}
						}
					}
				}
			}
		}
		return ret_int;
	}
           /**
            * Walks file_uri segment by segment below app_root and splits it into the deepest part
            * that exists on disk and a trailing path_info. Both are returned, with flags, as
            * string attributes of a StrAttrContext. A null argument gives null.
            */
           public static StrAttrContext findActualPath( String app_root, String file_uri){
              if(app_root == null || file_uri == null) return null;
              // An empty or root URI maps to app_root itself. It is reported as an existing
              // directory without touching the disk, both paths are app_root exactly as given, and
              // actual_obj_name is not set.
              if(file_uri.equals("") || file_uri.equals("/")){
                StrAttrContext ret_context = new StrAttrContext();
                ret_context.setAttr("fg_is_virtual_path","false");
                ret_context.setAttr("virtual_path",app_root);
                ret_context.setAttr("actual_path",app_root);
                ret_context.setAttr("path_info","");
                ret_context.setAttr("fg_path_really_exists","true");
                ret_context.setAttr("fg_is_directory","true");
                return ret_context;
             } else{
                StrAttrContext ret_context = new StrAttrContext();
                String path_token = null;
                // Segments come from splitting on "/", so the empty segments of repeated slashes
                // are skipped.
                StringTokenizer pathTokenizer = new StringTokenizer(file_uri,"/");
                boolean path_exists = true;
                File temp_path = null;
                // actual_pathFile tracks the deepest entry reached; it starts at app_root, whose
                // own existence is not checked.
                File actual_pathFile = new File(app_root);
                String path_info = "";
                File last_existing_path = null;
                while(path_exists && pathTokenizer.hasMoreTokens()){
                   path_token = pathTokenizer.nextToken();
                   temp_path = new File(actual_pathFile, path_token);
                   // A segment that contains ".." or does not exist under the current entry stops
                   // the walk and becomes the first part of path_info, so a ".." segment is never
                   // followed.
                   if(!isParentReference(path_token) && temp_path.exists()){
                      last_existing_path = temp_path;
                      actual_pathFile = temp_path;
                    }else{
                      path_info = path_token;
                      break;
                   }
                }

                // The remaining segments are appended to path_info, which gets a leading "/" and
                // keeps a trailing one when file_uri has it. Example: with app_root "/srv/app", an
                // existing directory "docs" and no "guide" in it, "/docs/guide/intro/" gives
                // path_info "/guide/intro/" and a virtual_path of "/srv/app/docs/".
                if(!path_info.equals("")){
                   while (pathTokenizer.hasMoreTokens()){
                     path_info += "/" + pathTokenizer.nextToken();
                   }
                   if(file_uri.endsWith("/")){
                         path_info = "/" + path_info + "/";
                      }else{
                         	path_info = "/" + path_info;
                   }
                }
         try{
         // getCanonicalPath resolves links and relative parts, while getPath keeps the joined
         // form; the two are compared below to set fg_is_virtual_path.
         String temp_actual_path = actual_pathFile.getCanonicalPath();
         // The name of the deepest resolved entry, or of app_root when nothing resolved.
         String temp_actual_obj_name = actual_pathFile.getName();
         String temp_is_dir = "false";
         String temp_virtual_path = actual_pathFile.getPath();
         String temp_is_virtual_path = "false";
         ret_context.setAttr("path_info",path_info);
         // last_existing_path is null when not even the first segment resolved, in which case
         // every path attribute describes app_root.
         if(last_existing_path != null){
                  ret_context.setAttr("fg_path_really_exists","true");
         	       if(last_existing_path.isDirectory()){
                      // A resolved directory gets a trailing "/" on both paths before they are
                      // compared, so the slash alone never makes them differ.
                      if(!temp_actual_path.endsWith("/")) temp_actual_path = temp_actual_path + "/";
                      if(!temp_virtual_path.endsWith("/")) temp_virtual_path = temp_virtual_path + "/";
                      temp_is_dir = "true";
             	   }
         // fg_is_virtual_path becomes "true" when the canonical form differs, as it does for a
         // relative app_root or a segment that is a symbolic link.
         if(!temp_actual_path.equals(temp_virtual_path)){
                  temp_is_virtual_path = "true";
            }
         }else{
                  // The unresolved case still adds the trailing slash when app_root is a
                  // directory, but fg_is_directory stays "false".
                  ret_context.setAttr("fg_path_really_exists","false");
                  if(actual_pathFile.isDirectory()){
                      if(!temp_actual_path.endsWith("/")) temp_actual_path = temp_actual_path + "/";
                      if(!temp_virtual_path.endsWith("/")) temp_virtual_path = temp_virtual_path + "/";
             				}
         if(!temp_actual_path.equals(temp_virtual_path)){
                   temp_is_virtual_path = "true";
             	}
         }
         ret_context.setAttr("fg_is_virtual_path",temp_is_virtual_path);
         // virtual_path is the joined form and actual_path the canonical one; both end in "/" only
         // for a directory.
         ret_context.setAttr("virtual_path",temp_virtual_path);
         ret_context.setAttr("fg_is_directory",temp_is_dir);
         ret_context.setAttr("actual_path",temp_actual_path);
        ret_context.setAttr("actual_obj_name",temp_actual_obj_name);
         	return ret_context;
         	}catch(IOException ioe){
         		// An IOException from getCanonicalPath is rethrown unchecked, so callers see a
         		// RuntimeException rather than a declared exception.
         		throw new RuntimeException(ioe);
         	}
       }
   }

	/**
	*パス要素に親ディレクトリ参照（..）が含まれるかどうか
	*/
	private static boolean isParentReference(String path_token)
	{
		// The segment is split again on "/" and the platform separator, so where the separator is
		// '\' a segment such as "a\..\b" is caught too; pieces are trimmed, so " .. " also counts.
		StringTokenizer tokenizer = new StringTokenizer(path_token, "/" + File.separator);
		while(tokenizer.hasMoreTokens())
		{
			if(tokenizer.nextToken().trim().equals("..")) return true;
		}
		return false;
	}

 public static StrParamContext parseUrlEncodedStr(String param_str)
                throws ParseException
        {
                StrParamContext ret_strParamContext = new StrParamContext();
        // A null or empty string returns an empty context.
        if(param_str == null || param_str.length() <= 0)
        {
                //do nothing
        }else
        {
                // Pairs split on '&', and StringTokenizer skips empty ones, so "a=1&&b=2" yields
                // two parameters.
                StringTokenizer stringTokenizer = new StringTokenizer(param_str, "&");
                int param_count = stringTokenizer.countTokens();
                String cur_param = null;
                int delimiter_ptr = -1;
                for(int i=0; i<param_count; i++){
            cur_param = stringTokenizer.nextToken();
             delimiter_ptr = cur_param.indexOf("=");
             // A pair with no '=', or with '=' first as in "=x", throws ParseException whose error
             // offset is the pair's index, not a character position.
             if(!(delimiter_ptr > 0))
            {
                                throw new ParseException("Query String parsing error at Parameter index: ",i);
                }
             // Only the first '=' splits, so "k=a=b" stores "a=b" under "k"; the value is
             // form-decoded as ISO-8859-1, while the name is stored undecoded.
             ret_strParamContext.addParam(
                  cur_param.substring(0, delimiter_ptr),
                  GenUtils.decodeFormUrl(
                      cur_param.substring(delimiter_ptr+1, cur_param.length())));
		}
	}
        return ret_strParamContext;
       }

 public static StrParamContext parseUrlEncodedStr(String param_str, String param_encoding)
                throws ParseException, UnsupportedEncodingException
	{
                StrParamContext ret_strParamContext = new StrParamContext();
         if(param_str == null || param_str.length() <= 0)
          {
                //do nothing
		}else
         {
               StringTokenizer stringTokenizer = new StringTokenizer(param_str, "&");
               int param_count = stringTokenizer.countTokens();
               String cur_param = null;
                 int delimiter_ptr = -1;
               for(int i=0; i<param_count; i++){
                 cur_param = stringTokenizer.nextToken();
                 delimiter_ptr = cur_param.indexOf("=");
                 // Same pair rules and ParseException as the single-argument variant.
                 if(!(delimiter_ptr > 0))
               {
                    throw new ParseException("Query String parsing error at Parameter index: ",i);
		}
                 // The value is form-decoded as ISO-8859-1 first, which maps each percent-encoded
                 // byte to one char of the same value. The result then goes with param_encoding to
                 // UnicodeUtils.conv_charset_ucs2ThrowsUnsupportedEncodingException, whose
                 // UnsupportedEncodingException this method declares.
                 ret_strParamContext.addParam(
                       cur_param.substring(0, delimiter_ptr),
                       UnicodeUtils.conv_charset_ucs2ThrowsUnsupportedEncodingException(
                            GenUtils.decodeFormUrl(
                                    cur_param.substring(delimiter_ptr+1, cur_param.length())),
                                    param_encoding));
		}
	}
        return ret_strParamContext;
	}

	public static StrAttrContext absorbStrAttrContext(StrAttrContext primary_strAttrContext,
                                          StrAttrContext secondary_strAttrContext, boolean fg_overwrite_primary_value)
	{
       String[] secondary_key_arr = secondary_strAttrContext.getAttrKeys();
       for(int i=0; i<secondary_key_arr.length; i++)
		{
     	// Each key of the secondary context is copied into the primary when overwriting is
     	// requested or hasAttr reports the key absent, so with the flag false the existing primary
     	// values win. The primary is changed in place and returned; the secondary is only read.
     	if((fg_overwrite_primary_value) ||(!primary_strAttrContext.hasAttr(secondary_key_arr[i])))
            {
           	primary_strAttrContext.setAttr(secondary_key_arr[i],
                             secondary_strAttrContext.getAttr(secondary_key_arr[i]));
      	}
	}
        return primary_strAttrContext;
	}


	/**
	*文字列配列をクローン
	*返り値
	*	成功: 複写
	*	失敗: null
	*
	*/
	public static String[] cloneStrArr(String[] param_str_arr)
	{
          String[] ret_str_arr = null;
          if(param_str_arr != null)
          {
                  int str_count = param_str_arr.length;
                  // arraycopy copies references, so the new array shares its String objects; an
                  // empty input gives a new empty array and a null input gives null.
                  ret_str_arr = new String[str_count];
                  if(str_count != 0)
                  {
                          //複写
                          System.arraycopy(param_str_arr, 0, ret_str_arr, 0, str_count);
                  }
          }
          return ret_str_arr;
	}

	/**
	*二つの文字列配列を比較し、
	*{追加された文字列配列, 共通の文字列配列, 削除された文字列配列}を返します
	*/
	public static Object[] diffStrArr(String[] old_arr, String[] new_arr)
	{
		Object[] ret_obj_arr = new Object[3];
		StrVector oldStrVector = new StrVector(old_arr);
		StrVector newStrVector = new StrVector(new_arr);
        StrVector addedStrVector = new StrVector();
        StrVector sameStrVector = new StrVector();
        StrVector deletedStrVector = new StrVector();
		// Each element of new_arr is placed by StrVector.contains on the old list, so a duplicate
		// appears once per occurrence, and output order follows the input arrays. Both arrays must
		// be non-null, since their lengths are read.
		for(int i=0; i<new_arr.length; i++)
		{
			if(oldStrVector.contains(new_arr[i])){
				sameStrVector.addStr(new_arr[i]);
			}else{
				addedStrVector.addStr(new_arr[i]);
			}
		}
		for(int i=0; i<old_arr.length; i++)
		{
			if(!newStrVector.contains(old_arr[i])){
				deletedStrVector.addStr(old_arr[i]);
			}
		}

		// Slots hold added, same and deleted, in that order; callers cast each Object back to
		// String[].
		ret_obj_arr[0] = addedStrVector.getAllStrs();
		ret_obj_arr[1] = sameStrVector.getAllStrs();
		ret_obj_arr[2] = deletedStrVector.getAllStrs();
		return ret_obj_arr;
	}

	/**
	*ある文字列中に、ある文字列が出現する回数を数える
	*/
	public static int countOccurrenceOf(String str, String occur_str)
	{
		int ret_count = 0;
		if(str != null && occur_str != null)
		{
			int occur_ptr = 0;
			int str_length = str.length();
			while((occur_ptr = str.indexOf(occur_str, occur_ptr)) != -1)
			{
				ret_count++;
				// Advances one character past each match start, so overlapping matches count:
				// "aaa" with "aa" gives 2. An empty occur_str matches at every index before the
				// end, so "abc" with "" gives 3.
				occur_ptr++;
				if(occur_ptr >= str_length) break;
			}
		}
		return ret_count;
	}

        /**
        *指定されたフラグの値が設定済み状態であるかを返します
        */
        public static boolean isSpecified(String str)
        {
        	boolean result = false;
        	// Null, the empty string and the literal text "null" all count as not set; anything
        	// else, a blank string included, counts as set.
        	if(str != null && !str.equals("") && !str.equals("null"))
        	{
        		result = true;
        	}
        	return result;
        }
}
