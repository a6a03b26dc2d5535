package com.pelviren.client.edit;

import com.pelviren.java.XTableCellRenderer;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;

import java.awt.Component;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * XEGridColumn: one column of an XEGrid -- title, width in characters, the XEdit that edits its cells
 * (null = display only), its field, a formula over the other columns of the row, the per-row reference
 * lock; it is the table cell editor of its column.
 */
public class XEGridColumn extends AbstractCellEditor implements TableCellEditor {

	public String title;
	public XEdit editor;
	public XField field;
	public int width;
	/** edit mode of the column (XEdit.EDIT_DEF, EDIT_ID, EDIT_LIST = the key column of a row) */
	public int type;
	public boolean hidden;
	public String formula = null;

	XEGrid grid = null;
	int index = 0;
	JButton viewButton = null;
	XTableCellRenderer renderer;
	private Set refRows = Collections.newSetFromMap(new IdentityHashMap());
	private int editRow = -1;

	public XEGridColumn(String title, XEdit editor, int width, int type) {
		this(title, editor, null, width, type, false);
	}

	public XEGridColumn(String title, XEdit editor, XField field, int width, int type) {
		this(title, editor, field, width, type, false);
	}

	public XEGridColumn(String title, XEdit editor, XField field, int width, int type, boolean hidden) {
		this.title = title;
		this.editor = editor;
		this.field = field;
		this.width = width;
		this.type = type;
		this.hidden = hidden;
		renderer = new XTableCellRenderer(title, null, null, null);
	}

	/** the field of the column: its own, else its editor's */
	public XField getField() throws Exception {
		if (field != null || editor == null) return field;
		return editor.getField();
	}

	/** the column id: the field name, else the title */
	public String getId() throws Exception {
		XField f = getField();
		return f == null ? title : f.getName();
	}

	/** x of the column inside the grid component (for aligning other edits under it) */
	public int getInnerX() throws Exception {
		return grid == null ? 0 : grid.getColumnX(this);
	}

	/** the button that opens the list view of the column: in the grid's work bar, pressed by up/down in the cell */
	public void setViewButton(JButton button) throws Exception {
		viewButton = button;
		if (editor instanceof XEText) ((XEText) editor).setToolButton(button, true);
	}

	public void setHorizontalAlignment(int align) {
		renderer.setHorizontalAlignment(align);
	}

	public void setValue(int row, Object value) throws Exception {
		grid.setCellValue(row, index, value);
	}

	/** locks (true) or frees the cell of this column in that row: its value came from a reference */
	public void setReference(int row, boolean reference) throws Exception {
		Object rowData = grid.model.getDataVector().get(row);
		if (reference) refRows.add(rowData);
		else refRows.remove(rowData);
	}

	public boolean isReference(int row) throws Exception {
		return refRows.contains(grid.model.getDataVector().get(row));
	}

	/** sets the formula computed into this column for every row (null clears it) */
	public void setFormula(String formula) throws Exception {
		this.formula = formula;
		if (grid != null) grid.doFormula();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		editRow = row;
		try {
			editor.setAllValue(value);
			return editor.getEditComponent();
		} catch (Exception e) {
			XLet.debugEvent(e);
			return null;
		}
	}

	public Object getCellEditorValue() {
		return grid.model.getValueAt(editRow, index);
	}

	/** commits the edit into the grid; the owner's check may refuse it and keep the cell editing */
	public boolean stopCellEditing() {
		try {
			if (!grid.commitCell(this, editRow)) return false;
		} catch (Exception e) {
			XLet.debugEvent(e);
			return false;
		}
		return super.stopCellEditing();
	}
}
