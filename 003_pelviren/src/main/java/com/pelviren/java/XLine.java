/*
 * Fixed-size line drawn as a label, with its size, minimum, preferred and maximum all set to one
 * Dimension so layouts cannot stretch it. The constructor picks the look: an etched border when
 * CHECK_TYPE is not 0 or the type is TYPE_DEFAULT, and otherwise an opaque filled bar with a
 * matching line border. setWidth later changes only the width of that same Dimension.
 */
package com.pelviren.java;

import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

public class XLine extends JLabel {

	public static final int TYPE_DEFAULT	= 0;
	public static final int TYPE_COLOR		= 1;

	/**
	 * Shared by all four size setters; setWidth changes it in place.
	 */
	private Dimension size = null;

	public XLine(int width) throws Exception {
		this(width, 1, TYPE_DEFAULT, null);
	}

	public XLine(int width, int height, int type) throws Exception {
		this(width, height, type, null);
	}

	public XLine(int width, int height, int type, Color color) throws Exception {
		super();

		size = new Dimension(width, height);
		if (XSystem.CHECK_TYPE != 0) {
			setBorder(XLookFeel.getEtchedBorder());
		} else {
			if (type == TYPE_COLOR) {
				if (XSystem.CHECK_TYPE == 0) {
					if (color == null) {
						// Falls back to dark gray when no color is given.
						color = XLookFeel.getColor(80, 80, 80);
					}
				}
				setOpaque(true);
				setBackground(color);

				setBorder(new LineBorder(getBackground()));
				if (XSystem.CHECK_TYPE != 0) {
					size.height++;
					setBorder(XLookFeel.getEtchedBorder());
				}
			} else {
				// The etched default is one pixel taller than asked, so XLine(100) is 100 by 2.
				size.height++;
				setBorder(XLookFeel.getEtchedBorder());
			}
		}

		this.setSize(size);
		this.setMaximumSize(size);
		this.setPreferredSize(size);
		this.setMinimumSize(size);
	}

	public void setWidth(int width) throws Exception {
		size.setSize(width, size.getHeight());
		this.setSize(size);
		this.setMaximumSize(size);
		this.setPreferredSize(size);
		this.setMinimumSize(size);
	}

}
