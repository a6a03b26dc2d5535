/*
 * Tab pane UI that gives the tab area and every tab zero size, paints no tab area or content
 * border, and uses zero content insets, so the selected page fills the whole pane.
 */
package com.pelviren.bjnet.client;

import com.pelviren.java.XTabbedPane;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** UI of an XTabbedPane whose tab strip is hidden (XTabbedPane.doHiddenHeader): only the selected page shows, without border. */
public final class HiddenHeaderTabbedPaneUI extends BasicTabbedPaneUI {

	/**
	 * The pane is not stored; BasicTabbedPaneUI receives its pane when the UI is installed.
	 */
	public HiddenHeaderTabbedPaneUI(XTabbedPane pane) {
		super();
	}

	/**
	 * A zero tab-area height and width leave all of the space to the content, whatever the tab
	 * placement.
	 */
	protected final int calculateTabAreaHeight(int tabPlacement, int horizRunCount, int maxTabHeight) {
		return 0;
	}

	protected final int calculateTabAreaWidth(int tabPlacement, int vertRunCount, int maxTabWidth) {
		return 0;
	}

	protected final int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return 0;
	}

	protected final int calculateTabWidth(int tabPlacement, int tabIndex, java.awt.FontMetrics metrics) {
		return 0;
	}

	protected final void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
	}

	protected final void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
	}

	protected final Insets getContentBorderInsets(int tabPlacement) {
		return new Insets(0, 0, 0, 0);
	}
}
