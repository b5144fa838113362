/*
 * Splits an HTML string into tokens at the angle brackets, keeping each < and > as a token of its
 * own, and drops tokens made only of whitespace. The constructor only sets up the tokenizer. parse
 * must run before getHTMLTokenArr, which otherwise returns null.
 */
package jp.norsavia.util;

import java.util.StringTokenizer;

/**
 	* <p>HTMLタグ、文字列処理のためのクラス。
* </p>
*/
public class HTMLArrayBuilder {
  private StringTokenizer htmlTokenizer, strTokenizer;
  private String html_delim = "<>";
  private String delim = " \t\n\r";
  private String[] htmlTokenArr;

	/**
	 * <p>コンストラクタ。
	 * 文字列をトークン化して、htmlTokenizerに格納する。
	 * </p>
	 * @param param_html_str 引数として文字列
	 */
  public HTMLArrayBuilder(String param_html_str) {
    htmlTokenizer = new StringTokenizer(param_html_str, html_delim, true);
  }

	/**
	 * <p>htmlTokenizerのトークンのうち、空白文字のみからなるものを除いて
	 * 文字列の配列htmlTokenArrに格納するメソッド。
	 * </p>
	 *
	 */
  public void parse() {
    // Works in two passes: the first counts tokens that are not whitespace-only to size the
    // result, and the second copies them. For <p>, a newline and <b>, the tokens are <, p, >, the
    // newline, <, b and >; the newline is dropped, leaving six. The tokenizer is used up here, so
    // a second parse yields an empty array.
    int toks_length = htmlTokenizer.countTokens();
    String[] temp_htmlTokenArr = new String[toks_length];
    int count = 0;
    int sub_count = 0;
    while (htmlTokenizer.hasMoreTokens()) {
      temp_htmlTokenArr[count] = htmlTokenizer.nextToken();
      if (!isDelim(temp_htmlTokenArr[count]))
        sub_count++;
      count++;
    }
    htmlTokenArr = new String[sub_count];
    sub_count = 0;
    for (int i = 0; i < count; i++) {
      if (!isDelim(temp_htmlTokenArr[i])) {
        htmlTokenArr[sub_count] = temp_htmlTokenArr[i];
        sub_count++;
      }
    }
  }

	/**
	 * <p>HTMLTokenArrを文字列型配列で返す。
	 * </p>
	 *
	 * @return 変換してある配列htmlTokenArrを文字列型で返す
	 */
  public String[] getHTMLTokenArr() {
    return htmlTokenArr;
  }

	/**
	 * <p>引数文字がdelimでの定義にあるかないかを判定する。
	 * delm=" \t\n\r"
	 * </p>
	 *
	 * @param c 判定する文字
 	 * @return 定義語ならtrue、なければfalse
	 */
  private boolean isDelim(char c) {
    if (delim.indexOf(c) >= 0) {
      return true;
    } else {
      return false;
    }
  }

	/**
	 * <p>引数は文字列str とする。
	 * 文字列がdelimを構成する文字のみであるかどうかを確かめるメソッド。
	 * </p>
	 *
	 * @param str 判定する文字列
 	 * @return すべての文字がdelimに含まれる文字であればtrue、それ以外はfalse
	 */
  private boolean isDelim(String str) {
    boolean temp = true;

    // Text tokens keep their inner and surrounding whitespace, so " hi " is kept whole; only
    // tokens with no other character are dropped.
    for (int i = 0; i < str.length(); i++) {
      if (!isDelim(str.charAt(i))) {
        temp = false; /* 文字列とは認識しない */
      }
    }
    return temp;
  }
}
