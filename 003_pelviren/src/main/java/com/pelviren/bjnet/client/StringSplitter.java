/*
 * Splits a string with String.split, which treats the delimiter set when the class loads as a
 * regular expression; a null input throws NullPointerException.
 */
package com.pelviren.bjnet.client;

public final class StringSplitter {
	private static String delimiter;
	static {
		// XOR-decode the embedded delimiter
		char[] ca = "".toCharArray();
		int totalChar = ca.length;
		for (int i = 0; i < totalChar; i++) {
			char b = ca[i];
			switch (i % 5) {
				case 0:
					b ^= 0x44;
					break;
				case 1:
					b ^= 0x06;
					break;
				case 2:
					b ^= 0x7C;
					break;
				case 3:
					b ^= 0x04;
					break;
				default:
					b ^= 0x3D;
			}
			ca[i] = b;
		}
		delimiter = new String(ca).intern();
	}

	public static final String[] split(String v) throws Exception {
		return v.split(delimiter);
	}
}
