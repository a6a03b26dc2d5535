/*
 * Inline HTML view that paints its own fixed string instead of document text. setText wraps the
 * characters in a reusable Segment. The offset methods report the range 0 to its length, so the
 * glyph painter draws exactly that string. The view never breaks across lines. Its foreground
 * colour is read from the parent's attributes and cached.
 */
package com.pelviren.bjnet.client;

import com.pelviren.java.XHTMLImageView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.Segment;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.InlineView;

public final class SegmentView extends InlineView {
	private Segment segment;
	private Color foreground;
	
	public SegmentView(XHTMLImageView xhiv, Element element, String s) {
		super(element);
		setText(s);
	}
	
	public final void setText(String s) {
		char[] ca = s.toCharArray();
		segment = new Segment(ca, 0, ca.length);
	}

	public final void paint(Graphics g, Shape allocation) {
		GlyphView.GlyphPainter painter;
		if ((painter = getGlyphPainter()) != null) {
			g.setColor(getForeground());
			painter.paint(this, g, allocation, getStartOffset(), getEndOffset());
		}
	}
	
	public final Segment getText(int p0, int p1) {
		// The same Segment is returned on every call with its offset and count reset, so a caller
		// must use it before calling again; out-of-range bounds throw a RuntimeException carrying
		// errorMessage.
		if (p0 >= 0 && p1 <= segment.array.length) {
			segment.offset = p0;
			segment.count = p1 - p0;
			return segment;
		} else
			throw new RuntimeException(errorMessage);
	}
	
	public final int getStartOffset() {
		return 0;
	}
	
	public final int getEndOffset() {
		return segment.array.length;
	}
	
	public final View breakView(int axis, int p0, float pos, float len) {
		return this;
	}
	
	public final Color getForeground() {
		// Stays null, and is retried on later calls, until the view has a parent and its document
		// is a StyledDocument.
		if (foreground == null) {
			View view;
			if ((view = getParent()) != null) {
				Document document = getDocument();
				AttributeSet attr;
				if ((attr = view.getAttributes()) != null && document instanceof StyledDocument)
					foreground = ((StyledDocument)document).getForeground(attr);
			}
		}
		
		return foreground;
	}
	
	private static String errorMessage;
	static {
		// XOR-decode the embedded message
		char[] ca = "".toCharArray();
		int totalChar = ca.length;
		for (int i = 0; i < totalChar; i++) {
			char b = ca[i];
			switch (i % 5) {
				case 0:
					b ^= 0x54;
					break;
				case 1:
					b ^= 0x4C;
					break;
				case 2:
					b ^= 0x70;
					break;
				case 3:
					b ^= 0x26;
					break;
				default:
					b ^= 0x1E;
			}
			ca[i] = b;
		}
		errorMessage = new String(ca).intern();
	}
}
