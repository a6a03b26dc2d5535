/*
 * JViewport that keeps an XScrollableBarUI, lays itself out with a ScrollViewportLayout built
 * around this viewport, and exposes the UI through the static getUi.
 */
package com.pelviren.bjnet.client;

import com.pelviren.java.XScrollableBarUI;

import java.awt.LayoutManager;

import javax.swing.JViewport;

public final class ScrollViewport extends JViewport {
	private final XScrollableBarUI ui;
	
	public ScrollViewport(XScrollableBarUI ui) {
		super();
		this.ui = ui;
	}
	
	public final LayoutManager createLayoutManager() {
		return new ScrollViewportLayout(this);
	}

	public static final XScrollableBarUI getUi(ScrollViewport v) {
		return v.ui;
	}
}
