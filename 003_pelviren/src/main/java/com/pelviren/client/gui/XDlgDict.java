package com.pelviren.client.gui;

import com.pelviren.client.XLayout;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.java.XDialog;
import com.pelviren.work.XLet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * XDlgDict: the word dictionary of text fields (Ctrl+D/S or a right click in an XEText). The user's words
 * (kept in XSystem.userParam under the dictionary's key) are listed; the chosen one replaces the
 * selection [indexStart, indexEnd) of the text field. Enter in the input field adds a word, Delete in the
 * list removes one, Enter, a double click or OK chooses the selected word (else the input).
 */
public class XDlgDict extends XDialog implements ActionListener {

	protected JTextComponent text = null;
	protected int indexStart = 0;
	protected int indexEnd = 0;

	private String dictKey;
	private DefaultListModel words = new DefaultListModel();
	private JList list = new JList(words);
	private JTextField input = new JTextField(25);
	private JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
	private JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

	private static XDlgDict instance = null;

	public XDlgDict() throws Exception {
		super(XSystem.mainFrame, null);
		dictKey = getClass().getName();
		nameId = dictKey;
		setModal(true);
		setResizable(false);
		JScrollPane pane = new JScrollPane(list);
		XLayout.setSize(pane, input.getPreferredSize().width, XLayout.CHAR_HEIGHT * 10);
		xlay.setInit(10, 10, 10, 10);
		xlay.addCom(input, 0, 0);
		xlay.addComV(input, pane, 0, 0);
		xlay.addComponents(new Object[] { okButton, cancelButton }, 0, XLayout.ROW_GAP);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		input.addActionListener(this);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) actionPerformed(new ActionEvent(okButton, 0, null));
			}
		});
		list.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) actionPerformed(new ActionEvent(okButton, 0, null));
				else if (e.getKeyCode() == KeyEvent.VK_DELETE) actionPerformed(new ActionEvent(list, 0, null));
			}
		});
		viewPack();
		loadWords();
	}

	/** the dictionary of this dialog: param names the word list ("" keeps the class's own) */
	public void newClassInitParam(String param) throws Exception {
		if (param != null && param.length() > 0) dictKey = param;
		loadWords();
	}

	private void loadWords() throws Exception {
		words.clear();
		String[] w = XSystem.userParam == null ? null : (String[]) XSystem.userParam.getObject(dictKey, null);
		for (int i = 0; w != null && i < w.length; i++) words.addElement(w[i]);
	}

	private void saveWords() throws Exception {
		String[] w = new String[words.size()];
		words.copyInto(w);
		if (XSystem.userParam != null) XSystem.userParam.setObject(dictKey, w);
	}

	public static void doWork(JTextComponent textCom) throws Exception {
		if (instance == null) instance = new XDlgDict();
		instance.open(textCom);
	}

	/** remembers the text field and its selection (the caret when none) and shows the dictionary */
	private void open(JTextComponent textCom) throws Exception {
		text = textCom;
		indexStart = textCom.getSelectionStart();
		indexEnd = textCom.getSelectionEnd();
		if (indexStart < 0) indexStart = indexEnd = textCom.getCaretPosition();
		input.setText(textCom.getSelectedText() == null ? "" : textCom.getSelectedText());
		XTool.setMainFrameCenter(this);
		setVisible(true);
	}

	/** puts the word in place of the selection of the text field */
	private void choose(String word) {
		int len = text.getDocument().getLength();
		text.select(Math.min(indexStart, len), Math.min(indexEnd, len));
		text.replaceSelection(word);
		setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			Object src = e.getSource();
			if (src == cancelButton) setVisible(false);
			else if (src == input) {
				String word = input.getText().trim();
				if (word.length() < 1) return;
				if (!words.contains(word)) {
					words.addElement(word);
					saveWords();
				}
				list.setSelectedValue(word, true);
				input.setText("");
			} else if (src == list && list.getSelectedIndex() >= 0) {
				words.remove(list.getSelectedIndex());
				saveWords();
			} else if (src == okButton) {
				String word = list.getSelectedValue() != null ? (String) list.getSelectedValue() : input.getText().trim();
				if (word.length() > 0) choose(word);
			}
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}
}
