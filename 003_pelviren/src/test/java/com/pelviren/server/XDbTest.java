/*
 * Runs XDb against a fresh in-memory H2 database per test. The tests cover direct and buffered
 * statements, rows() after updates and queries, bound parameters, a kept result that survives
 * other statements, commit on close in batch mode, and name replacements. exeSql returns a
 * ResultSet already on its first row, so getInt(1) is read without calling next.
 */
package com.pelviren.server;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import org.junit.Test;

/** XDb on an in-memory H2 database. */
public class XDbTest {
	private static int n = 0;

	/**
	 * Each call gives a new database name, and DB_CLOSE_DELAY=-1 keeps the database alive after
	 * its last connection closes, so a second connection can count rows.
	 */
	private static String url() {
		return "jdbc:h2:mem:xdb" + (++n) + ";DB_CLOSE_DELAY=-1";
	}

	private static int count(String url, String table) throws Exception {
		// Counting through a separate connection shows only committed rows, which the batch test
		// depends on.
		XDb other = new XDb(url, false);
		try {
			return other.exeSql("SELECT COUNT(*) FROM " + table).getInt(1);
		} finally {
			other.close();
		}
	}

	/** The sys-value shape of XUser.setSys/getSysValue: update, insert when rows() < 1, read the buffer's query. */
	@Test
	public void updateElseInsertThenReadFromBuffer() throws Exception {
		XDb db = new XDb(url(), false);
		db.exeSql("CREATE TABLE sys (id VARCHAR(50) PRIMARY KEY, v VARCHAR(500))");
		db.exeSql("UPDATE sys SET v = 'a' WHERE id = 'k'");
		// An UPDATE that matches no row gives rows() 0, the signal for inserting instead.
		assertEquals(0, db.rows());
		db.exeSql("INSERT INTO sys VALUES ('k', 'a')");
		assertEquals(1, db.rows());
		// addSql calls append to a buffer that exeSql without arguments then runs.
		db.addSql("SELECT v FROM sys WHERE id = '").addSql("k").addSql("'").exeSql();
		assertEquals(1, db.rows());
		assertEquals("a", db.getRs().getString(1));
		// addSql also takes an int, so the buffer runs as SELECT ... LENGTH(v) < 7.
		db.addSql("SELECT COUNT(*) FROM sys WHERE LENGTH(v) < ").addSql(7);
		assertEquals(1, db.exeSql().getInt(1));
		db.close();
	}

	@Test
	public void parametersAreBoundNotSpliced() throws Exception {
		XDb db = new XDb(url(), false);
		db.exeSql("CREATE TABLE t (name VARCHAR(20), qty INT)");
		// The quote in o'x goes in as a bound value, so it needs no escaping.
		db.exeSql("INSERT INTO t VALUES (?, ?)", new Object[] {"o'x", Integer.valueOf(3)});
		db.exeSql("INSERT INTO t VALUES (?, ?)", new Object[] {"y", Integer.valueOf(5)});
		ResultSet rs = db.exeSql("SELECT qty FROM t WHERE name = ? OR qty > ? ORDER BY qty", new Object[] {"o'x", Integer.valueOf(4)});
		// Both rows match, o'x by name and y because 5 > 4, and they come back ordered by qty, 3
		// then 5.
		assertEquals(2, db.rows());
		assertEquals(3, rs.getInt(1));
		rs.beforeFirst();
		rs.next();
		rs.next();
		assertTrue(rs.isLast());
		db.close();
	}

	/** exeSql(sql, true) keeps its result open while the loop runs more statements (XTool_base.getItemInOutStock). */
	@Test
	public void keptResultSurvivesLaterStatements() throws Exception {
		XDb db = new XDb(url(), false);
		db.exeSql("CREATE TABLE t (id INT, cost INT)");
		db.exeSql("INSERT INTO t VALUES (1, 0), (2, 0)");
		// The true flag keeps this result open while the updates in the loop run.
		ResultSet rs = db.exeSql("SELECT id FROM t ORDER BY id", true);
		rs.beforeFirst();
		int seen = 0;
		while (rs.next()) {
			db.exeSql("UPDATE t SET cost = 9 WHERE id = " + rs.getInt(1));
			seen++;
		}
		assertEquals(2, seen);
		// Both rows set to 9 give a sum of 18.
		assertEquals(18, db.exeSql("SELECT SUM(cost) FROM t").getInt(1));
		db.close();
	}

	@Test
	public void batchCommitsOnCloseOthersAtOnce() throws Exception {
		String url = url();
		XDb db = new XDb(url, false);
		db.exeSql("CREATE TABLE t (id INT)");
		db.exeSql("INSERT INTO t VALUES (1)");
		assertEquals(1, count(url, "t"));
		db.close();
		XDb batch = new XDb(url, true);
		batch.exeSql("INSERT INTO t VALUES (2)");
		// Batch mode has not committed yet, so the other connection still sees one row until
		// close.
		assertEquals(1, count(url, "t"));
		batch.close();
		assertEquals(2, count(url, "t"));
	}

	/** Database and temp-table name tokens (SetupFrame.addSqlReplace, XTool_base.addTempTableReplace). */
	@Test
	public void replacementsApplyToLaterSql() throws Exception {
		XDb db = new XDb(url(), false);
		db.addSqlReplace(new String[] {"#DB#", "PUBLIC"});
		db.addTempTableReplace("#TMP#", "u1_tmp", false);
		// #DB# and #TMP# are replaced before the statement runs, so this creates PUBLIC.u1_tmp,
		// which the next line names directly.
		db.exeSql("CREATE TABLE #DB#.#TMP# (id INT)");
		db.exeSql("INSERT INTO u1_tmp VALUES (4)");
		assertEquals(4, db.exeSql("SELECT id FROM #TMP#").getInt(1));
		db.close();
	}
}
