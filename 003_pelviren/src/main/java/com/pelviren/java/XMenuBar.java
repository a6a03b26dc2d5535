/*
 * Menu bar whose getXMenu casts the menu at an index to XMenu.
 */
package com.pelviren.java;

import javax.swing.JMenuBar;

public class XMenuBar extends JMenuBar {
	public XMenu getXMenu(int index){
		return (XMenu)super.getMenu(index);
	}
}
