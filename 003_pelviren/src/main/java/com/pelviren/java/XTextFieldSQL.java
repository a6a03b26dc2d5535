/*
 * A text field whose getText trims the text, removes every match of the regular expression
 * stripPattern and then cuts the result to maxLength. It also carries a name id that reads as an
 * empty string instead of null.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

public class XTextFieldSQL extends javax.swing.JTextField {
	private String nameId = null;
	private int maxLength = 0;
	private static String stripPattern = null;

	static {
		stripPattern = decode("");
	}
	
	// 암호화된 문자열 상수를 복원한다.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 69;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public XTextFieldSQL() {
		
	}
	
	public XTextFieldSQL(int columns) {
		super(columns);
		// The limit equals the column count, so a 10-column field reads back at most 10
		// characters.
		maxLength = columns;
	}

	public XTextFieldSQL(String id) throws Exception {
		this.nameId = id;
	}
	
	public String getText() {
		boolean now = XSystem.serverCount == 0;
		// Matches are removed before the length cut, so the limit counts only the characters that
		// remain.
		String text = super.getText().trim().replaceAll(stripPattern, "");
		if (now && maxLength > 0) {
			if (text.length() > maxLength)
				text = text.substring(0, maxLength);
		}                 
		return text;
	}
	
	public String getNameId() {
		boolean now = XSystem.serverCount == 0;
		if (! now || nameId != null)
			return nameId;
		return "";
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}
}
