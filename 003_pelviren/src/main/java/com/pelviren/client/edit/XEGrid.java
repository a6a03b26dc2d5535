package com.pelviren.client.edit;

import com.pelviren.client.XLayout;
import com.pelviren.client.XMessage;
import com.pelviren.client.XTool;
import com.pelviren.java.XLabel;
import com.pelviren.java.XTable;
import com.pelviren.java.XTableColumnModel;
import com.pelviren.java.XTableModel;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * XEGrid: the editable detail grid of edit screens. Each XEGridColumn maps a field of the grid's rowset
 * and edits its cells with its XEdit; the last line is the new-row line (getDataIndex) while the grid is
 * enabled. A committed cell change goes to the owner's exeDetailChangeValue(grid, columnId, row, column),
 * which may refuse it; a double click on a row opens the linked edit screen through the owner's
 * doLinkEditClassId(grid, row, key); rows a list view returns (setReturnRowSet) are filled in by the owner's
 * setDetailItemData(grid, rs, row, true). Its value is an XRowSet: setValue takes the rows, getValue /
 * getGridRowSet give back what was edited.
 */
public class XEGrid extends JPanel implements XEdit {

	public XEGridColumn[] columns;
	XTableModel model;
	public XTable table;
	private JScrollPane scroll;
	private JPanel workBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private Vector workBarButtons = new Vector();
	private XEditCollection owner;
	private int visibleRows, maxDataRows;

	private XLabel tipLabel = null;
	private XField field = null;
	private int mode = MODE_RW, editMode = EDIT_DEF;
	private boolean enable = true, staticFlag = false, reference = false;
	private Object xPage = null;
	private JComponent[] packLocation = null;

	private XMethod[] changeValueActions = null;
	private XMethod returnRsAfterAction = null;
	private String returnFields = null;
	private String linkEditClassId = null;
	private HashMap extParam = new HashMap();
	private Object newRowData = null;
	private Vector initData = new Vector();

	public XEGrid(String tip, XEGridColumn[] cols, int visibleRows, int maxDataRows, XEditCollection owner, String name) throws Exception {
		super(new BorderLayout());
		this.columns = cols;
		this.visibleRows = visibleRows;
		this.maxDataRows = maxDataRows;
		this.owner = owner;
		if (tip != null && tip.length() > 0) tipLabel = XTool.getTipLabel(tip);
		model = new XTableModel(cols.length);
		XTableColumnModel cm = new XTableColumnModel();
		for (int i = 0; i < cols.length; i++) {
			cols[i].grid = this;
			cols[i].index = i;
			if (cols[i].hidden) continue;
			TableColumn tc = new TableColumn(i, cols[i].width * XLayout.CHAR_WIDTH, cols[i].renderer, cols[i].editor == null ? null : cols[i]);
			tc.setHeaderValue(cols[i].title);
			tc.setIdentifier(cols[i].getId());
			cm.addColumn(tc);
		}
		table = new XTable(model, cm) {
			public boolean isCellEditable(int row, int col) {
				return isEditableCell(row, convertColumnIndexToModel(col));
			}
		};
		table.setSurrendersFocusOnKeystroke(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) doLinkEdit(table.rowAtPoint(e.getPoint()));
			}
		});
		scroll = new JScrollPane(table);
		add(scroll, BorderLayout.CENTER);
		makeWorking();
		if (owner != null) owner.addXEdit(this, name);
	}

	/** lays the grid out again after columns, view buttons or work bar buttons were set */
	public void makeWorking() throws Exception {
		workBar.removeAll();
		for (int i = 0; i < columns.length; i++)
			if (columns[i].viewButton != null) workBar.add(columns[i].viewButton);
		for (int i = 0; i < workBarButtons.size(); i++)
			workBar.add((JButton) workBarButtons.get(i));
		if (workBar.getComponentCount() > 0) add(workBar, BorderLayout.NORTH);
		else remove(workBar);
		int w = 0;
		for (int i = 0; i < table.getColumnCount(); i++)
			w += table.getColumnModel().getColumn(i).getPreferredWidth();
		int h = table.getTableHeader().getPreferredSize().height + table.getRowHeight() * Math.max(visibleRows, 1);
		Dimension bar = workBar.getComponentCount() > 0 ? workBar.getPreferredSize() : new Dimension(0, 0);
		XLayout.setSize(this, w + scroll.getVerticalScrollBar().getPreferredSize().width + 4, h + bar.height + 4);
		addNewRow();
		revalidate();
	}

	public void addWorkBarButton(JButton button, String id) throws Exception {
		button.setName(id);
		workBarButtons.add(button);
	}

	public XEGridColumn getColumn(String id) throws Exception {
		for (int i = 0; i < columns.length; i++)
			if (columns[i].getId().equals(id)) return columns[i];
		return null;
	}

	/** x of the column in this component */
	int getColumnX(XEGridColumn c) {
		int view = table.convertColumnIndexToView(c.index);
		return view < 0 ? 0 : table.getCellRect(0, view, true).x + scroll.getX() + scroll.getInsets().left;
	}

	/** index of the new-row line, -1 when there is none */
	public int getDataIndex() {
		return newRowData == null ? -1 : model.getDataVector().indexOf(newRowData);
	}

	boolean isEditableCell(int row, int col) {
		try {
			return enable && columns[col].editor != null && !columns[col].isReference(row);
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isBlankRow(int row) {
		for (int c = 0; c < columns.length; c++)
			if (XLet.getString(model.getValueAt(row, c)).length() > 0) return false;
		return true;
	}

	/** display text of a value for a column: numbers of number fields formatted */
	private String toCell(XEGridColumn c, Object value) throws Exception {
		XField f = c.getField();
		if (f != null && f.isNumberType() && value != null && !"".equals(value)) return XNum.getSelf().format(f, value);
		return XLet.getString(value);
	}

	void setCellValue(int row, int col, Object value) throws Exception {
		model.setValueAt(toCell(columns[col], value), row, col);
	}

	/** appends the new-row line when the grid is enabled, has room and has none */
	private void addNewRow() {
		if (!enable || getDataIndex() >= 0 || model.getRowCount() >= maxDataRows) return;
		model.addRow(new Object[columns.length]);
		newRowData = model.getDataVector().lastElement();
	}

	/** a row of the grid for new data: the new-row line (a new line follows it), -1 when the grid is full */
	private int addDataRow() throws Exception {
		int row = getDataIndex();
		if (row < 0) {
			if (model.getRowCount() >= maxDataRows) return -1;
			model.addRow(new Object[columns.length]);
			return model.getRowCount() - 1;
		}
		newRowData = null;
		addNewRow();
		return row;
	}

	/** commit of a cell editor: owner's check, formulas, new-row line, change actions */
	boolean commitCell(XEGridColumn c, int row) throws Exception {
		Object old = model.getValueAt(row, c.index);
		String value = toCell(c, c.editor.getValue());
		if (value.equals(XLet.getString(old))) return true;
		model.setValueAt(value, row, c.index);
		Object ok = owner == null ? null : XLet.doClassMethod(owner, "exeDetailChangeValue", new Object[] { this, c.getId(), new Integer(row), new Integer(c.index) }, true);
		if (Boolean.FALSE.equals(ok)) {
			model.setValueAt(old, row, c.index);
			return false;
		}
		if (row == getDataIndex() && !isBlankRow(row)) {
			newRowData = null;
			addNewRow();
		}
		doFormula();
		doChangeValueAction();
		return true;
	}

	/** computes the formula columns of every data row from the other columns of the row */
	public void doFormula() throws Exception {
		for (int c = 0; c < columns.length; c++) {
			if (columns[c].formula == null) continue;
			for (int r = 0; r < model.getRowCount(); r++) {
				if (r == getDataIndex()) continue;
				String[] param = new String[columns.length * 2];
				for (int i = 0; i < columns.length; i++) {
					param[i * 2] = columns[i].getId();
					String text = XLet.getString(model.getValueAt(r, i));
					XField f = columns[i].getField();
					param[i * 2 + 1] = (f != null && f.isNumberType()) ? String.valueOf(XNum.parseDouble(text)) : text;
				}
				setCellValue(r, c, new Double(XNum.getCompute(columns[c].formula, param)));
			}
		}
	}

	public boolean isCheckValidCount(String col) throws Exception {
		XEGridColumn c = getColumn(col);
		int count = 0;
		for (int r = 0; r < model.getRowCount(); r++)
			if (XLet.getString(model.getValueAt(r, c.index)).length() > 0) count++;
		if (count > 0 && count <= maxDataRows) return true;
		showCell(c, Math.max(getDataIndex(), 0));
		return false;
	}

	/** every filled cell of the column holds a value read from its reference */
	public boolean isCheckReference(String col) throws Exception {
		XEGridColumn c = getColumn(col);
		for (int r = 0; r < model.getRowCount(); r++) {
			if (XLet.getString(model.getValueAt(r, c.index)).length() < 1 || c.isReference(r)) continue;
			showCell(c, r);
			return false;
		}
		return true;
	}

	/** shows the cell and names its column */
	private void showCell(XEGridColumn c, int row) throws Exception {
		int view = table.convertColumnIndexToView(c.index);
		if (row < model.getRowCount() && view >= 0) table.changeSelection(row, view, false, false);
		XMessage.getSelf().err(c.title, tipLabel == null ? "" : tipLabel.getText());
	}

	/** the rows as a rowset of the columns listed in cols (null or "" = all columns that have a field); blank rows left out */
	public XRowSet getGridRowSet(String cols) throws Exception {
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		Vector use = new Vector(), fields = new Vector();
		for (int i = 0; i < columns.length; i++) {
			XField f = columns[i].getField();
			if (f == null || (cols != null && cols.length() > 0 && !XLet.isFindId(cols, f.getName()))) continue;
			use.add(columns[i]);
			fields.add(f);
		}
		XRowSet rs = new XRowSet((XField[]) fields.toArray(new XField[fields.size()]));
		for (int r = 0; r < model.getRowCount(); r++) {
			if (isBlankRow(r)) continue;
			rs.insertRow();
			for (int i = 0; i < use.size(); i++) {
				XEGridColumn c = (XEGridColumn) use.get(i);
				String value = XLet.getString(model.getValueAt(r, c.index));
				if (c.getField().isNumberType()) rs.setDouble(c.getId(), XNum.parseDouble(value));
				else rs.setString(c.getId(), value);
			}
		}
		return rs;
	}

	/** puts the rows of rs into the grid from the new-row line on (the owner's setDetailItemData fills each),
	 *  then runs the after-return action with rs */
	public void setReturnRowSet(XRowSet rs) throws Exception {
		if (rs == null) return;
		if (table.isEditing()) table.getCellEditor().cancelCellEditing();
		for (int i = 0; rs.setRowIndex(i); i++) {
			int row = addDataRow();
			if (row < 0) break;
			putRow(rs, row);
			if (owner != null) XLet.doClassMethod(owner, "setDetailItemData", new Object[] { this, rs, new Integer(row), Boolean.TRUE }, true);
		}
		doFormula();
		if (returnRsAfterAction != null) returnRsAfterAction.exec(rs);
		doChangeValueAction();
	}

	private void putRow(XRowSet rs, int row) throws Exception {
		for (int c = 0; c < columns.length; c++)
			if (rs.isFindField(columns[c].getId())) setCellValue(row, c, rs.getObject(columns[c].getId()));
	}

	public void setReturnFields(String fields) {
		this.returnFields = fields;
	}

	public void setReturnRsAfterAction(Object target, String method, Object param) throws Exception {
		returnRsAfterAction = (target == null && method == null) ? null : new XMethod(target, method, param);
	}

	public void addExtParam(String key, String value) {
		extParam.put(key, value);
	}

	public void setLinkEditClassId(String classId) {
		this.linkEditClassId = classId;
	}

	/** opens the linked edit screen of the row's key (the EDIT_LIST column) */
	private void doLinkEdit(int row) {
		try {
			if (linkEditClassId == null || linkEditClassId.length() < 1 || row < 0 || row == getDataIndex()) return;
			for (int c = 0; c < columns.length; c++) {
				if (columns[c].type != EDIT_LIST) continue;
				String key = XLet.getString(model.getValueAt(row, c));
				if (key.length() > 0 && owner != null) XLet.doClassMethod(owner, "doLinkEditClassId", new Object[] { this, new Integer(row), key }, true);
				return;
			}
		} catch (Exception e) {
			XLet.debugEvent(e);
		}
	}

	public void doChangeValueAction() throws Exception {
		if (changeValueActions != null) XLet.doClassMethod(changeValueActions);
	}

	// ---- XEdit

	public int getType() {
		return GRID;
	}

	public void setType(int type) {
	}

	public JComponent getEditComponent() {
		return this;
	}

	public JComponent[] getPackLocation() {
		return packLocation;
	}

	public void addPackLocation(JComponent com) {
		if (com != null) packLocation = XEText.addComponentArray(packLocation, com);
	}

	public XLabel getTipLabel() {
		return tipLabel;
	}

	public XField getField() {
		return field;
	}

	public void setField(XField field) throws Exception {
		this.field = field;
		this.editMode = XEText.getEditMode(field);
	}

	private Vector copyData() {
		Vector v = new Vector();
		for (int r = 0; r < model.getRowCount(); r++)
			if (!isBlankRow(r)) v.add(new Vector((Vector) model.getDataVector().get(r)));
		return v;
	}

	public boolean isChange() throws Exception {
		return !initData.equals(copyData());
	}

	/** what was edited: the rows of the return fields (all columns when none were set) */
	public Object getValue() throws Exception {
		return getGridRowSet(returnFields);
	}

	/** takes the rows of an XRowSet (or of its map) */
	public void setValue(Object obj) throws Exception {
		if (table.isEditing()) table.getCellEditor().cancelCellEditing();
		model.setRowCount(0);
		newRowData = null;
		XRowSet rs = (obj instanceof HashMap) ? new XRowSet((HashMap) obj) : (XRowSet) obj;
		for (int i = 0; rs != null && rs.setRowIndex(i); i++) {
			model.addRow(new Object[columns.length]);
			putRow(rs, i);
		}
		addNewRow();
		doFormula();
	}

	public void setAllValue(Object obj) throws Exception {
		setValue(obj);
		initData = copyData();
	}

	public void setValue(int param) throws Exception {
		if (param == VAL_INIT) initData = copyData();
		else if (param == VAL_CLEAR) setValue(null);
		else if (param == VAL_RES) {
			if (table.isEditing()) table.getCellEditor().cancelCellEditing();
			model.setRowCount(0);
			newRowData = null;
			for (int i = 0; i < initData.size(); i++) model.addRow(new Vector((Vector) initData.get(i)));
			addNewRow();
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setEditMode(int editMode) {
		this.editMode = editMode;
	}

	public int getEditMode() {
		return editMode;
	}

	/** enables editing, the work bar buttons and the new-row line */
	public void setEnable(boolean enable) throws Exception {
		if (!enable && table.isEditing()) table.getCellEditor().stopCellEditing();
		this.enable = enable;
		for (int i = 0; i < workBarButtons.size(); i++)
			((JButton) workBarButtons.get(i)).setEnabled(enable);
		for (int i = 0; i < columns.length; i++)
			if (columns[i].viewButton != null) columns[i].viewButton.setEnabled(enable);
		if (enable) addNewRow();
		else if (getDataIndex() >= 0) {
			model.removeRow(getDataIndex());
			newRowData = null;
		}
	}

	public boolean isEnable() {
		return enable;
	}

	public void setStatic(boolean staticFlag) {
		this.staticFlag = staticFlag;
	}

	public boolean isStatic() {
		return staticFlag;
	}

	public void requestFocus() {
		table.requestFocus();
	}

	public void addChangeValueAction(Object classObj, String methodName, Object param) throws Exception {
		if (classObj == null && methodName == null && param == null) changeValueActions = null;
		else changeValueActions = XLet.addXMethodArray(changeValueActions, classObj, methodName, param);
	}

	public void setReference(boolean referenceFlag) {
		this.reference = referenceFlag;
	}

	public boolean isReference() {
		return reference;
	}

	public void setXPage(Object xPage) {
		this.xPage = xPage;
	}

	public Object getXPage() {
		return xPage;
	}

	public void doActionFocusLost() throws Exception {
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
	}

	public void setPassCtrl(boolean isPassCtrl) {
	}

	public void setAllVisible(boolean visible) {
		setVisible(visible);
		if (tipLabel != null) tipLabel.setVisible(visible);
		for (int i = 0; packLocation != null && i < packLocation.length; i++) packLocation[i].setVisible(visible);
	}

	public boolean isChangeFocusList() {
		return true;
	}
}
