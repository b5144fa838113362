/*
 * Unchecked wrapper that carries SQL failures, such as SQLException, out of methods that don't
 * declare them; when built with a cause, getRootCause returns that same throwable, and otherwise
 * it returns null.
 */
package jp.norsavia.util.sql;

public class SqlRtException extends RuntimeException
{
    private Throwable rootThrowable = null;

    public SqlRtException()
    {
    }

    public SqlRtException(String msg_str)
    {
        super(msg_str);
    }

    public SqlRtException(String msg_str, Throwable throwable)
    {
        super(msg_str, throwable);
        this.rootThrowable = throwable;
    }

    public SqlRtException(Throwable throwable)
    {
        super(throwable);
        this.rootThrowable = throwable;
    }

    public Throwable getRootCause()
    {
        return this.rootThrowable;
    }
}
