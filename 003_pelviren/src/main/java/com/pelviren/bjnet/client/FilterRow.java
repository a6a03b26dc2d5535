package com.pelviren.bjnet.client;

import com.pelviren.client.gui.XDlgFilter;
import com.pelviren.java.XButton2;
import com.pelviren.java.XComboBox;
import com.pelviren.java.XTextField;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * One condition row of XDlgFilter: link to the rows above (XDlgFilter.LINK_ARRAY; unused on the first row), field
 * (fieldSelector), operator (XDlgFilter.LOG_ARRAY), value, and a date button for date fields. Its filter text is
 * " link (field operator value)", the value wrapped in the delimiter XDlgFilter.delimitedArray gives for the field's
 * type; setCondition reads such a condition back with XDlgFilter.parseFilterValue.
 */
public final class FilterRow extends JPanel implements ActionListener, KeyListener {
	private final XDlgFilter owner;
	private final int index;
	private final JComboBox linkBox = new JComboBox(XDlgFilter.LINK_ARRAY);
	public final XComboBox fieldSelector = new XComboBox(XComboBox.TYPE_SELECT, 12);
	private final JComboBox operatorBox = new JComboBox(XDlgFilter.LOG_ARRAY);
	private final XTextField valueField = new XTextField(20, 0);
	private final XButton2 dateButton = new XButton2("...", null);
	public String dateValue = null;
	private int type = 0;
	private boolean userFilter = false;

	public FilterRow(XDlgFilter owner, int index) throws Exception {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		this.owner = owner;
		this.index = index;
		setBackground(XDlgFilter.getBackgroundColor());
		linkBox.setEnabled(index > 0);
		add(linkBox);
		add(fieldSelector);
		add(operatorBox);
		add(valueField);
		add(dateButton);
		dateButton.setVisible(false);
		fieldSelector.addActionListener(this);
		dateButton.addActionListener(this);
		valueField.addKeyListener(this);
	}

	/** Offers the fields of the comma list; the row's own index picks the first choice. */
	public void setField(String fieldList, int index) throws Exception {
		fieldSelector.removeAllItems();
		String[] names = fieldList == null ? new String[0] : fieldList.split(",");
		for (int i = 0; i < names.length; i++) {
			if (names[i].trim().length() > 0)
				fieldSelector.addItem(names[i].trim(), names[i].trim());
		}
		if (fieldSelector.getItemCount() > 0)
			fieldSelector.setSelectedIndex(index % fieldSelector.getItemCount());
		fieldSelector.isChange();
		applyField();
	}

	/** Shows a saved condition: link is the index in LINK_ARRAY, text "(field operator value)" or a user filter. */
	public void setCondition(String link, String text) throws Exception {
		int linkIndex = XLet.getInt(link);
		linkBox.setSelectedIndex(linkIndex >= 0 && linkIndex < linkBox.getItemCount() ? linkIndex : 0);
		String condition = text.trim();
		if (condition.startsWith("(") && condition.endsWith(")"))
			condition = condition.substring(1, condition.length() - 1).trim();
		String[] parts = XDlgFilter.parseFilterValue(condition);
		valueField.setAllText("");
		if (parts == null)
			return;
		if (parts.length < 3) {
			valueField.setAllText(parts[0]);
			userFilter = true;
			return;
		}
		for (int i = 0; i < fieldSelector.getItemCount(); i++) {
			if (fieldSelector.getItemAt(i).toString().equalsIgnoreCase(parts[0]))
				fieldSelector.setSelectedIndex(i);
		}
		fieldSelector.isChange();
		applyField();
		operatorBox.setSelectedItem(parts[1]);
		valueField.setAllText(parts[2]);
	}

	/** Takes the type of the selected field: date fields get the date button. */
	public void applyField() throws Exception {
		userFilter = false;
		type = XDlgFilter.fieldToType(new XField(fieldSelector.getData(), XField.TYPE_STRING, 0));
		dateButton.setVisible(type >= XDlgFilter.TYPE_DATE && type <= XDlgFilter.TYPE_MM_DD);
		revalidate();
	}

	/** The row's condition with its link in front, or "" while the value is empty. */
	public String getFilterText() throws Exception {
		String value = valueField.getText();
		if (value.length() < 1)
			return "";
		Object link = linkBox.getSelectedItem();
		StringBuffer sb = new StringBuffer(" ").append(link == null ? "" : link).append(" (");
		if (userFilter)
			return sb.append(value).append(')').toString();
		String delimiter = type >= 0 && type < XDlgFilter.delimitedArray.length ? XDlgFilter.delimitedArray[type] : "";
		if (delimiter.length() > 0)
			value = delimiter + value + delimiter;
		return sb.append(fieldSelector.getData()).append(' ').append(operatorBox.getSelectedItem()).append(' ')
				.append(value).append(')').toString();
	}

	/** The value field, where a picked date goes. */
	public JTextComponent getDateTarget() {
		return valueField;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == dateButton) {
				dateValue = valueField.getText();
				owner.doDlgDate(this);
			} else {
				owner.changeField(this);
			}
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}

	public void keyPressed(KeyEvent e) {
		try {
			XDlgFilter.exeEnterKeyPress(e, index);
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
