package com.pelviren.e3010001.client.edit;

import com.pelviren.client.edit.XEText;
import com.pelviren.client.edit.XEdit;
import com.pelviren.client.gui.XFrameEditII;
import com.pelviren.work.XLet;

/**
 * Quick edit of an account code: a double click on the tip label of an amount field opens the amount's
 * account code field of a saved document (outside an edit work) for editing; once the changed code is
 * referenced (found), the server work function of the screen saves it for the document key at once, and
 * the field is closed again (a change after the frame went to another work saves nothing). In an edit work the click only puts the focus on the account code field.
 */
public class AcCodeEdit {

	private XFrameEditII frame;
	private String function, acField, keyField;
	/** the work the quick edit was started in; null = none running */
	private String quickWork = null;

	private AcCodeEdit(XFrameEditII frame, String function, String acField, String keyField) {
		this.frame = frame;
		this.function = function;
		this.acField = acField;
		this.keyField = keyField;
	}

	/**
	 * @param function  the server work function that saves one account code of a document
	 * @param acField   the account code field
	 * @param keyField  the document key field
	 * @param amountField the amount field whose tip label starts the quick edit
	 */
	public static void addQuickEdit(XFrameEditII frame, String function, String acField, String keyField, String amountField)
			throws Exception {
		XEdit amount = frame.getXEdit(amountField), ac = frame.getXEdit(acField);
		if (!(amount instanceof XEText) || ac == null) return;
		AcCodeEdit edit = new AcCodeEdit(frame, function, acField, keyField);
		((XEText) amount).setTipLabelAction(frame.tbl(acField), edit, "doQuickEdit", null, 2);
		ac.addChangeValueAction(edit, "doQuickSave", null);
	}

	/** Opens the account code field of the saved document for editing (double click on the amount's label). */
	public void doQuickEdit() throws Exception {
		XEdit ac = frame.getXEdit(acField), key = frame.getXEdit(keyField);
		if (ac == null || key == null) return;
		if (!ac.isEnable()) {
			if (XLet.getString(key.getValue()).trim().length() < 1) return;
			quickWork = frame.getStateName();
			ac.setEnable(true);
		}
		ac.requestFocus();
	}

	/** After a change of the account code in a quick edit: saves a found code for the document, closes the field. */
	public void doQuickSave() throws Exception {
		XEdit ac = frame.getXEdit(acField);
		if (quickWork == null || ac == null) return;
		if (!quickWork.equals(frame.getStateName())) {
			quickWork = null; // the frame went to another work: its own edit status holds
			return;
		}
		if (!ac.isReference()) return;
		String code = XLet.getString(ac.getValue()).trim();
		if (code.length() < 1) return;
		frame.addServerParam(keyField, XLet.getString(frame.getXEdit(keyField).getValue()).trim());
		frame.addServerParam(acField, code);
		frame.clientDoWork(function);
		quickWork = null;
		ac.setAllValue(code);
		ac.setEnable(false);
	}
}
