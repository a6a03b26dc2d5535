/*
 * A text area carrying a name id, where getNameId gives an empty string instead of null while
 * serverCount is 0.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.JTextArea;

public class XTextArea extends JTextArea {
	private String nameId = null;

	public XTextArea() {
		
	}

	public XTextArea(String id) throws Exception {
		this.nameId = id;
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
