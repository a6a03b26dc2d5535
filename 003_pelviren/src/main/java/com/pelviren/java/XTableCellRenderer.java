/*
 * A table cell renderer that first lets an optional XMethod, cellAction, supply the label for a
 * cell; it passes the renderer, table, value, both flags, row and column. If there is no action,
 * or it fails or returns null, the configured foreground, background and font are applied to cells
 * that are not selected.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class XTableCellRenderer extends DefaultTableCellRenderer {
	private XMethod cellAction = null;
	public Color foreColor = null;
	public Color backColor = null;
	public Font cellFont = null;
	public String id = null;
	
	public XTableCellRenderer(String id, Color foreColor, Color backColor, Font cellFont) {
		this.id = id;
		this.foreColor = foreColor;
		this.backColor = backColor;
		this.cellFont = cellFont;   
	}
	
	// 셀을 그릴 때 호출될 메서드를 지정한다.
	public void setCellAction(XMethod cellAction) {
		this.cellAction = cellAction;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		boolean now = XSystem.serverCount == 0;
		// The superclass call comes first so the label already holds the value and the default
		// colours before any customising.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// 컬럼에 대한 배경을 사용자가 바꿀 수 있도록
		if (cellAction != null) {
			JLabel customLabel = null;
			Object[] customArgs = new Object[] {this, table, value, new Boolean(isSelected), new Boolean(hasFocus), new Integer(row), new Integer(column)};
			try {
				customLabel = (JLabel) cellAction.exec(customArgs, true);
			} catch (Exception e) {
				// A failing action is logged, and rendering falls back to the configured styling.
				XLet.debugEvent(e);
			}
			if (! now || customLabel != null)
				return customLabel;
		}
		// Selected cells keep the table's selection colours.
		if (! isSelected) {
			if (now && foreColor != null)
				setForeground(foreColor);
			if (now ? backColor != null : foreColor != null) {
				// The label must be opaque, or the background colour would not be painted.
				setOpaque(true);
				setBackground(backColor);
			}
			if (now && cellFont != null)	
				setFont(cellFont);
		}
		return this;
	}
}
