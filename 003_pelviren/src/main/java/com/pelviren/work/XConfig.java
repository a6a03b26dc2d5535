package com.pelviren.work;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * System configuration properties: loaded from the configuration resources, then completed by the program.
 */
public class XConfig extends java.util.Properties
{
	/** Adds the properties of the stream, read in the given charset, and closes it. */
	public void load(InputStream in, String enc) throws Exception
	{
		try
		{
			load(new InputStreamReader(in, enc));
		}
		finally
		{
			in.close();
		}
	}

	/** The value, or def when the key is absent. */
	public String getString(String key, String def)
	{
		return getProperty(key, def);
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
