/*
 * Applies autocommit, commit, rollback and close to a group of JDBC connections as one unit.
 * Connections are registered in connVector, and each add or remove rebuilds connection_arr, the
 * array that every operation loops over. Each operation walks the connections in array order and
 * stops at the first SQLException. On that failure it marks the manager inconsistent and rethrows
 * the exception wrapped in SqlRtException, and its status flag is set only when every connection
 * succeeded. kill closes every connection whatever fails.
 */
package jp.norsavia.util.sql;

import java.sql.Connection;
import java.sql.SQLException;

import jp.norsavia.util.ObjVector;

public class SqlTransactionManager
{
    private ObjVector connVector = null;
    /**
     * Starts true and becomes false after any failed group operation; no method here sets it back
     * to true.
     */
    private boolean fg_consistent_state = true;
    private boolean fg_auto_commit = false;
    private boolean fg_conn_committed = false;
    private boolean fg_conn_rolledback = false;
    private boolean fg_conn_closed = false;
    private Connection[] connection_arr = new Connection[0];

    public SqlTransactionManager()
    {
        this.connVector = new ObjVector();
    }

    public boolean hasConnection(Connection pConn)
    {
        return this.connVector.contains(pConn);
    }

    public void addConnection(Connection pConn)
    {
        this.connVector.addObj(pConn);
        this.connection_arr = ((Connection[])this.connVector.getAllObjsAsArr(this.connection_arr));
    }

    public void removeConnection(Connection pConn)
    {
        this.connVector.removeObj(pConn);
        this.connection_arr = ((Connection[])this.connVector.getAllObjsAsArr(this.connection_arr));
    }

    public boolean isConsistent()
    {
        return this.fg_consistent_state;
    }

    public boolean isAutoCommit()
    {
        return this.fg_auto_commit;
    }

    public void setAutoCommit(boolean fg_auto_commit)
    {
        try
        {
            for (int i = 0; i < this.connection_arr.length; i++) {
                this.connection_arr[i].setAutoCommit(fg_auto_commit);
            }
            // Recorded only after every connection accepted the mode; on a failure some
            // connections may already be switched while later ones are not, which is why the state
            // is marked inconsistent.
            this.fg_auto_commit = fg_auto_commit;
        }
        catch (SQLException se)
        {
            this.fg_consistent_state = false;
            throw new SqlRtException(se);
        }
    }

    public boolean isCommitted()
    {
        return this.fg_conn_committed;
    }

    public void commit()
    {
        try
        {
            for (int i = 0; i < this.connection_arr.length; i++) {
                this.connection_arr[i].commit();
            }
            // With no connections registered the loop does nothing, and the commit still counts as
            // done.
            this.fg_conn_committed = true;
        }
        catch (SQLException se)
        {
            this.fg_consistent_state = false;
            throw new SqlRtException(se);
        }
    }

    public boolean isRolledBack()
    {
        return this.fg_conn_rolledback;
    }

    public void rollback()
    {
        try
        {
            for (int i = 0; i < this.connection_arr.length; i++) {
                this.connection_arr[i].rollback();
            }
            this.fg_conn_rolledback = true;
        }
        catch (SQLException se)
        {
            this.fg_consistent_state = false;
            throw new SqlRtException(se);
        }
    }

    public boolean isClosed()
    {
        return this.fg_conn_closed;
    }

    public void close()
    {
        try
        {
            for (int i = 0; i < this.connection_arr.length; i++) {
                this.connection_arr[i].close();
            }
            this.fg_conn_closed = true;
        }
        catch (SQLException se)
        {
            this.fg_consistent_state = false;
            throw new SqlRtException(se);
        }
    }

    public void kill()
    {
        // Each close failure is swallowed so one bad connection does not keep the rest open; no
        // status flag changes.
        for (int i = 0; i < this.connection_arr.length; i++) {
            try
            {
                this.connection_arr[i].close();
            }
            catch (SQLException se)
            {
            }
        }
    }
}
