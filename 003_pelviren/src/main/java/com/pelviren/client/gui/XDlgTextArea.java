package com.pelviren.client.gui;

import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XETextArea;
import com.pelviren.java.XDialog;

/**
 * XDlgTextArea: the one text viewer dialog (self), not modal: doWork shows a text in it, setViewerMode
 * makes it read-only, getTextArea gives its XETextArea (SetupFrame streams its setup log into it).
 */
public class XDlgTextArea extends XDialog {

	public static XDlgTextArea self = null;

	private XETextArea textArea;

	private XDlgTextArea() throws Exception {
		super(XSystem.mainFrame, null);
		nameId = getClass().getName();
		textArea = new XETextArea(null, 80, 25, null, null);
		xlay.setInit(5, 5, 5, 5);
		xlay.add(textArea, 0, 0);
		viewPack();
	}

	/** shows text in the viewer, creating it the first time */
	public static void doWork(String text) throws Exception {
		if (self == null) {
			self = new XDlgTextArea();
			XTool.setMainFrameCenter(self);
		}
		self.textArea.setText(text);
		self.setVisible(true);
	}

	/** viewer mode: the text cannot be edited */
	public void setViewerMode(boolean viewer) {
		textArea.setEnable(!viewer);
	}

	public XETextArea getTextArea() {
		return textArea;
	}
}
