package com.pelviren.server;

import com.pelviren.work.XField;
import com.pelviren.work.XRowSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

/**
 * JDBC session on one database: opened from a connection string (a JDBC URL), with an SQL buffer
 * (addSql/setSql, run by exeSql()), text replacements (database and temp-table names), the current
 * scrollable result already on its first row, the row count of the last statement and dialect checks.
 * A batch session (isBatch) is one unit of work that close() commits; other sessions commit every statement.
 */
public class XDb {
	private Connection conn = null;
	private final String connString;
	private final boolean isBatch;
	private StringBuffer sql = new StringBuffer();
	private Vector replaces = new Vector();
	private Statement stmt = null;
	private Vector keptStmts = new Vector();
	private ResultSet rs = null;
	private int rows = 0;
	private long sqlTime = 0;

	public XDb(String conn, boolean isBatch) throws Exception {
		this.connString = conn;
		this.isBatch = isBatch;
		this.conn = open();
	}

	private Connection open() throws Exception {
		Connection c = DriverManager.getConnection(connString);
		c.setAutoCommit(!isBatch);
		return c;
	}

	public void setSql(StringBuffer sql) {
		this.sql = sql == null ? new StringBuffer() : sql;
	}
	public XDb addSql(String s) {
		sql.append(s);
		return this;
	}
	public XDb addSql(int i) {
		sql.append(i);
		return this;
	}

	/** Later SQL text has each pairs[2n] replaced by pairs[2n+1]. */
	public void addSqlReplace(String[] pairs) {
		for (int i = 0; i + 1 < pairs.length; i += 2) addReplace(pairs[i], pairs[i + 1]);
	}
	/** Later SQL text has the temp-table token replaced by this session's table name. */
	public void addTempTableReplace(String token, String tableName, boolean flag) {
		addReplace(token, tableName);
	}
	private void addReplace(String token, String value) {
		for (int i = 0; i < replaces.size(); i += 2) {
			if (replaces.get(i).equals(token)) {
				replaces.set(i + 1, value);
				return;
			}
		}
		replaces.add(token);
		replaces.add(value);
	}

	/** Runs the buffer built by addSql/setSql and empties it. */
	public ResultSet exeSql() throws Exception {
		String s = sql.toString();
		sql = new StringBuffer();
		return exeSql(s, null, false);
	}
	public ResultSet exeSql(String s) throws Exception {
		return exeSql(s, null, false);
	}
	/** StringBuffer and XString arguments. */
	public ResultSet exeSql(CharSequence s) throws Exception {
		return exeSql(String.valueOf(s), null, false);
	}
	/** keepOpen: the result stays open while later statements run (closed by close()). */
	public ResultSet exeSql(String s, boolean keepOpen) throws Exception {
		return exeSql(s, null, keepOpen);
	}
	/** Runs s with params bound to its ? markers in order. */
	public ResultSet exeSql(String s, Object[] params) throws Exception {
		return exeSql(s, params, false);
	}

	/**
	 * Runs one statement. A query leaves a scrollable result on its first row and rows() = its row count;
	 * an update leaves no result and rows() = the rows it changed.
	 */
	private ResultSet exeSql(String s, Object[] params, boolean keepOpen) throws Exception {
		for (int i = 0; i < replaces.size(); i += 2) s = s.replace((String) replaces.get(i), (String) replaces.get(i + 1));
		if (stmt != null) stmt.close();
		stmt = null;
		rs = null;
		rows = 0;
		long start = System.currentTimeMillis();
		Statement st = null;
		boolean isQuery = false;
		try {
			if (params == null) {
				st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (keepOpen) keptStmts.add(st); else stmt = st;
				isQuery = st.execute(s);
			} else {
				PreparedStatement ps = conn.prepareStatement(s, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				st = ps;
				if (keepOpen) keptStmts.add(st); else stmt = st;
				for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
				isQuery = ps.execute();
			}
		} finally {
			sqlTime = System.currentTimeMillis() - start;
		}
		if (!isQuery) {
			rows = st.getUpdateCount();
			return null;
		}
		rs = st.getResultSet();
		if (rs.last()) rows = rs.getRow();
		rs.first();
		return rs;
	}

	public ResultSet getRs() {
		return rs;
	}
	public int rows() {
		return rows;
	}

	/** The current result as an XRowSet. */
	public XRowSet getRowSet() throws Exception {
		return toRowSet(rs);
	}
	/** The tables of the database (opened again from the connection string after close()). */
	public XRowSet getTables() throws Exception {
		Connection c = conn == null ? open() : conn;
		try {
			ResultSet t = c.getMetaData().getTables(c.getCatalog(), null, "%", new String[] {"TABLE"});
			try {
				return toRowSet(t);
			} finally {
				t.close();
			}
		} finally {
			if (c != conn) c.close();
		}
	}
	private static XRowSet toRowSet(ResultSet r) throws Exception {
		ResultSetMetaData md = r.getMetaData();
		XField[] fs = new XField[md.getColumnCount()];
		for (int i = 0; i < fs.length; i++) {
			int len = md.getColumnDisplaySize(i + 1);
			fs[i] = new XField(md.getColumnLabel(i + 1), XField.convertType(md.getColumnType(i + 1), md.getColumnClassName(i + 1), len), len);
		}
		XRowSet set = new XRowSet(fs);
		r.beforeFirst();
		while (r.next()) {
			set.insertRow();
			for (int i = 0; i < fs.length; i++) {
				if (fs[i].isNumberType()) set.setDouble(fs[i].getName(), r.getDouble(i + 1));
				else set.setString(fs[i].getName(), r.getString(i + 1));
			}
		}
		r.first();
		return set;
	}

	public String getVersion() throws Exception {
		return conn.getMetaData().getDatabaseProductVersion();
	}
	/** Time the last statement took. */
	public String getSqlTimerState() {
		return sqlTime + "ms";
	}

	private boolean isProduct(String name) throws Exception {
		return conn.getMetaData().getDatabaseProductName().toLowerCase().indexOf(name) > -1;
	}
	public boolean isMYSQL() throws Exception {
		return isProduct("mysql") || isProduct("mariadb");
	}
	public boolean isPGSQL() throws Exception {
		return isProduct("postgresql");
	}
	public boolean isMSSQL() throws Exception {
		return isProduct("microsoft sql server");
	}
	public boolean isORACLE() throws Exception {
		return isProduct("oracle");
	}
	public boolean isB2SQL() throws Exception {
		return isProduct("db2");
	}

	/** Closes the statements and the connection; a batch commits first. */
	public void close() throws Exception {
		if (conn == null) return;
		try {
			if (stmt != null) stmt.close();
			for (int i = 0; i < keptStmts.size(); i++) ((Statement) keptStmts.get(i)).close();
			if (isBatch) conn.commit();
		} finally {
			stmt = null;
			keptStmts.clear();
			rs = null;
			conn.close();
			conn = null;
		}
	}
}
