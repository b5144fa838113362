package jp.norsavia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Persists strings and stack traces to a log file, optionally starting a new dated file each day.
 */
public class FilePersistor
	 {
	
	/**
	 * All state is static. Every instance shares this writer and configuration, and constructing
	 * another one reconfigures them all.
	 */
	private static PrintWriter file_printWriter = null;
	private static boolean auto_flush_bool = true;
	private static DateFormat df = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss");
	private static int fw_current_day_of_month = 0;
	private static DateFormat filename_df = new SimpleDateFormat("yyyyMMdd");

	private static String filename = "persistant_event_log";
	private static String filename_prefix = "";
	private static String filename_suffix = ".log";
	private static String file_directory  = "logs/";
	private static boolean add_timestamp_bool = true;
	
	public FilePersistor(String filename, String filename_prefix, String filename_suffix,
	                     String file_directory, boolean add_timestamp_bool) {
		configure(filename, filename_prefix, filename_suffix, file_directory, add_timestamp_bool);
	}


	/**
	 * Returns true if any argument differs from the current configuration. A null string argument
	 * throws NullPointerException.
	 */
	public boolean hasChanges(String filename, String filename_prefix, String filename_suffix,
	                          String file_directory, boolean add_timestamp_bool) {
		boolean has_changes = false;
		if (!filename.equals(FilePersistor.filename))                   has_changes = true;
		if (!filename_prefix.equals(FilePersistor.filename_prefix))     has_changes = true;
		if (!filename_suffix.equals(FilePersistor.filename_suffix))     has_changes = true;
		if (!file_directory.equals(FilePersistor.file_directory))       has_changes = true;
		if (add_timestamp_bool != FilePersistor.add_timestamp_bool)     has_changes = true;
		return has_changes;
	}

	
	/**
	 * The open writer is kept. The new settings apply the next time a file is created.
	 */
	public void configure(String filename, String filename_prefix, String filename_suffix,
	                      String file_directory, boolean add_timestamp_bool) {
		FilePersistor.filename = filename;
		FilePersistor.filename_prefix = filename_prefix;
		FilePersistor.filename_suffix = filename_suffix;
		FilePersistor.file_directory = file_directory;
		FilePersistor.add_timestamp_bool = add_timestamp_bool;
	}


	/**
	 * appends string with line feed char
	 * synchronize this here otherwise there is a chance that the timestamp might change later and
	 * the two lines might be printed on two different files when they are supposed to be printed
	 * on the same file. This will take care of that.
	 */
	public void persistln(String param_str) {
		// The writer is static and shared by every instance, so the lock is the class.
		synchronized (FilePersistor.class) {
			getFilePrintWriter().println(param_str);
		}
	}


	/**
	 * prints the stack trace of the cause of the passed throwable.
	 */
	public void persist(Throwable throwable) {
		synchronized (FilePersistor.class) {
			// Prints the cause's stack trace, not the throwable's own. A throwable with no cause
			// throws NullPointerException here.
			throwable.getCause().printStackTrace(getFilePrintWriter());
		}
	}


	private PrintWriter getFilePrintWriter() {
		PrintWriter ret_file_printWriter = null;
		if (file_printWriter != null) {
			if (add_timestamp_bool) {
				// see if the days have changed, if so, create a new PrintWriter object
				Calendar cal = Calendar.getInstance();
				// Only the day of the month is compared.
				if (fw_current_day_of_month != cal.get(Calendar.DAY_OF_MONTH)) {
					//	release old resource and create a file for the new day
					ret_file_printWriter = createFilePrintWriter();
				} else {
					ret_file_printWriter = file_printWriter;
				}
			} else {
				ret_file_printWriter = file_printWriter;
			}
		} else {
			ret_file_printWriter = createFilePrintWriter();
		}
		return ret_file_printWriter;
	}
	
	
	// called from getFilePrintWriter() so, doesn't need to synchronize
	private PrintWriter createFilePrintWriter() {
		String filepath = filename_prefix + filename;
		if (add_timestamp_bool) {
			Calendar cal = Calendar.getInstance();
			fw_current_day_of_month = cal.get(Calendar.DAY_OF_MONTH);
			filepath += ("_" + filename_df.format(cal.getTime()));
		}
		filepath += filename_suffix;
		
		if (!file_directory.equals("")) {
			filepath = file_directory + File.separator + filepath;
		}
		if (filename != null) {
			try {
				// The previous day's writer is closed before the new file is opened, and dropped, so
				// that a failed open is tried again on the next call.
				if (file_printWriter != null) {
					file_printWriter.close();
					file_printWriter = null;
				}
				File f = new File(filepath);
				// A relative path is placed under the app.home system property. If that property
				// is unset, new File(null) throws NullPointerException.
				if (!f.isAbsolute()) {
					f = new File(System.getProperty("app.home"));
					f = new File(f, filepath);
				}
				// Always appends. println flushes automatically while auto_flush_bool is true.
				file_printWriter = new PrintWriter(new FileWriter(f.getAbsolutePath(), true), auto_flush_bool);
			} catch (IOException ioe) {
				// The IOException is rethrown unchecked, so persistln and persist declare no
				// checked exceptions.
				throw new RuntimeException(ioe);
			}
		}
		return file_printWriter;
	}	
}
