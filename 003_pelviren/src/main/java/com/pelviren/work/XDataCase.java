/*
 * Wraps one of four data sources (a JDBC ResultSet, an XRowSet, an object array or an ArrayList)
 * behind one cursor interface. The constructor records which kind it got and its row count. Cursor
 * and getter methods forward to the ResultSet or XRowSet when one is held. For arrays and lists
 * the class keeps its own zero-based position plus before-first and after-last flags, and every
 * getter returns the element at the current position whatever column is asked for.
 */
package com.pelviren.work;

import java.sql.ResultSet;
import java.util.ArrayList;

public class XDataCase
{
	/**
	 * These flags choose where each method forwards. The list has no flag: it is the fallback when
	 * none of them is set.
	 */
	private boolean isResultSet = false;
	private java.sql.ResultSet resultSet = null;
	private boolean isRowSet = false;
	private XRowSet rowSet = null;
	private boolean isArray = false;
	private Object[] array = null;
	private ArrayList list = null;

	/**
	 * Position is the zero-based index into the array or list. beforeFirstFlag makes the next call
	 * to next() stay on index 0 instead of advancing; afterLastFlag does the same for previous()
	 * on the last index.
	 */
	private int position = 0;
	private int rowCount = 0;
	private boolean beforeFirstFlag = false;
	private boolean afterLastFlag = false;

	public static XDataCase open(Object dataItem) throws Exception
	{
		return new XDataCase(dataItem);
	}

	public XDataCase(Object dataItem) throws Exception
	{
		if (dataItem instanceof java.sql.ResultSet)
		{
			this.resultSet = (java.sql.ResultSet)dataItem;
			this.isResultSet = true;
			if (dataItem == null) return;
			
			// Moving to the last row and reading getRow() gives the count, so a set of 5 rows
			// yields 5. beforeFirst() then restores the cursor so that the first next() lands on
			// row 1. The result set must be scrollable for these calls.
			this.resultSet.last();
			
			this.rowCount = this.resultSet.getRow();
			this.resultSet.beforeFirst();
		}
		else if (dataItem instanceof XRowSet)
		{
			this.rowSet = (XRowSet)dataItem;
			this.isRowSet = true;
			if (dataItem == null) return;
			this.rowCount = this.rowSet.getRowCount();
		}
		else if (dataItem instanceof Object[])
		{
			this.array = (Object[])dataItem;
			this.isArray = true;
			if (dataItem == null) return;
			this.rowCount = this.array.length;
		}
		else if (dataItem instanceof ArrayList)
		{
			this.list = (ArrayList)dataItem;
			if (dataItem == null) return;
			this.rowCount = this.list.size();
		}
		else
		{
			// The message is strings[0] followed by the rejected class name, or by strings[1] when
			// the item is null.
			throw new Exception(strings[0]+(dataItem == null ? strings[1] : dataItem.getClass().getName()));
		}
	}

	/**
	 * rowCount is set only in the constructor, so for a ResultSet or XRowSet it is the count taken
	 * at that moment.
	 */
	public boolean isEmpty() throws Exception
	{
		if (this.rowCount < 1) return true;
		else return false;
	}

	public boolean first() throws Exception
	{
		if (this.isResultSet) return this.resultSet.first();
		if (this.isRowSet) return this.rowSet.first();
		this.beforeFirstFlag = false;
		this.afterLastFlag = false;
		if (this.isEmpty()) return false;
		this.position = 0;
		return true;
	}

	public boolean beforeFirst() throws Exception
	{
		if (this.isResultSet)
		{
			this.resultSet.beforeFirst();
			return true;
		}
		if (this.isRowSet) return this.rowSet.beforeFirst();
		if (this.isEmpty()) return false;
		this.beforeFirstFlag = true;
		this.afterLastFlag = false;
		this.position = 0;
		return true;
	}

	/**
	 * For a 3-element array, call beforeFirst() first: next() then returns true and stays on 0,
	 * moves to 1, then 2, and then returns false, leaving position at 2. Without beforeFirst(),
	 * position starts at 0 and the first next() moves straight to 1.
	 */
	public boolean next() throws Exception
	{
		if (this.isResultSet) return this.resultSet.next();
		if (this.isRowSet) return this.rowSet.next();
		if (this.isEmpty())
		{
			this.beforeFirstFlag = false;
			return false;
		}
		if (this.beforeFirstFlag)
		{
			this.beforeFirstFlag = false;
			return true;
		}
		if (this.position < (this.rowCount - 1))
		{
			this.position++;
			return true;
		}
		return false;
	}

	/**
	 * This mirrors next(). afterLast() puts position on the last index with the flag set, so the
	 * first previous() returns true without moving.
	 */
	public boolean previous() throws Exception
	{
		if (this.isResultSet) return this.resultSet.previous();
		if (this.isRowSet) return this.rowSet.previous();
		if (this.isEmpty())
		{
			this.afterLastFlag = false;
			return false;
		}
		if (this.afterLastFlag)
		{
			this.afterLastFlag = false;
			return true;
		}
		if (this.position > 0)
		{
			this.position--;
			return true;
		}
		return false;
	}

	public boolean last() throws Exception
	{
		if (this.isResultSet) return this.resultSet.last();
		if (this.isRowSet) return this.rowSet.last();
		this.beforeFirstFlag = false;
		this.afterLastFlag = false;
		if (this.isEmpty()) return false;
		this.position = (this.rowCount - 1);
		return true;
	}

	public boolean afterLast() throws Exception
	{
		if (this.isResultSet)
		{
			this.resultSet.afterLast();
			return true;
		}
		if (this.isRowSet) return this.rowSet.afterLast();
		if (this.isEmpty()) return false;
		this.position = (this.rowCount - 1);
		this.afterLastFlag = true;
		this.beforeFirstFlag = false;
		return true;
	}

	public boolean isLast() throws Exception
	{
		if (this.isResultSet) return this.resultSet.isLast();
		if (this.isRowSet) return this.rowSet.isLast();
		// An empty source counts as both first and last here and in isFirst().
		if ((this.isEmpty()) || (this.position >= (this.rowCount - 1))) return true;
		return false;
	}

	public boolean isFirst() throws Exception
	{
		if (this.isResultSet) return this.resultSet.isFirst();
		if (this.isRowSet) return this.rowSet.isFirst();
		if ((this.isEmpty()) || (this.position == 0)) return true;
		return false;
	}

	public String getString(String columnName) throws Exception
	{
		if (this.isResultSet) return XLet.getString(resultSet.getString(columnName));
		if (this.isRowSet) return this.rowSet.getString(columnName);
		// For arrays and lists the column name is ignored; the current element is converted
		// through XLet.
		return XLet.getString(getObject(0));
	}

	public String getString(int columnIndex) throws Exception
	{
		if (this.isResultSet) return XLet.getString(resultSet.getString(columnIndex));
		if (this.isRowSet) return this.rowSet.getString(columnIndex);
		return XLet.getString(getObject(0));
	}

	public int getInt(String columnName) throws Exception
	{
		if (this.isResultSet) return resultSet.getInt(columnName);
		if (this.isRowSet) return this.rowSet.getInt(columnName);
		return XLet.getInt(getObject(0));
	}

	public int getInt(int columnIndex) throws Exception
	{
		if (this.isResultSet) return resultSet.getInt(columnIndex);
		if (this.isRowSet) return this.rowSet.getInt(columnIndex);
		return XLet.getInt(getObject(0));
	}

	public double getDouble(String columnName) throws Exception
	{
		if (this.isResultSet) return resultSet.getDouble(columnName);
		if (this.isRowSet) return this.rowSet.getDouble(columnName);
		return XLet.getDouble(getObject(0));
	}

	public double getDouble(int columnIndex) throws Exception
	{
		if (this.isResultSet) return resultSet.getDouble(columnIndex);
		if (this.isRowSet) return this.rowSet.getDouble(columnIndex);
		return XLet.getDouble(getObject(0));
	}

	public Object getObject(String columnName) throws Exception
	{
		if (this.isResultSet) return resultSet.getObject(columnName);
		if (this.isRowSet) return this.rowSet.getObject(columnName);
		if (this.isArray) return this.array[this.position];
		return this.list.get(this.position);
	}

	public Object getObject(int columnIndex) throws Exception
	{
		if (this.isResultSet) return resultSet.getObject(columnIndex);
		if (this.isRowSet) return this.rowSet.getObject(columnIndex);
		if (this.isArray) return this.array[this.position];
		return this.list.get(this.position);
	}

	public Object getDataObject()
	{
		if (this.isResultSet) return this.resultSet;
		if (this.isRowSet) return this.rowSet;
		if (this.isArray) return this.array;
		return this.list;
	}

	public int getIndex() throws Exception
	{
		// JDBC rows are 1-based, so one is subtracted. With no current row getRow() returns 0,
		// which makes this -1.
		if (this.isResultSet) return (this.resultSet.getRow() - 1);
		if (this.isRowSet) return this.rowSet.getRowIndex();
		return this.position;
	}

	/**
	 * These message pieces are filled by decode when the class loads, and are used by the
	 * constructor's exception.
	 */
	static private String[] strings;
	static 
	{
		String[] deV = new String[2];
		deV[0] = decode("");
		deV[1] = decode("");
		strings = deV;
	}

	// XORs each character with a five-value key cycled by position; an empty string stays empty
	private static String decode(String encoded)
	{
		char[] deS = encoded.toCharArray();
		int i = 0;
		while (i < deS.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 119;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 107;
				break;
			}
			deS[i] = (char)(deS[i] ^ key);
			i++;
		}
		return new String(deS).intern();
	}
}
