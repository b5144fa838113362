/*
 * Holds name and value pairs in two parallel vectors that addParameter keeps aligned, and renders
 * each pair in insertion order as an HTML hidden input whose attribute values are escaped for
 * double quotes.
 */
package jp.norsavia.util;

import java.net.URLEncoder;
import java.util.Vector;

// ---------------------------------------------------------------------------------------------

public class FormHiddenInputBuilder {
	
	Vector param_names 	 		   = new Vector();
	Vector param_values 		   = new Vector();

	public void addParameter(String name, String value) {
		param_names.add(name);
		param_values.add(value);
	}
	
	public String generateFormHiddenInputStr() {
		String form_html_str = "";
		int formStringCount = param_names.size();
		if (formStringCount == 0) return form_html_str;
		for (int i = 0; i < formStringCount; i++) {
			// String.valueOf turns a null name or value into the text "null" before escaping.
			form_html_str += "<input type=\"hidden\" name=\"" + htmlAttrEscape(String.valueOf(param_names.get(i))) + "\" value=\"" + htmlAttrEscape(String.valueOf(param_values.get(i))) + "\" />";					
		}
		return form_html_str;
	}

	// escapes the characters that would break out of a double-quoted html attribute
	private static String htmlAttrEscape(String str) {
		// Each character is handled once, so an existing "&amp;" becomes "&amp;amp;". For example,
		// a"b becomes a&quot;b.
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	
	public String urlFormEncode(String str) {
		// Null gives an empty string; any other input is form-URL-encoded with the platform
		// default charset, so a space becomes a plus sign.
		if (str == null) return "";
		return URLEncoder.encode(str);
	}
}
// ---------------------------------------------------------------------------------------------
