/*
 * Formatted text field that adds a public id string, null until set; setEditable just defers to
 * Swing.
 */
package com.pelviren.java;

import javax.swing.JFormattedTextField;

public class XFormattedTextField extends JFormattedTextField {
	
	public String id = null;
	
	public void setEditable(boolean editable) {
		super.setEditable(editable);
	}
}
