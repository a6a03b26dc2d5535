package com.pelviren.work;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
 * In-memory table: XField columns, rows and a row cursor.
 * The data lives in a HashMap (the wire form, laid out like the map of XFio.fileToMap, whose keys are blanked
 * there, so these keys are XRowSet's own): the XField[] columns, the int[] row ids in row order, and one entry
 * per cell keyed rowId + CELL + column (column 1-based).
 * The map holds only serialisable values, so it travels as text with XFio.serObjectToString.
 * Column and row indexes of the API are 0-based; a new or re-sorted rowset stands on its first row.
 */
public class XRowSet implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String FIELDS = "xrs.fields";
	private static final String ROWS = "xrs.rows";
	private static final String CELL = ".";

	private HashMap map;
	private transient int index = 0;

	public XRowSet()
	{
		this(new XField[0]);
	}

	public XRowSet(XField[] fields)
	{
		map = new HashMap();
		map.put(FIELDS, fields == null ? new XField[0] : fields);
		map.put(ROWS, new int[0]);
	}

	/** Wraps the map in place: every change goes to the map. */
	public XRowSet(HashMap dataMap)
	{
		map = dataMap == null ? new HashMap() : dataMap;
		if (!(map.get(FIELDS) instanceof XField[])) map.put(FIELDS, new XField[0]);
		if (!(map.get(ROWS) instanceof int[])) map.put(ROWS, new int[0]);
	}

	/** The rowset of a request or result map: the map itself when it is a rowset map, else the first rowset among its values. */
	public static XRowSet getRowSet(HashMap map)
	{
		if (map == null) return null;
		if (map.get(FIELDS) instanceof XField[]) return new XRowSet(map);
		for (Iterator it = map.values().iterator(); it.hasNext();)
		{
			Object o = it.next();
			if (o instanceof XRowSet) return (XRowSet) o;
			if (o instanceof HashMap && ((HashMap) o).get(FIELDS) instanceof XField[]) return new XRowSet((HashMap) o);
		}
		return null;
	}

	/** Display object of an image column value (byte[] or Image as ImageIcon). */
	public static Object getImageObject(Object data)
	{
		if (data instanceof byte[]) return new ImageIcon((byte[]) data);
		if (data instanceof java.awt.Image) return new ImageIcon((java.awt.Image) data);
		return data;
	}

	public HashMap getDataMap()
	{
		return map;
	}

	// --- columns

	public XField[] getFields()
	{
		return (XField[]) map.get(FIELDS);
	}

	public int getFieldCount()
	{
		return getFields().length;
	}

	public int getFieldIndex(String name) throws Exception
	{
		return XField.getFieldIndex(getFields(), name);
	}

	public boolean isFindField(String name) throws Exception
	{
		return getFieldIndex(name) >= 0;
	}

	public XField getField(String name) throws Exception
	{
		return getFields()[column(name)];
	}

	/** Adds a string column of the given length. */
	public void insertField(String name, int len) throws Exception
	{
		insertField(new XField(name, XField.TYPE_STRING, len));
	}

	/** Appends a column; rows already there hold no value in it. */
	public void insertField(XField f) throws Exception
	{
		map.put(FIELDS, XField.addArray(getFields(), f));
	}

	private int column(String name) throws Exception
	{
		int i = getFieldIndex(name);
		if (i < 0) throw new NoSuchFieldException(name);
		return i;
	}

	// --- rows and cursor

	private int[] rows()
	{
		return (int[]) map.get(ROWS);
	}

	public int getRowCount()
	{
		return rows().length;
	}

	public boolean isEmpty()
	{
		return getRowCount() < 1;
	}

	/** Appends an empty row and makes it the current row. */
	public void insertRow()
	{
		int[] ids = rows();
		int id = 0;
		for (int i = 0; i < ids.length; i++) id = Math.max(id, ids[i]);
		int[] n = new int[ids.length + 1];
		System.arraycopy(ids, 0, n, 0, ids.length);
		n[ids.length] = id + 1;
		map.put(ROWS, n);
		index = ids.length;
	}

	/** Removes all rows, keeps the columns. */
	public void deleteRows()
	{
		int[] ids = rows();
		int cols = getFieldCount();
		for (int i = 0; i < ids.length; i++)
			for (int c = 1; c <= cols; c++) map.remove(ids[i] + CELL + c);
		map.put(ROWS, new int[0]);
		index = 0;
	}

	/** Sorts the rows by the named column(s), comma separated: numbers by value, other values as text. */
	public void sortRow(String names) throws Exception
	{
		final String[] s = XLet.split(names, ",");
		final int[] cols = new int[s.length];
		for (int i = 0; i < s.length; i++) cols[i] = column(s[i]) + 1;
		int[] ids = rows();
		Integer[] order = new Integer[ids.length];
		for (int i = 0; i < ids.length; i++) order[i] = Integer.valueOf(ids[i]);
		Arrays.sort(order, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				for (int i = 0; i < cols.length; i++)
				{
					Object x = map.get(a + CELL + cols[i]), y = map.get(b + CELL + cols[i]);
					int r = x instanceof Number && y instanceof Number
						? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
						: XLet.getString(x).compareTo(XLet.getString(y));
					if (r != 0) return r;
				}
				return 0;
			}
		});
		for (int i = 0; i < ids.length; i++) ids[i] = order[i].intValue();
		index = 0;
	}

	public int getRowIndex()
	{
		return index;
	}

	/** Moves to row i; outside the rows the cursor goes before the first (i < 0) or after the last row and false comes back. */
	public boolean setRowIndex(int i)
	{
		int n = getRowCount();
		index = i < 0 ? -1 : Math.min(i, n);
		return index >= 0 && index < n;
	}

	public boolean first()
	{
		return setRowIndex(0);
	}

	public boolean last()
	{
		return setRowIndex(getRowCount() - 1);
	}

	public boolean next()
	{
		return setRowIndex(index + 1);
	}

	public boolean previous()
	{
		return setRowIndex(index - 1);
	}

	public boolean beforeFirst()
	{
		index = -1;
		return !isEmpty();
	}

	public boolean afterLast()
	{
		index = getRowCount();
		return !isEmpty();
	}

	public boolean isFirst()
	{
		return !isEmpty() && index == 0;
	}

	public boolean isLast()
	{
		return !isEmpty() && index == getRowCount() - 1;
	}

	/** Goes to the first row whose column holds the value; on a miss the cursor stays. */
	public boolean findRow(String name, String value) throws Exception
	{
		int c = column(name) + 1;
		int[] ids = rows();
		for (int i = 0; i < ids.length; i++)
		{
			if (XLet.getString(map.get(ids[i] + CELL + c)).equals(value))
			{
				index = i;
				return true;
			}
		}
		return false;
	}

	public boolean isFindRow(String name, String value) throws Exception
	{
		return findRow(name, value);
	}

	// --- values of the current row

	private String key(int col)
	{
		int[] ids = rows();
		if (index < 0 || index >= ids.length) throw new IndexOutOfBoundsException(String.valueOf(index));
		if (col < 0 || col >= getFieldCount()) throw new IndexOutOfBoundsException(String.valueOf(col));
		return ids[index] + CELL + (col + 1);
	}

	public Object getObject(int col)
	{
		return map.get(key(col));
	}

	public Object getObject(String name) throws Exception
	{
		return getObject(column(name));
	}

	/** Text of the value, "" for none. */
	public String getString(int col)
	{
		return XLet.getString(getObject(col));
	}

	public String getString(String name) throws Exception
	{
		return getString(column(name));
	}

	/** Text of the value for SQL text (XLet.getStringSql). */
	public String getStringSql(int col) throws Exception
	{
		return XLet.getStringSql(getString(col));
	}

	/** The column over all rows. */
	public String[] getStringArray(String name) throws Exception
	{
		int c = column(name) + 1;
		int[] ids = rows();
		String[] s = new String[ids.length];
		for (int i = 0; i < ids.length; i++) s[i] = XLet.getString(map.get(ids[i] + CELL + c));
		return s;
	}

	public double getDouble(int col)
	{
		return XLet.getDouble(getObject(col));
	}

	public double getDouble(String name) throws Exception
	{
		return getDouble(column(name));
	}

	public int getInt(int col)
	{
		return XLet.getInt(getObject(col));
	}

	public int getInt(String name) throws Exception
	{
		return getInt(column(name));
	}

	public byte getByte(String name) throws Exception
	{
		return (byte) getInt(column(name));
	}

	/** The current row as a k-string (field name and value pairs), read back with XLet.kRead. */
	public String getParamString() throws Exception
	{
		XField[] f = getFields();
		String s = "";
		for (int i = 0; i < f.length; i++) s = XLet.kWrite(s, f[i].getName(), getString(i));
		return s;
	}

	private void set(String name, Object value) throws Exception
	{
		map.put(key(column(name)), value);
	}

	public void setString(String name, String value) throws Exception
	{
		set(name, value == null ? "" : value);
	}

	/** Sets the text; null or "" leaves the value null. */
	public void setStringNull(String name, String value) throws Exception
	{
		set(name, value == null || value.length() == 0 ? null : value);
	}

	public void setByte(String name, int value) throws Exception
	{
		set(name, Byte.valueOf((byte) value));
	}

	public void setShort(String name, int value) throws Exception
	{
		set(name, Short.valueOf((short) value));
	}

	/** Stored as byte 1/0. */
	public void setBoolean(String name, boolean value) throws Exception
	{
		setByte(name, value ? 1 : 0);
	}

	public void setDouble(String name, double value) throws Exception
	{
		set(name, Double.valueOf(value));
	}

	public void addDouble(String name, double value) throws Exception
	{
		setDouble(name, getDouble(name) + value);
	}
}
