package com.pelviren.java;

import javax.swing.JFormattedTextField;

public class XFormattedTextField extends JFormattedTextField {
	
	public String id = null;
	
	public void setEditable(boolean e) {
		super.setEditable(e);
	}
}
