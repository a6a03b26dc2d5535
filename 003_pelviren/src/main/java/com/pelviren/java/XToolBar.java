/*
 * A JToolBar subclass whose empty constructor declares Exception but adds no behaviour.
 */
package com.pelviren.java;

import javax.swing.JToolBar;

public class XToolBar extends JToolBar {
	
	public XToolBar() throws Exception {
	}
}
