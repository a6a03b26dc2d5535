package com.pelviren.bjnet.client;

import com.pelviren.client.XTableTool;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

/**
 * Style of one list column (XTableTool.createColumn), read from the column's style text with XLet.kRead2:
 * title, width/maxwidth/minwidth (as XTableTool.getColumnWidth reads them), align (a SwingConstants value),
 * fg/bg (colours as Color.decode reads them) and font (as Font.decode reads it). The style keys are blank,
 * so no key is found: the field's language name is the title; numbers align right, times
 * centre, others left.
 */
public final class ColumnStyle {
	public Color foreColor = null;
	public Color backColor = null;
	public Font cellFont = null;
	public int align = SwingConstants.LEFT;
	public Object title = null;
	public int width = 0;
	public int maxWidth = 0;
	public int minWidth = 0;

	// title, width, max width, min width, align, foreground, background, font
	private static final String[] KEYS = {"", "", "", "", "", "", "", ""};

	public ColumnStyle(XField field, int index, String style) throws Exception {
		String[] v = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			v[i] = XLet.kRead2(style, KEYS[i], "");
		title = v[0].length() > 0 ? v[0] : field.getLangName();
		width = v[1].length() > 0 ? XTableTool.getColumnWidth(v[1]) : 0;
		maxWidth = v[2].length() > 0 ? XTableTool.getColumnWidth(v[2]) : 0;
		minWidth = v[3].length() > 0 ? XTableTool.getColumnWidth(v[3]) : 0;
		if (v[4].length() > 0)
			align = Integer.parseInt(v[4]);
		else if (field.isNumberType())
			align = SwingConstants.RIGHT;
		else if (field.isTimeType())
			align = SwingConstants.CENTER;
		if (v[5].length() > 0)
			foreColor = Color.decode(v[5]);
		if (v[6].length() > 0)
			backColor = Color.decode(v[6]);
		if (v[7].length() > 0)
			cellFont = Font.decode(v[7]);
	}
}
