package com.pelviren.java;

import com.pelviren.bjnet.client.ScrollViewport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Panel UI of a horizontal bar (e.g. a tool bar) that may be wider than its place: the bar's content is shown in a
 * ScrollViewport between two arrow buttons that scroll it; an arrow is enabled only while there is more to see.
 */
public class XScrollableBarUI extends PanelUI implements ActionListener {

	private Component view = null;
	private ScrollViewport viewport = null;
	private JButton backButton = null;
	private JButton nextButton = null;

	/** Moves the bar's (first) child into the viewport between the arrows. */
	public void installUI(JComponent c) {
		view = c.getComponentCount() > 0 ? c.getComponent(0) : null;
		c.removeAll();
		c.setLayout(new BorderLayout());
		viewport = new ScrollViewport(this);
		viewport.setView(view);
		backButton = new BasicArrowButton(SwingConstants.WEST);
		nextButton = new BasicArrowButton(SwingConstants.EAST);
		backButton.addActionListener(this);
		nextButton.addActionListener(this);
		c.add(backButton, BorderLayout.WEST);
		c.add(viewport, BorderLayout.CENTER);
		c.add(nextButton, BorderLayout.EAST);
	}

	public void uninstallUI(JComponent c) {
		c.removeAll();
		if (view != null)
			c.add(view);
	}

	public void actionPerformed(ActionEvent e) {
		int step = Math.max(1, viewport.getWidth() / 2);
		Point p = viewport.getViewPosition();
		int max = Math.max(0, view.getWidth() - viewport.getWidth());
		p.x = Math.max(0, Math.min(max, p.x + (e.getSource() == backButton ? -step : step)));
		viewport.setViewPosition(p);
		updateButtons();
	}

	/** Enables each arrow while the bar can still scroll that way (called by ScrollViewportLayout). */
	public void updateButtons() {
		int x = viewport.getViewPosition().x;
		int width = view == null ? 0 : view.getWidth();
		backButton.setEnabled(x > 0);
		nextButton.setEnabled(x + viewport.getWidth() < width);
	}
}
