/*
 * Adapts a RawConnection to java.sql.Connection by keeping it in one field and passing the core
 * JDBC calls straight to it, while the newer creation, client-info, schema, timeout and wrapper
 * methods throw. When the class loads, a static block runs embedded literals through decode once
 * to fill a shared string table. The static executeScript helper uses that table for its statement
 * separator and its failure messages. Both close and finalize release the RawConnection and clear
 * the field, and isClosed relies on that cleared state.
 */
package com.pelviren.bjnet.server;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public final class WrappedConnection implements java.sql.Connection
{

	/**
	 * Null once close or finalize has finished, which is the state isClosed tests for.
	 */
	private RawConnection target = null;

	/**
	 * Shared by all instances: index 2 is the separator for executeScript, and indices 1 and 0 are
	 * the prefix and middle of its failure message.
	 */
	private static String[] texts;

	static
	{
		// Runs before any use of the class, so executeScript can index entries 0 to 2 without a
		// null check.
		texts = new String[] { decode(""), decode(""), decode("") };
	}

	// XOR-decodes an embedded string with a repeating five-value key
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// Chooses the key by position in a cycle of five, so indices 0, 5 and 10 share one
			// key; for example index 7 gives 7 % 5 = 2, which selects 101.
			switch(i % 5)
			{
				case 0:
					key = 3;
					break;
				case 1:
					key = 96;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 91;
					break;
			}
			// XOR with the same key undoes itself, so running decode twice on a string gives back
			// the input.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The argument is stored without a null check, so a null connection fails only when a method
	 * later dereferences target.
	 */
	public WrappedConnection(RawConnection connection) throws Exception
	{
		target = connection;
	}

	/**
	 * Reads the field directly from the RawConnection, so this works only before close clears
	 * target.
	 */
	public final String getUrl()
	{
		return target.url;
	}

	public final String getUser()
	{
		return target.user;
	}

	/**
	 * Static, so it accepts any Statement, and it reuses that one statement for every piece of the
	 * script.
	 */
	public final static void executeScript(Statement stmt, String script)
	{

		// String.split treats the separator as a regular expression, and a null script throws
		// NullPointerException here.
		String statements[] = script.split(texts[2]);

		for(int i = 0; i < statements.length; i++)
		{

			int ln = statements[i].length();
			// Empty pieces, such as those between two adjacent separators, are skipped and never
			// sent to the database.
			if(ln > 0)
			{

				try
				{
					stmt.execute(statements[i]+"");
				}
				catch(Exception e)
				{
					// A failed piece is printed to standard output with its error and text, and
					// the loop moves on, so one bad statement does not stop the rest and the
					// caller receives no exception.
					System.out.println(texts[1] + e.getMessage() + texts[0] + statements[i]);
				}
			}

		}
	}

	/**
	 * Lets a wrapper that was never closed release its connection when it is collected; any
	 * exception is swallowed, including the NullPointerException that an already closed wrapper
	 * raises.
	 */
	public final void finalize()
	{

		try
		{
			// The field is cleared only after close returns, so if close throws, the reference is
			// kept.
			target.close();
			target = null;
		}
		catch(Exception e) { }
	}

    /**
     * Each method from here forwards its arguments to target and returns the result unchanged, so
     * results and exceptions come from RawConnection.
     */
    public final Statement createStatement() throws SQLException { return target.createStatement(); }

	public final PreparedStatement prepareStatement(String sql) throws SQLException { return target.prepareStatement(sql); }

    public final CallableStatement prepareCall(String sql) throws SQLException { return target.prepareCall(sql); }

    public final String nativeSQL(String sql) throws SQLException { return target.nativeSQL(sql); }

    public final void setAutoCommit(boolean autoCommit) throws SQLException { target.setAutoCommit(autoCommit); }

    public final boolean getAutoCommit() throws SQLException { return target.getAutoCommit(); }

    public final void commit() throws SQLException { target.commit(); }

    public final void rollback() throws SQLException { target.rollback(); }

    /**
     * After this succeeds, every forwarding method except isClosed dereferences a null target.
     */
    public final void close() throws SQLException { target.close(); target = null; }

    /**
     * The null test comes first because close clears target, so calling isClosed on a closed
     * wrapper still returns true without touching target.
     */
    public final boolean isClosed() throws SQLException { return target == null || target.isClosed(); }

    public final DatabaseMetaData getMetaData() throws SQLException { return target.getMetaData(); }

    public final void setReadOnly(boolean readOnly) throws SQLException { target.setReadOnly(readOnly); }

    public final boolean isReadOnly() throws SQLException { return target.isReadOnly(); }

    public final void setCatalog(String catalog) throws SQLException { target.setCatalog(catalog); }

    public final String getCatalog() throws SQLException { return target.getCatalog(); }

    public final void setTransactionIsolation(int level) throws SQLException { target.setTransactionIsolation(level); }

    public final int getTransactionIsolation() throws SQLException { return target.getTransactionIsolation(); }

    public final SQLWarning getWarnings() throws SQLException { return target.getWarnings(); }

    public final void clearWarnings() throws SQLException { target.clearWarnings(); }

    public final Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { return target.createStatement(resultSetType, resultSetConcurrency); }

    public final PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return target.prepareStatement(sql, resultSetType, resultSetConcurrency); }

    public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return target.prepareCall(sql, resultSetType, resultSetConcurrency); }

    public final Map getTypeMap() throws SQLException { return target.getTypeMap(); }

    public final void setTypeMap(Map map) throws SQLException { target.setTypeMap(map); }

    public final void setHoldability(int holdability) throws SQLException { target.setHoldability(holdability); }

    public final int getHoldability() throws SQLException { return target.getHoldability(); }      

    public final Savepoint setSavepoint() throws SQLException { return target.setSavepoint(); }

    public final Savepoint setSavepoint(String name) throws SQLException { return target.setSavepoint(name); }

    public final void rollback(Savepoint savepoint) throws SQLException { target.rollback(savepoint); }

    public final void releaseSavepoint(Savepoint savepoint) throws SQLException { target.releaseSavepoint(savepoint); }

    public final Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return target.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability); }

    public final PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return target.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }

    public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return target.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }

    public final PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { return target.prepareStatement(sql, autoGeneratedKeys); }

    public final PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { return target.prepareStatement(sql, columnIndexes); }

    public final PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { return target.prepareStatement(sql, columnNames); }   

    // Later JDBC methods are not supported by this wrapper

    public final Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    /**
     * These throw SQLFeatureNotSupportedException, which callers can catch as SQLException.
     */
    public final Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final boolean isValid(int timeout) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    /**
     * The client-info setters throw SQLClientInfoException instead, because their interface
     * signatures declare only that exception type.
     */
    public final void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }

    public final void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }

    public final String getClientInfo(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final Properties getClientInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final void setSchema(String schema) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final String getSchema() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final void abort(Executor executor) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final int getNetworkTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    /**
     * Because unwrap and isWrapperFor also throw, callers cannot reach the RawConnection through
     * the standard wrapper methods.
     */
    public final <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public final boolean isWrapperFor(Class<?> iface) throws SQLException { throw new SQLFeatureNotSupportedException(); }

}
