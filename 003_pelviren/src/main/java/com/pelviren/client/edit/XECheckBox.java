/*
 * A check box edit whose value is the text "1" when checked and "0" when not. Clicks go to the
 * CheckBoxToggleListener added in the constructor, which gets this edit and can read the enabled
 * flag through isEditable. initValue holds the baseline selection: isChange compares against it,
 * setAllValue and setValue(VAL_INIT) capture it, and setValue(VAL_RES) restores it.
 */
package com.pelviren.client.edit;

import com.pelviren.bjnet.client.CheckBoxToggleListener;
import com.pelviren.client.XLookFeel;
import com.pelviren.java.XLabel;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * XECheckBox: check box edit (CHECK_BOX). Its value is "1" (checked) or "0"; a click runs the change-value
 * actions, and is undone while the edit is not enabled (CheckBoxToggleListener).
 */
public class XECheckBox extends JCheckBox implements XEdit {

	/** run by CheckBoxToggleListener after a click */
	public XMethod[] changeValueAction = null;

	private XField field = null;
	/**
	 * Baseline selection for isChange; only setAllValue and setValue(VAL_INIT) update it.
	 */
	private boolean initValue = false;
	private int mode = MODE_RW, editMode = EDIT_DEF;
	private boolean enable = true, staticFlag = false, reference = false;
	private Object xPage = null;
	private JComponent[] packLocation = null;

	public XECheckBox(String text) {
		super(text);
		setOpaque(false);
		setForeground(XLookFeel.EDIT_FONT_COLOR);
		// The listener receives this edit, so it can reach isEditable and the public
		// changeValueAction array.
		addActionListener(new CheckBoxToggleListener(this));
	}

	/** a click may change the value only while the edit is enabled */
	public static boolean isEditable(XECheckBox checkBox) {
		return checkBox.enable;
	}

	public int getType() {
		return CHECK_BOX;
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
		// A null component is ignored, so setAllVisible can show or hide every stored entry
		// without null checks.
		if (com != null) packLocation = XEText.addComponentArray(packLocation, com);
	}

	/** the check box shows its own text: no tip label */
	public XLabel getTipLabel() {
		return null;
	}

	public XField getField() {
		return field;
	}

	public void setField(XField field) throws Exception {
		this.field = field;
		// The edit mode is derived again from each new field, replacing any earlier setEditMode
		// value.
		this.editMode = XEText.getEditMode(field);
	}

	public boolean isChange() {
		return isSelected() != initValue;
	}

	public Object getValue() {
		return isSelected() ? "1" : "0";
	}

	/** Boolean, a number or number text (not 0 = checked) */
	public void setValue(Object obj) {
		// A Boolean is used as is; anything else is read as a number, so "3" or 2.5 checks the box
		// and "0" clears it.
		setSelected(obj instanceof Boolean ? ((Boolean) obj).booleanValue() : XLet.getDouble(obj, 0) != 0);
	}

	public void setAllValue(Object obj) {
		setValue(obj);
		// The baseline is read back from the box itself, so after setAllValue("5") initValue is
		// true and isChange is false.
		initValue = isSelected();
	}

	public void setValue(int param) {
		// Parameter values other than these three leave the box unchanged.
		if (param == VAL_INIT) initValue = isSelected();
		else if (param == VAL_CLEAR) setSelected(false);
		else if (param == VAL_RES) setSelected(initValue);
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
		this.enable = enable;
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

	public void addChangeValueAction(Object classObj, String methodName, Object param) throws Exception {
		// Passing all three as null empties the action list instead of appending to it.
		if (classObj == null && methodName == null && param == null) changeValueAction = null;
		else changeValueAction = XLet.addXMethodArray(changeValueAction, classObj, methodName, param);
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

	public void doActionFocusLost() {
	}

	public void setPassCtrl(boolean isPassCtrl) {
	}

	public void setAllVisible(boolean visible) {
		setVisible(visible);
		for (int i = 0; packLocation != null && i < packLocation.length; i++) packLocation[i].setVisible(visible);
	}

	public boolean isChangeFocusList() {
		return true;
	}
}
