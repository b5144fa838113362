/*
 * Runs a sequence of console experiments that share no state: timestamps, string searches, an MD5
 * digest, trimming, reading serialized values from a file, building ObjDictionary and RowSet
 * objects, GenUtils string helpers and a sort-index call. Each step prints its result. Failures in
 * the digest step and the file step are caught, so the later steps still run.
 */
package jp.norsavia.util;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.Date;

public class TestMain {

    ////////////
    // Methods
    ////////////
    public static void main(String[] args) {

    System.out.println(new Timestamp(1062645311076l));

    String amount = "10000.00000000000000";
    // Prints 5, the position of the first dot.
    System.out.println(amount.indexOf("."));

    System.out.println(new Timestamp(System.currentTimeMillis()).toString());

    String uri = "/shop_1/index.jsp/";

    System.out.println("Occurrence of '/': " + GenUtils.countOccurrenceOf(uri, "/"));

    try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset. An MD5 digest is 16 bytes, so the hex text
        // printed below is 32 characters long.
        md.update(uri.getBytes());

        byte[] uri_digest = md.digest();
        // The digest prints as hex. Any failure here is silently ignored.
        System.out.println("hash: " + md.getAlgorithm() + " " + java.util.HexFormat.of().formatHex(uri_digest));
    } catch (Exception e) {
    }

    System.out.println("boolean: " + (true == true));

    String test_str = "\ntest\n";
    System.out.println("Before trim(): " + test_str + ":end");

    // trim strips the leading and trailing newline, so the text between the label and ":end" is
    // just test.
    System.out.println("After trim(): " + test_str.trim() + ":end");

    String[] test_arr = new String[0];
	// A zero-length array prints a length of 0.
	System.out.println(test_arr.length);

    // The reads must follow the order in which the file was written: an int, a String, a boolean,
    // a Date, then an int array. A missing file or a type mismatch is printed as a stack trace.
    // The try-with-resources block closes the FileInputStream.
    try (FileInputStream istream = new FileInputStream("/home/temp/t.tmp")) {
      ObjectInputStream p = new ObjectInputStream(istream);
      
      int i = p.readInt();

      String today = (String) p.readObject();

      boolean flag = p.readBoolean();
      
      Date date = (Date) p.readObject();
      int[] arr = (int[]) p.readObject();

      System.out.println("i = " + i);
      System.out.println("today = " + today);
      System.out.println("flag = " + flag);
      System.out.println("date = " + date);
      for (int j = 0; j < arr.length; j++) {
    	  System.out.println("" + j + " = " + arr[j]);
      }
    } catch (Exception e) {
    	e.printStackTrace();
    }
	
	ObjDictionary objDic = new ObjDictionary();
	objDic.setValue("key1","value1");
    
	String[] columnNames = new String[2];
	columnNames[0] = "test1";
	columnNames[1] = "test2";
	
	RowSet rowSet = new RowSet(columnNames);
	
	rowSet.newRow();
	rowSet.setString("test1", "value1");
    
    String script = "<script onclick=\"alert()\">location=\"go\"</script>";
    script = GenUtils.replaceStr(script, "<", "&lt;");
    script = GenUtils.replaceStr(script, ">", "&gt;");
    script = GenUtils.replaceStr(script, "\"", "'");
    System.out.println("Script: " + script);
    
    script = "hahahttp://www.shop.example http://123 http://*** end";
    System.out.println("String: " + script);
    System.out.println("Link: " + GenUtils.link_replace(script, "Http://", "@"));
    
    System.out.println("Form encode: " + GenUtils.encodeFormUrl(script));
    
    script = "\nTest working?\n";
    System.out.println("Trim test: " +  GenUtils.tagTrim(script) + "ok!");
    
    script = "<script onclick=\"alert()\">location=\"go&1\"</script>\n";
    System.out.println("Format HTML test: " + GenUtils.formatHtml(script));
    
    Object str = null;
    
    // Stays false below because str is null: the || short-circuits on the null test, so equals is
    // never called on null.
    boolean result = false;

    //Null test
    if (str == null || str.equals("") || str.equals("null")) {
    
    } else {
        result = true;
    }
    
    System.out.println("Null test: " + result);
    
    StrVector strVector = new StrVector();
    strVector.addStr("test");
    
    String sort = "9873556880";
		
    System.out.println("Sort sequence = " + sort);
    
    // Prints each index in the returned array, one per line.
    int[] sorted_index_arr = GenUtils.getSortIndexForIntSequence(sort, false);
    
    for (int i = 0; i < sorted_index_arr.length; i++) {
        System.out.println(sorted_index_arr[i]);
    }
    }
}
