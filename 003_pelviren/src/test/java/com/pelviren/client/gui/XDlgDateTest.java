/*
 * Drives the date picker on the event thread: doWork opens it for a target text field and a start
 * date, the helpers find the showing picker window and a button by its text through nested
 * containers, and the tests click a day or the east month arrow, then read the date written into
 * the target.
 */
package com.pelviren.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class XDlgDateTest {

	@Before
	public void needsDisplay() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
	}

	/**
	 * Depth-first search that returns the first button with matching text at any depth, or null
	 * when none matches.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/**
	 * Returns the first showing XDlgDate among all windows, or null, which the first test uses to
	 * prove the picker closed.
	 */
	static XDlgDate shown() {
		for (Window w : Window.getWindows())
			if (w instanceof XDlgDate && w.isShowing()) return (XDlgDate) w;
		return null;
	}

	/** XDlgFilter.doDlgDate's call: the picker opens on the value's month, a clicked day goes to the target */
	@Test
	public void pickedDayGoesToTarget() throws Exception {
		final JTextField target = new JTextField("2024-02-10");
		// invokeAndWait runs the open and the click on the event thread and returns only after
		// both are done.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					XDlgDate.doWork(null, target, target.getText(), "", false);
					button(shown(), "29").doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("2024-02-29", target.getText());
		// Null here means that clicking a day also closed the dialog.
		assertNull(shown());
	}

	/** the arrow buttons move the month shown */
	@Test
	public void monthNavigation() throws Exception {
		final JTextField target = new JTextField();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					XDlgDate.doWork(null, target, "2023-12-31", "", false);
					XDlgDate d = shown();
					// The first button with empty text is used only to reach its parent container,
					// whose east-pointing arrow is then clicked once.
					for (Component k : button(d, "").getParent().getComponents()) // the month head: the east arrow
						if (k instanceof BasicArrowButton && ((BasicArrowButton) k).getDirection() == SwingConstants.EAST) ((BasicArrowButton) k).doClick();
					button(d, "31").doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// From 2023-12-31 one step east shows January 2024, so day 31 gives 2024-01-31 and the
		// move crosses the year.
		assertEquals("2024-01-31", target.getText());
	}
}
