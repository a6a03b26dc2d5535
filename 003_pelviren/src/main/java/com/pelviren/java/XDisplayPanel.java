/*
 * Shows a borderless window holding one label with the given text, font size and optional colors,
 * centered on XSystem.mainFrame, or on the screen when the frame cannot be read. The constructor
 * text is kept as a template: setMessage fills it through XLet.replace with string arguments,
 * splitting entries that contain '=' first, and writes the result to the label with an immediate
 * repaint. Label text is wrapped in STRINGS[0] on both ends unless it already starts with
 * STRINGS[1]. The static block fills STRINGS through decode when the class loads, before any
 * constructor runs.
 */
package com.pelviren.java;

import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;
import com.pelviren.work.XLet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JWindow;

public class XDisplayPanel extends JWindow{

	private JLabel label = null;
	/**
	 * Set only by the constructor and reused by every setMessage call as the input to
	 * XLet.replace.
	 */
	private String text = null;

	/**
	 * When XSystem.CHECK_TYPE is 0, this gives a white background and a blue 3-pixel border, and
	 * leaves the foreground to the look and feel.
	 */
	public XDisplayPanel(String text, int size) throws Exception {
		this(text, size, null, null, null);
	}
	
	public XDisplayPanel(String text, int size, Color fore, Color back, Color border) throws Exception {
		super();

		this.text = text;

		// text must not be null here; the wrapping rule is the same one setMessage applies.
		label = new JLabel(( text.startsWith(STRINGS[1]) ? text : STRINGS[0] + text + STRINGS[0]));
		// The window is built, sized and shown only in this branch; otherwise the label is created
		// but never added, and the window stays hidden.
		if (XSystem.CHECK_TYPE == 0) {
			label.setOpaque(true);
			if (fore != null) {
				label.setForeground(fore);
			}
			label.setBackground(back == null ? Color.white : back);

			label.setBorder(XLookFeel.getLineBorder( (border == null ? Color.blue : border) , 3, false));
			
			label.setFont(new Font(STRINGS[2], Font.BOLD, size));
	
			getContentPane().add(label, STRINGS[3]);
			
			// pack has to come before centerOnMain, because the centering reads the packed size
			// and the window has no size before this.
			pack();
			setLocation( centerOnMain(getSize()));
			
			setVisible(true);
		} else {
			label.setBackground(back);
		}
	}

	public void setMessage(Object value) throws Exception {

		String[] args = null;
		String message;

		if (value instanceof String[]) {
			// Only the first element is tested: if it holds '=' after index 0, every element goes
			// through splitArguments. An empty array throws here.
			if ((args = (String[]) value)[0].indexOf('=') > 0) {
				args = splitArguments(args);
			}
			message = XLet.replace(text, args);
		} else {
			// A non-array value is turned into text, with null as empty, and when the test holds
			// it is converted by XLet.kArray and passed back through this method.
			if ((message = (value == null ? "" : value.toString())).startsWith("") && message.endsWith("")) {
				setMessage(XLet.kArray(message));
				return;
			}
		}

		if (label != null) {
			label.setText((message.startsWith(STRINGS[1]) ? message
					: STRINGS[0] + message + STRINGS[0]));
		}

		// paintImmediately paints now instead of queueing a repaint, so the new text shows even
		// while the caller keeps the event thread busy.
		label.paintImmediately(label.getBounds());
	}

	/**
	 * Joins the pieces of each trimmed entry, split on STRINGS[4], through XLet.addArray, starting
	 * from null; an empty input array returns null.
	 */
	private static String[] splitArguments(String[] args) {

		String[] returnArgs = null;

		for (int i = 0; i < args.length; i++) {
			returnArgs = XLet.addArray(returnArgs, args[i].trim().split(STRINGS[4]));
		}
		return returnArgs;
	}

	// change position to middle of main window
	private static Point centerOnMain(Dimension winSize) throws Exception {
		Dimension frameSize = null;
		Point frameLoc = null;
		int x = 0 , y = 0;
		// Any exception while reading the main frame, such as a null frame, leaves x and y at 0
		// and centers on the whole screen instead.
		try {
			frameLoc = XSystem.mainFrame.getLocation();
			frameSize = XSystem.mainFrame.getSize();
			
			x = frameLoc.x;
			y = frameLoc.y;
		} catch (Exception e) {
			frameSize = Toolkit.getDefaultToolkit().getScreenSize();
		}

		// calculate the location
		frameLoc = new Point();
		// Example: a frame at x=100 with width 800 and a window 200 wide gives 100 + 400 - 100 =
		// 400; integer division drops odd halves.
		frameLoc.x = x + frameSize.width / 2 - winSize.width / 2;
		frameLoc.y = y + frameSize.height / 2 - winSize.height / 2;

		return frameLoc;
	}
	
	/**
	 * Indices 0 and 1 control label wrapping, 2 is the font name, 3 is the content pane
	 * constraint, and 4 is the argument split pattern.
	 */
	private static final String[] STRINGS = new String[5];

	static {
		STRINGS[0] = decode("");
		STRINGS[1] = decode("");
		STRINGS[2] = decode("");
		STRINGS[3] = decode("");
		STRINGS[4] = decode("");
	}

	// the stored strings are XOR-encoded with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 64;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 92;
				break;
			default:
				key = 21;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled instance of the decoded text.
		return new String(chars).intern();
	}
}
