/*
 * Label with extras for link-like use: an id that reads as empty when unset, an optional underline
 * drawn in paintComponent, and a cursor that changes on mouse over. setLinkStyle turns the
 * underline on before calling setLinkEnable, which sets the hover cursor and link color. That
 * order matters, because with CHECK_TYPE 0 setLinkEnable does nothing while the underline is off.
 * The hover listeners come from XEvent with eventKey, which the static block sets when the class
 * loads.
 */
package com.pelviren.java;

import com.pelviren.client.XEvent;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class XLabel extends JLabel {

	private String nameId = null;
	private Cursor mouseOverCursor = null;
	private boolean underline = false;
	private boolean linkEnabled = false;
	/**
	 * Stops repeated setMouseOverCursor calls from registering the enter and exit listeners more
	 * than once.
	 */
	private boolean mouseOverListened = false;
	/**
	 * Link foregrounds: blue when enabled, gray when disabled.
	 */
	public final static Color LINK_ENABLE = new Color(0,0,200);
	public final static Color LINK_DISABLE = new Color(100,100,100);

	public XLabel() {
	}
	
	public XLabel(String text) {
		this(text, null);
	}
	
	/**
	 * Copies the text, all sizes, location and opacity from an existing label, and the copied text
	 * replaces the text argument; a non-null label also turns on the hand hover cursor.
	 */
	public XLabel(String text, String id, JLabel label) {
		this(text, id);
		if (label != null) {
			setText(label.getText());
			setSize(label.getSize());
			setPreferredSize(label.getPreferredSize());
			setMinimumSize(label.getMinimumSize());
			setMaximumSize(label.getMaximumSize());
			setLocation(label.getLocation());
			setOpaque(label.isOpaque());
			setMouseOverCursor();
		}
	}
	
	public XLabel(String text, String id) {
		super(text);
		this.nameId = id;
	}

    /**
     * Never returns null; an unset id reads as empty.
     */
    public String getNameId() {
        return (nameId == null ? "" : nameId);
    }

	public void setNameId(String id) {
		this.nameId = id;
	}

	/**
	 * Integer.MIN_VALUE clears the hover cursor but keeps any listeners registered; any other
	 * value must be a valid Cursor type, or new Cursor throws IllegalArgumentException.
	 */
	public void setMouseOverCursor(int type) {
		if (type == Integer.MIN_VALUE) {
			this.mouseOverCursor = null;
		} else {
			this.mouseOverCursor = new Cursor(type);
			if (!mouseOverListened) {
				addMouseListener(XEvent.getMouseEntered(this, eventKey, ""));
				addMouseListener(XEvent.getMouseExited( this, eventKey, ""));
				mouseOverListened = true;
			}
		}
		return;
	}
	
	public void setMouseOverCursor() {
		setMouseOverCursor(Cursor.HAND_CURSOR);
	}

	/**
	 * Does nothing until a hover cursor has been set; type must not be null.
	 */
	public void setMouseOverCursorChange(String type) throws Exception {

		if (mouseOverCursor == null) {
			return;
		}
		if (type.equals("")) {
			setCursor(mouseOverCursor); // show the mouse-over cursor
		} else if (type.equals("")) {
			setCursor(XTool.DEFAULT_CURSOR); // back to the default cursor
		}
	}

	public XLabel setUnderline(boolean underline) {
		this.underline = underline;
		return this;
	}
	
	public final void paintComponent(Graphics g) {

		super.paintComponent(g);

		if (!underline) {
			return;
		}

        final Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);

		final FontMetrics m = g.getFontMetrics();
		// The line spans the pixel width of the text and sits 4 pixels below the font ascent, so
		// an ascent of 12 gives y = 16; icons and insets are not accounted for.
		final int width = m.stringWidth(getText());
		final int y = m.getAscent() + 4;

		if (XSystem.CHECK_TYPE != 0) return;

		// Left and centered text is underlined from x=0, and right-aligned text ends the line at
		// the right edge.
		if (getHorizontalAlignment() != RIGHT) {
			g.drawLine(0, y, width, y);
		} else {
			g.drawLine(getWidth() - width, y, getWidth(), y);
		}
	}

	public XLabel setLinkStyle() {
		this.setUnderline(true);
		setLinkEnable(true);
		return this;
	}

	/**
	 * With CHECK_TYPE 0 the call is ignored unless the underline is already on, and linkEnabled is
	 * recorded; the hover cursor becomes hand or default, and the color becomes LINK_ENABLE or
	 * LINK_DISABLE.
	 */
	public XLabel setLinkEnable(boolean enable) {
		final int check = XSystem.CHECK_TYPE;
		if (check == 0) {
			if (!underline) {
				return this;
			}
			linkEnabled = enable;
		}
		int cursor = enable ? 1 : 0;
		if (check == 0) {
			cursor = enable ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
		}
		setMouseOverCursor(cursor);
		setForeground(enable ? LINK_ENABLE : LINK_DISABLE);
		return this;
	}

	/**
	 * Stays false if setLinkEnable was called while the underline was off.
	 */
	public boolean isLinkEnable() {
		return linkEnabled;
	}

	/**
	 * Keeps the font name and size and replaces only the style; it returns early when the style
	 * already matches, so no new Font is made.
	 */
	public XLabel setFontStyle(int style) {
		Font font = getFont();
		if(font.getStyle() == style) {
			return this;
		}
		super.setFont(
			new Font(font.getName(), style, font.getSize()));
		return this;
	}
	
	/**
	 * With CHECK_TYPE 0, spaces go on the left when the text sits right of the icon, and on the
	 * right otherwise; with the default position, text ab and padding 2 become ab followed by two
	 * spaces.
	 */
	public void setText(String text, int padding) {
		if (XSystem.CHECK_TYPE == 0) {
			text = (getHorizontalTextPosition() == XLabel.RIGHT)
					? padding(padding) + text
					: text + padding(padding);
		}
		super.setText(text);
	}
	
	/**
	 * Returns cnt spaces; a zero or negative cnt gives an empty string.
	 */
	private static String padding(int cnt) {
		StringBuffer space = new StringBuffer();
		for (int i = 0; i < cnt; i++) {
			space.append(" ");
		}
		return space.toString();
	}

	/**
	 * Key passed to XEvent when building the hover listeners; the static block sets it once.
	 */
	private static String eventKey = null;

	static
	{
		eventKey = decode("");
	}

	// the stored string is XOR-encoded with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 10;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 106;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
