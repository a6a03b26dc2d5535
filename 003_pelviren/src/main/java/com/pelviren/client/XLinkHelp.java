package com.pelviren.client;

import java.awt.Desktop;
import java.net.URI;

/**
 * Online help: the help page of a help id is the project help address (XSystem.getProjectHelpId) followed
 * by the id, opened in the desktop browser.
 */
public class XLinkHelp {

	/** True when there is a help address and a browser to open it. */
	public static boolean isLinkHelp() {
		String base = XSystem.getProjectHelpId();
		return base != null && base.length() > 0 && Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
	}

	/** Opens the help page of helpId (null = the start page). */
	public static void doLinkHelp(String helpId) throws Exception {
		if (!isLinkHelp())
			return;
		Desktop.getDesktop().browse(new URI(XSystem.getProjectHelpId() + (helpId == null ? "" : helpId)));
	}
}
