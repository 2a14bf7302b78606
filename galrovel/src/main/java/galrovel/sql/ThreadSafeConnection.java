package galrovel.sql;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**ThreadSafeConnection attempts to control changes made to the database by multiple threads sharing the same Connection, issuing commits to the database. HOLD_CURSORS_OVER_COMMIT is not supported; the wrapped connection is set to CLOSE_CURSORS_AT_COMMIT. This class is used in the same manner as a standard JDBC Connection. But, the differences are:
<ul>
  <li>Do not allow calls to setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT)</li>
  <li>Do not allow statements to be created with ResultSet.HOLD_CURSORS_OVER_COMMIT</li>
  <li>setWaitTime(long)- Set how long the lock will wait for another thread to release it. After waiting for the specified time, ThreadSafeConnection will issue a rollback(); thus returning to the last commit or rollback and allowing a new transaction to open. The wait time may be set to any long value. The default wait time is 0 milliseconds, which waits until the lock is released.</li>
</ul><br>
If autocommit is off, the methods marked "Locks" become locking (they block while another thread is using the Connection). commit() and rollback() release the lock.
If autocommit is on, they are non-locking (for a moment, they enter a synchronized block).

So, a typical use of a ThreadSafeConnection is as follows. If the property autoCommit is ON, then design your program to perform as any other SQL client program would. But, if autoCommit is turned OFF (where you must call commit() or rollback() whenever you are finished with the connection), then make sure you also call commit() or rollback() just as soon as possible. If a statement is executing that is expected to return results, then ideally it should wait until it has actually completed fetching records from the database before it calls commit(). Thus, guaranteeing that no update statements executed outside this transaction have modified any values in the tables it is reading.
<p>
<h3>Caution:</h3>
When autocommit is turned Off, a thread that does not call commit() or rollback() keeps holding the lock. Another thread that needs the lock waits for the wait time and then rolls back the owner's transaction, even if the owner meant to commit it later.

@see Savepoint
**/
public class ThreadSafeConnection implements Connection
{
  public ThreadSafeConnection(Connection conn) throws SQLException
  {
    this(conn, 0);
  }

/**
  * @param conn a Connection to wrap this class around, to ensure thread safety
  * @param waitTime The number of milliseconds to wait (and be holding the lock) before rolling back the transaction while waiting-for-you.
  */
  public ThreadSafeConnection(Connection conn, int waitTime) throws SQLException
  {
    m_conn = conn;
    m_waitTime = waitTime;
    // The cached flag starts from the wrapped connection's own setting. lock and release read only
    // this cached copy, not the live connection.
    m_autoCommit = m_conn.getAutoCommit();
    // Cursors are forced to close at commit on the wrapped connection. The locking scheme ends a
    // thread's ownership at commit or rollback, so no result set should outlive the transaction
    // that produced it.
    m_conn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
  }//ThreadSafeConnection()

  /**
  * @param ms The number of milliseconds to wait before rolling back the transaction while waiting
  */
  public void setWaitTime(long ms) throws SQLException
  {
    // The value is used as the timeout for Object.wait, so a negative value makes lock throw
    // IllegalArgumentException to its caller.
    m_waitTime = ms;
  }//setWaitTime()

  /**
  * @return The number of milliseconds that ThreadSafeConnection will wait before rolling back the transaction.
  */
  public long getWaitTime() throws SQLException
  {
    return m_waitTime;
  }//getWaitTime()

//// java.sql.Connection implementations
/**
  * @return Locks
  */
   public Statement createStatement()
	throws SQLException
   {
     lock();
     return m_conn.createStatement();
   }

/**
  * @param sql non-null parameter of String type
  * @return Locks
  */
   public PreparedStatement prepareStatement(String sql)
	throws SQLException
   {
     lock();
     return m_conn.prepareStatement(sql);
   }

/**
  * @param sql non-null parameter of String type
  * @return Locks
  */
   public CallableStatement prepareCall(String sql)
	throws SQLException
   {
     lock();
     return m_conn.prepareCall(sql);
   }

/**
  * @param sql non-null parameter of String type
  * @return Locks
  */
   public String nativeSQL(String sql)
	throws SQLException
   {
     lock();
     return m_conn.nativeSQL(sql);
   }

    /** Stores the value and passes it on to the wrapped connection.
     *  @param autoCommit New value for auto commit variable.
     */
    public synchronized void setAutoCommit(boolean autoCommit)
	throws SQLException
    {
      // The cached flag is updated before the wrapped connection. If the wrapped call throws, the
      // flag no longer matches the connection's real setting.
      m_autoCommit = autoCommit;
      m_conn.setAutoCommit(autoCommit); 
    }

    public boolean getAutoCommit() throws SQLException
    {
      return m_conn.getAutoCommit();
    }

/**
  * @return Commit the transaction and clears locks. Only if autocommit is off.
  */
    public void commit() throws SQLException
    {  
      // The wrapped commit runs first. If it throws, release is skipped and the current thread
      // keeps owning the lock.
      m_conn.commit();
      release();
    }

/**
  * @return Rollback the transaction, clear locks. Only if autocommit is off.
  */
   public void rollback() throws SQLException
   {
     // The lock is released only after the rollback succeeds. A failing rollback leaves ownership
     // unchanged.
     m_conn.rollback();
     release();
   }

/**
  * @return Locks
  */
    public void close() throws SQLException
    {
      // close takes the lock first, so a thread cannot close the connection in the middle of
      // another thread's open transaction.
      lock();
      m_conn.close();
    }

    public boolean isClosed() throws SQLException
    {
      return m_conn.isClosed();
    }

/**
  * @return Locks
  */
    public DatabaseMetaData getMetaData() throws SQLException
    {
    lock();
      return m_conn.getMetaData();
    }

/**
  * @return Locks
  */
    public void setReadOnly(boolean readOnly) throws SQLException
    {
    lock();
      m_conn.setReadOnly(readOnly);
    }

    public boolean isReadOnly() throws SQLException
    {
      return m_conn.isReadOnly();
    }

/**
  * @return Locks
  */
    public void setCatalog(String catalog) throws SQLException
    {
      lock();
      m_conn.setCatalog(catalog);
    }

    public String getCatalog() throws SQLException
    {
      return m_conn.getCatalog();
    }

/**
  * @return Locks
  */
    public void setTransactionIsolation(int level) throws SQLException
    {
      lock();
      m_conn.setTransactionIsolation(level);
    }

    public int getTransactionIsolation() throws SQLException
    {
      return m_conn.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException
    {
      return m_conn.getWarnings();
    }

/**
  * @return Locks
  */
    public void clearWarnings() throws SQLException
    {
      lock();
      m_conn.clearWarnings();
    }

/**
  * @return Locks
  */
   public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
	throws SQLException
   {
     lock();
     return m_conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
   }

/**
  * @return Locks
  */
   public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
	throws SQLException
   {
     lock();
     return m_conn.prepareCall(sql, resultSetType, resultSetConcurrency);
   }

    public Map getTypeMap() throws SQLException
    {
      return m_conn.getTypeMap();
    }

/**
  * @return Locks
  */
    public void setTypeMap(Map map) throws SQLException
    {
      lock();
      m_conn.setTypeMap(map);
    }

/** Only CLOSE_CURSORS_AT_COMMIT is accepted; it is already set on the wrapped connection.
  * @throws SQLException stating: ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT, for any other holdability.
  */
    public void setHoldability(int holdability) throws SQLException
    {
      // CLOSE_CURSORS_AT_COMMIT is accepted without being passed on, because the constructor
      // already set it. Any other value is refused.
      if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT)
        throw new SQLException("ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT");//abort!
    }

    public int getHoldability() throws SQLException
    {
      return m_conn.getHoldability();
    }

/**
  * @return Locks
  */
    public Savepoint setSavepoint() throws SQLException
    {
      lock();
      return m_conn.setSavepoint();
    }

/**
  * @return Locks
  */
    public Savepoint setSavepoint(String name) throws SQLException
    {
      lock();
      return m_conn.setSavepoint(name);
    }

/**
  * @return Locks
  */
   public void rollback(Savepoint savepoint) throws SQLException
   {
     lock();
     m_conn.rollback(savepoint);
   }

/**
  * @return Locks
  */
   public void releaseSavepoint(Savepoint savepoint) throws SQLException
   {
     lock();
     m_conn.releaseSavepoint(savepoint);
   }

/**
  * @return Locks
  */
   public Statement createStatement(int resultSetType, int resultSetConcurrency)
	throws SQLException
   {
     lock();
     return m_conn.createStatement(resultSetType, resultSetConcurrency);
   }

/**
  * @return Throws a SQLException stating: ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT, unless the holdability is CLOSE_CURSORS_AT_COMMIT; otherwise, locks.
  */
   public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
	throws SQLException
   {
     // The holdability is checked before locking, so an unsupported value fails without waiting on
     // or taking the lock.
     if (resultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT)
       throw new SQLException("ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT");//abort!
     else
     {
       lock();
       return m_conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
     }
   }

/**
  * @return Throws a SQLException stating: ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT, unless the holdability is CLOSE_CURSORS_AT_COMMIT; otherwise, locks.
  */
   public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
	throws SQLException
   {

     if (resultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT)
       throw new SQLException("ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT");//abort!
     else
     {
       lock();
       return m_conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
     }

   }

/**
  * @return Throws a SQLException stating: ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT, unless the holdability is CLOSE_CURSORS_AT_COMMIT; otherwise, locks.
  */
   public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
	throws SQLException
   {

     if (resultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT)
       throw new SQLException("ThreadSafeConnection cannot allow HOLD_CURSORS_OVER_COMMIT");//abort!
     else
     {
       lock();
       return m_conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
     }

   }

/**
  * @return Locks
  */
   public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
	throws SQLException

   {
     lock();
     return m_conn.prepareStatement(sql, autoGeneratedKeys);
   }

/**
  * @return Locks
  */
   public PreparedStatement prepareStatement(String sql, int columnIndexes[])
	throws SQLException
   {
     lock();
     return m_conn.prepareStatement(sql, columnIndexes);
   }

/**
  * @return Locks
  */
   public PreparedStatement prepareStatement(String sql, String columnNames[])
	throws SQLException
   {
     lock();
     return m_conn.prepareStatement(sql, columnNames);
   }

   public Clob createClob() throws SQLException
   {
     return m_conn.createClob();
   }

   public Blob createBlob() throws SQLException
   {
     return m_conn.createBlob();
   }

   public NClob createNClob() throws SQLException
   {
     return m_conn.createNClob();
   }

   public SQLXML createSQLXML() throws SQLException
   {
     return m_conn.createSQLXML();
   }

   public boolean isValid(int timeout) throws SQLException
   {
     return m_conn.isValid(timeout);
   }

   public void setClientInfo(String name, String value) throws SQLClientInfoException
   {
     m_conn.setClientInfo(name, value);
   }

   public void setClientInfo(Properties properties) throws SQLClientInfoException
   {
     m_conn.setClientInfo(properties);
   }

   public String getClientInfo(String name) throws SQLException
   {
     return m_conn.getClientInfo(name);
   }

   public Properties getClientInfo() throws SQLException
   {
     return m_conn.getClientInfo();
   }

   public Array createArrayOf(String typeName, Object[] elements) throws SQLException
   {
     return m_conn.createArrayOf(typeName, elements);
   }

   public Struct createStruct(String typeName, Object[] attributes) throws SQLException
   {
     return m_conn.createStruct(typeName, attributes);
   }

/**
  * @return Locks
  */
   public void setSchema(String schema) throws SQLException
   {
     lock();
     m_conn.setSchema(schema);
   }

   public String getSchema() throws SQLException
   {
     return m_conn.getSchema();
   }

   public void abort(Executor executor) throws SQLException
   {
     m_conn.abort(executor);
   }

   public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
   {
     m_conn.setNetworkTimeout(executor, milliseconds);
   }

   public int getNetworkTimeout() throws SQLException
   {
     return m_conn.getNetworkTimeout();
   }

   public <T> T unwrap(Class<T> iface) throws SQLException
   {
     return m_conn.unwrap(iface);
   }

   public boolean isWrapperFor(Class<?> iface) throws SQLException
   {
     return m_conn.isWrapperFor(iface);
   }

/** The caller will be blocked until the owning thread has committed OR
  * the m_waitTime has elapsed, by which time a rollback() will be executed and the lock will be
  * granted to the caller.
  */
  synchronized void lock() throws SQLException
  {
    // With autocommit on, each statement commits by itself. No transaction spans calls, so there
    // is no ownership to track.
    if (m_autoCommit)
      return; //autocommit does not require these locks to be held

    // The lock is taken when nobody owns it, or when the owner thread has died. A dead owner can
    // never call commit or rollback, so waiting for it would be pointless.
    if (m_owner == null || !(m_owner.isAlive()) )
    {
      m_owner = Thread.currentThread();
      return; //success!
    }

    // The lock is reentrant for its owner. Every locking call made inside one transaction by the
    // same thread passes straight through.
    if (m_owner == Thread.currentThread())
      return; //already holding the lock -- SUCCESS
    
    //wait for owner to commit/rollback
try
{
    // A wait time of 0 waits until notify is called. Any other value waits at most that many
    // milliseconds, for example 5000 waits up to five seconds. Because wait releases this object's
    // monitor, release can run while this thread is waiting.
    long deadline = System.currentTimeMillis() + m_waitTime;
    wait(m_waitTime);
    // Another thread may take the freed lock before this one runs again after the notify: that
    // owner is waited for in turn, for the time that is left.
    while (m_owner != null && m_owner.isAlive() && (m_waitTime == 0 || System.currentTimeMillis() < deadline))
      wait(m_waitTime == 0 ? 0 : Math.max(1, deadline - System.currentTimeMillis()));

    // A non-null owner here held the lock for the whole wait time, or has died. Either way, that
    // owner's open transaction is rolled back.
    if (m_owner != null)
    {
      // rollback calls release, which re-enters this monitor. It clears the owner and wakes one
      // other waiting thread before the next line claims the lock.
      rollback(); //owner is probably not coming back
    }

    // The lock is given to the caller both after a normal release and after the forced rollback.
    m_owner = Thread.currentThread();      
    return; //SUCCESS!
}
catch (InterruptedException e)
{
    // The caller does not hold the lock, so it must not go on as if it did.
    Thread.currentThread().interrupt();
    throw new SQLException(e);
}
  }


  synchronized void release()
  {
    // A lock taken before autocommit was turned on is still released, so its waiters go on.
    if (m_autoCommit && m_owner == null)
      return; //autocommit does not require these locks to be held

    // Ownership is cleared without checking which thread calls this, so a commit or rollback from
    // any thread frees the lock.
    m_owner = null;
    // notify wakes only one of the threads waiting in lock. The others keep waiting until a later
    // release or until their own wait time runs out.
    notify();
  }

  boolean m_autoCommit = true;
  Thread m_owner = null;
  Connection m_conn;

  long m_waitTime = 0;
}//class ThreadSafeConnection
