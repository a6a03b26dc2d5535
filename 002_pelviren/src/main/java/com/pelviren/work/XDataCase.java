/*
 * Wraps a ResultSet, an XRowSet, an Object[] or an ArrayList behind one cursor API. The
 * constructor picks the source by its runtime type, sets a flag and counts the rows once. Each
 * method then either delegates to the ResultSet or XRowSet, or moves an int cursor over the array
 * or list. For arrays and lists each element is one row holding one value, so the getters ignore
 * column names and indexes there. Two pending flags mimic the before-first and after-last
 * positions over the cursor, and rowCount is fixed at construction, so later changes to the list's
 * size are not seen.
 */
package com.pelviren.work;

import java.sql.ResultSet;
import java.util.ArrayList;

//Uniform cursor over a data object:
//(1)ResultSet
//(2)ArrayList
//(3)Object[]
//(4)XRowSet
public class XDataCase {
	
	// --------------------------------------------------------------------------------
	// Seed
	// --------------------------------------------------------------------------------
	
	private boolean useResultSet      = false;	
	private ResultSet  resultSet      = null;
	
	private boolean useRowSet         = false;
	private XRowSet 	   rowSet          = null;
	
	private boolean useArray          = false;
	private Object[]   array          = null;
				
	private ArrayList        list          = null;
	 
	/**
	 * Zero-based index into the array or list; it stays within 0..rowCount-1 whenever rows exist.
	 */
	private int    cursor             = 0;

	private int    rowCount           = 0;	

	/**
	 * Set by beforeFirst/afterLast so that the next next()/previous() reports the edge row without
	 * moving the cursor.
	 */
	private boolean beforeFirstPending = false;
	private boolean afterLastPending   = false;

	/**
	 * Entry 1 prefixes the constructor's exception text and entry 0 is appended when the argument
	 * is null.
	 */
	private static final String[] MESSAGES = {decode(""), decode("")};

	//strings are stored encoded and restored here
	private static String decode(String encoded) {
		// Each char is XORed with one of five keys chosen by position modulo 5; because XOR is its
		// own inverse, the same routine both encodes and restores.
		char[] chars = encoded.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:  key = 29;  break;
				case 1:  key = 104; break;
				case 2:  key = 79;  break;
				case 3:  key = 34;  break;
				default: key = 110; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
		
	// --------------------------------------------------------------------------------
	// Construct, Factory
	// --------------------------------------------------------------------------------

	public static XDataCase open(Object dataObject) throws Exception {
		return new XDataCase(dataObject);
	}
	
	/**
	 * A null argument fails every instanceof test and ends in the exception branch.
	 */
	public XDataCase(Object dataObject) throws Exception {
		if(dataObject instanceof ResultSet) {
			resultSet  = (ResultSet)dataObject;
			useResultSet = true;
			if(dataObject == null) return;
			// Jumping to the last row gives the 1-based row number as the count (0 when empty),
			// and beforeFirst then rewinds so the first next() lands on row 1; this requires a
			// scrollable ResultSet, since JDBC throws on last() for forward-only ones.
			resultSet.last();			
			rowCount = resultSet.getRow();
			resultSet.beforeFirst();
			
		} else if(dataObject instanceof XRowSet) {
			rowSet  = (XRowSet)dataObject;
			useRowSet = true;
			if(dataObject == null) return;
			rowCount = rowSet.getRowCount();
			
		} else if(dataObject instanceof Object[]) {
			array  = (Object[])dataObject;
			useArray = true;
			if(dataObject == null) return;
			rowCount = array.length;
			
		} else if(dataObject instanceof ArrayList) {
			list = (ArrayList)dataObject;
			if(dataObject == null) return;
			rowCount = list.size();
			
		} else {
			// Any type other than the four supported sources is rejected here, naming its class.
			throw new Exception
				(MESSAGES[1] + (dataObject == null ? MESSAGES[0] : dataObject.getClass().getName()));
		}			
	}
		
	// --------------------------------------------------------------------------------
	// Method
	// --------------------------------------------------------------------------------

	public boolean isEmpty() throws Exception {
		return rowCount < 1 ? true: false;
	}
	
	public boolean first() throws Exception {  
		if(useResultSet) return resultSet.first();
		if(useRowSet)      return rowSet.first();
		// Clearing the pending flags keeps a following next() from returning on row 0 a second
		// time; it moves to row 1 instead.
		beforeFirstPending = false;
		afterLastPending   = false;
		if(isEmpty()) return false;
		cursor = 0;
		return true;
	}
        
  /**
   * The ResultSet branch reports true even when there are no rows, unlike the in-memory branch,
   * which returns false when empty.
   */
  public boolean beforeFirst() throws Exception {  
        if(useResultSet) {
            resultSet.beforeFirst();
            return true;
        }
		if(useRowSet)      return rowSet.beforeFirst();
		if(isEmpty()) return false;		
		// With 3 rows: beforeFirst, next stays on 0, next goes to 1, next goes to 2, and next then
		// returns false.
		beforeFirstPending = true;
		afterLastPending   = false;
		cursor = 0;
		return true;		
  }
    
	public boolean next() throws Exception {        
		if(useResultSet) return resultSet.next();
		if(useRowSet)      return rowSet.next();		
		if(isEmpty()) { 
		    beforeFirstPending = false; 
		    return false;
		}
		if(beforeFirstPending) {
			beforeFirstPending = false;			
			return true;
		}  		
		// The cursor never passes the last index, so after next() returns false it still points at
		// the last row rather than after it.
		if(cursor < rowCount - 1) {
			cursor ++;		
			return true;
		}
		return false;		
	}
	
	public boolean previous() throws Exception {		
		if(useResultSet) return resultSet.previous();
		if(useRowSet)      return rowSet.previous();		
		if(isEmpty()) {
		    afterLastPending = false;
		    return false;
		}
		// After afterLast the cursor is already on rowCount-1, so the first previous() just
		// consumes the flag and reports that row.
		if(afterLastPending) {
			afterLastPending = false;			
			return true;
		}
		if(cursor > 0) {
			cursor --;		
			return true;
		}
		return false;
	}	
	
	public boolean last() throws Exception {
		if(useResultSet) return resultSet.last();
		if(useRowSet)      return rowSet.last();		
		beforeFirstPending = false;
		afterLastPending   = false;
		if(isEmpty()) return false;
		cursor = rowCount - 1;		
		return true;		
	}
        
  public boolean afterLast() throws Exception {  
		if(useResultSet) {
		    resultSet.afterLast();
		    return true;
		}
		if(useRowSet)      return rowSet.afterLast();
		if(isEmpty()) return false;
		cursor = rowCount - 1;	
		afterLastPending = true;
		beforeFirstPending = false;
		return true;
  }
			
	public boolean isLast() throws Exception { 	
		if(useResultSet) return resultSet.isLast();
		if(useRowSet)      return rowSet.isLast();			
		// An empty source counts as both first and last.
		return isEmpty() || cursor >= rowCount - 1 ? true : false;
	}
	
	public boolean isFirst() throws Exception {	
		if(useResultSet) return resultSet.isFirst();
		if(useRowSet)      return rowSet.isFirst();			
		return isEmpty() || cursor == 0 ? true : false;
	} 	
	
	// case
	
	public String getString(String columnName) throws Exception {
		// For arrays and lists the whole element at the cursor is the value, whatever column is
		// asked for.
		if(useResultSet) return XLet.getString(resultSet.getString(columnName));
		if(useRowSet)      return rowSet.getString(columnName);		
		return XLet.getString(getObject(0));
	}
	
	public String getString(int columnIndex) throws Exception {
		if(useResultSet) return XLet.getString(resultSet.getString(columnIndex));
		if(useRowSet)      return rowSet.getString(columnIndex);		
		return XLet.getString(getObject(0));
	}
	
	public int getInt(String columnName) throws Exception {
		if(useResultSet) return resultSet.getInt(columnName);
		if(useRowSet)      return rowSet.getInt(columnName);		
		return XLet.getInt(getObject(0));
  }
	
	public int getInt(int columnIndex) throws Exception {
		if(useResultSet) return resultSet.getInt(columnIndex);
		if(useRowSet)      return rowSet.getInt(columnIndex);		
		return XLet.getInt(getObject(0));
  }
	
	public double getDouble(String columnName) throws Exception {
		if(useResultSet) return resultSet.getDouble(columnName);
		if(useRowSet)      return rowSet.getDouble(columnName);		
		return XLet.getDouble(getObject(0));
  }
	
	public double getDouble(int columnIndex) throws Exception {
		if(useResultSet) return resultSet.getDouble(columnIndex);
		if(useRowSet)      return rowSet.getDouble(columnIndex);		
		return XLet.getDouble(getObject(0));
  }
	
	public Object getObject(String columnName) throws Exception {
		if(useResultSet) return resultSet.getObject(columnName);
		if(useRowSet)      return rowSet.getObject(columnName);		
		// Both overloads index by cursor only; the column argument is not used for in-memory
		// sources.
		if(useArray) return array[cursor];
		return list.get(cursor);
  }
	
	public Object getObject(int columnIndex) throws Exception {
		if(useResultSet) return resultSet.getObject(columnIndex);
		if(useRowSet)      return rowSet.getObject(columnIndex);		
		if(useArray) return array[cursor];
		return list.get(cursor);
    }
	
	/**
	 * Returns the wrapped source itself, not a copy.
	 */
	public Object getDataObject() {
		if(useResultSet) return resultSet;
		if(useRowSet)      return rowSet;
		if(useArray) return array;
		return list;
    }
 	
	//--------------------------------------------------------------------------------
	//Get
	//--------------------------------------------------------------------------------
	
	public int getIndex() throws Exception {
		// JDBC rows are 1-based, so this gives a 0-based index, and -1 while the cursor is before
		// the first row; for arrays and lists a pending before-first still reports 0.
		if(useResultSet) return resultSet.getRow() - 1;
		if(useRowSet)      return rowSet.getRowIndex();
		return cursor;
	}
	
}
