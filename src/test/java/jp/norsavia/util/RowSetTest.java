/*
 * Tests RowSet as a table of named columns with a cursor, typed getters and setters, and a
 * read-only mode that refuses changes.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.Vector;

import org.junit.Test;

public class RowSetTest {

	@Test
	public void rowsAreAddedAndWalkedWithTypedGetters() {
		RowSet rows = new RowSet(new String[] {"id", "name", "flag", "price", "at"});
		// Cells are given as text, and the typed getters below parse them: "t" reads as true and
		// "1.5" as 1.5.
		rows.addRow(new Object[] {"1", "one", "t", "1.5", "2024-01-02 03:04:05"});
		// newRow adds an empty row that the setters then fill, and "at" is left unset.
		rows.newRow();
		rows.setInt("id", 2);
		rows.setString("name", "two");
		rows.setBoolean("flag", false);
		rows.setDouble("price", 2.25);
		assertEquals(2, rows.getSize());
		// Columns are counted from 1, so "name", the second, is 2, and an unknown name throws.
		assertEquals(2, rows.findColumn("name"));
		try {
			rows.findColumn("missing");
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}

		rows.moveBeforeFirst();
		assertTrue(rows.isBeforeFirst());
		assertTrue(rows.next());
		assertTrue(rows.isFirst());
		assertEquals(1, rows.getInt("id"));
		assertEquals(1L, rows.getLong("id"));
		assertTrue(rows.getBoolean("flag"));
		assertEquals(1.5, rows.getDouble("price"), 0.0);
		assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), rows.getTimestamp("at"));
		assertTrue(rows.next());
		assertTrue(rows.isLast());
		assertEquals("two", rows.getString("name"));
		assertFalse(rows.getBoolean("flag"));
		assertEquals(2.25, rows.getDouble("price"), 0.0);
		assertFalse(rows.next());
		assertTrue(rows.isAfterLast());
		// With two rows, -2 leaves the current index at 1.
		rows.setCurrentRowIndex(-2);
		assertEquals(1, rows.getCurrentRowIndex());
	}

	@Test
	public void readOnlyRowsRefuseChanges() {
		Vector data = new Vector();
		data.add(new Object[] {"a"});
		// The third argument true makes the row set read-only, so the setter and addRow below
		// throw and the size stays 1.
		RowSet rows = new RowSet(new String[] {"c"}, data, true);
		rows.first();
		assertEquals("a", rows.getObject("c"));
		try {
			rows.setString("c", "b");
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			rows.addRow(new Object[] {"b"});
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		assertEquals(1, rows.getSize());
	}
}
