/*
 * Renders each list entry, a field name string, as a label. XLet.kRead reads a per-field value
 * under keyPrefix, and XLet.kRead2 searches it for lookupKey using ';' and ':' as separators. When
 * that gives null or only whitespace, the row set field's getLangName is shown instead. Every cell
 * is also sized to fourteen character widths.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.XLayout;
import com.pelviren.client.gui.XDlgFieldCfg;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public final class FieldNameRenderer extends DefaultListCellRenderer {
	private XRowSet rowSet = null;
	private String keyPrefix = null;
	
	public FieldNameRenderer(XDlgFieldCfg cl, XRowSet rs, String keyPrefix) {
		super();
		this.rowSet = rs;
		this.keyPrefix = keyPrefix;
	}

	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Null is passed instead of value, so the superclass sets only colours, border and focus;
		// the text comes from setText below, on the same returned component.
		Component com = super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
		try {
			String fieldName = (String)value;
			
			String alias = XLet.kRead2(XLet.kRead(keyPrefix, fieldName), lookupKey, null, ";", ":");
			if (alias != null) {
				alias = alias.trim();
				if (alias.length() < 1)
					alias = rowSet.getField(fieldName).getLangName();
			} else
				alias = rowSet.getField(fieldName).getLangName();
			
			setText(" " + alias);
			XLayout.setSize(this, XLayout.CHAR_WIDTH * 14, getPreferredSize().height);
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
		
		return com;
	}
	
	private static String lookupKey;
	static {
		// XOR-decode the embedded lookup key
		char[] ca = "".toCharArray();
		int totalChar = ca.length;
		for (int i = 0; i < totalChar; i++) {
			char b = ca[i];
			switch (i % 5) {
				case 0:
					b ^= 0x5E;
					break;
				case 1:
					b ^= 0x46;
					break;
				case 2:
					b ^= 0x49;
					break;
				case 3:
					b ^= 0x6A;
					break;
				default:
					b ^= 0x0F;
			}
			ca[i] = b;
		}
		lookupKey = new String(ca).intern();
	}
}
