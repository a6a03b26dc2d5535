/*
 * Registers a recording JDBC driver and checks that XUser.updateUserLastTime binds a user id with
 * an apostrophe instead of writing it into the SQL.
 */
package com.pelviren.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * XUser's statements on a jdbc:rec: connection that records each statement's text and bound values and runs none
 * (the statements' own text is blank; XUser.setUserData stops earlier, at the XLet class's start).
 */
public class XUserTest {
	/**
	 * Both Vectors are shared by every proxy: sqls gets prepared and executed SQL text, and params
	 * gets the second argument of each setObject call, which is the bound value.
	 */
	static final Vector sqls = new Vector(), params = new Vector();

	public static class RecordingDriver implements Driver {
		public Connection connect(String url, Properties info) {
			// Returning null for any other URL follows the JDBC driver rule, so DriverManager
			// moves on to its other drivers.
			return acceptsURL(url) ? (Connection) proxy(Connection.class) : null;
		}
		public boolean acceptsURL(String url) {
			return url.startsWith("jdbc:rec:");
		}
		public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
			return new DriverPropertyInfo[0];
		}
		public int getMajorVersion() {
			return 1;
		}
		public int getMinorVersion() {
			return 0;
		}
		public boolean jdbcCompliant() {
			return false;
		}
		public Logger getParentLogger() throws SQLFeatureNotSupportedException {
			throw new SQLFeatureNotSupportedException();
		}
	}

	/**
	 * Builds a dynamic proxy of interface c. Any prepareStatement variant records its SQL and
	 * returns a statement proxy, createStatement returns a Statement proxy, and both share this
	 * handler.
	 */
	static Object proxy(Class c) {
		return Proxy.newProxyInstance(c.getClassLoader(), new Class[] {c}, (p, m, a) -> {
			if (m.getName().startsWith("prepareStatement")) {
				sqls.add(a[0]);
				return proxy(PreparedStatement.class);
			}
			if (m.getName().equals("createStatement"))
				return proxy(java.sql.Statement.class);
			if (m.getName().equals("setObject"))
				params.add(a[1]);
			else if (m.getName().equals("execute") && a != null)
				sqls.add(a[0]);
			// These defaults let primitive return types unbox: false for boolean and 0 for int.
			// Void and object types get null.
			return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? Integer.valueOf(0) : null;
		});
	}

	@Test
	public void lastTimeOfUserWithApostropheBindsTheUserId() throws Exception {
		DriverManager.registerDriver(new RecordingDriver());
		XDb db = new XDb("jdbc:rec:", false);
		XUser.updateUserLastTime(db, "O'Brien");
		db.close();
		// Exactly one statement was recorded, the id is not in its text, and the id reached the
		// statement once, through setObject.
		assertEquals(1, sqls.size());
		assertTrue(sqls.get(0).toString().indexOf("O'Brien") < 0);
		assertEquals("[O'Brien]", params.toString());
	}
}
