package com.pelviren.e3010001.client.edit;

import com.pelviren.client.XLayout;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XEText;
import com.pelviren.client.gui.XDlgDate;
import com.pelviren.client.gui.XFrameEditII;
import com.pelviren.java.XButton2;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 * Client edit helpers of the application's screens: the document number formats, the date and voucher-link
 * buttons beside a text field, the code editors (warehouse, vendor, person in charge, cheque/bank account,
 * account code: a code field with a lookup button, referenced from the server when it changes) and the
 * grid sizes.
 */
public class XLib {

	/** login-info key of the number formats, icons, the voucher screen id */
	private static final String KEY_LIST_NO_FORMAT = "", ICON_DATE = "", ICON_VIEW = "", ICON_CERT = "", CERT_CLASS_ID = "";
	/** list views and reference classes of the code kinds */
	private static final String STK_VIEW = "", STK_REF = "", PRVD_VIEW = "", PRVD_REF = "", HR_VIEW = "", HR_REF = "",
			CKBANK_VIEW = "", CKBANK_REF = "", AC_VIEW = "", AC_REF = "";
	private static final int CODE_LEN = 10;

	/**
	 * Number format of the documents of a kind (the first letter of their numbers; "" = the screen's own),
	 * from the login information; "" (numbers stay as typed) when none is set.
	 */
	public static String getListNoFormat(String kind) {
		Object format = XSystem.userInfo.get(KEY_LIST_NO_FORMAT + kind);
		if (format == null) format = XSystem.userInfo.get(KEY_LIST_NO_FORMAT);
		return XLet.getString(format);
	}

	/** Visible rows of a grid: the screen's own count when set (> 0), else def. */
	public static int getGridRowCount(int def, int count) {
		return count > 0 ? count : def;
	}

	/** Rows a grid takes at most: the screen's own count when set (> 0), else def. */
	public static int getGridDataCount(int def, int count) {
		return count > 0 ? count : def;
	}

	/**
	 * Date button right of the text: opens the date picker (XDlgDate) on its value. It is the text's tool
	 * button, so it is enabled and shown with the text and Up/Down opens it (editMap needs no entry).
	 */
	public static void addDateButton(final XEText text, XLayout lay, HashMap editMap) throws Exception {
		final String title = text.getTipLabel() == null ? "" : text.getTipLabel().getText();
		XButton2 button = newButton(ICON_DATE, title, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					if (text.isEnable()) XDlgDate.doWork(XSystem.mainFrame, text, text.getText(), title, true);
				} catch (Exception ex) {
					XLet.debugEvent(ex);
				}
			}
		});
		lay.addComH(text, button, 1, 0);
		text.setToolButton(button, true);
		button.setEnabled(text.isEnable());
	}

	/**
	 * Link button right of the voucher number text: opens the voucher's edit screen (the text's link class,
	 * when the user's menu has it) for the number shown. It works in every work, so editMap gets no entry.
	 */
	public static void addCertLinkButton(final XEText text, XLayout lay, HashMap editMap) throws Exception {
		text.setLinkEditClassId(CERT_CLASS_ID);
		XButton2 button = newButton(ICON_CERT, text.getTipLabel() == null ? "" : text.getTipLabel().getText(), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					if (text.getText().length() > 0) text.doLinkEditFrameWork();
				} catch (Exception ex) {
					XLet.debugEvent(ex);
				}
			}
		});
		lay.addComH(text, button, 1, 0);
		text.addPackLocation(button);
	}

	/** Warehouse code editor on a new row; param: the condition of its list view. */
	public static void addStkEditor(XLayout lay, XFrameEditII frame, String field, String param) throws Exception {
		addCodeEditor(lay, frame, field, param, STK_VIEW, STK_REF, true);
	}

	/** Vendor code editor on a new row; param: the condition of its list view. */
	public static void addPrvdEditor(XLayout lay, XFrameEditII frame, String field, String param) throws Exception {
		addCodeEditor(lay, frame, field, param, PRVD_VIEW, PRVD_REF, true);
	}

	/** Person-in-charge code editor on a new row; param: the condition of its list view. */
	public static void addHrEditor(XLayout lay, XFrameEditII frame, String field, String param) throws Exception {
		addCodeEditor(lay, frame, field, param, HR_VIEW, HR_REF, true);
	}

	/** Cheque/bank account code editor on a new row; param: the condition of its list view. */
	public static void addCkBankEditor(XLayout lay, XFrameEditII frame, String field, String param) throws Exception {
		addCodeEditor(lay, frame, field, param, CKBANK_VIEW, CKBANK_REF, true);
	}

	/** Account code editor right of the field placed last (the amount it belongs to); param: the condition of its list view. */
	public static void addAcCodeEditor(XLayout lay, XFrameEditII frame, String field, String param) throws Exception {
		addCodeEditor(lay, frame, field, param, AC_VIEW, AC_REF, false);
	}

	/**
	 * Code text named field (caption tbl(field)) with a lookup button as its tool button. A changed code is
	 * referenced (frame.doReference: fills the edits named like the reference's fields, marks it found);
	 * the button picks a code from the list view and does the same.
	 */
	private static void addCodeEditor(XLayout lay, final XFrameEditII frame, final String field, final String param,
			final String view, final String ref, boolean newRow) throws Exception {
		final XEText code = new XEText(frame.tbl(field), CODE_LEN, frame, field);
		code.addChangeValueAction(frame, "doReference", new Object[] {code, "", ref});
		XButton2 button = newButton(ICON_VIEW, frame.tbl(field), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					if (!code.isEnable()) return;
					XRowSet rs = XTool.doOpenView(view, param, false);
					if (rs == null || !rs.setRowIndex(0)) return;
					code.setValue(rs.isFindField(field) ? rs.getString(field) : rs.getString(0));
					code.doChangeValueAction();
					code.requestFocus();
				} catch (Exception ex) {
					XLet.debugEvent(ex);
				}
			}
		});
		Container c = lay.container;
		if (newRow || c.getComponentCount() < 1) lay.add(code, 0, 0);
		else {
			JComponent last = (JComponent) c.getComponent(c.getComponentCount() - 1);
			if (code.getTipLabel() == null) lay.addComH(last, code, XLayout.CHAR_WIDTH, 0);
			else {
				lay.addComH(last, code.getTipLabel(), XLayout.CHAR_WIDTH, 0);
				lay.addComH(code.getTipLabel(), code, 5, 0);
			}
		}
		lay.addComH(code, button, 1, 0);
		code.setToolButton(button, true);
	}

	private static XButton2 newButton(String icon, String tip, ActionListener action) throws Exception {
		XButton2 button = new XButton2(null, icon.length() < 1 ? null : XTool.getFrameIcon(icon));
		button.setToolTipText(tip);
		XLayout.setSize(button, XLayout.CHAR_HEIGHT, XLayout.CHAR_HEIGHT);
		button.addActionListener(action);
		return button;
	}
}
