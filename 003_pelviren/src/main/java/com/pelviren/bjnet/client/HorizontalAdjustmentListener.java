package com.pelviren.bjnet.client;

import com.pelviren.java.XScrollPane;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** Repaints the whole view of an XScrollPane when it scrolls horizontally, so a background image (XPanel) is drawn whole. */
public final class HorizontalAdjustmentListener implements AdjustmentListener {
	private final XScrollPane pane;

	public HorizontalAdjustmentListener(XScrollPane pane) {
		this.pane = pane;
	}

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		pane.getViewport().repaint();
	}
}
