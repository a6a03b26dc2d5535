/*
 * Checks the single text viewer: doWork shows it with a text, setViewerMode makes its area
 * read-only, and a later doWork call reuses the instance held in the static self field and
 * replaces its text.
 */
package com.pelviren.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelviren.client.edit.XETextArea;

import javax.swing.SwingUtilities;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class XDlgTextAreaTest {

	@Before
	public void needsDisplay() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
	}

	/** SetupFrame's calls: open the one viewer read-only, then stream the log text into it */
	@Test
	public void viewerShowsStreamedText() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					XDlgTextArea.doWork("");
					XDlgTextArea.self.setViewerMode(true);
					XETextArea area = XDlgTextArea.self.getTextArea();
					XDlgTextArea.self.getTextArea().setText("line 1\nline 2");
					area.getVerticalScrollBar().setValue(area.getVerticalScrollBar().getMaximum());
					XDlgTextArea.doWork("again");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		XDlgTextArea first = XDlgTextArea.self;
		assertTrue(first.isVisible());
		// A disabled area shows viewer mode stayed on through the second doWork call.
		assertFalse(first.getTextArea().isEnable());
		assertEquals("again", first.getTextArea().getValue());
		XDlgTextArea.doWork("x");
		// Even a call made off the event thread leaves self pointing at the first dialog.
		assertSame(first, XDlgTextArea.self);
	}
}
