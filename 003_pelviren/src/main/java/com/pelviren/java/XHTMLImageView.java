/*
 * Draws an HTML image element as a fixed-size box. The constructor resolves and loads the image
 * once and fixes its width and height. Layout, painting and caret mapping then either use those
 * two numbers or hand everything to the alt-text view. The choice between image and text is made
 * only at construction.
 */
package com.pelviren.java;

import com.pelviren.bjnet.client.SegmentView;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Shape;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * View of an HTML &lt;img&gt; (made by XHTMLEditorKit): the image is loaded at once from src, read against the
 * document base or, failing that, as a resource of the client jar; width/height attributes scale it. An image
 * that cannot be loaded shows its alt text (or src) in a SegmentView.
 */
public class XHTMLImageView extends View {

	private Image image = null;
	private int width = 0;
	private int height = 0;
	private SegmentView altView = null;

	public XHTMLImageView(Element element) {
		super(element);
		AttributeSet attrs = element.getAttributes();
		String src = (String) attrs.getAttribute(HTML.Attribute.SRC);
		URL url = getImageURL(src);
		if (url != null) {
			ImageIcon icon = new ImageIcon(url);
			// Only a fully loaded icon is kept; a failed or aborted load leaves image null and
			// selects the alt view below.
			if (icon.getImageLoadStatus() == MediaTracker.COMPLETE)
				image = icon.getImage();
		}
		if (image == null) {
			String alt = (String) attrs.getAttribute(HTML.Attribute.ALT);
			altView = new SegmentView(this, element, alt != null ? alt : (src != null ? src : ""));
			return;
		}
		int w = image.getWidth(null), h = image.getHeight(null);
		width = getIntAttr(attrs, HTML.Attribute.WIDTH);
		height = getIntAttr(attrs, HTML.Attribute.HEIGHT);
		// A missing size is scaled to keep the aspect ratio, e.g. a 200x100 image with width 50
		// gets height 100*50/200 = 25.
		if (width < 0 && height < 0) {
			width = w;
			height = h;
		} else if (width < 0) {
			width = h > 0 ? w * height / h : w;
		} else if (height < 0) {
			height = w > 0 ? h * width / w : h;
		}
	}

	private URL getImageURL(String src) {
		if (src == null)
			return null;
		Document doc = getDocument();
		URL base = doc instanceof HTMLDocument ? ((HTMLDocument) doc).getBase() : null;
		try {
			// A relative src resolves against the document base; without a base only an absolute
			// URL parses, otherwise the exception falls back to a classpath resource.
			return new URL(base, src);
		} catch (MalformedURLException e) {
			return XHTMLImageView.class.getResource(src.startsWith("/") ? src : "/" + src);
		}
	}

	private static int getIntAttr(AttributeSet attrs, HTML.Attribute key) {
		Object value = attrs.getAttribute(key);
		if (value == null)
			return -1;
		try {
			// Negative numbers are clamped to 0, so an explicit size never collides with the -1
			// that marks an absent or unparsable attribute.
			return Math.max(0, Integer.parseInt(value.toString().trim()));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void setParent(View parent) {
		super.setParent(parent);
		if (altView != null)
			altView.setParent(parent == null ? null : this);
	}

	public float getPreferredSpan(int axis) {
		if (altView != null)
			return altView.getPreferredSpan(axis);
		return axis == X_AXIS ? width : height;
	}

	public float getAlignment(int axis) {
		if (altView != null)
			return altView.getAlignment(axis);
		// A Y alignment of 1.0 puts the image's bottom on the text baseline.
		return axis == Y_AXIS ? 1.0f : super.getAlignment(axis);
	}

	public void paint(Graphics g, Shape a) {
		Rectangle r = a.getBounds();
		if (altView != null)
			altView.paint(g, r);
		else
			g.drawImage(image, r.x, r.y, width, height, getContainer());
	}

	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
		int p0 = getStartOffset(), p1 = getEndOffset();
		if (pos < p0 || pos > p1)
			throw new BadLocationException(String.valueOf(pos), pos);
		Rectangle r = a.getBounds();
		// The caret before the image sits at its left edge, the one after it at its right edge.
		if (pos == p1)
			r.x += r.width;
		r.width = 0;
		return r;
	}

	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
		Rectangle r = a.getBounds();
		// A click on the left half maps to the offset before the image, on the right half to the
		// offset after it.
		if (x < r.x + r.width / 2) {
			bias[0] = Position.Bias.Forward;
			return getStartOffset();
		}
		bias[0] = Position.Bias.Backward;
		return getEndOffset();
	}
}
