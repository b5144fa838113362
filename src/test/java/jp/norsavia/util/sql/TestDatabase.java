package jp.norsavia.util.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connections to the PostgreSQL that .ci/postgres starts. The URL, user and password come from the
 * system properties norsavia.jdbc.url, .user, .password or the variables NORSAVIA_JDBC_URL, _USER,
 * _PASSWORD.
 */
public class TestDatabase {

	static String setting(String name, String default_value) {
		String value = System.getProperty("norsavia.jdbc." + name);
		if (value == null) {
			value = System.getenv("NORSAVIA_JDBC_" + name.toUpperCase());
		}
		return value == null ? default_value : value;
	}

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(setting("url", "jdbc:postgresql://127.0.0.1:5432/norsavia_test"),
				setting("user", "norsavia"), setting("password", "norsavia"));
	}

	public static void execute(Connection conn, String sql) throws SQLException {
		try (Statement statement = conn.createStatement()) {
			statement.execute(sql);
		}
	}
}
