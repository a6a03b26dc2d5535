/*
 * Splits text on a delimiter that is built once, when the class loads.
 */
package com.pelviren.bjnet.server;

public final class DelimitedSplitter
{
private static String di0;

	static
	{
		// decodes the split delimiter
		char temp [] = "".toCharArray();

		int i = 0;
		int k;
		while (i < temp.length)
		{
			// The key repeats every five characters, so index 7 gives 7 % 5 = 2 and key 39.
			switch (i%5)
			{
				case 0: k = 68 ; break;
				case 1: k = 6 ; break;
				case 2: k = 39 ; break;
				case 3: k = 91; break;
				default: k = 2;
			}

			temp[i] = (char)(temp[i] ^ k);
			i++;
		}

		di0 = new String(temp).intern();
	}

	public static final String[] split (String in)
	throws Exception
	{
		// String.split treats the delimiter as a regular expression.
		return in.split(di0);
	}

}
