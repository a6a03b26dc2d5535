package com.pelviren.client;

import com.pelviren.client.edit.XEdit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Absolute-positioning layout helper. Components are placed (setBounds, preferred size) when they are added:
 * addCom starts a new row at the left margin, addComH goes right of a placed component, addComV below one,
 * addComponents puts a centred row (buttons), addComLocation at a given point; add/addH/addV do the same for
 * an XEdit with its tip label left of the edit component. innerWidth/innerHeight are the extent of what was
 * placed inside the margins. The layout is the layout manager of its container (it keeps the placed bounds
 * and reports the extent as preferred size); with type 100 the container has no layout manager and gets
 * the extent as preferred size. Character widths follow the UI font size (convertWidth, CHAR_WIDTH).
 */
public class XLayout implements LayoutManager {

	public static int CHAR_WIDTH = convertWidth(7);
	public static int CHAR_HEIGHT = convertWidth(20);
	public static int ROW_GAP = 5;
	/** Key listener given to every component placed by a layout set up with setInit(..., true); null = none. */
	public static KeyListener keyListener = null;

	/** gap between a tip label and its edit component, default gap between edits in a row */
	private static final int LABEL_GAP = 5, EDIT_GAP = 3 * CHAR_WIDTH;

	public Container container = null;
	public int type = 0;
	public int top = 0, left = 0, bottom = 0, right = 0;
	public int innerWidth = 0, innerHeight = 0;
	private boolean isKeyListener = false;

	public XLayout(Container c, int layType) {
		container = c;
		type = layType;
	}

	/** Scales a width given for the 12 point UI font to the current UI font size. */
	public static int convertWidth(int width) {
		return (width * XLookFeel.UI_FONT_SIZE + 6) / 12;
	}

	/** A horizontal gap for addComponents. */
	public static Component getXGap(int width) {
		return Box.createHorizontalStrut(width);
	}

	public static void setSize(JComponent c, int width, int height) {
		Dimension d = new Dimension(width, height);
		c.setPreferredSize(d);
		c.setMinimumSize(d);
		c.setSize(d);
	}

	/** Size of lenChars characters by lines rows, plus addW/addH pixels. */
	public static void setSize(JComponent c, int lenChars, int lines, int addW, int addH) {
		setSize(c, lenChars * CHAR_WIDTH + addW, lines * CHAR_HEIGHT + addH);
	}

	/** Moves the edit b (with its tip label and attached components) to the height of a. */
	public static void sameY(XEdit a, XEdit b) throws Exception {
		int dy = a.getEditComponent().getY() - b.getEditComponent().getY();
		Component[] parts = getParts(b);
		for (int i = 0; i < parts.length; i++)
			parts[i].setLocation(parts[i].getX(), parts[i].getY() + dy);
	}

	/** Margins; isKeyListener: placed components get XLayout.keyListener. */
	public void setInit(int top, int left, int bottom, int right, boolean isKeyListener) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.isKeyListener = isKeyListener;
		innerWidth = 0;
		innerHeight = 0;
	}

	public void setInit(int top, int left, int bottom, int right) {
		setInit(top, left, bottom, right, false);
	}

	/** Removes all components from the container and starts again. */
	public void clear() {
		container.removeAll();
		innerWidth = 0;
		innerHeight = 0;
	}

	public int getWidth() {
		return left + innerWidth + right;
	}

	public int getHeight() {
		return top + innerHeight + bottom;
	}

	public void addCom(JComponent c, int x, int y) {
		addCom(c, x, y, 0, 0);
	}

	/** New row: x, y inside the margins (y 0 = below what is placed), moved by gapX, gapY. */
	public void addCom(JComponent c, int x, int y, int gapX, int gapY) {
		place(c, left + x + gapX, rowY(y) + gapY, true);
	}

	/** Right of prev (vertically centred on it), gapX apart. */
	public void addComH(JComponent prev, JComponent c, int gapX, int gapY) {
		place(c, prev.getX() + prev.getWidth() + gapX,
				prev.getY() + (prev.getHeight() - c.getPreferredSize().height) / 2 + gapY, true);
	}

	/** As addComH with the gaps as width texts (XTableTool.getColumnWidth; empty = 0). */
	public void addComH(JComponent prev, JComponent c, String gapX, String gapY) throws Exception {
		addComH(prev, c, gap(gapX), gap(gapY));
	}

	/** Below prev at its x, ROW_GAP + gapY apart. */
	public void addComV(JComponent prev, JComponent c, int gapX, int gapY) {
		place(c, prev.getX() + gapX, prev.getY() + prev.getHeight() + ROW_GAP + gapY, true);
	}

	/** At x, y of the container; isExtend: the extent grows to hold it. */
	public void addComLocation(JComponent c, int x, int y, boolean isExtend) {
		place(c, x, y, isExtend);
	}

	public void addComponents(Object[] items, int x, int y) {
		addComponents(items, x, y, 0);
	}

	/**
	 * A row of components (a String becomes a label) y below what is placed,
	 * centred (align 0), at the left (1) or the right (2) of the extent, moved by x.
	 */
	public void addComponents(Object[] items, int x, int y, int align) {
		Component[] cs = new Component[items.length];
		int width = 0, height = 0;
		for (int i = 0; i < items.length; i++) {
			cs[i] = items[i] instanceof Component ? (Component) items[i] : new JLabel(String.valueOf(items[i]));
			width += cs[i].getPreferredSize().width;
			height = Math.max(height, cs[i].getPreferredSize().height);
		}
		int free = Math.max(innerWidth - width, 0);
		int px = left + x + (align == 1 ? 0 : align == 2 ? free : free / 2);
		int py = top + innerHeight + y;
		for (int i = 0; i < cs.length; i++) {
			place(cs[i], px, py + (height - cs[i].getPreferredSize().height) / 2, true);
			px += cs[i].getWidth();
		}
	}

	public void add(XEdit e, int x, int y) throws Exception {
		add(e, x, y, 0, 0);
	}

	/** New row for the edit (tip label first): as addCom. */
	public void add(XEdit e, int x, int y, int gapX, int gapY) throws Exception {
		placeEdit(e, left + x + gapX, rowY(y) + gapY, true);
	}

	/** Right of prev and its attached components, gapX more than the usual gap. */
	public void addH(XEdit prev, XEdit e, int gapX, int gapY) throws Exception {
		int edge = 0;
		Component[] parts = getParts(prev);
		for (int i = 0; i < parts.length; i++)
			if (parts[i].getParent() == container)
				edge = Math.max(edge, parts[i].getX() + parts[i].getWidth());
		placeEdit(e, edge + EDIT_GAP + gapX, prev.getEditComponent().getY() + gapY, true);
	}

	public void addH(XEdit prev, XEdit e, String gapX, String gapY) throws Exception {
		addH(prev, e, gap(gapX), gap(gapY));
	}

	public void addV(XEdit prev, XEdit e, int gapX, int gapY) throws Exception {
		addV(prev, e, gapX, gapY, true);
	}

	/**
	 * Below prev; isAlignEdit: the edit components line up (the tip label hangs left of it),
	 * else the left edges (tip labels) line up.
	 */
	public void addV(XEdit prev, XEdit e, int gapX, int gapY, boolean isAlignEdit) throws Exception {
		JComponent pc = prev.getEditComponent();
		int lowest = pc.getY() + pc.getHeight(), leftEdge = pc.getX();
		if (prev.getTipLabel() != null) {
			lowest = Math.max(lowest, prev.getTipLabel().getY() + prev.getTipLabel().getHeight());
			leftEdge = Math.min(leftEdge, prev.getTipLabel().getX());
		}
		placeEdit(e, (isAlignEdit ? pc.getX() : leftEdge) + gapX, lowest + ROW_GAP + gapY, !isAlignEdit);
	}

	public void addLayoutComponent(String name, Component c) {
	}

	public void removeLayoutComponent(Component c) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		return new Dimension(getWidth() + in.left + in.right, getHeight() + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	/** The components keep the bounds they were placed with. */
	public void layoutContainer(Container parent) {
	}

	private int rowY(int y) {
		if (y > 0)
			return top + y;
		return innerHeight > 0 ? top + innerHeight + ROW_GAP : top;
	}

	/** Places the tip label and the edit component; x is the left of the label when isLabelX, else of the edit. */
	private void placeEdit(XEdit e, int x, int y, boolean isLabelX) throws Exception {
		JComponent c = e.getEditComponent();
		JComponent tip = e.getTipLabel();
		if (tip != null) {
			Dimension d = tip.getPreferredSize();
			if (isLabelX)
				x += d.width + LABEL_GAP;
			place(tip, x - LABEL_GAP - d.width, y + (c.getPreferredSize().height - d.height) / 2, true);
		}
		place(c, x, y, true);
	}

	private void place(Component c, int x, int y, boolean isExtend) {
		if (c.getParent() != container)
			container.add(c);
		Dimension d = c.getPreferredSize();
		c.setBounds(x, y, d.width, d.height);
		if (isExtend) {
			innerWidth = Math.max(innerWidth, x + d.width - left);
			innerHeight = Math.max(innerHeight, y + d.height - top);
		}
		if (isKeyListener && keyListener != null)
			c.addKeyListener(keyListener);
		if (type == 100)
			container.setPreferredSize(new Dimension(getWidth(), getHeight()));
	}

	private static int gap(String s) throws Exception {
		return s == null || s.length() < 1 ? 0 : XTableTool.getColumnWidth(s);
	}

	private static Component[] getParts(XEdit e) throws Exception {
		JComponent[] pack = e.getPackLocation();
		int n = pack == null ? 0 : pack.length;
		Component[] parts = new Component[n + 2];
		int count = 0;
		parts[count++] = e.getEditComponent();
		if (e.getTipLabel() != null)
			parts[count++] = e.getTipLabel();
		for (int i = 0; i < n; i++)
			if (pack[i] != null)
				parts[count++] = pack[i];
		Component[] result = new Component[count];
		System.arraycopy(parts, 0, result, 0, count);
		return result;
	}
}
