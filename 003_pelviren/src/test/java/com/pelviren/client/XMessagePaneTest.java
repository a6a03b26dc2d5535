/*
 * Checks, only where a display exists, that an options pane built from a message and a text field
 * with the caller's buttons is visible after display returns, and hides when the content pane's
 * Escape action fires.
 */
package com.pelviren.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Assume;
import org.junit.Test;

public class XMessagePaneTest {

	/** The login proxy box: a pane with the caller's buttons opens without blocking and Esc closes it. */
	@Test
	public void optionPaneOpensAndEscClosesIt() throws Exception {
		// Skips rather than fails on headless machines, where no window can be shown.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		JButton ok = new JButton("ok"), cancel = new JButton("cancel");
		XMessagePane pane = XMessage.getSelf(null, "t").paneOptions(new Object[] {XMessage.getMessageObject("m"), new JTextField(10)},
				new Object[] {ok, cancel}, 0, false, "t", "id");
		// The visibility check runs on this same thread right after display returns, so the call
		// must not block.
		pane.display(cancel);
		assertTrue(pane.isVisible());
		((JComponent) pane.getContentPane()).getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
				.actionPerformed(new ActionEvent(pane, 0, ""));
		assertFalse(pane.isVisible());
		pane.dispose();
	}
}
