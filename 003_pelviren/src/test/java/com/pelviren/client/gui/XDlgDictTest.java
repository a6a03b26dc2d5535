/*
 * Opens the address dictionary from a separate thread and polls until its window shows. Then, on
 * the event thread, it types a word, confirms it with Enter and OK, and waits up to five seconds
 * for the opener to end. Finally it checks that the word replaced the field's selected text.
 */
package com.pelviren.client.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class XDlgDictTest {

	@Before
	public void needsDisplay() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
	}

	/**
	 * Depth-first search returning the first component of the given type, testing each component
	 * before its children.
	 */
	static Component find(Container c, Class type) {
		for (Component k : c.getComponents()) {
			Component f = type.isInstance(k) ? k : k instanceof Container ? find((Container) k, type) : null;
			if (f != null) return f;
		}
		return null;
	}

	/**
	 * Polls every 50 ms for up to 100 rounds, about five seconds, and fails if no showing window
	 * of that type appears.
	 */
	static XDlgDict waitShown(Class type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return (XDlgDict) w;
			Thread.sleep(50);
		}
		throw new AssertionError("dictionary not shown");
	}

	/** XEText's call for an address field: a word added in the dictionary replaces the field's selection */
	@Test
	public void addedWordReplacesSelection() throws Exception {
		final JTextField field = new JTextField("Main X 12");
		// Selects only the character X, indexes 5 up to 6, which the added word must replace.
		field.select(5, 6);
		Thread opener = new Thread() {
			public void run() {
				try {
					XDlgDictAddr.doWork(field);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		opener.start();
		final XDlgDict dlg = waitShown(XDlgDictAddr.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTextField input = (JTextField) find(dlg.getContentPane(), JTextField.class);
				input.setText("Street");
				// Fires the input's action as Enter would, after which the list holds exactly one
				// entry.
				input.postActionEvent();
				assertEquals(1, ((JList) find(dlg.getContentPane(), JList.class)).getModel().getSize());
				XDlgDateTest.button(dlg, UIManager.getString("OptionPane.okButtonText")).doClick();
			}
		});
		opener.join(5000);
		// Main X 12 with X replaced by Street gives Main Street 12.
		assertEquals("Main Street 12", field.getText());
	}
}
