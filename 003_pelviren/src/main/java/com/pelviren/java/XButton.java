package com.pelviren.java;

import javax.swing.Icon;
import javax.swing.JButton;

/** Command button of the dialogs and frames (XTool.getButton builds it). */
public class XButton extends JButton {

	public XButton(String text, Icon icon) {
		super(text, icon);
	}
}
