package com.pelviren.work;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * System configuration properties: loaded from the configuration resources, then completed by the program.
 */
public class XConfig extends java.util.Properties
{
	/** Adds the properties of the stream, read in the given charset (null: the platform's), and closes it. */
	public void load(InputStream in, String enc) throws Exception
	{
		try
		{
			load(enc == null ? new InputStreamReader(in) : new InputStreamReader(in, enc));
		}
		finally
		{
			in.close();
		}
	}

	/** The value, or def when the key is absent. */
	public String getString(String key, String def)
	{
		String s = getProperty(key);
		return s == null ? def : s;
	}

	public boolean isKey(String key)
	{
		return containsKey(key);
	}

	/** Puts a program-supplied entry; flag marks it as such (it is not kept: nothing reads it back). */
	public Object put(String key, String value, String flag)
	{
		return put(key, value);
	}
}
