package com.pelviren.client;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Message boxes of the client (error, warning, information, yes/no, option choice) over an owner frame
 * with a default title; one instance (getSelf).
 */
public class XMessage {

	private static XMessage self = null;

	private JFrame owner = null;
	private String title = "";

	public static XMessage getSelf() {
		if (self == null)
			self = new XMessage();
		return self;
	}

	/** Sets the owner frame and the default title of the boxes. */
	public static XMessage getSelf(JFrame owner, String title) {
		getSelf().owner = owner;
		self.title = title == null ? "" : title;
		return self;
	}

	/** Shows a message that ends the program on the console and, with a display, in a box; then exits when isExit. */
	public static void systemOut(String message, boolean isExit) {
		System.out.println(message);
		if (!GraphicsEnvironment.isHeadless())
			JOptionPane.showMessageDialog(getSelf().getOwner(), getMessageObject(message), getSelf().title, JOptionPane.ERROR_MESSAGE);
		if (isExit)
			System.exit(1);
	}

	/** A component that shows a (multi-line) message text. */
	public static Object getMessageObject(String message) {
		JTextArea area = new JTextArea(message == null ? "" : message);
		area.setEditable(false);
		area.setOpaque(false);
		area.setFont(UIManager.getFont("Label.font"));
		return area;
	}

	public static void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

	public void err(String message, String title) {
		show(message, title, JOptionPane.ERROR_MESSAGE);
	}

	public void war(String message, String title) {
		show(message, title, JOptionPane.WARNING_MESSAGE);
	}

	public void msg(String message, String title) {
		show(message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/** An information box, with a beep first when isBeep. */
	public void msg(String message, String title, boolean isBeep) {
		if (isBeep)
			beep();
		msg(message, title);
	}

	public boolean msgYesNo(String message, String title) {
		return JOptionPane.showConfirmDialog(getOwner(), getMessageObject(message), getTitle(title), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	/**
	 * Shows the message components with the options as buttons.
	 * @return index of the chosen option, -1 when closed
	 */
	public int msgOptions(Object[] message, Object[] options, int defaultIndex, String title) {
		return JOptionPane.showOptionDialog(getOwner(), message, getTitle(title), JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[defaultIndex]);
	}

	/** Builds (does not show) an option box whose buttons the caller handles; see XMessagePane.display. */
	public XMessagePane paneOptions(Object[] message, Object[] buttons, int defaultIndex, boolean modal, String title, String id) {
		XMessagePane pane = new XMessagePane(getOwner(), message, buttons, defaultIndex, modal, getTitle(title));
		pane.setName(id);
		return pane;
	}

	private void show(String message, String title, int type) {
		JOptionPane.showMessageDialog(getOwner(), getMessageObject(message), getTitle(title), type);
	}

	/** The owner frame while it is shown, else the main frame. */
	private JFrame getOwner() {
		return owner != null && owner.isShowing() ? owner : XSystem.mainFrame;
	}

	private String getTitle(String title) {
		return title == null || title.length() < 1 ? this.title : title;
	}
}
