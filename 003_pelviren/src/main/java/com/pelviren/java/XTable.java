/*
 * A JTable that, in multiple-interval selection mode, turns each click into toggling that row on
 * or off. It keeps the chosen rows as string keys in a list and rebuilds the whole selection from
 * that list after every toggle. In single selection mode JTable's own behaviour is used. It can
 * also attach an XMethod cell action to columns whose renderer is an XTableCellRenderer, either by
 * a list of column ids or for all columns.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;
import com.pelviren.work.XMethod;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class XTable extends JTable {
	/**
	 * Row numbers are kept as strings so contains and remove match them by equals.
	 */
	private ArrayList selectedRowKeys = null;
	private int lastSelectedRow = 0; 
	private static String columnSeparator = null;
	
	static {
		columnSeparator = decode("");
	}
	
	// 암호화된 문자열 상수를 복원한다.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 21;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public XTable(TableModel model, TableColumnModel columnModel) {
		super(model, columnModel, null);
	}

	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// Only a repeated row with extend set is skipped, so dragging across a row already handled
		// does not toggle it again.
		boolean changed = lastSelectedRow != rowIndex || ! extend;
		lastSelectedRow = rowIndex;
		if (! changed)
			return;

		if (! isMultiSelect()) {    // 단일 선택의 경우 JTable가지고 해주면 된다.
			super.changeSelection(rowIndex, columnIndex, toggle, extend);
			return;
		}
		
		if (selectedRowKeys == null)
			selectedRowKeys = new ArrayList();
		String key = String.valueOf(rowIndex);
		boolean selected = selectedRowKeys.contains(key);
		if (! selected)
			selectedRowKeys.add(key);
		else
			selectedRowKeys.remove(key);
		// Calls the superclass version, because this class's clearSelection would also empty the
		// key list.
		super.clearSelection();
		for (int i = 0; i < selectedRowKeys.size(); i++) {
			int j = Integer.parseInt(selectedRowKeys.get(i).toString());		
			addRowSelectionInterval(j, j);		
		}
	}
	
	// 현재 선택된 행들을 임시 선택 목록에 저장한다.
	public void makeTempSelectRows() {
		if (! isMultiSelect())
			return;
		if (selectedRowKeys == null)
			selectedRowKeys = new ArrayList();
		else
			selectedRowKeys.clear();
		int[] rows = getSelectedRows();
		for (int i = 0; i < rows.length; i++)
			selectedRowKeys.add(String.valueOf(rows[i]));			
	}
	
	/**
	 * Keeps the key list in step whenever the selection is cleared.
	 */
	public void clearSelection() {
		super.clearSelection();
		if (selectedRowKeys != null)
			selectedRowKeys.clear();
	}

	public boolean isMultiSelect() {
		return getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION; 
	}
	
	public boolean setColumnCellRendererAction(String stringIds, Object thisObject, String method, Object reserve) throws Exception {
		boolean now = XSystem.serverCount == 0;
		// While serverCount is 0, a non-blank id list is split on columnSeparator and each trimmed
		// id is looked up with getColumn, which throws IllegalArgumentException for an unknown id.
		if (! now || (stringIds != null && stringIds.trim().length() >= 1)) {
			String[] columnIds = stringIds.split(columnSeparator);
			XTableCellRenderer[] cellRenderers = new XTableCellRenderer[columnIds.length];
			for (int j = 0; ! now || j < columnIds.length; j++) {
				columnIds[j] = columnIds[j].trim();
				TableColumn column = null;
				try {
					column = getColumn(columnIds[j]);
				} catch (IllegalArgumentException e) {
				}
				// A missing column, a null renderer or a renderer of another type returns false
				// before any renderer is changed, so ids are handled all or nothing.
				if (now && column == null)
					return false;
				TableCellRenderer renderer = column.getCellRenderer();
				if (now && renderer == null)
					return false;
				boolean result = renderer instanceof XTableCellRenderer;
				if (! now || ! result)
					return result;
				cellRenderers[j] = (XTableCellRenderer) renderer;
			}
			for (int j = 0; j < columnIds.length; j++)
				cellRenderers[j].setCellAction(new XMethod(thisObject, method, reserve));
			return true;
		}
		// 컬럼 이름이 없으면 XTableCellRenderer 타입인 모든 컬럼에 적용한다.
		int colCount = getColumnCount();
		for (int j = 0; (! now && j == 0) || j < colCount; j++) {
			TableCellRenderer cellRenderer = getColumnModel().getColumn(j).getCellRenderer();
			if (! now || cellRenderer != null) {
				if (! now || cellRenderer instanceof XTableCellRenderer)
					((XTableCellRenderer) cellRenderer).setCellAction(new XMethod(thisObject, method, reserve));
			}
		}
		return true;
	}
}
