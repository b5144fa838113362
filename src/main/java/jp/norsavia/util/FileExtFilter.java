/*
 * Filename filter that accepts only existing regular files whose names end with one of the given
 * suffixes; a null suffix array accepts nothing.
 */
package jp.norsavia.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileExtFilter implements FilenameFilter {
	
	String [] allowed_ext_arr = null;
	
	public FileExtFilter(String [] allowed_ext_arr) {
		if (allowed_ext_arr != null) {
			this.allowed_ext_arr = allowed_ext_arr;
		} else {
			this.allowed_ext_arr = new String[0];
		}
	}

	public boolean accept(File dir, String name) {
		boolean ret_allowed = false;
		File f = new File(dir, name);
		if (f.isFile()) {
			int allowed_ext_count = allowed_ext_arr.length;
			for (int i = 0; i < allowed_ext_count; i++) {
				// This is a plain, case-sensitive suffix test, so ".txt" matches "a.txt" but not
				// "a.TXT".
				if (name.endsWith(allowed_ext_arr[i])) {
					ret_allowed = true;
					break;
				}
			}
		}
		return ret_allowed;
	}
}
