/*
 * Keeps named values in a Properties map backed by one file, stored either as a serialized object
 * or as a properties file depending on the serialized flag. Every name is mapped to a key by
 * toKey. Strings pass through ValueCodec unless encoding is switched off, bytes always do, and
 * objects are serialized to bytes first. Each setter that really changes the map rewrites the
 * whole file through save, while loadUpdate merges the file's current contents into the map.
 */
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
  /**
   * Either empty or a dot followed by the trimmed suffix given to the constructor.
   */
  private String keySuffix = "";      
  private boolean serialized = false;
  /**
   * Affects only getString and setString, and through them getInt and setInt; byte arrays and
   * objects are always encoded.
   */
  private boolean encodeValues = true;
     // String Encode 설정 값
  
  public XValueFile(String filePath, HashMap defaultValues, String suffix, boolean serialized)
    throws Exception
  {
    int i = XServiceEditBase.controlState;
    this.serialized = serialized;

    String keySuffix;
    if (i == 0) {
      // A null suffix counts as empty, so keys then get no suffix at all.
      keySuffix = suffix == null ? "" : suffix.trim();
    } else {
      keySuffix = suffix.trim();
    }
    int j = keySuffix.length();
    if (i == 0) {
      if (j > 0) {
        // For example, the suffix " dev " becomes ".dev", so the name "host" is stored under
        // "host.dev".
        keySuffix = new StringBuffer().append(".").append(keySuffix).toString();
      }
      this.filePath = filePath;
      this.keySuffix = keySuffix;
      // nonzero when the file does not exist yet
      j = XFio.isFile(filePath) ? 0 : 1;
    }

    if (i == 0 && this.serialized) {
      // A serialized store whose file is absent starts empty and is saved at once so that the file
      // exists; otherwise the stored Properties object is read back.
      this.properties = j != 0 ? new Properties() : (Properties) XFio.serFileToObject(filePath);
      if (j != 0) {
        save();
      }
    } else {
      this.properties = XFio.readProperties(filePath, null, true);
    }

    if (i == 0 && defaultValues == null) {
      return;
    }

    // default values are added only for keys the file does not hold yet
    Object[] keys = defaultValues.keySet().toArray();
    for (int k = 0; k < keys.length || (i != 0 && k == 0); k++) {
      // Values already in the file win over defaults, and defaults are only put into the map, not
      // saved here.
      if (i != 0 || !this.properties.containsKey(toKey(keys[k].toString()))) {
        this.properties.put(toKey(keys[k].toString()), defaultValues.get(keys[k]));
      }
    }
  }

  
  public XValueFile(String filePath, String keySuffix, boolean serialized) throws Exception
  {
    this(filePath, null, keySuffix, serialized);
  }

  public XValueFile(String filePath, String keySuffix) throws Exception
  {
    this(filePath, null, keySuffix, false);
  }
  
  public XValueFile(String filePath) throws Exception
  {
    this(filePath, "");
  }
  
  /**
   * Values read from the file overwrite matching keys in memory, and keys held only in memory
   * survive. A null read leaves the map untouched.
   */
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
  
  public String getString(String key, String defaultValue)
    throws Exception
  {
    String value = getProperty(key, null);
    // Decoding follows the current flag, so values written with encoding off must also be read
    // with it off.
    if (value == null) return defaultValue; 
    if (this.encodeValues) 
      return ValueCodec.decodeString(value);
    else
      return value;
  }
  
  public void setString(String key, String value)
    throws Exception
  {
    if (this.encodeValues && value != null) value = ValueCodec.encodeString(value);
    setProperty(key, value);
  }

  public void setStringEncode(boolean encode)
  {
    encodeValues = encode;
  }
  

  public int getInt(String key, int defaultValue) throws Exception
  {
    // The default travels as text through getString and is then parsed by XLet.getInt.
    String value = getString(key, String.valueOf(defaultValue));
    return XLet.getInt(value);
  }
  
  public void setInt(String key, int value) throws Exception
  {
    setString(key, String.valueOf(value));
  }
  
  public byte[] getByteArray(String key, byte[] defaultValue) throws Exception {
    String value = getProperty(key, null);
    if (value == null) return defaultValue;
    // Decoded regardless of the encodeValues flag.
    return ValueCodec.decodeBytes(value);
  }
  
  public void setByteArray(String key, byte[] bytes) throws Exception {
    String value = null;
    if (bytes != null) value = ValueCodec.encodeBytes(bytes);
    setProperty(key, value);
  }
  
  public Object getObject(String key, Object defaultValue) throws Exception
  {
    String objectString = getProperty(key, null);
    if (objectString == null) return defaultValue;  
    // Mirrors setObject: text is decoded to bytes, which are then deserialized.
    return XFio.serByteArrayToObject(ValueCodec.decodeBytes(objectString));
  }
  
  public void setObject(String key, Serializable value) throws Exception
  {
    setByteArray(key, XFio.serObjectToByteArray(value));
  }
  
  private String getProperty(String name, String defaultValue)
    throws Exception
  {
    String key = toKey(name);
    return this.properties.getProperty(key, defaultValue);
  }
  
  private void setProperty(String name, String value) throws Exception {
    String key = toKey(name);
    // A null value removes the key, and nothing is written when the key was not there.
    if (value == null)
    {
      if (!this.properties.containsKey(key)) return;
      this.properties.remove(key);
    } 
    else {
      if (this.properties.containsKey(key)) {
        // An unchanged value returns before save, so repeated identical sets do not rewrite the
        // file.
        if (value.equals(this.properties.getProperty(key, ""))) return; 
      }
      this.properties.setProperty(key, value);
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
  private String toKey(String name) throws Exception {
    // With suffix ".dev", "#host" maps to "host" and "host" maps to "host.dev".
    if (name.startsWith("#")) 
      return name.substring(1);
    else
      return new StringBuffer().append(name).append(this.keySuffix).toString();
  }
  
  public boolean containsKey(String key) throws Exception {
    // Uses the same name-to-key mapping as the getters and setters.
    return this.properties.containsKey(toKey(key));
  }
  
}
