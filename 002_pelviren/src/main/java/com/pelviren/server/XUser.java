/*
 * Holds one user of a server request together with the server config, which all users share. The
 * constructor loads that config once into a static volatile field, checks the project id in the
 * request map, and then lets setUserData read and check the user's row in the system database.
 * Later calls use the user's fields to open connections (sysdb, xdb, getCusConnect), to build
 * resource paths and service class names, and to read or write per-user settings in getSys and
 * setSys. All keys, SQL fragments and messages come from the strings table that the static block
 * fills.
 */
package com.pelviren.server;

import com.pelviren.bjnet.client.ValueCodec;
import com.pelviren.work.XConfig;
import com.pelviren.work.XDate;
import com.pelviren.work.XFio;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.err.XWorkException;

import java.net.URL;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

public class XUser {
	/**
	 * Prefix of the error messages built by getSysResource and getResource.
	 */
	public static final String CLASS_ID = (fromXorChars(toXorChars("")));
	/**
	 * Reads config entry name. A value that starts with strings[0] names a system property: the
	 * first two characters are dropped and the property's value is used instead. Backslashes then
	 * become slashes, the value is trimmed, and the result goes through XFio.convertPath.
	 */
	public static String getConfigPathValue(String name,String value) throws Exception {
		if ((value = getConfig(name,value))!=null) {
			if (value.startsWith(strings[0])) {
				value = System.getProperty(value.substring(2));
			}
			if (value!=null && value.length()>0) {
				value = value.replace('\\','/').trim();
				if (!value.endsWith("")) value = (value)+("");
			}
		}	
		return XFio.convertPath(value);
	}	
	
	public String projectId = null;
		public String userId = null;
		public String userName = null;
			public String workStk = null;
			public String workStkList = null;
			/**
			 * isWorkStk() is true for any positive value and isWorkStk2() only for 2.
			 */
			public byte isWorkStk = 0;
			public String cusConnectUrl = null;
			public String cusDBName = null;
		public int userCode = 0;
		public byte userAdmin = 0;
		public byte userLang = 0;
		/**
		 * Number format style that xnum() uses when the user has no stored setting.
		 */
		public byte cusXNum = 0;
			public XNum xnum = null;

	/**
	 * -1 means not yet decided; isXEdition stores 1 or 0 here once and then reuses it.
	 */
	public byte isXVersion = -1;
	public boolean isTableLog = false;
	public String getProjectId() throws Exception {return projectId;}
	
	public int clientOS = 1;
	public String clientIP = null;
	public String clientName = null;
	public int getClientOS() throws Exception {
		return clientOS;
	}
	public String getClientIP() throws Exception {
		return clientIP;
	}
	public String getClientName() throws Exception {
		return clientName;
	}
	
	
	public String getWorkStk() throws Exception {
		return workStk;
	}
	public String getWorkStkList() throws Exception {
		return workStkList;
	}
	public boolean isWorkStk() {
		if (isWorkStk>0) return true;
		return false;
	}	
	public boolean isWorkStk2() {
		if (isWorkStk==2) return true;
		return false;
	}
	
	
	public String getUserId() throws Exception {return userId;}
	/**
	 * Example: "AB-12" becomes "ab_12".
	 */
	public String getUserIdx() throws Exception {return userId.toLowerCase().replace('-','_');}
	public String getUserName() throws Exception {return userName;}
	public int getUserCode() throws Exception {return userCode;}
	public int getUserAdmin() throws Exception {return userAdmin;}
	public int getUserLang() throws Exception {return userLang;}
	public String xlang(String s) throws Exception {return XLang.str(s,userLang);}
	public boolean isTableLog() throws Exception {return isTableLog;}
	/**
	 * Customer id is the first 7 characters of userId, or 8 in the X edition; for "ABCDEFGH12"
	 * that gives "ABCDEFG" or "ABCDEFGH". A shorter userId throws StringIndexOutOfBoundsException.
	 */
	public String getCusId() throws Exception {
		if (!isXEdition()) {
			return userId.substring(0,7);
		}
		return userId.substring(0,8);
	}
	/**
	 * Decided once from the first character and length of projectId: length 6 can give 1 and
	 * length 8 can give 0. Any other case throws strings[50]. The constructor has already ensured
	 * a length of 6 to 8.
	 */
	public boolean isXEdition() throws Exception {
		if (isXVersion==-1) {
			if (projectId.substring(0,1).equals("") && projectId.length()==6) {
				isXVersion = 1;
			} else if (projectId.substring(0,1).equals("") && projectId.length()==8) {
				isXVersion = 0;
			} else {
				throw new Exception(strings[50]);
			}
		}
		if (isXVersion==1) return true;
		return false;
	}
	
	
	/**
	 * If name contains strings[47], every match of the regex strings[45] is removed. The trimmed
	 * name is looked up relative to this class, and lookup exceptions count as not found. When
	 * nothing is found and isErr is set, it throws a message made from CLASS_ID, strings[46] and
	 * the name.
	 */
	public URL getSysResource(String name,boolean isErr) throws Exception {
		if (name!=null && name.indexOf(strings[47])>-1) name = name.replaceAll(strings[45],"");
		URL url = null;
		name = name.trim();
		try {url = this.getClass().getResource(name);} catch(Exception e) {}
		if (url==null && isErr) {
			name = XLet.add(CLASS_ID,strings[46],name);
			throw new Exception(name);
		}
		return url;
	}
	public URL getSysResource(String name) throws Exception {
		return getSysResource(name,true);
	}
	/**
	 * Needs projectId. The path is projectPackageName with dots turned into slashes, then
	 * projectId, strings[49] and name, and a missing resource always throws.
	 */
	public URL getResource(String name) throws Exception {
		if (projectId==null) {
			name = XLet.add(CLASS_ID,strings[48],name);
			throw new Exception(name);
		}
		name = (projectPackageName.replace('.','/'))+("")+(projectId)+(strings[49])+(name);
		return getSysResource(name);
	}

	/**
	 * XServer.doService passes the part of the work key before WORK_SEP, so the service class
	 * lives under the project's package.
	 */
	public String getClassName(String cls) throws Exception {
		return (projectPackageName)+("")+(projectId)+(strings[11])+(cls);
	}
	
	/**
	 * Reads the shared config, which must already be loaded by a constructor or getInstance. A
	 * null result throws only when isErr is set; any other result comes back trimmed.
	 */
	public static String getConfig(String id,String def,boolean isErr) throws Exception {
		String s = config.getString(id,def);
		if (isErr && s==null) throw new Exception(XLet.add(CLASS_ID,strings[119],id));
		if (s==null) return null;
		return s.trim();
	}
	public static String getConfig(String id,String def) throws Exception {return getConfig(id,def,false);};
	public static String getConfig(String id) throws Exception {return getConfig(id,"",false);};
	/**
	 * Throws NumberFormatException when the stored value is not an integer.
	 */
	public static int getConfig(String id,int i) throws Exception {return Integer.parseInt(getConfig(id,String.valueOf(i),false));};
	

		/**
		 * loadConfig assigns this only after the object is complete, and volatile makes that
		 * complete object visible to other threads. clearConfig resets it, and the next
		 * constructor then loads it again.
		 */
		private static volatile XConfig config = null;
	public static XConfig getConfigObject() throws Exception {
		return config;
	}
	
	/**
	 * The resource strings[19] must load. The resource strings[26] is optional and loaded
	 * afterwards, and its failure is ignored. The work path and the ValueCodec values are added
	 * after that, and a null ValueCodec value becomes "". Two threads that both find config null
	 * may each load it, and the later assignment replaces the earlier one.
	 */
	private void loadConfig() throws Exception {
		// filled here and shared only when complete
		XConfig config = new XConfig();
		try {
			config.load(getSysResource(strings[19]).openStream(),strings[18]);
			try {
				config.load(getSysResource(strings[26]).openStream(),strings[18]);
			} catch(Exception e) {
			}	
		} catch(Exception e) {throw new Exception((e.getMessage())+(strings[32]));}
		config.put(strings[15],XFio.getRealWorkPath().replace('\\','/'));
		String os = ValueCodec.getOsName();
		config.put(strings[23],ValueCodec.readProjectCode()==null                 ?    "" : ValueCodec.decode(ValueCodec.readProjectCode()) ,strings[25]);
		config.put(strings[20],ValueCodec.getServerName()==null                ?    "" : ValueCodec.decode(ValueCodec.getServerName()),strings[25]);
		config.put(strings[16],ValueCodec.getServerVersion()==null             ?    "" : ValueCodec.decode(ValueCodec.getServerVersion()),strings[25]);
		config.put(strings[33],ValueCodec.getServerAddress()==null             ?    "" : ValueCodec.decode(ValueCodec.getServerAddress()) ,strings[25]);
		config.put(strings[29],ValueCodec.getServerUser()==null                ?    "" : ValueCodec.decode(ValueCodec.getServerUser()),strings[25]);
		config.put(strings[31],ValueCodec.getServerPath()==null                ?    "" : ValueCodec.decode(ValueCodec.getServerPath()),strings[25]);
		config.put(strings[30],os,strings[25]);
		config.put(strings[27],String.valueOf(ValueCodec.readLicenseCount()),strings[25]);
		config.put(strings[28],String.valueOf(ValueCodec.readLicenseLimit()),strings[25]);
		config.put(strings[21],os.startsWith(strings[17])?    "" :            "",strings[25]);
		config.put(strings[24],String.valueOf(ValueCodec.readLicenseFlag(strings[22])),strings[25]);
		XUser.config = config;
	}

	public static void clearConfig() throws Exception {
		config = null;
	}

	
	public static String projectPackageName = (fromXorChars(toXorChars("")));
	/**
	 * The project id is removed from map, so it does not reach the service parameters that XServer
	 * later builds from the same map. Checks run in this order: configured id present, length 6 to
	 * 8, equal to the request's id. The system connection is closed even when setUserData throws,
	 * and a failing close is ignored.
	 */
	public XUser(HashMap map,boolean isVersionChk,boolean isDateChk,boolean isUpdLastTime) throws Exception {
		if (map==null) throw new Exception(strings[36]);
		if (config==null) loadConfig();
		
		projectId = getConfig(strings[23]);
		String pid = (String)map.remove(strings[38]);
		if (projectId.length()<1)               throw new Exception(strings[35]);
		if (projectId.length()<6 || projectId.length()>8)		throw new Exception(strings[37]);
		if (pid==null || !projectId.equals(pid)) throw new Exception(strings[34]);
		
		XDb db = sysdb();
		try {
			setUserData(db,map,isVersionChk,isDateChk,isUpdLastTime);
		} finally {
			try {db.close();} catch(Exception e){}
		}
	}
	
	/**
	 * Only makes sure the config is loaded; no user fields are set.
	 */
	public XUser() throws Exception {
		if (config==null) loadConfig();
	}

	private static XUser instance = null;
	// the server's own user without login; its creation loads the config once
	public static synchronized XUser getInstance() throws Exception {
		if (instance==null) instance = new XUser();
		return instance;
	}

	/**
	 * The client version is removed from map. An empty client version skips the check, and
	 * otherwise it must equal the server's strings[51]; server "2.1" against client "2.0" throws
	 * with both shown.
	 */
	public void checkSystemVersion(HashMap map) throws Exception {
		String cliVer = XLet.getString(map.remove(strings[53]));
		String svrVer = getConfig(strings[51],"");
		if (!cliVer.equals("") && !cliVer.equals(svrVer)) throw new XWorkException(strings[54]+(svrVer)+(strings[52])+(cliVer));
	}

	
	
	/**
	 * Without the user key in map it returns at once and leaves userId, workStk and userCode
	 * unset. With the key, those three entries are removed from map.
	 */
	public void setUserData(XDb xdb,HashMap map,boolean isVerChk,boolean isDateChk,boolean isUptLastTime) throws Exception {
		if (map.containsKey(strings[103])) {
			userId = XLet.getString(map.remove(strings[103]));
			workStk = XLet.getString(map.remove(strings[100]));
			userCode = XLet.getInt(map.remove(strings[87]));
		} else {
			return;
		}
		// the user row is only loaded together with the version check
		if (!isVerChk) return;
		checkSystemVersion(map);
		XDb db = xdb;
		// The query is assembled from fragments, and its one '?' is bound to userId.
		StringBuffer sql = new StringBuffer(strings[76])
			.append  (strings[93])
			.append  (strings[88])
			.append  (strings[85])
			.append  (strings[90])
			.append  (strings[104])
			.append  (strings[92])
			.append  (strings[109])
			.append  (strings[105])
			.append  (strings[81])
			.append  (strings[77])
			.append  (strings[110])
			.append  ('?')
		.append  (strings[5]);
		ResultSet rs = db.exeSql(sql.toString(),new Object[] {userId});
		
		int cusCode = rs.getInt(strings[79]);
		int rowCnt = db.rows();
		if (rowCnt<1) throw new XWorkException(strings[112]+userId);
		int dbCode = cusCode;
		// dbCode is set back to cusCode before each of the tests for 2, 3 and 4, so these codes
		// are compared against the customer code. Only the check before them compares the user
		// code read from strings[115].
		if (dbCode==0) throw new XWorkException(strings[95]);
		dbCode = rs.getInt(strings[115]);
		if (userCode!=dbCode) throw new XWorkException(strings[98]);
		dbCode = cusCode;
		if (dbCode==2) throw new XWorkException(strings[113]);
		dbCode = cusCode;
		if (dbCode==3) throw new XWorkException(strings[118]);
		dbCode = cusCode;
		if (dbCode==4) throw new XWorkException(strings[102]);
		int userLevelDate = rs.getInt(strings[83]);
		int cusLevelDate = rs.getInt(strings[111]);
		// The branches are tried in order. User 0 with customer 1 passes; customer 0 fails; user 1
		// or customer 4 fails; customer 2 or 5 fails. A case such as user 0 with customer 3
		// matches none of them and passes, while user 1 with customer 1 fails in the third branch.
		if (isDateChk) {
			if (userLevelDate==0 && cusLevelDate==1) {
			} else if (cusLevelDate==0) {
				throw new XWorkException(strings[107]+(getConfig(strings[108])));
			} else if (userLevelDate==1 || cusLevelDate==4) {
				throw new XWorkException(strings[82]+(getConfig(strings[108])));
			} else if (cusLevelDate==2) {
				throw new XWorkException(strings[114]+(getConfig(strings[108])));
			} else if (cusLevelDate==5) {
				throw new XWorkException(strings[101]);
			}
		}
		String beginDate = rs.getString(strings[89]);
		String endDate = rs.getString(strings[116]);
		String date = rs.getString(strings[75]);
		// The begin and end date range is checked even when isDateChk is false.
		if (!XDate.isRangeDate(beginDate,endDate,date)) throw new XWorkException(strings[99]+(getConfig(strings[108])));
		// 99 skips the lock, and any value above 0 always refuses. For 0 or below, the login is
		// refused when XDate.isRangeTime is true for the row's date and its start and end times.
		if (rs.getInt(strings[94])!=99) {
			if (rs.getInt(strings[94])>0) {
				throw new XWorkException(strings[91]);
			} else {
				String timeDate = rs.getString(strings[89]);
				String sTime = rs.getString(strings[96]);
				String eTime = rs.getString(strings[106]);
				if (XDate.isRangeTime(timeDate,sTime,eTime)) throw new XWorkException(strings[91]);
			}
		}
		// cusConnectUrl and cusDBName are what xdb() later joins into the customer connection.
		cusConnectUrl = rs.getString(strings[84]);
		cusDBName = rs.getString(strings[80]);
		userName = rs.getString(strings[78]);
		userAdmin = rs.getByte(strings[97]);
			userLang = rs.getByte(strings[86]);
		cusXNum = rs.getByte(strings[117]);
		// Runs only after every check above has passed.
		if (isUptLastTime) updateUserLastTime(db,userId);
	}
	
	/**
	 * Failures are swallowed, so a failed update never blocks a login.
	 */
	public static void updateUserLastTime(XDb xdb,String userId) {
		try {
			xdb.exeSql(new StringBuffer(strings[120])
				.append('?')
			.append(strings[5]).toString(),new Object[] {userId});
		} catch(Exception e) {
		}
	}	
	

	/**
	 * The system database URL has to be in the config, because isErr is true and a missing entry
	 * throws.
	 */
	public static XDb sysdb(boolean isBatch) throws Exception {
		return new XDb(getConfig(strings[44],null,true),isBatch);
	}
	public static XDb sysdb() throws Exception {
		return sysdb(false);
			
	}

	public XDb xdb(boolean isBatch) throws Exception {
		if (!isXEdition()) {
			return sysdb();
		}
		String url = XSql.getConnString(cusConnectUrl,cusDBName);
		return new XDb(url,isBatch);
	}	
	public XDb xdb() throws Exception {
		return xdb(false);
	}
	
	/**
	 * dbId strings[62] gives the system URL with key strings[56] removed. Outside the X edition it
	 * gives the system database. Otherwise the row for dbId is looked up: a dbId with the prefix
	 * strings[65] (two characters) uses the stored URL as it is, and any other dbId has
	 * strings[58] applied as the database name. The lookup connection is closed in finally, and
	 * the returned XDb belongs to the caller.
	 */
	public XDb getCusConnect(String dbId) throws Exception {
		XDb db = null;
		String url = null;
		if (dbId.equals(strings[62])) {
			url = getConfig(strings[44],null,true);
			if (url!=null) url = XLet.kDelete(url,strings[56]);
			return new XDb(url,true);
		} else if (!isXEdition()) {
			return sysdb();
		} else {
			boolean isBase = true;
			if (dbId.startsWith(strings[65])) {
				isBase = false;
				dbId = dbId.substring(2);
			}
			try {
				db = sysdb();
				db.exeSql((strings[60])
				+(strings[57])
				+(strings[59])
				+(strings[61])+(dbId)+(strings[5]));
				// No row is a work error that names dbId; a stored URL under 5 characters is a
				// plain Exception.
				if (db.rows()<1) throw new XWorkException(strings[64]+(dbId));
				String dbUrl = db.getRs().getString(strings[55]);
				if (XLet.getString(dbUrl).length()<5) throw new Exception(strings[63]+(dbId));
				if (!isBase) {
					return new XDb(dbUrl,true);
				} else {
					String dbName = db.getRs().getString(strings[58]);
					url = XSql.getConnString(dbUrl,dbName);
					return new XDb(url,true);
				}
			} finally {
				if (db!=null) db.close();
			}
		}
	}
	
	/**
	 * Created once per user. The stored setting strings[12] sets the format style when present,
	 * and cusXNum is used otherwise. getSys with null opens and closes its own connection for
	 * this.
	 */
	public XNum xnum() throws Exception {
		if (xnum==null) {
			xnum = XNum.getSelf(true);
			String s = getSys(null,strings[12],null);
			if (s==null) xnum.setFormatStyle(cusXNum);
			else         xnum.setFormatStyle(s);
		}
		xnum.setServer(true);
		return xnum;
	}
	

		
	/**
	 * The id must be non-blank and at most 50 characters, and it is lowercased. A null value
	 * becomes "", and the trimmed value must not exceed len when len is above 0; the overload
	 * without len uses 500, so 501 characters throws. The code updates first and inserts when no
	 * row changed. A connection opened here is closed here, and a passed-in one stays open.
	 */
	public void setSys(XDb xdb,String id,String value,int len) throws Exception {
		if (id==null || id.trim().length()<1 || id.length()>50) throw new Exception(strings[3]);
		value = value==null ? "" : value.trim();
		id = id.toLowerCase();
		value = ("")+(value)+("");
		if (len>0 && value.length()>len) throw new Exception((strings[4])+(value.length()));
		String sql = (strings[2])+(value)+(strings[8])+(userName)+(strings[6])+(id)+(strings[5]);
		boolean isCloseXdb = false;
		if (xdb==null) {
			xdb = xdb(); 
			isCloseXdb = true;
		}
		try {
			xdb.exeSql(sql);
			if (xdb.rows()<1) xdb.exeSql((strings[7])+(id)+(strings[9])+(value)+(strings[10])+(userName)+(strings[1]));
		} finally {
			if (isCloseXdb) xdb.close();
		}
	}	
	public void setSys(XDb xdb,String id,String value) throws Exception {setSys(xdb,id,value,500);}
	public void setSys(XDb xdb,String id,long value) throws Exception {setSys(xdb,id,String.valueOf(value));}
	
	/**
	 * Closes the connection only when it opened it because xdb was null.
	 */
	public String getSys(XDb xdb,String id,String def,boolean isError) throws Exception {
		boolean isCloseXdb = false;
		if (xdb==null) {xdb = xdb();isCloseXdb = true;}
		try {
			return getSysValue(xdb,id,def,isError);
		} finally {
			if (isCloseXdb) xdb.close();
		}
	}	
	public String getSys(XDb xdb,String id,String def) throws Exception {return getSys(xdb,id,def,false);}
	public String getSys(XDb xdb,String id) throws Exception {return getSys(xdb,id,"");}
	public int getSys(XDb xdb,String id,int def) throws Exception {return XLet.getInt(getSys(xdb,id,String.valueOf(def)),def);}
	
	/**
	 * The id must be non-blank and at most 50 characters, and it is lowercased. A row with a
	 * non-blank value replaces def, while a blank value such as "  " keeps def. Having no row
	 * throws only when isError is set.
	 */
	public static String getSysValue(XDb xdb,String id,String def,boolean isError) throws Exception {
		if (id==null || id.trim().length()<1 || id.length()>50) throw new Exception(strings[40]);
		if (xdb==null) throw new Exception(strings[39]);
		id= id.toLowerCase();
		xdb.addSql((strings[42]))
			.addSql(id)
		.addSql(strings[5])
		.exeSql();
		String value = null;		
		if (xdb.rows()>0) {
			value = xdb.getRs().getString(strings[43]);
			if (value!=null && value.trim().length()>0) def = value;
		} else if (isError) throw new Exception(strings[41]+(id));
		return def;
	}
	public static String getSysValue(XDb xdb,String id,String def) throws Exception {return getSysValue(xdb,id,def,false);}
	public static String getSysValue(XDb xdb,String id) throws Exception {return getSysValue(xdb,id,"");}
	public static int getSysValue(XDb xdb,String id,int def) throws Exception {return XLet.getInt(getSysValue(xdb,id,String.valueOf(def)),def);}
	
	/**
	 * Indexes 0 to 120, filled by the static block below. CLASS_ID and projectPackageName are
	 * initialized before this field but do not read it.
	 */
	private static String[] strings= new String[121];
		
	static {
		strings[0] = fromXorChars(toXorChars(""));
		strings[1] = fromXorChars(toXorChars(""));
		strings[2] = fromXorChars(toXorChars(""));
		strings[3] = fromXorChars(toXorChars(""));
		strings[4] = fromXorChars(toXorChars(""));
		strings[5] = fromXorChars(toXorChars(""));
		strings[6] = fromXorChars(toXorChars(""));
		strings[7] = fromXorChars(toXorChars(""));
		strings[8] = fromXorChars(toXorChars(""));
		strings[9] = fromXorChars(toXorChars(""));
		strings[10] = fromXorChars(toXorChars(""));
		strings[11] = fromXorChars(toXorChars(""));
		strings[12] = fromXorChars(toXorChars(""));
		strings[13] = fromXorChars(toXorChars(""));
		strings[14] = fromXorChars(toXorChars(""));
		strings[15] = fromXorChars(toXorChars(""));
		strings[16] = fromXorChars(toXorChars(""));
		strings[17] = fromXorChars(toXorChars(""));
		strings[18] = fromXorChars(toXorChars(""));
		strings[19] = fromXorChars(toXorChars(""));
		strings[20] = fromXorChars(toXorChars(""));
		strings[21] = fromXorChars(toXorChars(""));
		strings[22] = fromXorChars(toXorChars(""));
		strings[23] = fromXorChars(toXorChars(""));
		strings[24] = fromXorChars(toXorChars(""));
		strings[25] = fromXorChars(toXorChars(""));
		strings[26] = fromXorChars(toXorChars(""));
		strings[27] = fromXorChars(toXorChars(""));
		strings[28] = fromXorChars(toXorChars(""));
		strings[29] = fromXorChars(toXorChars(""));
		strings[30] = fromXorChars(toXorChars(""));
		strings[31] = fromXorChars(toXorChars(""));
		strings[32] = fromXorChars(toXorChars(""));
		strings[33] = fromXorChars(toXorChars(""));
		strings[34] = fromXorChars(toXorChars(""));
		strings[35] = fromXorChars(toXorChars(""));
		strings[36] = fromXorChars(toXorChars(""));
		strings[37] = fromXorChars(toXorChars(""));
		strings[38] = fromXorChars(toXorChars(""));
		strings[39] = fromXorChars(toXorChars(""));
		strings[40] = fromXorChars(toXorChars(""));
		strings[41] = fromXorChars(toXorChars(""));
		strings[42] = fromXorChars(toXorChars(""));
		strings[43] = fromXorChars(toXorChars(""));
		strings[44] = fromXorChars(toXorChars(""));
		strings[45] = fromXorChars(toXorChars(""));
		strings[46] = fromXorChars(toXorChars(""));
		strings[47] = fromXorChars(toXorChars(""));
		strings[48] = fromXorChars(toXorChars(""));
		strings[49] = fromXorChars(toXorChars(""));
		strings[50] = fromXorChars(toXorChars(""));
		strings[51] = fromXorChars(toXorChars(""));
		strings[52] = fromXorChars(toXorChars(""));
		strings[53] = fromXorChars(toXorChars(""));
		strings[54] = fromXorChars(toXorChars(""));
		strings[55] = fromXorChars(toXorChars(""));
		strings[56] = fromXorChars(toXorChars(""));
		strings[57] = fromXorChars(toXorChars(""));
		strings[58] = fromXorChars(toXorChars(""));
		strings[59] = fromXorChars(toXorChars(""));
		strings[60] = fromXorChars(toXorChars(""));
		strings[61] = fromXorChars(toXorChars(""));
		strings[62] = fromXorChars(toXorChars(""));
		strings[63] = fromXorChars(toXorChars(""));
		strings[64] = fromXorChars(toXorChars(""));
		strings[65] = fromXorChars(toXorChars(""));
		strings[66] = fromXorChars(toXorChars(""));
		strings[67] = fromXorChars(toXorChars(""));
		strings[68] = fromXorChars(toXorChars(""));
		strings[69] = fromXorChars(toXorChars(""));
		strings[70] = fromXorChars(toXorChars(""));
		strings[71] = fromXorChars(toXorChars(""));
		strings[72] = fromXorChars(toXorChars(""));
		strings[73] = fromXorChars(toXorChars(""));
		strings[74] = fromXorChars(toXorChars(""));
		strings[75] = fromXorChars(toXorChars(""));
		strings[76] = fromXorChars(toXorChars(""));
		strings[77] = fromXorChars(toXorChars(""));
		strings[78] = fromXorChars(toXorChars(""));
		strings[79] = fromXorChars(toXorChars(""));
		strings[80] = fromXorChars(toXorChars(""));
		strings[81] = fromXorChars(toXorChars(""));
		strings[82] = fromXorChars(toXorChars(""));
		strings[83] = fromXorChars(toXorChars(""));
		strings[84] = fromXorChars(toXorChars(""));
		strings[85] = fromXorChars(toXorChars(""));
		strings[86] = fromXorChars(toXorChars(""));
		strings[87] = fromXorChars(toXorChars(""));
		strings[88] = fromXorChars(toXorChars(""));
		strings[89] = fromXorChars(toXorChars(""));
		strings[90] = fromXorChars(toXorChars(""));
		strings[91] = fromXorChars(toXorChars(""));
		strings[92] = fromXorChars(toXorChars(""));
		strings[93] = fromXorChars(toXorChars(""));
		strings[94] = fromXorChars(toXorChars(""));
		strings[95] = fromXorChars(toXorChars(""));
		strings[96] = fromXorChars(toXorChars(""));
		strings[97] = fromXorChars(toXorChars(""));
		strings[98] = fromXorChars(toXorChars(""));
		strings[99] = fromXorChars(toXorChars(""));
		strings[100] = fromXorChars(toXorChars(""));
		strings[101] = fromXorChars(toXorChars(""));
		strings[102] = fromXorChars(toXorChars(""));
		strings[103] = fromXorChars(toXorChars(""));
		strings[104] = fromXorChars(toXorChars(""));
		strings[105] = fromXorChars(toXorChars(""));
		strings[106] = fromXorChars(toXorChars(""));
		strings[107] = fromXorChars(toXorChars(""));
		strings[108] = fromXorChars(toXorChars(""));
		strings[109] = fromXorChars(toXorChars(""));
		strings[110] = fromXorChars(toXorChars(""));
		strings[111] = fromXorChars(toXorChars(""));
		strings[112] = fromXorChars(toXorChars(""));
		strings[113] = fromXorChars(toXorChars(""));
		strings[114] = fromXorChars(toXorChars(""));
		strings[115] = fromXorChars(toXorChars(""));
		strings[116] = fromXorChars(toXorChars(""));
		strings[117] = fromXorChars(toXorChars(""));
		strings[118] = fromXorChars(toXorChars(""));
		strings[119] = fromXorChars(toXorChars(""));
		strings[120] = fromXorChars(toXorChars(""));
	}
	
	
		/**
		 * True when the config value strings[14] equals strings[13], or when any character of c
		 * occurs in that value; for example "AB" with c "xB" is true. A null or empty c is false
		 * unless the first case holds.
		 */
		public static boolean isCusSys(String c) throws Exception {
			String cus = getConfig(strings[14],"").trim();
			if (cus.equals(strings[13])) return true;
			if (c==null || c.length()<1) return false;
			char[] arr = c.toCharArray();
			for (int i=0; i<arr.length;i++) {
				if (cus.indexOf(arr[i])>-1) return true;
			}
			return false;
		}
		
		public static boolean isCusSys(char c) throws Exception {
				String cus = getConfig(strings[14],"").trim();
			if (cus.equals(strings[13])) return true;
			if (cus.indexOf(c)>-1) return true;		
			return false;
		}	
	
	
	/**
	 * flag is written into the SQL twice. The parameters are added in the order of their '?'
	 * marks: the customer id (X edition only) first, then the user id unless isAllUser. list is
	 * added only when non-null, the condition strings[70] only without isSkipCond, and the system
	 * connection is always closed.
	 */
	public void setUserSwLogin(String list,int flag,boolean isAllUser,boolean isSkipCond) throws Exception {
		if (list!=null && !list.startsWith("")) list = XLet.add("",list,"");
		Vector params = new Vector();
		StringBuffer sql = new StringBuffer(strings[72]).append(flag).append(strings[74]);
		if (isXEdition()) {sql.append(strings[67]).append('?').append("");params.add(getCusId());}
		sql.append(strings[73]).append(flag).append(list==null ? "" : XLet.add(strings[69],list,strings[66]))
			.append(isAllUser ? "" : XLet.add(strings[68],"?",strings[71])).append(isSkipCond ? "" : strings[70]).append("");
		if (!isAllUser) params.add(getUserId());
		XDb db = sysdb();
		try {
			db.exeSql(sql.toString(),params.toArray());
		} finally {
			db.close();
		}
	}
	
		public static XUser getTempUser(HashMap loginData) {
		return null;
	}
	
	
	/**
	 * Arrays of two or more characters come back unchanged; a single character is XORed with 15.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length>=2) return c;
		if (c.length>0) c[0] = (char)((int)c[0]^15);
		return c;
	}

	/**
	 * XORs each character in place with a key chosen by its index mod 5 (100, 119, 48, 59, 15) and
	 * interns the result, so equal texts share one instance.
	 */
	private static String fromXorChars(char[] c) {
		int len = c.length;
		for (int i=0; i<len; i++) {
			switch(i%5) {
			case 0 :
				c[i] = (char)((int)c[i]^100);
				break;
			case 1 :
				c[i] = (char)((int)c[i]^119);
				break;
			case 2 :
				c[i] = (char)((int)c[i]^48);
				break;
			case 3 :
				c[i] = (char)((int)c[i]^59);
				break;
			default :
				c[i] = (char)((int)c[i]^15);
			}
		}
		return (new String(c)).intern();
	}
}
