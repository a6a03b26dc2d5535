package com.pelviren.client;

import java.awt.Desktop;

/**
 * Online help: its pages are under the project help address (XSystem.getProjectHelpId), shown in the desktop
 * browser.
 */
public class XLinkHelp {

	/** True when there is a help address and a browser to open it. */
	public static boolean isLinkHelp() {
		String base = XSystem.getProjectHelpId();
		return base != null && base.length() > 0 && Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
	}
}
