/*
 * Closes an XMessagePane from one of its buttons. The clicked button's client property under
 * valueKey becomes an int through XLet.getInt, with 0 as the fallback. That int is stored as the
 * pane's result, and then the pane is hidden.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.XMessagePane;
import com.pelviren.work.XLet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public final class PaneButtonListener implements ActionListener {
	private final XMessagePane pane;
	
	public PaneButtonListener(XMessagePane pane) {
		super();
		this.pane = pane;
	}
	
	public final void actionPerformed(ActionEvent ae) {
		// A source that is not a JButton throws ClassCastException here, uncaught, so the pane
		// stays visible.
		XMessagePane.setResult(pane, XLet.getInt(((JButton)ae.getSource()).getClientProperty(valueKey), 0));
		pane.setVisible(false);
	}
	
	private static String valueKey = decode().intern();
	// XOR-decodes the embedded client property key
	private static String decode() {
		char[] ca = "".toCharArray();
		int totalChar = ca.length;
		for (int i = 0; i < totalChar; i++) {
			char b = ca[i];
			switch (i % 5) {
				case 0:
					b ^= 0x4C;
					break;
				case 1:
					b ^= 0xB;
					break;
				case 2:
					b ^= 0x35;
					break;
				case 3:
					b ^= 0x1D;
					break;
				default:
					b ^= 0x73;
			}
			ca[i] = b;
		}
		return new String(ca);
	}
}
