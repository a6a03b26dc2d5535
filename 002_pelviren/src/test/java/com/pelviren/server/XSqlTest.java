/*
 * Pins XSql.getConnString on slash-style and semicolon-style JDBC URLs, and XSql.close on a
 * connection whose rollback throws.
 */
package com.pelviren.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.junit.Test;

/** The customer-database connection string the server builds (XUser.xdb/getCusConnect); closing a connection. */
public class XSqlTest {
	@Test
	public void databaseGoesIntoThePathBeforeTheParameters() throws Exception {
		// A database name in the path is replaced and the parameters stay; with no path, as in the
		// second case, /cus1 goes before the '?'.
		assertEquals("jdbc:mysql://h:3306/cus1?user=u&password=p", XSql.getConnString("jdbc:mysql://h:3306/base?user=u&password=p", "cus1"));
		assertEquals("jdbc:postgresql://h/cus1?user=u", XSql.getConnString("jdbc:postgresql://h?user=u", "cus1"));
	}

	@Test
	public void semicolonUrlsTakeADatabaseNameProperty() throws Exception {
		// Without a database property, databaseName is added after host and port; an existing
		// DatabaseName keeps its spelling and only its value changes.
		assertEquals("jdbc:sqlserver://h:1433;databaseName=cus1;user=u", XSql.getConnString("jdbc:sqlserver://h:1433;user=u", "cus1"));
		assertEquals("jdbc:sqlserver://h;DatabaseName=cus1;user=u", XSql.getConnString("jdbc:sqlserver://h;DatabaseName=base;user=u", "cus1"));
	}

	@Test
	public void closeClosesWhenRollbackIsRefused() throws Exception {
		final Vector calls = new Vector();
		// The proxy records each called method's name and returns null; only rollback throws, so
		// close has to run after the rollback fails.
		Connection c = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class}, (p, m, a) -> {
			calls.add(m.getName());
			if (m.getName().equals("rollback"))
				throw new SQLException("auto-commit");
			return null;
		});
		XSql.close(null, null, c);
		assertTrue(calls.contains("close"));
	}
}
