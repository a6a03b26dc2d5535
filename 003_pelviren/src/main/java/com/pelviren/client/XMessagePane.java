package com.pelviren.client;

import com.pelviren.bjnet.client.PaneButtonListener;
import com.pelviren.bjnet.client.PaneHideListener;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Option box whose button components stay with the caller (XMessage.paneOptions): the pane only closes
 * itself on Esc, on the window close and on the button given to display.
 */
public class XMessagePane extends JDialog {

	XMessagePane(JFrame owner, Object[] message, Object[] buttons, int defaultIndex, boolean modal, String title) {
		super(owner, title, modal);
		JOptionPane pane = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
				buttons, buttons[defaultIndex]);
		pane.registerKeyboardAction(new PaneHideListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		setContentPane(pane);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setResizable(false);
	}

	/** Takes the value of the pressed button (PaneButtonListener); the buttons stay with the caller, so it is not kept. */
	public static void setResult(XMessagePane pane, int result) {
	}

	/** Shows the box centred on its owner; the button closeButton (e.g. Cancel) closes it and gets the focus. */
	public void display(final Component closeButton) {
		if (closeButton instanceof JButton)
			((JButton) closeButton).addActionListener(new PaneButtonListener(this));
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				if (closeButton != null)
					closeButton.requestFocusInWindow();
			}
		});
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
