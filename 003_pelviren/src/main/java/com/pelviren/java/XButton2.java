package com.pelviren.java;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/** Small icon button set beside an input (view, chooser and work-bar buttons; XTool.getButton2/getViewButton). */
public class XButton2 extends JButton {

	public XButton2(String text, Icon icon) {
		super(text, icon);
		setMargin(new Insets(0, 0, 0, 0));
		setFocusable(false);
	}
}
