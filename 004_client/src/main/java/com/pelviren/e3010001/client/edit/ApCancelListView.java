package com.pelviren.e3010001.client.edit;

import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTableTool;
import com.pelviren.client.XTool;
import com.pelviren.java.XDialog;
import com.pelviren.java.XLabel;
import com.pelviren.java.XScrollPane;
import com.pelviren.java.XTable;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Quick-return list of ApCancel: a modal dialog listing the vendor's open source documents (the rowset
 * doWorkInit gets) to tick the rows to return. Beside it the screen's return total, the sum of the ticked rows'
 * money amount (the money-type field) and their difference (red when not zero). OK with rows ticked makes
 * isSelect true; getSelectData gives those rows with the header reference.
 */
public class ApCancelListView extends XDialog {

	/** the header reference field of the rows */
	private static final String REF_FIELD = "";

	private XRowSet rs = null;
	private XTable table = null;
	private XLabel sumLabel = new XLabel("");
	private double cancelTotal = 0;
	private int moneyColumn = -1;
	private boolean select = false;

	public ApCancelListView() throws Exception {
		super(XSystem.mainFrame, ApCancelListView.class.getName());
		setModal(true);
	}

	public void setCancelTotal(Object total) throws Exception {
		cancelTotal = XNum.doublex(total);
	}

	/** Shows the rows of the rowset in param; returns when the dialog is closed. */
	public void doWorkInit(HashMap param) throws Exception {
		rs = XRowSet.getRowSet(param);
		if (rs == null) rs = new XRowSet();
		XField[] fields = rs.getFields();
		for (int i = fields.length - 1; i >= 0; i--)
			if (fields[i].getType() == XField.TYPE_BMNY) moneyColumn = i;
		table = new XTable(XTableTool.getListData(rs), XTableTool.getListColumn(rs));
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				try {
					showSum();
				} catch (Exception ex) {
					XLet.debugEvent(ex);
				}
			}
		});
		final JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				select = e.getSource() == ok && table.getSelectedRowCount() > 0;
				setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		XScrollPane scroll = new XScrollPane(table);
		int width = Math.max(table.getPreferredSize().width + 20, 400);
		scroll.setPreferredSize(new Dimension(width, 300));
		sumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		XLayout.setSize(sumLabel, width, XLayout.CHAR_HEIGHT);
		showSum();
		xlay.setInit(5, 5, 5, 5);
		xlay.addCom(scroll, 0, 0);
		xlay.addComponents(new Object[] {sumLabel}, 0, 5, 1);
		xlay.addComponents(new Object[] {ok, cancel}, 0, 5);
		viewPack();
		XTool.setMainFrameCenter(this);
		setVisible(true);
		dispose();
	}

	public boolean isSelect() {
		return select;
	}

	/** The ticked rows, with the header reference set to headerValue. */
	public XRowSet getSelectData(String headerValue) throws Exception {
		XField[] fields = rs.getFields();
		XRowSet data = new XRowSet(fields);
		int[] rows = table.getSelectedRows();
		for (int r = 0; r < rows.length; r++) {
			rs.setRowIndex(rows[r]);
			data.insertRow();
			for (int c = 0; c < fields.length; c++) {
				if (fields[c].isNumberType()) data.setDouble(fields[c].getName(), rs.getDouble(c));
				else data.setString(fields[c].getName(), rs.getString(c));
			}
		}
		if (!data.isFindField(REF_FIELD)) data.insertField(new XField(REF_FIELD, XField.TYPE_STRING, headerValue.length()));
		for (int r = 0; data.setRowIndex(r); r++)
			data.setString(REF_FIELD, headerValue);
		data.setRowIndex(0);
		return data;
	}

	private void showSum() throws Exception {
		double sum = 0;
		int[] rows = table.getSelectedRows();
		for (int r = 0; moneyColumn >= 0 && r < rows.length; r++) {
			rs.setRowIndex(rows[r]);
			sum += rs.getDouble(moneyColumn);
		}
		double diff = cancelTotal - sum;
		sumLabel.setText(XNum.formatNum(cancelTotal) + " - " + XNum.formatNum(sum) + " = " + XNum.formatNum(diff));
		sumLabel.setForeground(diff == 0 ? Color.BLACK : XLookFeel.getColor(190, 0, 0));
	}
}
