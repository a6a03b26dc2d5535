/*
 * Hides the XMessagePane given at construction whenever an action event fires, without setting any
 * result on it.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.XMessagePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PaneHideListener implements ActionListener {
	private final XMessagePane pane;
	
	public PaneHideListener(XMessagePane pane) {
		super();
		this.pane = pane;
	}
	
	public final void actionPerformed(ActionEvent ae) {
		pane.setVisible(false);
	}
}
