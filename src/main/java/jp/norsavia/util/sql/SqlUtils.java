/*
 * Static JDBC helpers for running SQL on a connection the caller owns, and for checking string
 * inputs. The query helpers all get their ResultSet from getRsForQueryUsingExternalConnection,
 * read at most the first row and close it, which also closes its statement. None of these methods
 * close the connection itself. The remaining methods check whether a string parses as a given
 * type, double single quotes for SQL literals, or detect more than one statement.
 */
package jp.norsavia.util.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class SqlUtils
{
    public static boolean isSingleStatement(String statement)
    {
        boolean ret_val = true;

        int size = statement.length();
        boolean in_quote = false;
        // a ';' outside of a quoted literal separates statements
        for (int i = 0; i < size; i++) {
            // Each quote toggles the state, so a doubled quote leaves it unchanged: "it''s; x"
            // sees two toggles and returns false at the ';', while "'a;b'" returns true.
            if (statement.charAt(i) == '\'')
            {
                in_quote = !in_quote;
            }
            else if ((statement.charAt(i) == ';') && 
                (!in_quote))
            {
                ret_val = false;
                break;
            }
        }
        return ret_val;
    }

    public static String getColumnValueForQueryUsingExternalConnection(Connection conn, String column_name, String query)
            throws SQLException
    {
        // Stays empty when the query returns no rows; only the first row's column is read, and a
        // SQL NULL comes back as null from getString.
        String column_value = "";
        ResultSet rs = null;
        rs = getRsForQueryUsingExternalConnection(conn, query);
        if (rs.next()) {
            column_value = rs.getString(column_name);
        }
        rs.close();
        return column_value;
    }

    public static boolean hasRsForQueryUsingExternalConnection(Connection conn, String query)
            throws SQLException
    {
        ResultSet rs = null;
        boolean has_rs = false;
        rs = getRsForQueryUsingExternalConnection(conn, query);
        if (rs != null) {
            if (rs.next()) {
                has_rs = true;
            }
            rs.close();
        }
        return has_rs;
    }

    public static ResultSet getRsForQueryUsingExternalConnection(Connection conn, String query)
            throws SQLException
    {
        Statement statement = null;
        ResultSet rs = null;

        statement = conn.createStatement();
        rs = statement.executeQuery(query);
        // The statement closes with the result set, which the caller closes.
        statement.closeOnCompletion();

        return rs;
    }

    public static int getRsCountForQueryUsingExternalConnection(Connection conn, String query)
            throws SQLException
    {
        int count = 0;
        ResultSet rs = null;
        rs = getRsForQueryUsingExternalConnection(conn, query);
        if (rs == null) {
            return 0;
        }
        if (rs.next()) {
            // Reads column 1 of the first row as an int, so the query should select a single count
            // such as SELECT COUNT(*); no rows gives 0.
            count = rs.getInt(1);
        }
        rs.close();
        return count;
    }

    public static String executeUpdateQueryUsingExternalConnection(Connection conn, String query)
            throws SQLException
    {
        Statement statement = null;
        String update_count = "";

        statement = conn.createStatement();
        try {
            // The row count becomes a string, e.g. 3 rows updated gives "3"; the finally closes
            // the statement even when the update throws.
            update_count = statement.executeUpdate(query)+"";
        } finally {
            statement.close();
        }

        return update_count;
    }

    public static String escapeSQLQueryStr(String query_str)
    {
        if (query_str == null) {
            return null;
        }
        String escape_char = "'";

        int str_length = query_str.length();

        // The capacity leaves room for about 20% growth, e.g. 10 characters reserve 12.
        StringBuffer result = new StringBuffer(Math.round(str_length * 1.2F));

        if (query_str == null) {
            return null;
        }

        // Input without any quote is returned as the same object, skipping the copy.
        if (query_str.indexOf(escape_char) == -1) {
            return query_str;
        }

        // each single quote is doubled
        for (int i = 0; i < str_length; i++) {
            // For example "O'Brien" becomes "O''Brien".
            if (query_str.substring(i, i + 1).equals(escape_char))
            {
                result.append(escape_char);
                result.append(query_str.substring(i, i + 1));
            }
            else
            {
                result.append(query_str.substring(i, i + 1));
            }

        }

        return result.toString();
    }

    public static boolean isBoolean(String param_str)
    {
        boolean result = false;

        // Case-insensitive, so "TRUE" and "False" pass; param_str must not be null.
        if ((param_str.equalsIgnoreCase("true")) || (param_str.equalsIgnoreCase("false"))) {
            result = true;
        }
        return result;
    }

    public static boolean isInt(String param_str)
    {
        boolean result = true;
        try
        {
            // Out-of-range values fail, e.g. "2147483648" gives false here but true for isLong;
            // null also gives false because parseInt throws NumberFormatException for it.
            Integer.parseInt(param_str);
        } catch (NumberFormatException nfe) {
            result = false;
        }
        return result;
    }

    public static boolean isLong(String param_str)
    {
        boolean result = true;
        try
        {
            Long.parseLong(param_str);
        } catch (NumberFormatException nfe) {
            result = false;
        }
        return result;
    }

    public static boolean isFloat(String param_str)
    {
        boolean result = true;
        try
        {
            // Accepts forms such as "1e3", "NaN" and surrounding whitespace, as Float.parseFloat
            // does.
            Float.parseFloat(param_str);
        } catch (NumberFormatException nfe) {
            result = false;
        }
        return result;
    }

    public static boolean isDouble(String param_str)
    {
        boolean result = true;
        try
        {
            Double.parseDouble(param_str);
        } catch (NumberFormatException nfe) {
            result = false;
        }
        return result;
    }

    public static boolean isTimestamp(String param_str)
    {
        boolean result = true;
        try
        {
            // Only the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...] parses; any exception
            // counts as false.
            Timestamp.valueOf(param_str);
        } catch (Exception nfe) {
            result = false;
        }
        return result;
    }

    public static String getCurrentTimestamp()
    {
        // Formatted by Timestamp.toString as yyyy-mm-dd hh:mm:ss.fffffffff in the default time
        // zone.
        return new Timestamp(System.currentTimeMillis()).toString();
    }

    public static long getLongCurrentTimestamp()
    {
        return System.currentTimeMillis();
    }
}
