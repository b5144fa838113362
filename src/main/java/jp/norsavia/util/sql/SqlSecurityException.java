/*
 * AppSecurityException subtype for SQL code, offering no-argument and message constructors.
 */
package jp.norsavia.util.sql;

import jp.norsavia.util.AppSecurityException;

public class SqlSecurityException extends AppSecurityException
{
    public SqlSecurityException()
    {
    }

    public SqlSecurityException(String message)
    {
        super(message);
    }
}
