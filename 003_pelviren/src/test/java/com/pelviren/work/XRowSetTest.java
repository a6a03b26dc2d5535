package com.pelviren.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.Test;

/**
 * XRowSet: the cursor rules the callers' loops rest on, and the map (wire) form.
 * Paths that set or read values need XField columns, and every XField constructor stops at the blanked type table.
 */
public class XRowSetTest
{
	private static XRowSet rows(int n)
	{
		XRowSet rs = new XRowSet();
		for (int i = 0; i < n; i++) rs.insertRow();
		return rs;
	}

	@Test
	public void cursorLoopsOfTheCallers() throws Exception
	{
		XRowSet rs = rows(3);
		assertEquals(2, rs.getRowIndex()); // insertRow makes the new row current
		int n = 0;
		for (int i = 0; rs.setRowIndex(i); i++) n++;
		assertEquals(3, n);
		assertEquals(3, rs.getRowIndex()); // after the last row
		XDataCase dc = XDataCase.open(rs);
		n = 0;
		dc.beforeFirst();
		while (dc.next()) n++;
		assertEquals(3, n);
		assertFalse(dc.isLast());
		assertTrue(dc.previous());
		assertTrue(dc.isLast());
		assertFalse(rs.setRowIndex(-4));
		assertEquals(-1, dc.getIndex()); // before the first row: a saved -1 restores
		assertTrue(dc.next());
		assertTrue(dc.isFirst());
		assertFalse(XDataCase.open(rows(0)).first());
		assertFalse(rows(0).beforeFirst());
	}

	@Test
	public void resultSetIsWalkedFromItsFirstRow() throws Exception
	{
		Connection con = DriverManager.getConnection("jdbc:h2:mem:xdatacase");
		try
		{
			ResultSet rs = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
					.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 3)");
			XDataCase dc = XDataCase.open(rs);
			assertFalse(dc.isEmpty());
			int sum = 0;
			while (dc.next()) sum += dc.getInt(1);
			assertEquals(6, sum);
		}
		finally
		{
			con.close();
		}
	}

	@Test
	public void mapFormSurvivesTextAndIsFoundInAResultMap() throws Exception
	{
		XRowSet rs = rows(2);
		rs.getDataMap().put("7", "bundle");
		HashMap result = new HashMap();
		result.put("", rs);
		HashMap request = new HashMap();
		request.put("", rs.getDataMap());

		XRowSet back = XRowSet.getRowSet((HashMap) XFio.serStringToObject(XFio.serObjectToString(result)));
		assertEquals(2, back.getRowCount());
		assertEquals("bundle", back.getDataMap().get("7"));
		assertEquals(0, back.getRowIndex()); // a received rowset stands on its first row

		HashMap sent = (HashMap) XFio.serStringToObject(XFio.serObjectToString(request));
		XRowSet got = XRowSet.getRowSet(sent);
		assertEquals(2, got.getRowCount());
		assertSame(sent.get(""), got.getDataMap());
		assertEquals(null, XRowSet.getRowSet(new HashMap()));
	}

	@Test
	public void wrapsTheMapInPlace()
	{
		HashMap nested = new HashMap();
		new XRowSet(nested).insertRow();
		assertEquals(1, new XRowSet(nested).getRowCount());
		XRowSet rs = new XRowSet(nested);
		rs.deleteRows();
		assertTrue(XRowSet.getRowSet(nested).isEmpty());
	}
}
