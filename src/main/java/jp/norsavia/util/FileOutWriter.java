package jp.norsavia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Writes strings to a file, optionally starting a new dated file each day.
 */
public class FileOutWriter
	 {

	String file_name = "";
	String file_name_prefix = "";
	String file_name_suffix = "";
	String file_directory_absolute = "";
	
	boolean fg_append_to_file  = true;
	boolean fg_add_timestamp   = true;
	private boolean fg_use_auto_flush = false;
	
	private DateFormat df = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss");
	private int fileWriter_current_day_of_month = 0;
	private DateFormat filename_df = new SimpleDateFormat("yyyyMMdd");

	FileWriter fileWriter = null;

	public FileOutWriter(String file_name, String file_name_prefix, String file_name_suffix,
	                     String file_directory_absolute,
	                     boolean fg_append_to_file, boolean fg_add_timestamp,
	                     boolean fg_use_auto_flush) {
		this.file_name = file_name;
		this.file_name_prefix = file_name_prefix;
		this.file_name_suffix = file_name_suffix;
		this.file_directory_absolute = file_directory_absolute;
		this.fg_append_to_file = fg_append_to_file;
		this.fg_add_timestamp = fg_add_timestamp;
		this.fg_use_auto_flush = fg_use_auto_flush;
	}
  	
  	
	/**
	 * Runs under the write() lock. When the timestamp is on and the day changes, a new file is
	 * opened.
	 */
	private FileWriter getFileWriter() throws IOException {
		FileWriter return_fileWriter  = null;
		if (fileWriter != null) {
			if (fg_add_timestamp) {
				// see if the days have changed, if so, create a new FileWriter object
				Calendar cal = Calendar.getInstance();
				// Only the day of the month is compared.
				if (fileWriter_current_day_of_month != cal.get(Calendar.DAY_OF_MONTH)) {
					//	create a file for the new day
					return_fileWriter = createFileWriter();
				} else {
					return_fileWriter = fileWriter;
				}
			} else {
				return_fileWriter = fileWriter;
			}
		} else {
			return_fileWriter = createFileWriter();
		}
		return return_fileWriter;
	}
  	
  	
	// called from getFileWriter() so, doesn't need to synchronize
	private FileWriter createFileWriter() throws IOException {
		// The path is prefix + name + "_yyyyMMdd" (when timestamped) + suffix.
		String file_path = file_name_prefix + file_name;
		if (fg_add_timestamp) {
			Calendar cal = Calendar.getInstance();
			fileWriter_current_day_of_month = cal.get(Calendar.DAY_OF_MONTH);
			file_path += ("_" + filename_df.format(cal.getTime()));
		}
		file_path += file_name_suffix;
		
		// An empty directory leaves the path relative to the working directory.
		if (!file_directory_absolute.equals("")) {
			file_path = file_directory_absolute + File.separator + file_path;
		}
		// When file_name is null, no file is opened and the previous writer, or null on first use,
		// is returned.
		if (file_name != null) {
			// The previous day's writer is closed before the new file is opened, and dropped, so
			// that a failed open is tried again on the next write.
			if (fileWriter != null) {
				fileWriter.close();
				fileWriter = null;
			}
			File f = new File(file_path);
			// fg_append_to_file decides whether an existing file is extended or truncated.
			fileWriter = new FileWriter(f.getAbsolutePath(), fg_append_to_file);
		}
		return fileWriter;
	}	


	/**
	 * appends string with line feed char
	 */
	public void writeln(String param_str) throws IOException {
		write(param_str, true);
	}


	/**
	 * writes the string without line feed
	 */
	public void write(String param_str) throws IOException {
		write(param_str, false);
	}

	/**
	 * writes the passed string to file with the line feed if fg_append_new_line is true.
	 * synchronized so that the string and its line feed always go to the same file even
	 * if the day changes.
	 */
	public void write(String param_str, boolean fg_append_new_line) throws IOException {
		synchronized (this) {
			FileWriter local_fileWriter = getFileWriter();
			local_fileWriter.write(param_str);
			// The newline is always "\n", whatever the platform.
			if (fg_append_new_line) local_fileWriter.write("\n");
			if (fg_use_auto_flush) local_fileWriter.flush();	
		}
	}


	/**
	 * closes the file writer.
	 */
	public void close() throws IOException {
		// getFileWriter() opens a file if none is open yet, so calling close() first creates the
		// file.
		synchronized (this) {
			getFileWriter().flush();
			getFileWriter().close();
		}
	}
	
	/**
	 * The result is absolute even when home_dir is relative, because it is resolved against the
	 * working directory.
	 */
	public static String getAbsoluteDirectory(String home_dir, String relative_dir) {
		File f = new File(home_dir);
		f = new File(f, relative_dir);
		return f.getAbsolutePath();
	}
}
