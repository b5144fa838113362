/*
 * Feeds a short FORM tag string that contains a newline to HTMLArrayBuilder, calls parse, and
 * prints each returned token on its own line.
 */
package jp.norsavia.util;

public class TestBuilder {
    public static void main(String[] args) {
        String test_str = "<FORM action=\"default.jsp\" \n method=\"POST\"></FORM>";

        HTMLArrayBuilder arrayBuilder = new HTMLArrayBuilder(test_str);
        arrayBuilder.parse();

        String[] str_arr = arrayBuilder.getHTMLTokenArr();

        for (int i = 0; i < str_arr.length; i++) {
            System.out.println(str_arr[i]);
        }
    }
}
