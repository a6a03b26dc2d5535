package com.pelviren.bjnet.client;

import com.pelviren.java.XScrollableBarUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ViewportLayout;

/** Layout of a ScrollViewport: the bar keeps its preferred width (at least the viewport's) and the viewport's height; the arrows of its XScrollableBarUI follow. */
public final class ScrollViewportLayout extends ViewportLayout {
	private final ScrollViewport viewport;

	public ScrollViewportLayout(ScrollViewport viewport) {
		super();
		this.viewport = viewport;
	}

	public final void layoutContainer(Container parent) {
		Component view = viewport.getView();
		if (view != null) {
			Dimension extent = viewport.getExtentSize();
			int width = Math.max(view.getPreferredSize().width, extent.width);
			viewport.setViewSize(new Dimension(width, extent.height));
			Point p = viewport.getViewPosition();
			viewport.setViewPosition(new Point(Math.max(0, Math.min(p.x, width - extent.width)), 0));
		}
		XScrollableBarUI ui = ScrollViewport.getUi(viewport);
		if (ui != null)
			ui.updateButtons();
	}
}
