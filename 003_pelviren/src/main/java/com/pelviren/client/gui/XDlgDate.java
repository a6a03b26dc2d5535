/*
 * Date picker built as a 7×7 grid: one row of weekday labels and 42 day buttons, with a single
 * listener shared by the arrows and the days. showMonth relabels the buttons for the month held in
 * month. actionPerformed either shifts that month and redraws, or writes the clicked day to the
 * target and hides the dialog. doWork builds, centres and shows it; when modal, it returns only
 * after the dialog is hidden.
 */
package com.pelviren.client.gui;

import com.pelviren.client.XTool;
import com.pelviren.client.edit.XEdit;
import com.pelviren.java.XDialog;
import com.pelviren.work.XLet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.JTextComponent;

/**
 * XDlgDate: date picker. Shows the month of the given date (yyyy-MM-dd; today when it is none), the
 * user moves by month and clicks a day; the day goes to the target text field as yyyy-MM-dd (an XEdit
 * target gets it through setValue, so it formats it for its type).
 */
public class XDlgDate extends XDialog implements ActionListener {

	private JTextComponent target;
	/**
	 * Always the first day of a month, because showMonth reads the first cell's weekday from it.
	 */
	private LocalDate month;
	private JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	private JButton prevButton = new BasicArrowButton(SwingConstants.WEST), nextButton = new BasicArrowButton(SwingConstants.EAST);
	/**
	 * Forty-two is six weeks of seven cells; the worst case, a 31-day month starting on Saturday,
	 * fills 6 + 31 = 37 of them.
	 */
	private JButton[] days = new JButton[42];

	private XDlgDate(JFrame parent, JTextComponent target, String value, String title, boolean modal) throws Exception {
		super(parent, null);
		nameId = getClass().getName();
		this.target = target;
		setTitle(title);
		setModal(modal);
		setResizable(false);
		LocalDate d;
		try {
			// Null, empty or unparsable input falls back to today.
			d = LocalDate.parse(value == null ? "" : value.trim());
		} catch (Exception e) {
			d = LocalDate.now();
		}
		month = d.withDayOfMonth(1);
		JPanel head = new JPanel(new BorderLayout());
		head.add(prevButton, BorderLayout.WEST);
		head.add(monthLabel, BorderLayout.CENTER);
		head.add(nextButton, BorderLayout.EAST);
		JPanel grid = new JPanel(new GridLayout(7, 7, 1, 1));
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		// Short weekday names are indexed 1 to 7 from Sunday, with slot 0 unused, matching the
		// Sunday-first grid.
		for (int i = 1; i <= 7; i++) grid.add(new JLabel(names[i], SwingConstants.CENTER));
		for (int i = 0; i < days.length; i++) {
			days[i] = new JButton();
			days[i].setMargin(new Insets(1, 1, 1, 1));
			days[i].addActionListener(this);
			grid.add(days[i]);
		}
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
		// The head is widened to the grid so the month label centres above the days.
		head.setPreferredSize(new Dimension(grid.getPreferredSize().width, head.getPreferredSize().height));
		xlay.setInit(5, 5, 5, 5);
		xlay.addCom(head, 0, 0);
		xlay.addComV(head, grid, 0, 0);
		showMonth();
		viewPack();
	}

	/** opens the picker for target with its date value; modal: returns after the choice */
	public static void doWork(JFrame parent, JTextComponent target, String value, String title, boolean modal) throws Exception {
		XDlgDate dlg = new XDlgDate(parent, target, value, title, modal);
		XTool.setMainFrameCenter(dlg);
		dlg.setVisible(true);
	}

	private void showMonth() {
		// The first seven characters of yyyy-MM-dd give yyyy-MM.
		monthLabel.setText(month.toString().substring(0, 7));
		// DayOfWeek runs from Monday = 1 to Sunday = 7, and % 7 maps Sunday to 0. A month starting
		// on Wednesday gives first = 3.
		int first = month.getDayOfWeek().getValue() % 7; // Sunday first
		int len = month.lengthOfMonth();
		for (int i = 0; i < days.length; i++) {
			// With first = 3, cells 0 to 2 are blank and disabled and cell 3 shows day 1; in a
			// 30-day month, cells 33 to 41 are blank.
			int day = i - first + 1;
			days[i].setText(day >= 1 && day <= len ? String.valueOf(day) : "");
			days[i].setEnabled(day >= 1 && day <= len);
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == prevButton) month = month.minusMonths(1);
			else if (e.getSource() == nextButton) month = month.plusMonths(1);
			else {
				// Only enabled buttons fire, so their text always parses to a valid day of the
				// month.
				String date = month.withDayOfMonth(Integer.parseInt(((JButton) e.getSource()).getText())).toString();
				if (target instanceof XEdit) ((XEdit) target).setValue(date);
				else if (target != null) target.setText(date);
				// The dialog is hidden, not disposed, which releases a modal doWork.
				setVisible(false);
				return;
			}
			showMonth();
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}
}
