/*
 * A toggle button carrying a name id, where getNameId gives an empty string instead of null while
 * serverCount is 0.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class XToggleButton extends JToggleButton {
	private String nameId = null;

	public XToggleButton() {
    	
	}

	public XToggleButton(String nameId, String text, Icon icon) {    	
		super(text, icon);
		this.nameId = nameId;
	}
	
	public XToggleButton(String nameId, String text) {    	
		super(text);
		this.nameId = nameId;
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
