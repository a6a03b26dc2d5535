package com.pelviren.java;

/** Helper of XTextField and XPasswordField: shows the start of a text just set. */
public class XTextFieldTool {

	/** After setText the caret stands at the end; put it at the start so a long text shows its beginning. */
	public static void afterSetText(javax.swing.JTextField field) {
		field.setCaretPosition(0);
	}
}
