package com.pelviren.server.service;

import com.pelviren.server.XDb;
import com.pelviren.server.XSql;
import com.pelviren.server.XUser;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.util.HashMap;

public class XServiceConfig extends XService
{
    public String configKey;
    public String fieldList;
    public boolean isOneRecord;
    public String fieldLength;
    public String editProperty;
    private static String[] strings;

    public XServiceConfig() {
        this.configKey = null;
        this.fieldList = null;
        this.isOneRecord = false;
        this.fieldLength = null;
        this.editProperty = null;
    }

    @Override
    public HashMap defaultFunctions(final HashMap hashMap) throws Exception {
        if (this.functionId.equals(XServiceConfig.strings[1])) {
            return this.readData(hashMap);
        }
        if (this.functionId.equals(XServiceConfig.strings[0])) {
            return this.saveData(hashMap);
        }
        return this.functionNameError();
    }

    public HashMap readData(final HashMap hashMap) throws Exception {
        return this.addReturnMap(XServiceConfig.strings[3], this.getConfigData(this.user, this.xdb(), this.fieldList));
    }

    public XRowSet getConfigData(final XUser xUser, final XDb xDb, final String fieldList) throws Exception {
        if (this.configKey == null) {
            throw new Exception(XServiceConfig.strings[2]);
        }
        final XRowSet set = new XRowSet();
        final String[] kArray = XLet.kArray(fieldList);
        if (this.isOneRecord) {
            // All values are stored together under the config key.
            final String stored = xUser.getSys(xDb, this.configKey, null);
            for (int i = 0; i < kArray.length; i += 2) {
                final String fieldName = kArray[i];
                final String value = XLet.kRead(stored, fieldName, kArray[i + 1]);
                set.insertField(fieldName, XLet.kRead(this.fieldLength, fieldName, 100));
                if (set.getRowCount() < 1) {
                    set.insertRow();
                }
                set.setString(fieldName, value);
            }
        }
        else {
            // Each value is stored under the config key followed by its field name.
            for (int n = 0; n < kArray.length; n += 2) {
                final String fieldName = kArray[n];
                final String value = xUser.getSys(xDb, this.configKey + fieldName, kArray[n + 1]);
                set.insertField(fieldName, XLet.kRead(this.fieldLength, fieldName, 100));
                if (set.getRowCount() < 1) {
                    set.insertRow();
                }
                set.setString(fieldName, value);
            }
        }
        XSql.setFieldProperty(set, this.editProperty);
        return set;
    }

    public HashMap saveData(final HashMap hashMap) throws Exception {
        if (this.configKey == null) {
            throw new Exception(XServiceConfig.strings[2]);
        }
        final XRowSet rowSet = XRowSet.getRowSet(hashMap);
        if (this.isOneRecord) {
            final String paramString = rowSet.getParamString();
            this.user.setSys(this.xdb(), this.configKey, paramString);
        }
        else {
            final XField[] fields = rowSet.getFields();
            for (int i = 0; i < fields.length; ++i) {
                final String key = this.configKey + fields[i].getName();
                this.user.setSys(this.xdb(), key, rowSet.getStringSql(i));
            }
        }
        return this.readData(null);
    }

    // Decodes the string constants with a position-dependent XOR.
    static {
        XServiceConfig.strings = new String[4];
        {
            final char[] chars = "".toCharArray();
            int i = 0;
            while (i < chars.length) {
                chars[i] ^= "\u0001e\u0005{\u001f".charAt(i % 5);
                ++i;
            }
            XServiceConfig.strings[0] = new String(chars).intern();
        }
        {
            final char[] chars = "".toCharArray();
            int i = 0;
            while (i < chars.length) {
                chars[i] ^= "\u0001e\u0005{\u001f".charAt(i % 5);
                ++i;
            }
            XServiceConfig.strings[1] = new String(chars).intern();
        }
        {
            final char[] chars = "".toCharArray();
            int i = 0;
            while (i < chars.length) {
                chars[i] ^= "\u0001e\u0005{\u001f".charAt(i % 5);
                ++i;
            }
            XServiceConfig.strings[2] = new String(chars).intern();
        }
        {
            final char[] chars = "".toCharArray();
            int i = 0;
            while (i < chars.length) {
                chars[i] ^= "\u0001e\u0005{\u001f".charAt(i % 5);
                ++i;
            }
            XServiceConfig.strings[3] = new String(chars).intern();
        }
    }
}
