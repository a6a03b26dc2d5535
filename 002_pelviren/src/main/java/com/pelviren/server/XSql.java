package com.pelviren.server;

import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;
import com.pelviren.work.db.XSqlBase;

/**
 * Server SQL helpers on top of XSqlBase: the connection string of a customer database and the
 * edit properties of the fields of a rowset sent to a client.
 */
public class XSql extends XSqlBase {
	/**
	 * The JDBC URL conn with its database set to dbName: the path after host[:port]
	 * (jdbc:sub://host:port/db?...), or the databaseName property of a ;-style URL.
	 */
	public static String getConnString(String conn, String dbName) throws Exception {
		if (conn == null || dbName == null || dbName.trim().length() < 1) return conn;
		dbName = dbName.trim();
		int p = conn.toLowerCase().indexOf(";databasename=");
		if (p > -1) {
			int e = conn.indexOf(';', p + 1);
			return conn.substring(0, p + 14) + dbName + (e < 0 ? "" : conn.substring(e));
		}
		int h = conn.indexOf("//");
		if (h < 0) return conn;
		int q = conn.length();
		for (int i = h + 2; i < conn.length(); i++) {
			if (conn.charAt(i) == '?' || conn.charAt(i) == ';') {
				q = i;
				break;
			}
		}
		if (conn.toLowerCase().startsWith("jdbc:sqlserver:")) return conn.substring(0, q) + ";databaseName=" + dbName + conn.substring(q);
		int s = conn.indexOf('/', h + 2);
		if (s < 0 || s > q) return conn.substring(0, q) + "/" + dbName + conn.substring(q);
		return conn.substring(0, s + 1) + dbName + conn.substring(q);
	}

	/** Gives each field named in the k-style list editProperty (name{cls}) that edit class (XField.CLS_*). */
	public static void setFieldProperty(XRowSet rs, String editProperty) throws Exception {
		if (rs == null || editProperty == null || editProperty.trim().length() < 1) return;
		XField[] fields = rs.getFields();
		for (int i = 0; fields != null && i < fields.length; i++) {
			int cls = XLet.kRead(editProperty, fields[i].getName(), -1);
			if (cls > -1) fields[i].setCls(cls);
		}
	}
}
