package com.pelviren.client.gui;

import com.pelviren.bjnet.client.FieldNameRenderer;
import com.pelviren.client.XLayout;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.java.XDialog;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * XDlgFieldCfg: list field configuration. The fields of a list's rowset are shown by their alias
 * (FieldNameRenderer, from the list style) -- the shown fields first, in their order, and selected; the user
 * selects the fields to show and moves them up or down. doWork returns the field list ("a,b,c"), null when
 * cancelled.
 */
public class XDlgFieldCfg extends XDialog implements ActionListener {

	private DefaultListModel names = new DefaultListModel();
	private JList list = new JList(names);
	private JButton upButton = new BasicArrowButton(SwingConstants.NORTH), downButton = new BasicArrowButton(SwingConstants.SOUTH);
	private JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
	private JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
	private String result = null;

	private XDlgFieldCfg(XRowSet rs, String style, String fieldList) throws Exception {
		super(XSystem.mainFrame, null);
		nameId = getClass().getName();
		setModal(true);
		list.setCellRenderer(new FieldNameRenderer(this, rs, style));
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		String[] shown = fieldList == null || fieldList.trim().length() < 1 ? new String[0] : fieldList.split(",");
		for (int i = 0; i < shown.length; i++)
			if (rs.isFindField(shown[i].trim())) names.addElement(rs.getField(shown[i].trim()).getName());
		int count = names.size();
		XField[] fields = rs.getFields();
		for (int i = 0; i < fields.length; i++)
			if (!names.contains(fields[i].getName())) names.addElement(fields[i].getName());
		if (count < 1) count = names.size();
		if (count > 0) list.setSelectionInterval(0, count - 1);
		JScrollPane pane = new JScrollPane(list);
		XLayout.setSize(pane, XLayout.CHAR_WIDTH * 18, XLayout.CHAR_HEIGHT * 12);
		xlay.setInit(10, 10, 10, 10);
		xlay.addCom(pane, 0, 0);
		xlay.addComH(pane, upButton, 5, -upButton.getPreferredSize().height);
		xlay.addComV(upButton, downButton, 0, 0);
		xlay.addComponents(new Object[] { okButton, cancelButton }, 0, XLayout.ROW_GAP);
		upButton.addActionListener(this);
		downButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		viewPack();
	}

	/** the fields of rs to show in a list (style: the list style holding the aliases), null when cancelled */
	public static String doWork(XRowSet rs, String style, String fieldList) throws Exception {
		XDlgFieldCfg dlg = new XDlgFieldCfg(rs, style, fieldList);
		XTool.setMainFrameCenter(dlg);
		dlg.setVisible(true);
		return dlg.result;
	}

	/** moves the selected field one place up (-1) or down (1) */
	private void move(int step) {
		int i = list.getLeadSelectionIndex(), j = i + step;
		if (i < 0 || j < 0 || j >= names.size()) return;
		boolean iSel = list.isSelectedIndex(i), jSel = list.isSelectedIndex(j);
		Object o = names.get(i);
		names.set(i, names.get(j));
		names.set(j, o);
		select(i, jSel);
		select(j, iSel);
	}

	private void select(int i, boolean selected) {
		if (selected) list.addSelectionInterval(i, i);
		else list.removeSelectionInterval(i, i);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == upButton) move(-1);
			else if (e.getSource() == downButton) move(1);
			else {
				if (e.getSource() == okButton) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < names.size(); i++)
						if (list.isSelectedIndex(i)) sb.append(sb.length() > 0 ? "," : "").append(names.get(i));
					result = sb.toString();
				}
				setVisible(false);
			}
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}
}
