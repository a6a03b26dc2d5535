package com.pelviren.client.gui;

import com.pelviren.bjnet.client.StringSplitter;
import com.pelviren.client.XLayout;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XEGrid;
import com.pelviren.client.edit.XEGridColumn;
import com.pelviren.client.edit.XEText;
import com.pelviren.client.edit.XEdit;
import com.pelviren.client.edit.XEditCollection;
import com.pelviren.client.link.XClient;
import com.pelviren.java.XFrame;
import com.pelviren.java.XPanel;
import com.pelviren.java.XScrollPane;
import com.pelviren.java.XTabbedPage;
import com.pelviren.java.XToolBar;
import com.pelviren.work.XField;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;

/**
 * Base of the edit screens: a work frame on the desktop with a work bar (xwbar), a body laid out by xlay
 * that holds the named edit fields (XEdit) of one record, and an edit status bar (XStatusEdit).
 * The record (mainRs) is read from and written to the server through XClient. The work the frame is in
 * (its work name) decides which fields are enabled: editMap maps a component or edit to the works it is
 * enabled in; other fields are enabled in every work but the one the screen was opened in.
 * Screens override the template methods doWorkInit, setNewRecordData, isValidateData, doReturnNewRowSet,
 * getDetailGrid, adjustDetailGridColumn, adjustDetailGrid and doWorkBarChangeWorkName.
 */
public class XFrameEditII extends XFrame implements XEditCollection {

	/** Kinds of the works of the work bar. */
	public static final int WORK_NEW = 1, WORK_EDIT = 2, WORK_SAVE = 3, WORK_CANCEL = 4;

	// server work functions and request keys of the record works, and the names of the works new, edit, save
	// and cancel of the work bar
	private static final String READ_FUNCTION = "", SAVE_FUNCTION = "", KEY_MOVE = "", KEY_ID = "";
	private static final String[] WORK_NAMES = { "", "", "", "" };

	public XPanel xbody = null;
	public XLayout xlay = null;
	public WorkBar xwbar = null;
	public XStatusEdit xstatus = null;
	public HashMap editMap = new HashMap();
	public XRowSet mainRs = null;
	public String linkSignClassId = null;
	public boolean isAcPeremWorkMode = false;
	public String convLangTables = null;
	public String filterList = null;
	public String serviceClassId = null;
	public String listNoFormat = null;
	public String idField = null;
	public int[] frameBaseCodes = null;

	private String workName = "";
	private boolean isNewRecord = false;
	private String viewWorkName = null;
	private HashMap xedits = new HashMap();
	private Vector editList = new Vector();
	private HashMap serverParam = new HashMap();
	private XTabbedPage workXPage = null;
	private XEText editStateLabel = null;
	private XLang uiLang = null, tblLang = null;

	public XFrameEditII() throws Exception {
		super();
	}

	/** The work bar: one button per work; a button runs its work on the frame (doWorkBar). */
	public static class WorkBar extends XToolBar {
		private HashMap buttons = new HashMap();
		private XFrameEditII frame;

		public WorkBar(XFrameEditII frame) throws Exception {
			this.frame = frame;
			setFloatable(false);
		}

		/** Adds the button of a work (kind: WORK_NEW, WORK_EDIT, WORK_SAVE, WORK_CANCEL). */
		public JButton addWork(String name, String caption, int kind) throws Exception {
			JButton button = XTool.getButton(null, caption, caption, frame, "doWorkBar", new Object[] {name, XLet.Int(kind)});
			buttons.put(name, button);
			add(button);
			return button;
		}

		public JButton getButton(String name) {
			return (JButton) buttons.get(name);
		}
	}

	// ---------------------------------------------------------------- template methods

	/** Builds the screen from its start parameters. */
	public void doWorkInit(HashMap initParam) throws Exception {
		doWorkDefault(initParam, this);
		viewPack();
	}

	/** Sets the values of a new record; listNo is the work that starts it. */
	public void setNewRecordData(String listNo) throws Exception {
	}

	/** Checks the data before the work listNo saves it. */
	public boolean isValidateData(String listNo) throws Exception {
		return true;
	}

	/** Adjusts a record rowset the server returned before the frame takes it. */
	public void doReturnNewRowSet(XRowSet rs) throws Exception {
	}

	/** The detail grid named id; none here. */
	public XEGrid getDetailGrid(String id) throws Exception {
		return null;
	}

	/** The columns of a detail grid for its rowset; all given here. */
	public XEGridColumn[] adjustDetailGridColumn(XRowSet rs, XEGridColumn[] columns) throws Exception {
		return columns;
	}

	/** Puts the rowset's rows into the detail grid as its initial value. */
	public void adjustDetailGrid(XRowSet rs, XEGrid grid) throws Exception {
		grid.setAllValue(rs);
	}

	/** The frame changes from the work pre to the work cur: status, state label and enabled fields follow. */
	public void doWorkBarChangeWorkName(String pre, String cur) throws Exception {
		if (xstatus != null) xstatus.setWorkName(ui(cur));
		if (editStateLabel != null) editStateLabel.setValue(ui(cur));
		setWorkObjectEditStatus(cur);
	}

	// ---------------------------------------------------------------- frame set-up

	public void setFrameBaseCodes(int[] codes) {
		frameBaseCodes = codes;
	}

	/** Sets the frame up for the screen frame (itself): work bar, body with its layout, edit status bar. */
	public void doWorkDefault(HashMap initParam, Object frame) throws Exception {
		xbody = new XPanel();
		xlay = xbody.xlay;
		xwbar = new WorkBar(this);
		for (int k = 0; k < WORK_NAMES.length; k++)
			xwbar.addWork(WORK_NAMES[k], ui(WORK_NAMES[k]), WORK_NEW + k);
		xstatus = new XStatusEdit();
		getContentPane().add(xwbar, BorderLayout.NORTH);
		getContentPane().add(new XScrollPane(xbody), BorderLayout.CENTER);
		getContentPane().add(xstatus, BorderLayout.SOUTH);
	}

	/** Adds the label that shows the current work, as the read-only edit name. */
	public void addEditStateLabel(String name, int len, int x, int y) throws Exception {
		editStateLabel = XEText.createLabelText(ui(name), len > 0 ? len : 10, this, name);
		xlay.add(editStateLabel, x, y);
	}

	/** Sizes the frame to its body, at most the size of the desktop. */
	public void viewPack() throws Exception {
		pack();
		if (XSystem.mainDesk != null && XSystem.mainDesk.getWidth() > 0)
			setSize(Math.min(getWidth(), XSystem.mainDesk.getWidth()), Math.min(getHeight(), XSystem.mainDesk.getHeight()));
	}

	// ---------------------------------------------------------------- texts

	/** Text of the screen in the user's language. */
	public String ui(String s) throws Exception {
		if (uiLang == null) uiLang = new XLang((byte) 7, getClass().getName());
		return uiLang.wk(s);
	}

	/** Text of a filter list in the user's language. */
	public String uiFilter(String s) throws Exception {
		return XLang.str(s);
	}

	/** Caption of a field, from the language tables of the screen (convLangTables). */
	public String tbl(String name) throws Exception {
		if (tblLang == null) tblLang = new XLang((byte) 7, convLangTables == null ? getClass().getName() : convLangTables);
		return tblLang.wk(name);
	}

	public String[] tblArray(String name) throws Exception {
		String[] names = StringSplitter.split(name);
		for (int i = 0; i < names.length; i++) names[i] = tbl(names[i].trim());
		return names;
	}

	// ---------------------------------------------------------------- edits (XEditCollection)

	public XEdit getXEdit(String editName) throws Exception {
		return (XEdit) xedits.get(editName);
	}

	/** The edit; copyState makes its current value its initial value. */
	public XEdit getXEdit(String editName, boolean copyState) throws Exception {
		XEdit xe = getXEdit(editName);
		if (xe != null && copyState) xe.setValue(XEdit.VAL_INIT);
		return xe;
	}

	public XEdit deleteXEdit(String editName) throws Exception {
		XEdit xe = (XEdit) xedits.remove(editName);
		editList.remove(xe);
		return xe;
	}

	/** Registers the edit under its name, bound to the record field of that name (the first id field is idField). */
	public void addXEdit(XEdit xe, String editName) throws Exception {
		deleteXEdit(editName);
		xedits.put(editName, xe);
		editList.add(xe);
		if (xe.getField() == null && mainRs != null && mainRs.isFindField(editName)) xe.setField(mainRs.getField(editName));
		if (idField == null && xe.getEditMode() == XEdit.EDIT_ID) idField = editName;
		if (workXPage != null) xe.setXPage(workXPage);
	}

	/** Enter / Tab (Shift: back) moves the focus to the next enabled, visible edit of the focus list. */
	public void doChangeFocusList(KeyEvent e, XEdit xe) throws Exception {
		int size = editList.size(), at = editList.indexOf(xe), step = e.isShiftDown() ? -1 : 1;
		for (int n = 1; at >= 0 && n < size; n++) {
			XEdit next = (XEdit) editList.get(((at + step * n) % size + size) % size);
			if (next.isEnable() && next.isVisible() && next.isChangeFocusList()) {
				next.requestFocus();
				return;
			}
		}
	}

	public String getStateName() throws Exception {
		return workName;
	}

	public HashMap getEditMap() throws Exception {
		return editMap;
	}

	public void setEditMap(HashMap map) throws Exception {
		editMap = map;
	}

	/** Reads the reference id of the edit's value from the server and fills the edits named like its fields. */
	public void doReference(XEdit xe, String stateID, String id) throws Exception {
		XRowSet rs = XTool.doRemoteReference(XLet.getString(xe.getValue()), id);
		boolean found = rs != null && rs.setRowIndex(0);
		XField[] fields = rs == null ? new XField[0] : rs.getFields();
		for (int i = 0; i < fields.length; i++) {
			XEdit target = getXEdit(fields[i].getName());
			if (target != null && target != xe) target.setValue(found ? rs.getObject(i) : "");
		}
		xe.setReference(found);
	}

	/** The tab page the edits added from now on belong to. */
	public void setWorkXPage(XTabbedPage xPage) throws Exception {
		workXPage = xPage;
	}

	/** True when the edit named editName has a value; else shows caption, puts the focus on it: false. */
	public boolean isValidateText(String caption, String editName) throws Exception {
		XEdit xe = getXEdit(editName);
		if (xe == null || XLet.getString(xe.getValue()).trim().length() > 0) return true;
		xmsg.err(caption, getTitle());
		xe.requestFocus();
		return false;
	}

	// ---------------------------------------------------------------- record and works

	/** Fills the edits from the record: 1 = value and initial value from mainRs, 0 = cleared, else VAL_INIT / VAL_RES. */
	public void setWorkObjectValue(int mode) throws Exception {
		boolean row = mainRs != null && mainRs.setRowIndex(0);
		for (int i = 0; i < editList.size(); i++) {
			XEdit xe = (XEdit) editList.get(i);
			String name = getEditName(xe);
			if (mode == 0) xe.setValue(XEdit.VAL_CLEAR);
			else if (mode != 1) xe.setValue(mode);
			else if (mainRs != null && mainRs.isFindField(name)) xe.setAllValue(row ? mainRs.getObject(name) : null);
		}
	}

	/** Enables the components and edits of editMap listed for the work, and the other edits outside the opening work. */
	public void setWorkObjectEditStatus(String work) throws Exception {
		if (viewWorkName == null) viewWorkName = work;
		workName = work;
		for (Iterator it = editMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			boolean on = XLet.isFindId(XLet.getString(entry.getValue()), work);
			if (entry.getKey() instanceof XEdit) ((XEdit) entry.getKey()).setEnable(on);
			else if (entry.getKey() instanceof Component) ((Component) entry.getKey()).setEnabled(on);
		}
		boolean editing = !work.equals(viewWorkName);
		for (int i = 0; i < editList.size(); i++) {
			XEdit xe = (XEdit) editList.get(i);
			if (editMap.containsKey(xe) || xe.isStatic() || xe.getMode() == XEdit.MODE_RO) continue;
			int mode = xe.getEditMode();
			xe.setEnable(editing && mode != XEdit.EDIT_AUTO && mode != XEdit.EDIT_VIEW && (mode != XEdit.EDIT_ID || isNewRecord));
		}
	}

	/** Runs a work of the work bar. */
	public void doWorkBar(String name, int kind) throws Exception {
		if (kind == WORK_SAVE && !doWorkSave()) return;
		if (kind == WORK_CANCEL) setWorkObjectValue(XEdit.VAL_RES);
		isNewRecord = kind == WORK_NEW;
		String cur = (kind == WORK_SAVE || kind == WORK_CANCEL) ? viewWorkName : name;
		if (kind == WORK_NEW) setWorkObjectValue(0);
		doWorkBarChangeWorkName(workName, cur);
		if (kind == WORK_NEW) setNewRecordData(name);
	}

	/** Reads from the server the record that moveType gives from the record key, and shows it. */
	public void moveRecord(String moveType, String key) throws Exception {
		addServerParam(KEY_MOVE, moveType);
		addServerParam(KEY_ID, key);
		XRowSet rs = XRowSet.getRowSet(clientDoWork(READ_FUNCTION));
		if (rs == null) rs = new XRowSet();
		doReturnNewRowSet(rs);
		mainRs = rs;
		isNewRecord = rs.isEmpty();
		if (editList.size() > 0) setWorkObjectValue(1);
	}

	/** Checks the data of the work and sends the edited record (grid rows under the grid's name) to the server; false when not saved. */
	public boolean doWorkSave() throws Exception {
		if (!isValidateData(workName)) return false;
		if (mainRs == null) mainRs = new XRowSet();
		if (!mainRs.setRowIndex(0)) mainRs.insertRow();
		HashMap grids = new HashMap();
		for (int i = 0; i < editList.size(); i++) {
			XEdit xe = (XEdit) editList.get(i);
			String name = getEditName(xe);
			if (!mainRs.isFindField(name) || xe.isStatic()) continue;
			Object value = xe.getValue();
			if (value instanceof XRowSet) grids.put(name, ((XRowSet) value).getDataMap());
			else if (mainRs.getField(name).isNumberType()) mainRs.setDouble(name, XNum.parseDouble(XLet.getString(value)));
			else mainRs.setString(name, XLet.getString(value));
		}
		serverParam.putAll(mainRs.getDataMap());
		serverParam.putAll(grids);
		XRowSet rs = XRowSet.getRowSet(clientDoWork(SAVE_FUNCTION));
		if (rs != null) {
			doReturnNewRowSet(rs);
			mainRs = rs;
		}
		isNewRecord = false;
		setWorkObjectValue(1);
		return true;
	}

	private String getEditName(XEdit xe) {
		for (Iterator it = xedits.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() == xe) return (String) entry.getKey();
		}
		return null;
	}

	/** Puts the rows of rs into the detail grid from its new-row line on. */
	public void exeDetailItemView_display(XEGrid grid, XRowSet rs) throws Exception {
		grid.setReturnRowSet(rs);
	}

	// ---------------------------------------------------------------- server

	public void addServerParam(String key, String value) throws Exception {
		serverParam.put(key, value);
	}

	/** Sends the collected server parameters to the work function of the screen's service (serviceClassId). */
	public HashMap clientDoWork(String function) throws Exception {
		HashMap param = serverParam;
		serverParam = new HashMap();
		return XClient.getSelf().doWork(serviceClassId == null ? function : serviceClassId + XClient.WORK_SEP + function, param);
	}
}
