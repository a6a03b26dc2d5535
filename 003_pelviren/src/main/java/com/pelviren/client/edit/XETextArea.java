/*
 * Wraps an XTextArea in a scroll pane and serves it through the XEdit contract of the edit
 * collection. Two snapshots drive its behaviour: initValue is the baseline for isChange and
 * VAL_RES, and focusValue is the text taken when focus arrives. On focus loss, doActionFocusLost
 * compares the current text with focusValue and may run the change-value actions. setAllValue
 * refreshes the baseline and drops any pending focus snapshot.
 */
package com.pelviren.client.edit;

import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XTool;
import com.pelviren.java.XLabel;
import com.pelviren.java.XTextArea;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * XETextArea: multi-line text edit (TEXT_AREA) -- an XTextArea in a scroll pane. Leaving it with a changed
 * text runs the change-value actions; text of a DB field gets quotes and backslashes replaced like XEText.
 */
public class XETextArea extends JScrollPane implements XEdit {

	private XTextArea area = new XTextArea();
	private XLabel tipLabel = null;
	private XField field = null;
	/**
	 * Baseline for isChange and VAL_RES; only setAllValue and setValue(VAL_INIT) move it, and
	 * starting at "" makes a fresh empty area count as unchanged.
	 */
	private String initValue = "";
	/**
	 * Null means there is no pending comparison; it is set on focus gain and cleared after the
	 * actions run or by setAllValue.
	 */
	private String focusValue = null;
	private int mode = MODE_RW, editMode = EDIT_DEF;
	private boolean staticFlag = false, reference = false;
	private Object xPage = null;
	private JComponent[] packLocation = null;
	private XMethod[] changeValueActions = null;

	public XETextArea(String tip, int widthChars, int rows, XEditCollection editCollection, String editName) throws Exception {
		super();
		setViewportView(area);
		area.setLineWrap(true);
		area.setForeground(XLookFeel.EDIT_FONT_COLOR);
		if (tip != null && tip.length() > 0) tipLabel = XTool.getTipLabel(tip);
		// The width is padded by the vertical scroll bar's width plus 4, so widthChars of text
		// still fit beside the bar.
		XLayout.setSize(this, widthChars, rows, getVerticalScrollBar().getPreferredSize().width + 4, 4);
		area.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// The tip is underlined only while the text can be edited.
				if (tipLabel != null && isEnable()) tipLabel.setUnderline(true);
				focusValue = getText();
			}

			public void focusLost(FocusEvent e) {
				if (tipLabel != null) tipLabel.setUnderline(false);
				try {
					doActionFocusLost();
				} catch (Exception ex) {
					XLet.debugEvent(ex);
				}
			}
		});
		// Registration comes last because the collection may use the edit at once;
		// XFrameEditII.addXEdit, for example, binds the record field of the same name.
		if (editCollection != null) editCollection.addXEdit(this, editName);
	}

	public String getText() {
		return area.getText();
	}

	public void setText(String text) {
		area.setText(text);
		// Moving the caret to the end makes the view follow the last line of a long text.
		area.setCaretPosition(area.getDocument().getLength());
	}

	public int getType() {
		return TEXT_AREA;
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
		// The edit mode follows the field, replacing any value set earlier by setEditMode.
		this.editMode = XEText.getEditMode(field);
	}

	public boolean isChange() {
		return !initValue.equals(getText());
	}

	public Object getValue() {
		String value = getText();
		// Only a bound field gets the replacement; for example, O'Neil\x becomes O`Neil/x, while
		// an unbound area returns the text unchanged.
		if (field != null) value = value.replace('\'', '`').replace('\\', '/');
		return value;
	}

	public void setValue(Object obj) {
		setText(obj == null ? "" : obj.toString());
	}

	public void setAllValue(Object obj) {
		setValue(obj);
		// The baseline is read back after setText, so isChange is false right after a full load.
		initValue = getText();
		focusValue = null;
	}

	public void setValue(int param) {
		// Any param other than these three does nothing.
		if (param == VAL_INIT) initValue = getText();
		else if (param == VAL_CLEAR) setText("");
		else if (param == VAL_RES) setText(initValue);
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

	public void setEnable(boolean enable) {
		area.setEditable(enable);
		area.setBackground(enable ? XLookFeel.ENABLE_BACKGROUND : XLookFeel.DISABLE_BACKGROUND);
	}

	public boolean isEnable() {
		return area.isEditable();
	}

	public void setStatic(boolean staticFlag) {
		this.staticFlag = staticFlag;
	}

	public boolean isStatic() {
		return staticFlag;
	}

	public void requestFocus() {
		area.requestFocus();
	}

	public void addChangeValueAction(Object classObj, String methodName, Object param) throws Exception {
		// Passing three nulls empties the action list; any other call appends one action.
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

	/** runs the change-value actions when the text differs from the one it had when focused */
	public void doActionFocusLost() throws Exception {
		// Nothing runs without a focus snapshot, with the text unchanged, or when read-only.
		// Focusing on "abc" and leaving with "abcd" runs the actions once; focusing again and
		// leaving untouched does nothing.
		if (focusValue == null || focusValue.equals(getText()) || !isEnable()) return;
		// The snapshot is cleared before the actions run, so a second focus loss without a new
		// focus gain cannot repeat them.
		focusValue = null;
		if (changeValueActions != null) XLet.doClassMethod(changeValueActions);
	}

	public void setPassCtrl(boolean isPassCtrl) {
	}

	public void setAllVisible(boolean visible) {
		setVisible(visible);
		if (tipLabel != null) tipLabel.setVisible(visible);
		// A null packLocation ends the loop at once.
		for (int i = 0; packLocation != null && i < packLocation.length; i++) packLocation[i].setVisible(visible);
	}

	public boolean isChangeFocusList() {
		return true;
	}
}
