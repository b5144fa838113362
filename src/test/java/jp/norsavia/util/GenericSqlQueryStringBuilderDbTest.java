/*
 * Checks on a live database connection that the INSERT and UPDATE text built by
 * GenericSqlQueryStringBuilder really runs. A scratch table is created first. A row is inserted
 * with a quoted name, the text "null" for the note and a now() expression. The params are then
 * cleared and an UPDATE with a raw where clause changes two columns. A SELECT reads the row back,
 * and the finally block drops the table even when an assertion fails.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jp.norsavia.util.sql.SqlUtils;
import jp.norsavia.util.sql.TestDatabase;

import org.junit.Test;

public class GenericSqlQueryStringBuilderDbTest {

	@Test
	public void builtInsertAndUpdateRunOnTheDatabase() throws Exception {
		try (Connection conn = TestDatabase.connect()) {
			// Dropping first lets CREATE succeed when a table of that name already exists.
			TestDatabase.execute(conn, "DROP TABLE IF EXISTS gsqb_item");
			TestDatabase.execute(conn, "CREATE TABLE gsqb_item (item_id serial8, item_name varchar, item_qty int8, "
					+ "item_note varchar, create_dt timestamp)");
			try {
				GenericSqlQueryStringBuilder builder = new GenericSqlQueryStringBuilder("gsqb_item",
						"item_id, item_name, item_qty, item_note, create_dt",
						"id, name, qty, note, created",
						"serial8, varchar, int8, varchar, timestamp");
				builder.addParam("id", "7");
				// The apostrophe checks quoting, and the read-back at the end expects the updated
				// D'Arcy stored intact.
				builder.addParam("name", "O'Brien");
				builder.addParam("qty", "12");
				// The note is not touched by the update, and the SELECT expects SQL NULL for it,
				// so this text must become NULL rather than the four letters.
				builder.addParam("note", "null");
				// The empty value goes with a third argument, now(), and only a non-null create_dt
				// is checked afterwards.
				builder.addParam("created", "", "now()");
				assertEquals("1", SqlUtils.executeUpdateQueryUsingExternalConnection(conn, builder.generateInsertSQLStr()));

				// Clearing keeps id, note and created out of the UPDATE, so it sets only name and
				// qty.
				builder.clearAllParams();
				builder.addParam("name", "D'Arcy");
				builder.addParam("qty", "-3");
				builder.setWhere_expression("item_id = 7");
				assertEquals("1", SqlUtils.executeUpdateQueryUsingExternalConnection(conn, builder.generateUpdateSQLStr()));

				try (PreparedStatement ps = conn.prepareStatement(
						"SELECT item_name, item_qty, item_note, create_dt FROM gsqb_item WHERE item_id = ?")) {
					ps.setLong(1, 7);
					ResultSet rs = ps.executeQuery();
					rs.next();
					assertEquals("D'Arcy", rs.getString(1));
					assertEquals(-3, rs.getLong(2));
					assertNull(rs.getString(3));
					assertEquals(true, rs.getTimestamp(4) != null);
				}
			} finally {
				TestDatabase.execute(conn, "DROP TABLE gsqb_item");
			}
		}
	}
}
