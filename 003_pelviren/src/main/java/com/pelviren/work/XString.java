/*
 * Wraps a StringBuffer so SQL text can be built with chained add calls for strings or ints, and
 * read through CharSequence methods that pass straight to the buffer.
 */
package com.pelviren.work;

/**
 * Chainable text builder for SQL statements (handed to XDb.exeSql as a CharSequence).
 */
public class XString implements CharSequence
{
	private final StringBuffer sb;

	public XString()
	{
		sb = new StringBuffer();
	}

	public XString(String s)
	{
		sb = new StringBuffer(s);
	}

	public XString add(String s)
	{
		sb.append(s);
		// Returning this lets calls chain, as in new XString("a").add(1).add("b").
		return this;
	}

	public XString add(int i)
	{
		sb.append(i);
		return this;
	}

	public int length()
	{
		return sb.length();
	}

	public char charAt(int i)
	{
		return sb.charAt(i);
	}

	public CharSequence subSequence(int start, int end)
	{
		return sb.subSequence(start, end);
	}

	public String toString()
	{
		return sb.toString();
	}
}
