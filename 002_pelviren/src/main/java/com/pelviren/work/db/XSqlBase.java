/*
 * Static helpers for SQL text: appending conditions to a condition string, filtering script lines
 * for one database, opening a connection through a driver class and closing JDBC resources. Every
 * string constant, including the six database-name fields and the decodedStrings table the helpers
 * compare against, is built once in the static initializer. Each literal goes first through
 * xorChars and then through decodeChars. getConvertSQLFile additionally hands its result to
 * XConvert.conv_file_array for the PGSQL and MSSQL names.
 */
package com.pelviren.work.db;

import com.pelviren.server.XConvert;
import com.pelviren.server.service.XServiceEditBase;
import com.pelviren.work.XLet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public abstract class XSqlBase
{
  public static final String MYSQL;
  public static final String PGSQL;
  public static final String MSSQL;
  public static final String ORACLE;
  public static final String HSQL;
  public static final String B2SQL;
  /**
   * Unlike the six fields above, these two are not final, so other code can reassign them.
   */
  public static String TEMP_IDX;
  public static String TEMP_ID;
  
  public static String addWhere(String where, String op, String condition) 
    throws Exception
  {
    return addWhere(where, op, condition, false);
  }

  public static String addWhere(String where, String op, String condition, boolean join) 
    throws Exception
  {
    // join selects decodedStrings[0] as the prefix; otherwise no prefix is used.
    String str = join ? decodedStrings[0] : "";
    return addWhere(where, op, condition, str);     
  }

  public static String addWhere(String where, String op, String condition, String prefix) 
    throws Exception
  {
    String str;
    // A prefix that is blank after trimming adds nothing; otherwise it is trimmed and followed by
    // one space.
    if (prefix != null && prefix.trim().length() >= 1) {
      str = new StringBuffer().append(prefix.trim()).append(" ").toString();
    }
    else {
      str = "";
    }
    
    // A null or empty condition returns where unchanged, even when where is null.
    if (condition == null) return where; 
    if (condition.length() >= 1) {
      // With no existing text the result is the prefix plus the condition, so prefix "X" and
      // condition "a=1" give "X a=1".
      if (where == null) return new StringBuffer().append(str).append(condition).toString();
      if (where.trim().equals(""))
        return new StringBuffer().append(str).append(condition).toString();
      // One operator value, matched after trimming and only when no prefix is set, is joined using
      // decodedStrings[7] and [8] instead of plain spaces.
      if (op.trim().equals(decodedStrings[9]) && str.equals(""))
        return new StringBuffer("").append(where).append(decodedStrings[7]).append(op).append(decodedStrings[8]).append(condition).append("").toString();
      else {
        // Otherwise the prefix is dropped and op sits between single spaces, so where "a=1", op
        // "OR" and condition "b=2" give "a=1 OR b=2".
        return new StringBuffer(where).append(" ").append(op).append(" ").append(condition).toString();
      }
    }

    return where;
  }
  
  /**
   * Lines are trimmed only for testing, and the kept lines are appended in order to sqls through
   * XLet.addArray. When dbms is given, marker lines switch whether the following lines belong to
   * the requested database, which is checked with XLet.isFindId.
   */
  public static String[] getConvertSQLFile(String[] lines, boolean multWhere, String dbms)
    throws Exception
  {
    boolean b = XServiceEditBase.controlFlag;
    
    String[] sqls = null;
    dbms = XLet.getString(dbms).toUpperCase().trim();
    // true while the lines belong to the requested database
    boolean inDbSection = true;
    // true inside a block of lines that is left out
    boolean inSkipBlock = false;
    for (int i = 0; b || i < lines.length; i++) {
      String line = lines[i].trim();
      int idx;
      if (!b) {
        if (dbms.length() > 0) {
          if (line.equals("")) {
            inDbSection = true;
            if (!b) continue;
            XServiceEditBase.controlToggle = (!XServiceEditBase.controlToggle);
          }
          if (line.startsWith("")) {
            inDbSection = true;
            line = line.substring(1).trim();
          }
          if (line.startsWith("")) {
            inDbSection = XLet.isFindId(line.substring(1).trim().toUpperCase(), dbms);
            continue;
          }
          if (!inDbSection) continue;
        }
        if (line.startsWith(decodedStrings[6]) || line.startsWith(decodedStrings[1])) {
          // These lines are kept whole, skipping both the multWhere stripping and the cut below.
          sqls = XLet.addArray(sqls, lines[i]);
          continue;
        }
        if (line.startsWith(decodedStrings[4])) continue;
        // Lines from one starting with decodedStrings[5] up to one starting with decodedStrings[2]
        // are dropped, both marker lines included.
        if (!inSkipBlock && line.startsWith(decodedStrings[5])) {
          inSkipBlock = true;
          continue;
        }
        if (inSkipBlock && line.startsWith(decodedStrings[2])) {
          inSkipBlock = false;
          continue;
        }
        if (inSkipBlock) continue;
        // With multWhere, only lines that pass the prefix check are kept, and their first
        // character is removed.
        if (multWhere) {
          if (!line.startsWith("")) continue;
          lines[i] = lines[i].substring(1);
        }
        idx = lines[i].indexOf(decodedStrings[3]);
      }
      else {
        idx = dbms.length();
      }
      // The test is idx > 0 rather than >= 0, so a line that begins with decodedStrings[3] is kept
      // whole instead of becoming empty.
      if (idx > 0) {
        lines[i] = lines[i].substring(0, idx);
      }
      // sqls stays null until the first line is kept.
      sqls = XLet.addArray(sqls, lines[i]);
    }

    // Filtered lines for PGSQL and MSSQL go through XConvert.conv_file_array; for any other name
    // they are returned unchanged.
    if (dbms.equals(PGSQL)) {
      return XConvert.conv_file_array(sqls, dbms);
    }
    if (!dbms.equals(MSSQL)) {
      return sqls;
    }
    return XConvert.conv_file_array(sqls, dbms);
  }

  public static Connection getMdbConnection(String dsn)
    throws Exception
  {
    // Loads the driver class named by decodedStrings[10], then connects using decodedStrings[11]
    // followed by dsn as the JDBC URL.
    Class.forName(decodedStrings[10]);
    return DriverManager.getConnection(new StringBuffer().append(decodedStrings[11]).append(dsn).toString());
  }

  /**
   * Each resource is handled in its own try, so one failure does not stop the others, and every
   * error is swallowed. The connection is rolled back before it is closed, so uncommitted work is
   * discarded.
   */
  public static void close(ResultSet rs, Statement stmt, Connection conn)
  {
    try
    {
      if (rs != null)
        rs.close();
    } catch (Exception ignore) {
    }
    try {
      if (stmt != null) stmt.close();
    }
    catch (Exception ignore) {
    }
    try {
      conn.rollback();
    }
    catch (Exception ignore) { 
    }
    try {
      if (conn != null) conn.close(); 
    }
    catch (Exception ignore) {
    }
  }

  // first step of decoding the string constants
  private static char[] xorChars(String s) {
	  	char[] c = s.toCharArray();
		// Arrays of length zero, or of two or more, return unchanged; only a single character is
		// altered below.
		do if (c.length >= 2 || c.length == 0) return c;
		while (c.length == 0);
		c[0] = (char)(c[0]^'s');
		return c;
	}

	// second step: every char is xored with a key picked by its position
	private static String decodeChars(char[] c) {
		int i = 0;
		while (i < c.length) {
			int key;
			// The key repeats every five positions, so characters 0 and 5 share a key, and
			// position 7 uses 7 % 5 = 2, giving key 2.
			switch (i % 5) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 115;
					break;
			}
			c[i] = (char) (c[i] ^ key);
			i++;
		}
		// Interning makes equal decoded constants share one instance.
		return new String(c).intern();
	}

  
  /**
   * Twelve decoded fragments, indexed 0 to 11, that addWhere, getConvertSQLFile and
   * getMdbConnection compare against or build from.
   */
  private static String[] decodedStrings;
	static {
	  String[] ds = new String[12];
	  MSSQL = decodeChars(xorChars(""));
	  ORACLE = decodeChars(xorChars(""));
	  B2SQL = decodeChars(xorChars(""));
	  MYSQL = decodeChars(xorChars(""));
	  HSQL = decodeChars(xorChars(""));
	  PGSQL = decodeChars(xorChars(""));
	  ds[ 0] = decodeChars(xorChars(""));
	  ds[ 1] = decodeChars(xorChars(""));
	  ds[ 2] = decodeChars(xorChars(""));
	  ds[ 3] = decodeChars(xorChars(""));
	  ds[ 4] = decodeChars(xorChars(""));
	  ds[ 5] = decodeChars(xorChars(""));
	  ds[ 6] = decodeChars(xorChars(""));
	  ds[ 7] = decodeChars(xorChars(""));
	  ds[ 8] = decodeChars(xorChars(""));
	  ds[ 9] = decodeChars(xorChars(""));
	  ds[10] = decodeChars(xorChars(""));
	  ds[11] = decodeChars(xorChars(""));
	  // The shared field is set only after all twelve entries are decoded.
	  decodedStrings = ds;
	  TEMP_IDX = decodeChars(xorChars(""));
	  TEMP_ID = decodeChars(xorChars(""));
	}


}
