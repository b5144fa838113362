/*
 * Collects name/value pairs in two parallel vectors and joins them into a URL query string. Values
 * are form-encoded with the chosen encoding; names are written as given. Pairs stay in the order
 * added, duplicates included, and the encoding in effect when generateQueryString runs is the one
 * used. The static parse methods share no state with a builder: they split a query string on '&'
 * and '=' and decode each value into a StrDictionary.
 */
package jp.norsavia.util;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Helper class for building Query String of URL.
 */
public class UrlQueryStringBuilder {

    /**
     * Entry i of param_names pairs with entry i of param_values; addParameter appends to both so
     * their sizes stay equal.
     */
    Vector param_names;
    Vector param_values;

    /**
     * Encoding name passed to GenUtils.encodeFormUrl for values; setEncoding changes it for later
     * generation.
     */
    String encoding = "8859_1";

	/**
	 * Constructor
	 */
    public UrlQueryStringBuilder() {
        param_names = new Vector();
        param_values = new Vector();
    }

	/**
	 * Returns the Encoding value.
	 */   
    public String getEncoding() {
        return encoding;
    }
    
	/**
	 * Sets the Encoding value.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	/**
	 * Add a parameter.
	 */
    public void addParameter(String name, String value) {
        param_names.add(name);
        param_values.add(value);
    }
    
	/**
	 * Generate Query String including leading '?'.
	 */
    public String generateQueryString() {
		return generateQueryString(true);
    }
    
    /**
	 * Generate Query String
	 */
    public String generateQueryString(boolean fg_add_leading_question_mark) {
        String query_str = "";
        int queryStringCount = param_names.size();
        // With no pairs the fixed string "?ng=ng" is returned, whatever the flag says.
        if (queryStringCount == 0) {
            query_str = "?ng=ng";
        } else {
            for (int i = 0; i < queryStringCount; i++) {
                // Only the first pair can get the '?', and later pairs get '&', so pairs a then b
                // give "?a=..&b=..".
                if (i == 0) {
                    if (fg_add_leading_question_mark) {
                        query_str += "?";
                    }
                    query_str += param_names.get(i) + "=" + urlFormEncode((String) param_values.get(i));
                } else {
                    query_str += ("&" + param_names.get(i) + "=" + urlFormEncode((String)param_values.get(i)));
                }
            }
        }
        return query_str;
    }
    
    /**
	 * Apply Encoding
	 */
    public String urlFormEncode(String str) { 
        // A null value becomes empty, so the pair renders as "name=".
        if (str == null) { 
            return ""; 
        }
        
        String ret_str = "";
        try { 
            ret_str = GenUtils.encodeFormUrl(str, encoding); 
        } catch (Exception uee) { 
            ret_str = str; 
        }
        
        return ret_str; 
    }
    
    /**
	 * Convert Query String into StrDictionary.
	 */  
    public static StrDictionary parseUrlEncodedStr(String param_str) throws ParseException {
        StrDictionary ret_strDictionary = null;
        try {
            // If the encoding exception is thrown it is swallowed and null is returned instead of
            // a dictionary.
            ret_strDictionary = parseUrlEncodedStr(param_str, "8859_1");
        } catch (UnsupportedEncodingException uee) {
        } 
        return ret_strDictionary;
    }
    
    /**
	 * Convert Query String into StrDictionary.
	 */  
    public static StrDictionary parseUrlEncodedStr(String param_str, String param_encoding) throws ParseException, UnsupportedEncodingException {
        StrDictionary ret_strDictionary = new StrDictionary();

        // examine param_str
        if ((param_str == null) || (param_str.length() <= 0)) {
            // Null or empty input yields an empty dictionary, not null.
            return ret_strDictionary;
        }

        // split based on '&'
        StringTokenizer stringTokenizer = new StringTokenizer(param_str, "&");

        // examine number of parameters
        int param_count = stringTokenizer.countTokens();
        
        // split each parameter based on '='
        String cur_param;
        int delimiter_ptr;        
        for (int i = 0; i < param_count; i++) {

            cur_param = stringTokenizer.nextToken();

            // apply UrlDecoding to parameter value
            delimiter_ptr = cur_param.indexOf("=");
            // The split is at the first '=', which must follow at least one character: "a=b=c"
            // gives key a with decoded value "b=c", "a=" gives an empty value, and "a" or "=x"
            // throw. The ParseException offset is the parameter index i, not a character position.
            if (delimiter_ptr > 0) {
				ret_strDictionary.setValue(cur_param.substring(0, delimiter_ptr), GenUtils.decodeFormUrl(cur_param.substring(delimiter_ptr + 1, cur_param.length()), param_encoding));
            } else {
                throw new ParseException("Query String parsing error at Parameter index: ", i);
            }
        }    
        
        return ret_strDictionary;
    }
}
