/*
 * Runs SqlTransactionManager against a live database reached through TestDatabase. The first test
 * enlists two connections, turns autocommit off and uses a separate observer connection to see
 * that inserts appear only after commit, vanish on rollback, and that close closes both
 * connections. The second closes one enlisted connection behind the manager so that commit or
 * rollback fails, and checks the state left behind and that kill closes the rest.
 */
package jp.norsavia.util.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;

import org.junit.Test;

public class SqlTransactionManagerTest {

	/**
	 * Runs on the observer connection, which sees only committed rows.
	 */
	static int count(Connection conn) throws Exception {
		return SqlUtils.getRsCountForQueryUsingExternalConnection(conn, "SELECT COUNT(*) FROM sqltx_rows");
	}

	@Test
	public void connectionsCommitRollBackAndCloseTogether() throws Exception {
		try (Connection observer = TestDatabase.connect()) {
			// Dropping any leftover table first keeps CREATE from failing on a table left by an
			// earlier run.
			TestDatabase.execute(observer, "DROP TABLE IF EXISTS sqltx_rows");
			TestDatabase.execute(observer, "CREATE TABLE sqltx_rows (id int4)");
			try {
				Connection conn_1 = TestDatabase.connect();
				Connection conn_2 = TestDatabase.connect();
				SqlTransactionManager manager = new SqlTransactionManager();
				manager.addConnection(conn_1);
				manager.addConnection(conn_2);
				assertTrue(manager.hasConnection(conn_2));
				// The observed count of 0 below shows that both inserts stay uncommitted until the
				// manager commits.
				manager.setAutoCommit(false);

				TestDatabase.execute(conn_1, "INSERT INTO sqltx_rows VALUES (1)");
				TestDatabase.execute(conn_2, "INSERT INTO sqltx_rows VALUES (2)");
				assertEquals(0, count(observer));
				manager.commit();
				assertTrue(manager.isCommitted());
				assertEquals(2, count(observer));

				TestDatabase.execute(conn_1, "INSERT INTO sqltx_rows VALUES (3)");
				TestDatabase.execute(conn_2, "INSERT INTO sqltx_rows VALUES (4)");
				manager.rollback();
				assertTrue(manager.isRolledBack());
				// The rolled-back rows 3 and 4 never become visible, so the count stays at the two
				// committed rows.
				assertEquals(2, count(observer));

				manager.close();
				assertTrue(manager.isClosed());
				assertTrue(conn_1.isClosed());
				assertTrue(conn_2.isClosed());
				assertTrue(manager.isConsistent());
			} finally {
				TestDatabase.execute(observer, "DROP TABLE sqltx_rows");
			}
		}
	}

	@Test
	public void failedCommitOrRollbackMarksTheManagerInconsistent() throws Exception {
		// Round 0 fails a commit and round 1 fails a rollback, each with fresh connections.
		for (int round = 0; round < 2; round++) {
			Connection open = TestDatabase.connect();
			Connection closed = TestDatabase.connect();
			SqlTransactionManager manager = new SqlTransactionManager();
			manager.addConnection(open);
			manager.addConnection(closed);
			manager.setAutoCommit(false);
			// The manager still lists this connection, so the next commit or rollback hits a
			// closed connection and fails.
			closed.close();
			try {
				if (round == 0) {
					manager.commit();
				} else {
					manager.rollback();
				}
				fail();
			} catch (SqlRtException expected) {
			}
			// After the failure the manager counts as neither committed nor rolled back and as
			// inconsistent, yet kill still closes the connection that stayed open.
			assertFalse(manager.isConsistent());
			assertFalse(manager.isCommitted() || manager.isRolledBack());
			manager.kill();
			assertTrue(open.isClosed());
		}
	}
}
