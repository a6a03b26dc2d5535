package com.pelviren.work;

import com.pelviren.bjnet.client.ValueCodec;
import com.pelviren.server.service.XServiceEditBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Properties;

public class XValueFile
{
  private Properties properties = null;
  private String filePath = null;
  private String keySuffix = "";      
  private boolean serialized = false;
  private boolean encodeValues = true;
     // String Encode 설정 값
  
  public XValueFile(String paramString1, HashMap paramHashMap, String suffix, boolean serialized)
    throws Exception
  {
    int i = XServiceEditBase.controlState;
    this.serialized = serialized;

    String string;
    if (i == 0) {
      string = suffix == null ? "" : suffix.trim();
    } else {
      string = suffix.trim();
    }
    int j = string.length();
    if (i == 0) {
      if (j > 0) {
        string = new StringBuffer().append(".").append(string).toString();
      }
      this.filePath = paramString1;
      this.keySuffix = string;
      // nonzero when the file does not exist yet
      j = XFio.isFile(paramString1) ? 0 : 1;
    }

    if (i == 0 && this.serialized) {
      this.properties = j != 0 ? new Properties() : (Properties) XFio.serFileToObject(paramString1);
      if (j != 0) {
        save();
      }
    } else {
      this.properties = XFio.readProperties(paramString1, null, true);
    }

    if (i == 0 && paramHashMap == null) {
      return;
    }

    // default values are added only for keys the file does not hold yet
    Object[] keys = paramHashMap.keySet().toArray();
    for (int k = 0; k < keys.length || (i != 0 && k == 0); k++) {
      if (i != 0 || !this.properties.containsKey(toKey(keys[k].toString()))) {
        this.properties.put(toKey(keys[k].toString()), paramHashMap.get(keys[k]));
      }
    }
  }

  
  public XValueFile(String paramString1, String paramString2, boolean bool) throws Exception
  {
    this(paramString1, null, paramString2, bool);
  }

  public XValueFile(String paramString1, String paramString2) throws Exception
  {
    this(paramString1, null, paramString2, false);
  }
  
  public XValueFile(String paramString) throws Exception
  {
    this(paramString, "");
  }
  
  public void loadUpdate()
    throws Exception
  {
     Properties properties = null;
     if (this.serialized) {
       properties = (Properties)XFio.serFileToObject(this.filePath);
     }
     else {
       properties = XFio.readProperties(this.filePath, null, false);
     }
     if (properties == null) {
       return; 
     }
     Object[] array = properties.keySet().toArray();
     for (int i = 0; i < array.length; i++) 
       this.properties.put(array[i], properties.get(array[i]));
  }
  
  public String getString(String paramString1, String paramString2)
    throws Exception
  {
    String value = getProperty(paramString1, null);
    if (value == null) return paramString2; 
    if (this.encodeValues) 
      return ValueCodec.decodeString(value);
    else
      return value;
  }
  
  public void setString(String paramString1, String paramString2)
    throws Exception
  {
    if (this.encodeValues && paramString2 != null) paramString2 = ValueCodec.encodeString(paramString2);
    setProperty(paramString1, paramString2);
  }

  public void setStringEncode(boolean bool)
  {
    encodeValues = bool;
  }
  

  public int getInt(String paramString, int paramInt) throws Exception
  {
    String str = String.valueOf(paramInt);
    str = getString(paramString, str);
    return XLet.getInt(str);
  }
  
  public void setInt(String paramString, int paramInt) throws Exception
  {
    setString(paramString, String.valueOf(paramInt));
  }
  
  public byte[] getByteArray(String paramString, byte[] paramArrayOfByte) throws Exception {
    String str = getProperty(paramString, null);
    if (str == null) return paramArrayOfByte;
    return ValueCodec.decodeBytes(str);
  }
  
  public void setByteArray(String paramString, byte[] paramArrayOfByte) throws Exception {
    String value = null;
    if (paramArrayOfByte != null) value = ValueCodec.encodeBytes(paramArrayOfByte);
    setProperty(paramString, value);
  }
  
  public Object getObject(String paramString, Object defaultValue) throws Exception
  {
    String objectString = getProperty(paramString, null);
    if (objectString == null) return defaultValue;  
    return XFio.serByteArrayToObject(ValueCodec.decodeBytes(objectString));
  }
  
  public void setObject(String paramString, Serializable paramSerializable) throws Exception
  {
    setByteArray(paramString, XFio.serObjectToByteArray(paramSerializable));
  }
  
  private String getProperty(String paramString1, String paramString2)
    throws Exception
  {
    String key = toKey(paramString1);
    return this.properties.getProperty(key, paramString2);
  }
  
  private void setProperty(String paramString1, String paramString2) throws Exception {
    String key = toKey(paramString1);
    if (paramString2 == null)
    {
      if (!this.properties.containsKey(key)) return;
      this.properties.remove(key);
    } 
    else {
      if (this.properties.containsKey(key)) {
        if (paramString2.equals(this.properties.getProperty(key, ""))) return; 
      }
      this.properties.setProperty(key, paramString2);
    }
    save();
  }
  
  private void save() throws Exception {
    if (this.serialized) 
      XFio.serObjectToFile(this.properties, this.filePath);
    else
      XFio.writeProperties(this.filePath, this.properties);
  }
  
  // a leading "#" marks a key that is used without the suffix
  private String toKey(String paramString) throws Exception {
    if (paramString.startsWith("#")) 
      return paramString.substring(1);
    else
      return new StringBuffer().append(paramString).append(this.keySuffix).toString();
  }
  
  public boolean containsKey(String key) throws Exception {
    return this.properties.containsKey(toKey(key));
  }
  
}
