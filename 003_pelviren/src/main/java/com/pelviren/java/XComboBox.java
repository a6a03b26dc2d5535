package com.pelviren.java;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box whose items are shown texts, each with a data value behind it (e.g. a code).
 * type TYPE_EDIT lets the user type a value; width is the display width in characters.
 */
public class XComboBox extends JComboBox {

	public static final int TYPE_EDIT = 0;
	public static final int TYPE_SELECT = 1;

	private Vector dataList = new Vector();
	private String lastData = null;

	public XComboBox(int type, int width) {
		super();
		setEditable(type == TYPE_EDIT);
		if (width > 0) {
			Dimension size = getPreferredSize();
			size.width = width * getFontMetrics(getFont()).charWidth('m');
			setPreferredSize(size);
		}
	}

	/** Adds an item shown as text that stands for data. */
	public void addItem(String text, String data) {
		dataList.add(data);
		super.addItem(text);
	}

	/** Data of the selected item; for a typed value that is no item, the typed text. */
	public String getData() {
		int index = getSelectedIndex();
		if (index >= 0 && index < dataList.size())
			return (String) dataList.get(index);
		Object item = getSelectedItem();
		return item == null ? "" : item.toString();
	}

	/** Whether the selected data differs from the one at the last call. */
	public boolean isChange() {
		String data = getData();
		boolean changed = !data.equals(lastData);
		lastData = data;
		return changed;
	}

	public void removeAllItems() {
		dataList.clear();
		super.removeAllItems();
	}
}
