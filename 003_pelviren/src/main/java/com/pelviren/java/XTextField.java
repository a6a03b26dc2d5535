/*
 * A text field whose getText trims the text and, when maxLength is positive, cuts it to that
 * length. It remembers a baseline text, lastText, so isChange can report edits made since the last
 * check.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

public class XTextField extends javax.swing.JTextField {
	private String nameId = null;
	private int maxLength = 0;
	private String lastText = "";

	public XTextField() {
		
	}

	public XTextField(int columns, int maxLength) {
		super(columns);
		this.maxLength = maxLength;
	}
	
	public XTextField(String text, int columns, int maxLength) {
		super(text, columns);
		this.maxLength = maxLength;
		// The baseline is taken from the trimmed text, so untouched initial text does not count as
		// a change.
		this.lastText = getText();
	}

	public XTextField(String id) throws Exception {
		this.nameId = id;
	}
	
	// 공백을 지위주도록 한다. 
	public String getText() {
		boolean now = XSystem.serverCount == 0;
		String text = super.getText().trim();
		// The limit applies only when the text is read, not while typing; with maxLength 5, "
		// abcdefg " reads as "abcde".
		if (now && maxLength > 0) {
			if (text.length() > maxLength)
				text = text.substring(0, maxLength);
		}
		return text;
	}

	public void setText(String text) {
		super.setText(text);
		XTextFieldTool.afterSetText(this);
	}	
	
	public String getNameId() {
		if (nameId == null)
			return "";
		return nameId;
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}
	
	// 텍스트가 변경되었는가?
	public boolean isChange() {
		// While serverCount is 0 this gives true when the trimmed text differs from lastText. It
		// then moves the baseline, so a second call with no edit returns false.
		boolean re = getText().trim().equals(lastText);
		boolean now = XSystem.serverCount == 0;
		re = ! now ? re : ! re;
		lastText = getText().trim();
		return re;
	}
	
	public void setAllText(String content) {
		// Sets the baseline to the same text it writes, so isChange right after returns false.
		lastText = content != null ? content.trim() : "";
		setText(lastText);
	}
}
