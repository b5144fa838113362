/*
 * Checks the SqlUtils helpers against a live database: update and query helpers, value escaping,
 * statement splitting and the type checks on strings. The first test runs every call through a
 * recording proxy of the connection, so that once it is done it can check each Statement created
 * on it was closed. Each test creates its own table, drops any leftover first and drops it again
 * in finally.
 */
package jp.norsavia.util.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SqlUtilsTest {

	/**
	 * Passes every call on to conn and keeps each statement it creates.
	 */
	static Connection recording(Connection conn, List<Statement> statements) {
		// Every method whose result is a Statement is recorded, and that includes prepareStatement
		// because PreparedStatement extends Statement. Closing the proxy closes the wrapped
		// connection, which the try-with-resources below relies on.
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class},
				(proxy, method, args) -> {
					Object ret = method.invoke(conn, args);
					if (ret instanceof Statement) {
						statements.add((Statement) ret);
					}
					return ret;
				});
	}

	@Test
	public void queryHelpersReadAndChangeRows() throws Exception {
		List<Statement> statements = new ArrayList<Statement>();
		// The proxy also records the statements of TestDatabase.execute, which closes them itself.
		try (Connection conn = recording(TestDatabase.connect(), statements)) {
			TestDatabase.execute(conn, "DROP TABLE IF EXISTS sqlutils_query");
			TestDatabase.execute(conn, "CREATE TABLE sqlutils_query (id int4, name varchar)");
			try {
				// The update helper returns the affected row count as a string: 3 inserted rows,
				// then 2 updated rows (ids 2 and 3).
				assertEquals("3", SqlUtils.executeUpdateQueryUsingExternalConnection(conn,
						"INSERT INTO sqlutils_query VALUES (1, 'a'), (2, 'b'), (3, 'c')"));
				assertEquals("2", SqlUtils.executeUpdateQueryUsingExternalConnection(conn,
						"UPDATE sqlutils_query SET name = 'z' WHERE id > 1"));

				// The helper returns its result set open, and it is closed here so that its
				// statement can be closed before the final loop checks it.
				ResultSet rs = SqlUtils.getRsForQueryUsingExternalConnection(conn, "SELECT name FROM sqlutils_query ORDER BY id");
				assertTrue(rs.next());
				assertEquals("a", rs.getString(1));
				rs.close();

				assertTrue(SqlUtils.hasRsForQueryUsingExternalConnection(conn, "SELECT 1 FROM sqlutils_query WHERE id = 2"));
				assertFalse(SqlUtils.hasRsForQueryUsingExternalConnection(conn, "SELECT 1 FROM sqlutils_query WHERE id = 9"));
				// The named column of the first row is returned, and a query with no row gives the
				// empty string.
				assertEquals("z", SqlUtils.getColumnValueForQueryUsingExternalConnection(conn, "name",
						"SELECT name FROM sqlutils_query WHERE id = 3"));
				assertEquals("", SqlUtils.getColumnValueForQueryUsingExternalConnection(conn, "name",
						"SELECT name FROM sqlutils_query WHERE id = 9"));
				// Rows 2 and 3 were set to z, so COUNT(*) gives 2.
				assertEquals(2, SqlUtils.getRsCountForQueryUsingExternalConnection(conn,
						"SELECT COUNT(*) FROM sqlutils_query WHERE name = 'z'"));
				// each helper leaves its statement closed, the query's once its result set is
				for (int i = 0; i < statements.size(); i++) {
					assertTrue("statement " + i, statements.get(i).isClosed());
				}
			} finally {
				TestDatabase.execute(conn, "DROP TABLE sqlutils_query");
			}
		}
	}

	@Test
	public void valueHelpersEscapeAndCheckValues() throws Exception {
		// The value contains single quotes, and escapeSQLQueryStr must make it fit inside the
		// quoted literal. The parameterised count of 1 proves the stored text equals the original,
		// unescaped value.
		String value = "it's a 'quoted' value";
		try (Connection conn = TestDatabase.connect()) {
			TestDatabase.execute(conn, "DROP TABLE IF EXISTS sqlutils_value");
			TestDatabase.execute(conn, "CREATE TABLE sqlutils_value (name varchar)");
			try {
				SqlUtils.executeUpdateQueryUsingExternalConnection(conn,
						"INSERT INTO sqlutils_value VALUES ('" + SqlUtils.escapeSQLQueryStr(value) + "')");
				try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM sqlutils_value WHERE name = ?")) {
					ps.setString(1, value);
					ResultSet rs = ps.executeQuery();
					rs.next();
					assertEquals(1, rs.getInt(1));
				}
			} finally {
				TestDatabase.execute(conn, "DROP TABLE sqlutils_value");
			}
		}
		assertEquals("plain", SqlUtils.escapeSQLQueryStr("plain"));

		// A semicolon inside a literal, next to a doubled quote, is not a separator, while a bare
		// semicolon between two statements is.
		assertTrue(SqlUtils.isSingleStatement("SELECT 'a;b' FROM t WHERE x = 'it''s'"));
		assertFalse(SqlUtils.isSingleStatement("SELECT 1; DROP TABLE t"));

		// isInt is bounded to 32 bits, so 2147483648 fails there but passes isLong. isFloat
		// accepts an exponent, isDouble rejects a comma as decimal mark, and isTimestamp needs the
		// time part.
		assertTrue(SqlUtils.isBoolean("TRUE"));
		assertFalse(SqlUtils.isBoolean("yes"));
		assertTrue(SqlUtils.isInt("-12"));
		assertFalse(SqlUtils.isInt("2147483648"));
		assertTrue(SqlUtils.isLong("2147483648"));
		assertFalse(SqlUtils.isLong("1.5"));
		assertTrue(SqlUtils.isFloat("1e3"));
		assertFalse(SqlUtils.isFloat("abc"));
		assertTrue(SqlUtils.isDouble("-0.25"));
		assertFalse(SqlUtils.isDouble("1,5"));
		assertTrue(SqlUtils.isTimestamp("2024-02-29 13:45:00"));
		assertFalse(SqlUtils.isTimestamp("2024-02-29"));
	}
}
