/*
 * Describes one column of a record: name, type code, length, decimal places, a short id and a
 * class code. It also holds a default, a display-language name and a format, which are transient
 * and not serialized. Every constructor funnels into the eight-argument one, which validates the
 * type and then sets a default length for that type. Static helpers work on arrays of fields:
 * appending with sequential ids, case-insensitive lookup by trimmed name, assigning language
 * names, and mapping JDBC type codes through convertType.
 */
package com.pelviren.work;

import java.io.Serializable;

public class XField
  implements Serializable
{
  public static final long serialVersionUID = 2212221739562568748L;
  /**
   * The codes from here through TYPE_DATE_TIME equal the java.sql.Types constants for the matching
   * kinds, so column types reported by JDBC can be stored directly.
   */
  public static final byte TYPE_BOOLEAN = -7;
  public static final byte TYPE_BYTE = -6;
  public static final byte TYPE_LONG = -5;
  public static final byte TYPE_BYTE_ARRAY = -4;
  public static final byte TYPE_TEXT = -1;
  public static final byte TYPE_STRING_2= 1;
  public static final byte TYPE_DECIMAL = 3;
  public static final byte TYPE_INTEGER = 4;
  public static final byte TYPE_SHORT = 5;
  public static final byte TYPE_FLOAT = 7;
  public static final byte TYPE_DOUBLE = 8;
  public static final byte TYPE_STRING = 12;
  public static final byte TYPE_DATE = 91;
  public static final byte TYPE_TIME = 92;
  public static final byte TYPE_DATE_TIME = 93;
  public static final byte TYPE_DATE_Y = 94;
  public static final byte TYPE_DATE_YM = 95;
  public static final byte TYPE_DATE_MD = 96;

  public static final byte TYPE_RS_MAP = 21;

  public static final byte TYPE_OBJECT = 23;
  public static final byte TYPE_BQTY = 24;
  public static final byte TYPE_BSTK = 25;
  public static final byte TYPE_BPRI = 26;
  public static final byte TYPE_BSUB = 27;
  public static final byte TYPE_BMNY = 28;
  /**
   * Class codes are stored in cls and tested with isCls.
   */
  public static final byte CLS_BASE = 0;
  public static final byte CLS_MAIN = 1;
  public static final byte CLS_LIST = 2;
  public static final byte CLS_MUST = 3;
  public static final byte CLS_MUSTX = 4;
  public static final byte CLS_AUTO = 5;
  public static final byte CLS_VIEW = 6;
  /**
   * checkTypeAll and convertType search TYPE_ALL, isIndexNumberType searches the next array, and
   * isNumberType searches the one after. A type absent from TYPE_ALL makes checkType throw.
   */
  private static final byte[] TYPE_ALL = new byte[0];

  private static final byte[] TYPE_INDEX_NUMBER_ALL = new byte[0];

  private static final byte[] TYPE_NUMBER_ALL = new byte[0];
  private String name = "";
  private byte type = 0;
  private int len = 0;
  private byte decimal = 0;
  private short id = 0;
  private byte cls = 0;
  public transient int sw = 0;
  /**
   * Transient fields are skipped by Java serialization, so after deserializing they are null or 0.
   */
  private transient String def = null;
  private transient String langName = null;
  private transient String format = null;

  /**
   * checkType runs before any field is assigned, so an invalid type throws and no object is built.
   * setDefaultLen runs last, so it overrides the given len: TYPE_DATE with len 50 ends with len
   * 10.
   */
  public XField(String name, int type, int len, int id, String def, int decimal, String dateFormat, int cls) throws Exception
  {
    checkType(type);

    this.name = name;
    // The type, decimal and cls values are narrowed to byte, and id is narrowed to short.
    this.type = (byte)type;
    this.len = len;
    this.id = (short)id;
    this.def = def;
    this.decimal = (byte)decimal;
    this.format = dateFormat;
    this.cls = (byte)cls;
    setDefaultLen();
  }

  public XField(String name, int type, int len, int id, String def, int decimal, int cls) throws Exception
  {
    this(name, type, len, id, def, decimal, null, cls);
  }

  public XField(String name, int type, int len, int id) throws Exception
  {
    this(name, type, len, id, "", 0, 0);
  }

  public XField(String name, int type, int len) throws Exception
  {
    this(name, type, len, 0, "", 0, 0);
  }

  public XField(int cls, String name, int type, int len) throws Exception
  {
    this(name, type, len, 0, "", 0, cls);
  }

  public String getName()
  {
    return this.name;
  }

  public String getNameId()
  {
    return this.name.toLowerCase();
  }

  public XField setName(String newName)
  {
    this.name = newName;
    return this;
  }

  public int getType()
  {
    return this.type;
  }

  /**
   * The length is reset by setDefaultLen, so call setLen after setType if a custom length must
   * survive.
   */
  public XField setType(int newType) throws Exception
  {
    checkType(newType);
    this.type = (byte)newType;
    setDefaultLen();
    return this;
  }

  public int getLen()
  {
    return this.len;
  }

  public XField setLen(int newLen)
  {
    this.len = newLen;
    return this;
  }

  public int getId()
  {
    return this.id;
  }

  public void setId(int id) throws Exception
  {
    // The cast to short wraps ids above 32767: 40000 is stored as -25536.
    this.id = ((short)id);
  }

  public String getFormat()
  {
    return this.format;
  }

  public XField setFormat(String dateFormat) throws Exception
  {
    this.format = dateFormat;
    return this;
  }

  public XField setFormat(String dateFormat, int decimal) throws Exception
  {
    this.format = dateFormat;
    this.decimal = (byte)decimal;
    return this;
  }

  public int getDecimal()
  {
    return this.decimal;
  }

  public XField setDecimal(int newDecimal) throws Exception
  {
    this.decimal = (byte)newDecimal;
    return this;
  }

  public int getCls()
  {
    return this.cls;
  }

  public XField setCls(int cls)
  {
    this.cls = (byte)cls;
    return this;
  }

  public boolean isCls(int cls)
  {
    return this.cls == cls;
  }

  public boolean isTimeType()
  {
    // Only these three codes count; the year, year-month and month-day date codes do not.
    return (this.type == TYPE_DATE) || (this.type == TYPE_TIME) || (this.type == TYPE_DATE_TIME);
  }

  public boolean isByteArrayType()
  {
    return this.type == TYPE_BYTE_ARRAY;
  }

  public boolean isRsMapType()
  {
    return this.type == TYPE_RS_MAP;
  }

  public boolean isIndexNumberType()
  {
    for (int i = 0; i < TYPE_INDEX_NUMBER_ALL.length; i++)
    {
      if (TYPE_INDEX_NUMBER_ALL[i] == this.type)
      {
        return true;
      }
    }
    return false;
  }

  public boolean isNumberType()
  {
    for (int i = 0; i < TYPE_NUMBER_ALL.length; i++)
    {
      if (TYPE_NUMBER_ALL[i] == this.type)
      {
        return true;
      }
    }
    return false;
  }

  public boolean isImageType()
  {
    // This is a case-sensitive substring test on the raw name, unlike isName.
    if (getName().indexOf(strings[0]) > -1)
    {
      return true;
    }
    return false;
  }

  public boolean isName(String s)
  {
    // Both sides are trimmed and case is ignored, so " Price" matches "price ". A null argument
    // throws NullPointerException.
    return this.name.trim().equalsIgnoreCase(s.trim());
  }

  public void checkType(int newType) throws Exception
  {
    if (checkTypeAll(newType))
    {
      return;
    }
    throw new Exception(strings[1]);
  }

  public static boolean checkTypeAll(int newType) throws Exception
  {
    for (int i = 0; i < TYPE_ALL.length; i++)
    {
      if (TYPE_ALL[i] == newType)
      {
        return true;
      }
    }
    return false;
  }

  public XField setDefaultLen()
    throws Exception
  {
    // Date, time and date-time get fixed lengths; number types get 30; any other type keeps its
    // current len.
    switch (this.type)
    {
    case TYPE_DATE:
      this.len = 10;
      break;
    case TYPE_TIME:
      this.len = 8;
      break;
    case TYPE_DATE_TIME:
      this.len = 19;
      break;
    default:
      if (isNumberType()) this.len = 30;
    }
    return this;
  }

  public XField copy() throws Exception
  {
    // Copying goes through the constructor, so the type is rechecked and the default length
    // reapplied. langName and sw are not carried over.
    return new XField(this.name, this.type, this.len, this.id, this.def, this.decimal, this.format, this.cls);
  }

  public XField copy(String newName) throws Exception
  {
    return new XField(newName == null ? this.name : newName, this.type, this.len, this.id, this.def, this.decimal, this.format, this.cls);
  }

  public String getLangName()
    throws Exception
  {
    if ((this.langName == null) || (this.langName.length() < 1))
    {
      // With no language name set, the text is built from the field name through XLet.add.
      return XLet.add("", this.name, "");
    }
    return this.langName;
  }

  public XField setLangName(String newLangName)
    throws Exception
  {
    this.langName = newLangName;
    return this;
  }

  public static void setLangName(XField[] fields, String langNames)
    throws Exception
  {
    String[] pairs;
    if ((langNames.startsWith("")) && (langNames.endsWith("")))
    {
      for (int i = 0; i < fields.length; i++)
      {
        // Each field's language name is read from the whole string with XLet.kRead, keyed by the
        // field's name.
        fields[i].setLangName(XLet.kRead(langNames, fields[i].getName(), null));
      }
      return;
    }
    else  pairs = langNames.split(strings[2]);

    // pairs of field name and language name
    for (int i = 0; i < pairs.length; i += 2)
    {
      XField f = getField(fields, pairs[i]);
      if (f != null)
      {
        f.setLangName(pairs[(i + 1)]);
      }
    }
  }

  public boolean isLangNameEmpty() throws Exception
  {
    return (this.langName == null) || (this.langName.length() < 1);
  }

  public void copyLangName(XField f)
  {
    this.langName = f.langName;
  }

  public static XField[] addArray(XField[] fields, XField dataField)
    throws Exception
  {
    // The passed field is given an id one greater than the current count: appending to 3 fields
    // gives it id 4 at index 3. A new array is returned and the old one is left unchanged.
    dataField.setId(fields == null ? 1 : fields.length + 1);
    if (fields == null)
    {
      return new XField[] { dataField };
    }
    XField[] newFields = new XField[fields.length + 1];
    System.arraycopy(fields, 0, newFields, 0, fields.length);
    newFields[fields.length] = dataField;
    return newFields;
  }

  public static XField getField(XField[] fields, String name) throws Exception
  {
    if (fields == null) return null;
    for (int i = 0; i < fields.length; i++)
    {
      // With duplicate names the first match wins, here and in getFieldIndex.
      if (fields[i].isName(name))
      {
        return fields[i];
      }
    }
    return null;
  }

  public static int getFieldIndex(XField[] fields, String name) throws Exception
  {
    if (fields == null) return -1;
    for (int i = 0; i < fields.length; i++)
    {
      if (fields[i].isName(name))
      {
        return i;
      }
    }
    return -1;
  }

  public static int convertType(int type, String className, int colLen)
  {
    // A TEXT column reporting Integer.MAX_VALUE as its length is treated as a byte array.
    if ((type == TYPE_TEXT) && (colLen == Integer.MAX_VALUE))
    {
      return TYPE_BYTE_ARRAY;
    }
    for (int i = 0; i < TYPE_ALL.length; i++)
    {
      if (TYPE_ALL[i] == type)
      {
        return type;
      }
    }
    // Codes not in TYPE_ALL are mapped here: java.sql.Types NUMERIC becomes DECIMAL, BINARY
    // becomes a byte array, and NVARCHAR, LONGNVARCHAR and any other code become STRING.
    if (type == 2) return TYPE_DECIMAL;
    if (type == -2) return TYPE_BYTE_ARRAY;
    if (type == -9) return TYPE_STRING;
	if (type == -16) return TYPE_STRING;
    return TYPE_STRING;
  }

  /**
   * These text pieces are decoded once at class load and used by isImageType, checkType and
   * setLangName.
   */
  static private String[] strings = {
		decode(""),
		decode(""),
		decode(""),
	};

  // XORs each character with a five-value key cycled by position; an empty string stays empty
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 105;
        break;
      case 1:
        key = 90;
        break;
      case 2:
        key = 2;
        break;
      case 3:
        key = 6;
        break;
      default:
        key = 94;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }
}
