/*
 * Each action event it receives calls XSystem.setLastIdleTime; the event itself is ignored.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.XSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class IdleResetListener implements ActionListener {
	public final void actionPerformed(ActionEvent ae) {
		XSystem.setLastIdleTime();
	}
}
