/*
 * Exercises the file writers and the extension filter inside a temporary folder. FileOutWriter and
 * FilePersistor build a file name from a prefix, base name and suffix, with the day's date when
 * asked. The tests check appending, truncating and a change of day; the day change is forced by
 * setting a private day field through reflection. FilePersistor resolves its directory against the
 * app.home system property, which the test sets and then restores.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads a whole file as UTF-8 text.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void fileOutWriterWritesAppendsAndTruncates() throws Exception {
		File dir = tmp.getRoot();
		// As the tests use them, the three flags after the directory are: append to an existing
		// file, add the date to the name, and a third that, when true, lets the text be read back
		// before close.
		FileOutWriter writer = new FileOutWriter("plain", "p_", ".txt", dir.getPath(), true, false, false);
		writer.write("a");
		writer.writeln("b");
		writer.close();
		FileOutWriter appender = new FileOutWriter("plain", "p_", ".txt", dir.getPath(), true, false, true);
		appender.writeln("c");
		// The appender's line can be read back before close because its third flag is true.
		assertEquals("ab\nc\n", read(new File(dir, "p_plain.txt")));
		appender.close();
		// With append false, the earlier content is replaced.
		FileOutWriter truncating = new FileOutWriter("plain", "p_", ".txt", dir.getPath(), false, false, false);
		truncating.writeln("d");
		truncating.close();
		assertEquals("d\n", read(new File(dir, "p_plain.txt")));
		// A relative directory is resolved against the given base.
		assertEquals(new File("/base/rel").getAbsolutePath(), FileOutWriter.getAbsoluteDirectory("/base", "rel"));
	}

	@Test
	public void fileOutWriterKeepsTheOldDaysLinesWhenTheDayChanges() throws Exception {
		File dir = tmp.getRoot();
		// With the date flag, "_" and the date as yyyyMMdd go between base name and suffix; the
		// empty prefix adds nothing.
		FileOutWriter writer = new FileOutWriter("log", "", ".txt", dir.getPath(), true, true, false);
		writer.writeln("day one");
		Field day = FileOutWriter.class.getDeclaredField("fileWriter_current_day_of_month");
		day.setAccessible(true);
		// Setting the stored day of month to 0 makes the next write see a new day. Both lines must
		// still be in today's file, so reopening it appends.
		day.setInt(writer, 0);
		writer.writeln("day two");
		writer.close();
		String dated = "log_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt";
		assertEquals("day one\nday two\n", read(new File(dir, dated)));
	}

	@Test
	public void filePersistorWritesUnderAppHome() throws Exception {
		// The old app.home is saved here and restored in finally, so other tests see the original
		// value.
		String old_home = System.getProperty("app.home");
		System.setProperty("app.home", tmp.getRoot().getPath());
		try {
			FilePersistor persistor = new FilePersistor("events", "", ".log", "logs", false);
			// hasChanges is false for the same five arguments the persistor was built with, and
			// true once the base name differs.
			assertFalse(persistor.hasChanges("events", "", ".log", "logs", false));
			assertTrue(persistor.hasChanges("other", "", ".log", "logs", false));
			// The directory is created only now, after construction, so construction does not need
			// it to exist.
			new File(tmp.getRoot(), "logs").mkdir();
			persistor.persistln("first");
			persistor.persist(new RuntimeException(new IllegalStateException("the cause")));
			String text = read(new File(tmp.getRoot(), "logs" + File.separator + "events.log"));
			// Lines end with the platform separator. Persisting the exception writes its cause's
			// class and message right after the first line.
			assertTrue(text.startsWith("first" + System.lineSeparator() + "java.lang.IllegalStateException: the cause"));

			// a new day's file that cannot be opened is tried again on the next call
			persistor.configure("events", "", ".log", "missing", true);
			Field day = FilePersistor.class.getDeclaredField("fw_current_day_of_month");
			day.setAccessible(true);
			// The day field is static, so it is set with a null target; 0 forces the next call to
			// open a new dated file in "missing", which does not exist.
			day.setInt(null, 0);
			try {
				persistor.persistln("lost");
				fail();
			} catch (RuntimeException expected) {
			}
			persistor.configure("events", "", ".log", "logs", true);
			persistor.persistln("again");
			String dated = "events_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
			// Back in "logs", the next call opens today's dated file there, which holds only
			// "again", since "lost" was never written.
			assertEquals("again" + System.lineSeparator(), read(new File(tmp.getRoot(), "logs" + File.separator + dated)));
		} finally {
			if (old_home == null) {
				System.clearProperty("app.home");
			} else {
				System.setProperty("app.home", old_home);
			}
		}
	}

	@Test
	public void fileExtFilterAcceptsFilesByExtension() throws Exception {
		File dir = tmp.getRoot();
		tmp.newFile("a.txt");
		tmp.newFile("b.TXT");
		tmp.newFolder("c.txt");
		FileExtFilter filter = new FileExtFilter(new String[] {".txt", ".log"});
		assertTrue(filter.accept(dir, "a.txt"));
		// Matching is case-sensitive, so ".TXT" is rejected.
		assertFalse(filter.accept(dir, "b.TXT"));
		// A directory with a matching name is rejected, and so is a name with no file on disk.
		assertFalse(filter.accept(dir, "c.txt"));
		assertFalse(filter.accept(dir, "missing.txt"));
		// A null extension list accepts nothing.
		assertFalse(new FileExtFilter(null).accept(dir, "a.txt"));
	}
}
