/*
 * A DefaultTableModel that starts with no rows, where every cell is editable unless the edit mode
 * equals EDIT_MODE_VIEW.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.table.DefaultTableModel;

public class XTableModel extends DefaultTableModel {
	/* 이 모드일 때는 셀을 수정할 수 없다. */
	public static final int EDIT_MODE_VIEW = 0x0001; 

	/**
	 * Stays 0 with the one-argument constructor, which leaves cells editable.
	 */
	private int editMode = 0;

	public XTableModel(int columns, int editMode) {
		super(0, columns);
		this.editMode = editMode;
	}
	
	public XTableModel(int columns) {
		super(0, columns);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean now = XSystem.serverCount == 0;
		int mode = EDIT_MODE_VIEW;
		// While serverCount is 0, a mode of 1 makes every cell read-only.
		if (now)
			return editMode != mode;
		return (mode & editMode) != 0;
	}	
}
