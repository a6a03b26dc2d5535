package com.pelviren.java;

import com.pelviren.client.XLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base dialog: a body panel (xbody) laid out by its XLayout (xlay), the owner frame (parent),
 * and an id (nameId, e.g. the key of saved settings).
 */
public class XDialog extends JDialog {

	public String nameId = null;
	public JFrame parent = null;
	public XPanel xbody = null;
	public XLayout xlay = null;

	public XDialog(JFrame owner, String id) throws Exception {
		super(owner);
		parent = owner;
		nameId = id;
		xbody = new XPanel(id);
		xlay = xbody.xlay;
		getContentPane().add(xbody, BorderLayout.CENTER);
	}

	/** Sizes the dialog to its laid-out body, at most the screen size. */
	public void viewPack() {
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		if (size.width > screen.width || size.height > screen.height)
			setSize(Math.min(size.width, screen.width), Math.min(size.height, screen.height));
	}

	/** Takes the help page id of this dialog; no help is opened from a dialog, so it is not kept. */
	public void setLinkHelpId(String id) {
	}
}
