package com.pelviren.java;

import javax.swing.JDesktopPane;

/** Desktop of the main frame that holds the work frames (XSystem.mainDesk). */
public class XDesktopPane extends JDesktopPane {
}
