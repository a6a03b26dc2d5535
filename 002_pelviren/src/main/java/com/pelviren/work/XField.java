/*
 * Describes one data column: a name, a type code, a length, a decimal count, an order id and a
 * class code, plus a default, a display (lang) name and a format that are transient and so are
 * dropped on serialization. Every constructor funnels into the eight-argument one, which validates
 * the type with checkType and then lets setDefaultLen override the given length for date, time and
 * number types. Most setters return this for chaining. Static helpers work on XField[] arrays:
 * name lookup that ignores case and surrounding spaces, appending with id assignment, bulk
 * display-name assignment, and mapping of external type codes into this class's codes.
 */
package com.pelviren.work;

import java.io.Serializable;

// --------------------------------------------------------------------------------
// XField
// --------------------------------------------------------------------------------

public class XField implements Serializable {
	public static final long serialVersionUID = 2212221739562568748L;

	private static final byte[] TYPE_ALL = new byte[] {};

	private static final byte[] TYPE_INDEX_NUMBER_ALL = new byte[] {};

	private static final byte[] TYPE_NUMBER_ALL = new byte[] {};

	// --------------------------------------------------------------------------------
	// Type
	// --------------------------------------------------------------------------------

	public static final byte TYPE_BOOLEAN    = -7;
	public static final byte TYPE_BYTE       = -6;
	public static final byte TYPE_LONG       = -5;
	public static final byte TYPE_BYTE_ARRAY = -4;
	public static final byte TYPE_TEXT       = -1;

	public static final byte TYPE_STRING_2   =  1;
	public static final byte TYPE_DECIMAL    =  3;
	public static final byte TYPE_INTEGER    =  4;
	public static final byte TYPE_SHORT      =  5;
	public static final byte TYPE_FLOAT      =  7;
	public static final byte TYPE_DOUBLE     =  8;
	public static final byte TYPE_STRING     = 12; //default
	public static final byte TYPE_DATE       = 91;
	public static final byte TYPE_TIME       = 92;
	public static final byte TYPE_DATE_TIME  = 93;	
	public static final byte TYPE_DATE_Y     = 94;
	public static final byte TYPE_DATE_YM    = 95;
	public static final byte TYPE_DATE_MD    = 96;

	public static final byte TYPE_RS_MAP     = 21;

	public static final byte TYPE_OBJECT     = 23;
	
	public static final byte TYPE_BQTY       = 24;
	public static final byte TYPE_BSTK       = 25;
	public static final byte TYPE_BPRI       = 26;
	public static final byte TYPE_BSUB       = 27;
	public static final byte TYPE_BMNY       = 28;	

	// --------------------------------------------------------------------------------
	// Cls
	// --------------------------------------------------------------------------------

	public static final byte CLS_BASE       = 0;
	public static final byte CLS_MAIN       = 1;
	public static final byte CLS_LIST       = 2;
	public static final byte CLS_MUST       = 3;
	public static final byte CLS_MUSTX      = 4;
	public static final byte CLS_AUTO       = 5;
	
	public static final byte CLS_VIEW       = 6; 
	
	// --------------------------------------------------------------------------------
	// Seed
	// --------------------------------------------------------------------------------

	private String  name = "";
	/**
	 * Int arguments are narrowed to byte, so values outside -128..127 wrap.
	 */
	private byte    type = 0;
	private int     len  = 0;
	private byte    decimal = 0;	
	/**
	 * Narrowed from int by cast, so ids above 32767 wrap.
	 */
	private short   id   = 0; //field order id

	private byte    cls = 0;
	
	public  transient int   sw   = 0;
	
	private transient String  def    = null;
	private transient String  langName = null;
	private transient String  format = null;

	/**
	 * Entry 0 is the invalid-type message, entry 1 is the substring tested by isImageType, and
	 * entry 2 is the separator used when splitting lang names.
	 */
	private static final String[] MESSAGES = {decode(""), decode(""), decode("")};

	//strings are stored encoded and restored here
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:  key = 107; break;
				case 1:  key = 22;  break;
				case 2:  key = 29;  break;
				case 3:  key = 20;  break;
				default: key = 119; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// --------------------------------------------------------------------------------
	// Contruct
	// --------------------------------------------------------------------------------
			
	public XField(String name, int type, int len, int id, String def, int decimal, String format, int cls) throws Exception {
		// Validation runs before any assignment, so a rejected type throws before any field is
		// set.
		checkType(type);
		this.name  = name;
		this.type  = (byte)type;
		this.len   = len;
		this.id    = (short)id;	  
		this.def   = def;
		this.decimal = (byte)decimal;
		this.format = format;
		this.cls   = (byte)cls;
        
        // Runs last and may overwrite the len argument: a TYPE_DATE field built with len 50 ends
        // up with len 10.
        setDefaultLen();
	}
	
	public XField(String name, int type, int len, int id, String def, int decimal, int cls) throws Exception {
		this(name, type, len, id, def, decimal, null, cls);
	}

	public XField(String name, int type, int len, int id) throws Exception {
		this(name, type, len, id, "", 0, 0);
	}
	
	public XField(String name, int type, int len) throws Exception {
		this(name, type, len, 0, "", 0, 0);
	}
	
	/**
	 * Same as the three-argument form, but takes the class code first.
	 */
	public XField(int cls, String name, int type, int len) throws Exception {
		this(name, type, len, 0, "", 0, cls);
	}
	
	// --------------------------------------------------------------------------------
	// Set
	// --------------------------------------------------------------------------------
	
	public String getName() {
		return name;
	}
	
	public String getNameId() {
		// toLowerCase() without a Locale uses the default locale, so the id can differ between
		// locales.
		return name.toLowerCase();
	}
	
	public XField setName(String name) {
		this.name = name;
	    return this;
	}
		
	public int getType() {
		return type;
	}
	
	public XField setType(int type) throws Exception {
	    checkType(type);
		this.type = (byte)type;
		
		// Resets the length for date, time and number types, so any custom length must be set
		// again after setType.
		setDefaultLen();
		
        return this;
	}
	
	public int getLen() {
		return len;
	}
	
	public XField setLen(int len) {
		this.len = len;
        return this;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) throws Exception {
		this.id = (short)id;
	}
	
	public String getFormat() {
		return format;
	}
	
	public XField setFormat(String format) throws Exception {
		this.format = format;
        return this;
	}

	public XField setFormat(String format, int decimal) throws Exception {
		this.format  = format;
		this.decimal = (byte)decimal;
        return this;
	}
	
	public int getDecimal() {
		return decimal;
	}
	
	public XField setDecimal(int decimal) throws Exception {
		this.decimal = (byte)decimal;
        return this;
	}	
	
	public int getCls() {
		return cls;
	}

	public XField setCls(int cls) {
		this.cls = (byte)cls;
        return this;
	}
	
	public boolean isCls(int cls) {
		return this.cls == cls ? true : false;
	}
	
	//time type
	public boolean isTimeType() {
		// Only the full date, time and date-time codes count; TYPE_DATE_Y, TYPE_DATE_YM and
		// TYPE_DATE_MD do not.
		if(type == TYPE_DATE || type == TYPE_TIME || type == TYPE_DATE_TIME) return true;
		return false;
	}
	
	//Byte[] type
	public boolean isByteArrayType() {
		if(type == TYPE_BYTE_ARRAY) return true;
		return false;
	}
	
	public boolean isRsMapType() {
		if(type == TYPE_RS_MAP) return true;
		return false;
	}
	
	public boolean isIndexNumberType() {
		// Linear membership scan of the type code in TYPE_INDEX_NUMBER_ALL.
		for(int i=0; i<TYPE_INDEX_NUMBER_ALL.length; i++) {
			if(TYPE_INDEX_NUMBER_ALL[i] == type) return true;
		}
		return false;
	}
	
	public boolean isNumberType() {
		for(int i=0; i<TYPE_NUMBER_ALL.length; i++) {
			if(TYPE_NUMBER_ALL[i] == type) return true;
		}
		return false;
	}
	
	public boolean isImageType() {
		// Case-sensitive substring test of the name against a stored message entry; the type code
		// plays no part.
		if(getName().indexOf(MESSAGES[1]) > -1) return true;
		return false;
	}	
	
	public boolean isName(String keyName) {
		// Both sides are trimmed and compared ignoring case; a null keyName throws
		// NullPointerException.
		return name.trim().equalsIgnoreCase(keyName.trim());
	}
	
	//Field Object Type Check
	public void checkType(int type) throws Exception {
		if(checkTypeAll(type)) return;
		throw new Exception(MESSAGES[0]);
	}
	
	/**
	 * The whole check is a linear scan of TYPE_ALL, so only codes listed there are accepted.
	 */
	public static boolean checkTypeAll(int type) throws Exception {
		for(int i=0; i<TYPE_ALL.length; i++) {
			if(TYPE_ALL[i] == type) return true;
		}
		return false;
	}
	
	//set default len by type
	public XField setDefaultLen() throws Exception {
        switch (type) {
	        case TYPE_DATE :      len = 10; break;
	        case TYPE_TIME :      len = 8;  break;
	        case TYPE_DATE_TIME : len = 19; break;        
	        default :  {
	        	// Number types get length 30; every other type keeps the length it already had.
	        	if(isNumberType()) len = 30;
	        }
        }
        return this;
    }
	
	//--------------------------------------------------------------------------------
	//Copy
	//--------------------------------------------------------------------------------
	
	public XField copy() throws Exception {
		// Goes through the full constructor, so the type is checked again and setDefaultLen runs
		// again; langName is not passed on, which is why copyLangName exists.
		return new XField(this.name, this.type, this.len, this.id, this.def, this.decimal, this.format, this.cls);
	}
	
	/**
	 * A null name keeps the current name.
	 */
	public XField copy(String newName) throws Exception {
		return new XField(newName == null ? this.name : newName, 
				   this.type, this.len, this.id, this.def, this.decimal, this.format, this.cls);
	}
	
	//--------------------------------------------------------------------------------
	//Lang Name
	//--------------------------------------------------------------------------------
	
	public String getLangName() throws Exception {
		// A null or empty display name falls back to a value built from the plain name by
		// XLet.add.
		if(langName == null || langName.length() < 1) {
			return XLet.add("", name, "");
		}
		return langName;
	}
	
	public XField setLangName(String langName) throws Exception {
		this.langName = langName;
        return this;
	}
	
	//sets each field's langName from the langNames source
	public static void setLangName(XField[] fields, String langNames) throws Exception {
		if(langNames.startsWith("") && langNames.endsWith("")) {
			for(int i=0; i<fields.length; i++) {
				// Each field's display name is read from the source using the field's own name as
				// the key, with null as the fallback.
				fields[i].setLangName(
				    XLet.kRead(langNames, fields[i].getName(), null)
				);
			}        		
		} else {
			// The split yields alternating pieces, so [id1, name1, id2, name2] means even indexes
			// are field names and odd indexes are their display names.
			String[] pairs = langNames.split(MESSAGES[2]);
			for (int i=0; i<pairs.length; ) {
				XField found;
				// Names that match no field are skipped and the pair is passed over.
				if((found = XField.getField(fields, pairs[i])) != null) {
				    found.setLangName(pairs[i+1]);	
			    }
			    i += 2; //langNameId,langName,  langNameId,langName ...
			}
		}
	}         

	// --------------------------------------------------------------------------------
	// others
	// --------------------------------------------------------------------------------
	
	public boolean isLangNameEmpty() throws Exception {
		return langName == null || langName.length() < 1 ? true : false;
	}
		
	//copy langName from another field
	public void copyLangName(XField field) {
        langName = field.langName;
   }	
		
   public static XField[] addArray(XField[] fields, XField newField) throws Exception {
	   	// The new field's id is its 1-based position: appending to a 3-element array gives id 4,
	   	// and a null array gives id 1. The argument itself is modified.
	   	newField.setId(fields == null ? 1 : fields.length + 1);	
        if(fields == null) return new XField[]{newField};		
        XField[] newFields = new XField[fields.length + 1];
        // Builds a new array one element longer; the passed array is left unchanged.
        System.arraycopy(fields, 0, newFields, 0, fields.length);
        newFields[fields.length] = newField;
        return newFields;        
    }
   
   public static XField getField(XField[] fields, String fieldName) throws Exception {
 	   if(fields == null) return null;
	   for (int i=0; i<fields.length; i++) {
		   // Returns the first match, so a later field with the same name is never found.
		   if(fields[i].isName(fieldName)) {
			   return fields[i];
		   }
	   }
	   return null;
   }
   
   public static int getFieldIndex(XField[] fields, String fieldName) throws Exception {
 	   // A null array gives -1, the same as no match.
 	   if(fields == null) return -1;
	   for (int i=0; i<fields.length; i++) {
		   if(fields[i].isName(fieldName)) {
			   return i;
		   }
	   }
	   return -1;
   }
    
   public static int convertType(int type, String className, int colLen) {
        // This test comes before the membership scan, so a TYPE_TEXT column of length
        // Integer.MAX_VALUE becomes TYPE_BYTE_ARRAY rather than passing through as TYPE_TEXT.
        if(type == TYPE_TEXT   && colLen == Integer.MAX_VALUE) return TYPE_BYTE_ARRAY;
        //................................................................................................
        for(int i=0; i<TYPE_ALL.length; i++) {                                                       //same
        	// Codes this class already knows pass through unchanged.
        	if(TYPE_ALL[i] == type) {return type;}
        }    
        //................................................................................................
        if(type == -2)                                  return TYPE_BYTE_ARRAY;
        // Code 2 is mapped to TYPE_DECIMAL, and every code not matched above falls through to
        // TYPE_STRING.
        if(type == 2)                                   return TYPE_DECIMAL;                      
        if(type == -9)                                  return TYPE_STRING;                      //NVARCHAR
        if(type == -16)                                 return TYPE_STRING;                      //LONGNVARCHAR
        //Other => string
        return TYPE_STRING;
    }
   
}
