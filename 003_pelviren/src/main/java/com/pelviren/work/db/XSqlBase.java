/*
 * Static helpers for SQL text and JDBC resources: addWhere appends a condition to a WHERE clause,
 * getConvertSQLFile filters script lines by DBMS section, marker lines and skip blocks before an
 * optional dialect conversion, and close releases resources. Every string constant is restored at
 * class load by passing a literal through toChars and then decode.
 */
package com.pelviren.work.db;

import com.pelviren.server.XConvert;
import com.pelviren.work.XLet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 *  DataBase Tool
 */
public abstract class XSqlBase {
	public static final String MYSQL =
		decode(toChars(""));
	public static final String PGSQL =
		decode(toChars(""));
	public static final String B2SQL =
		decode(toChars(""));
	public static final String HSQL =
		decode(toChars(""));
	public static final String MSSQL =
		decode(toChars(""));
	public static final String ORACLE =
		decode(toChars(""));
	
	/**
	 * Read only by index: entries act as line markers in getConvertSQLFile, fragments in addWhere,
	 * and driver name and URL prefix in getMdbConnection.
	 */
	private static String[] strings = new String[] {
		decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")), 
        decode(toChars("")) }; 
	
	/**
	 * sWhere + " sOp sCondition" (sCondition 이 비어 있으면 sWhere 그대로)
	 * @param sWhere
	 * @param sOp
	 * @param sCondition
	 * @param sPre
	 * @return String
	 * @throws Exception
	 */
	public static String addWhere(String sWhere,String sOp,String sCondition,String sPre) throws Exception { 
		// A null or blank prefix becomes empty; otherwise it is trimmed and followed by one space,
		// so "  X " gives "X ".
		String sPreStr = (((sPre == null)||(sPre.trim().length() < 1)) ? "" : sPre.trim() + " ");
		
		// An empty condition returns sWhere untouched, even when it is null.
		if((sCondition == null)||(sCondition.length() < 1)) {
			return sWhere;
		}
		else if((sWhere == null)||(sWhere.trim().equals(""))) {
			return sPreStr + sCondition;
		}
		else if(sOp.trim().equals(strings[0])&&sPreStr.equals("")) { 
			return "" + sWhere + strings[2] + sOp + strings[1] + sCondition + "";
		} 
		
		return sWhere + " " + sOp + " " + sCondition;
	}
	public static String addWhere(String sWhere,String sOp,String sCondition,boolean bJoin) throws Exception {
		String sPre = ((bJoin == true) ? XSqlBase.strings[5] : "");
		
		return addWhere(sWhere,sOp,sCondition,sPre);
	}
	public static String addWhere(String sWhere,String sOp,String sCondition) throws Exception {
		return addWhere(sWhere,sOp,sCondition,false);
	}
	
	/**
	 *  SQL 화일을 데이터베이스에 맞게 반환함(pgsql,mssql 변환)
	 *  @param sqlFile String[]
	 *  @param bWithPropFile boolean
	 *  @param sDbms String
	 *  @return String[]
	 *  @throws Exception
	 */
	public static String[] getConvertSQLFile(String[] sqlFile,boolean bWithPropFile,String sDbms) throws Exception {
		String sLine = null;
		String sql[] = null;
		boolean inDbSection = true;
		
		String dbms = XLet.getString(sDbms).toUpperCase().trim();
		
		boolean inSkipBlock = false; // strings[6] ~ strings[8] 사이의 줄은 제외
		
		for(int i=0;i < sqlFile.length;i++) {
			sLine = sqlFile[i].trim();
			
			// -- DBMS 지정 시 해당 DBMS 구간만 사용
			if(dbms.length() > 0) {
				if(sLine.equals("") == true) {
					inDbSection = true;
					continue;
				}
				if(sLine.startsWith("")) {
					inDbSection = true;
					sLine = sLine.substring(1).trim();
				}
				if(sLine.startsWith("")) {
					inDbSection = XLet.isFindId(sLine.substring(1).trim().toUpperCase(),dbms);
					continue;
				}
				if(inDbSection == false) {
					continue;
				}
			}
			
			// -- 그대로 추가
			if(sLine.startsWith(XSqlBase.strings[11]) || sLine.startsWith(XSqlBase.strings[9])) {
				// Kept verbatim and untrimmed, ahead of the skip-block, property and truncation
				// steps, so such lines survive even inside a skip block.
				sql = XLet.addArray(sql,sqlFile[i]);
				continue;
			}
			if(sLine.startsWith(XSqlBase.strings[7])) {
				continue;
			}
			
			// The skip block drops both its opening strings[6] line and its closing strings[8]
			// line.
			if(inSkipBlock == true) {
				if(sLine.startsWith(XSqlBase.strings[8])) {
					inSkipBlock = false;
				}
				continue;
			}
			if(sLine.startsWith(XSqlBase.strings[6])) {
				inSkipBlock = true;
				continue;
			}
			
			if(bWithPropFile == true) {
				if(sLine.startsWith("") == false) {
					continue;
				}
				// Writes back into the caller's sqlFile array, removing the line's first
				// character.
				sqlFile[i] = sqlFile[i].substring(1);
			}
			
			int idxEnd = sqlFile[i].indexOf(XSqlBase.strings[10]);
			// Truncation happens only when strings[10] lies past index 0 of the untrimmed line; at
			// index 0 the line stays whole.
			if(idxEnd > 0) {
				sqlFile[i] = sqlFile[i].substring(0,idxEnd);
			}
			
			sql = XLet.addArray(sql,sqlFile[i]);
		}
		
		// sql stays null when no line was kept; only PGSQL and MSSQL pass through
		// XConvert.conv_file_array.
		if(dbms.equals(PGSQL) == true) {
			return XConvert.conv_file_array(sql,dbms); 
		}
		else if(dbms.equals(MSSQL) == true) {
			return XConvert.conv_file_array(sql,dbms); 
		}
		
		return sql; 
	}

	
	/**
	 *  MS-Access 데이터베이스 연결
	 *  @param sDsn Char(*) - DSN
	 *  @return Connection
	 *  @throws Exception
	 */
	public static Connection getMdbConnection(String sDsn) throws Exception {
		String sUrl = null; 
		
		Class.forName (strings[4]); 
		sUrl=strings[3] + sDsn; 
		
		return DriverManager.getConnection (sUrl);
	}
	
	/**
	*  ResultSet, Statement, Connection 닫기
	*  @param rs ResultSet
	*  @param pstmt Statement
	*  @param conn Connection
	*/
	public static void close(ResultSet rs,Statement pstmt,Connection conn) {
		// Each release has its own try, so one failure does not stop the rest; errors are
		// discarded.
		try {
			if(rs != null) {
				rs.close();
			}
		}catch(Exception ignore){}
		
		try {
			if(pstmt != null) {
				pstmt.close();
			}
		}catch(Exception ignore){}
		
		try {
			if(conn != null) {
				// Rolling back first discards uncommitted work before the connection closes.
				conn.rollback();
			}
		}catch(Exception ignore){}
		
		try {
			if(conn != null) {
				conn.close();
			}
		}catch(Exception ignore){}
	}

	public static String TEMP_IDX = 
		decode(toChars(""));
	public static String TEMP_ID = 
		decode(toChars(""));
	
	/**
	 * 문자열 상수 복원 1단계 (한 글자일 때만 변환)
	 * @param sIn String
	 * @return char[]
	 */
	private static char[] toChars(String sIn) {
		// Only a one-character input changes, by XOR with '\b' (8); empty and longer inputs return
		// as they are.
		char[] chars = sIn.toCharArray();
		do {
			if(chars.length >= 2 || chars.length == 0) {
				return chars;
			}
		} while (chars.length == 0);
		chars[0] = ((char) (chars[0] ^ '\b'));
		return chars;
	}
	
	/**
	 * 문자열 상수 복원 2단계
	 * @param chs char[]
	 * @return String
	 */
	private static String decode(char[] chs) {
		int len = chs.length;
		int i = 0;
		// Each character is XORed in place with a key picked by index mod 5, cycling 56, 30, 124,
		// 36, 8; index 7 gives 7 % 5 = 2, key 124.
		while (i < len) {
			int key;
			switch (i % 5) {
			case 0: // '\0'
				key = 56;
				break;
			case 1: // '\001'
				key = 30;
				break;
			case 2: // '\002'
				key = 124;
				break;
			case 3: // '\003'
				key = 36;
				break;
			default:
				key = 8;
				break;
			}
			chs[i] = (char) (chs[i] ^ key);
			i++;
		}
		
		return new String(chs).intern();
	}
}
