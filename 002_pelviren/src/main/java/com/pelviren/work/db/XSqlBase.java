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
  public static String TEMP_IDX;
  public static String TEMP_ID;
  
  public static String addWhere(String sql1, String chr2, String sql3) 
    throws Exception
  {
    return addWhere(sql1, chr2, sql3, false);
  }

  public static String addWhere(String sql1, String chr2, String sql3, boolean spaceWhere) 
    throws Exception
  {
    String str = spaceWhere ? decodedStrings[0] : "";
    return addWhere(sql1, chr2, sql3, str);     
  }

  public static String addWhere(String sql1, String chr2, String sql3, String spaceWhere) 
    throws Exception
  {
    String str;
    if (spaceWhere != null && spaceWhere.trim().length() >= 1) {
      str = new StringBuffer().append(spaceWhere.trim()).append(" ").toString();
    }
    else {
      str = "";
    }
    
    if (sql3 == null) return sql1; 
    if (sql3.length() >= 1) {
      if (sql1 == null) return new StringBuffer().append(str).append(sql3).toString();
      if (sql1.trim().equals(""))
        return new StringBuffer().append(str).append(sql3).toString();
      if (chr2.trim().equals(decodedStrings[9]) && str.equals(""))
        return new StringBuffer("").append(sql1).append(decodedStrings[7]).append(chr2).append(decodedStrings[8]).append(sql3).append("").toString();
      else {
        return new StringBuffer(sql1).append(" ").append(chr2).append(" ").append(sql3).toString();
      }
    }

    return sql1;
  }
  
  public static String[] getConvertSQLFile(String[] lines, boolean multWhere, String DB_gb)
    throws Exception
  {
    boolean b = XServiceEditBase.controlFlag;
    
    String[] sqls = null;
    DB_gb = XLet.getString(DB_gb).toUpperCase().trim();
    // true while the lines belong to the requested database
    boolean bool = true;
    // true inside a block of lines that is left out
    boolean inDecodeZone = false;
    for (int i = 0; b || i < lines.length; i++) {
      String str1 = lines[i].trim();
      int idx;
      if (!b) {
        if (DB_gb.length() > 0) {
          if (str1.equals("")) {
            bool = true;
            if (!b) continue;
            XServiceEditBase.controlToggle = (!XServiceEditBase.controlToggle);
          }
          if (str1.startsWith("")) {
            bool = true;
            str1 = str1.substring(1).trim();
          }
          if (str1.startsWith("")) {
            bool = XLet.isFindId(str1.substring(1).trim().toUpperCase(), DB_gb);
            continue;
          }
          if (!bool) continue;
        }
        if (str1.startsWith(decodedStrings[6]) || str1.startsWith(decodedStrings[1])) {
          sqls = XLet.addArray(sqls, lines[i]);
          continue;
        }
        if (str1.startsWith(decodedStrings[4])) continue;
        if (!inDecodeZone && str1.startsWith(decodedStrings[5])) {
          inDecodeZone = true;
          continue;
        }
        if (inDecodeZone && str1.startsWith(decodedStrings[2])) {
          inDecodeZone = false;
          continue;
        }
        if (inDecodeZone) continue;
        if (multWhere) {
          if (!str1.startsWith("")) continue;
          lines[i] = lines[i].substring(1);
        }
        idx = lines[i].indexOf(decodedStrings[3]);
      }
      else {
        idx = DB_gb.length();
      }
      if (idx > 0) {
        lines[i] = lines[i].substring(0, idx);
      }
      sqls = XLet.addArray(sqls, lines[i]);
    }

    if (DB_gb.equals(PGSQL)) {
      return XConvert.conv_file_array(sqls, DB_gb);
    }
    if (!DB_gb.equals(MSSQL)) {
      return sqls;
    }
    sqls = XConvert.conv_file_array(sqls, DB_gb);
    return sqls;
  }

  public static Connection getMdbConnection(String paramString)
    throws Exception
  {
    Class.forName(decodedStrings[10]);
    return DriverManager.getConnection(new StringBuffer().append(decodedStrings[11]).append(paramString).toString());
  }

  public static void close(ResultSet paramResultSet, Statement paramStatement, Connection paramConnection)
  {
    try
    {
      if (paramResultSet != null)
        paramResultSet.close();
    } catch (Exception localException3) {
    }
    try {
      if (paramStatement != null) paramStatement.close();
    }
    catch (Exception localException1) {
    }
    try {
      paramConnection.rollback();
    }
    catch (Exception localException2) { 
    }
    try {
      if (paramConnection != null) paramConnection.close(); 
    }
    catch (Exception localException4) {
    }
  }

  // first step of undoing the obfuscation of the string constants
  private static char[] xorChars(String s) {
	  	char[] c = s.toCharArray();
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
		return new String(c).intern();
	}

  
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
	  decodedStrings = ds;
	  TEMP_IDX = decodeChars(xorChars(""));
	  TEMP_ID = decodeChars(xorChars(""));
	}


}
