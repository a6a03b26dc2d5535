package com.pelviren.java;

import com.pelviren.client.XMessage;

import javax.swing.JInternalFrame;

/**
 * Base work frame: a closable, resizable window on the main frame's desktop (XSystem.mainDesk), named by nameId
 * (e.g. the key of its saved settings); xmsg is the message box the work frames report through.
 */
public class XFrame extends JInternalFrame {

	public static XMessage xmsg = XMessage.getSelf();

	public String nameId = null;

	public XFrame() {
		super("", true, true, true, true);
	}
}
