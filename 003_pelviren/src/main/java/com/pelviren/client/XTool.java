package com.pelviren.client;

import com.pelviren.client.edit.XEdit;
import com.pelviren.client.edit.XEditCollection;
import com.pelviren.client.link.XClient;
import com.pelviren.java.XButton;
import com.pelviren.java.XButton2;
import com.pelviren.java.XLabel;
import com.pelviren.java.XTable;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Client utilities: cursors, images and icons of the project resources, tip labels, the buttons whose action
 * calls a target method (through XEvent), window centring, file choosers, and the server calls for a
 * reference lookup and a list view to pick rows from.
 */
public class XTool {

	public static Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
	public static Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

	/** Function ids of the reference and view requests, and the map key of their value. */
	private static final String REFERENCE_FUNCTION = "", VIEW_FUNCTION = "", KEY_VALUE = "";

	private static HashMap images = new HashMap();

	/** A picture of the project resources (XSystem.getPicFileUrl), loaded once. */
	public static Image getImage(String name) throws Exception {
		Image image = (Image) images.get(name);
		if (image != null)
			return image;
		ImageIcon icon = new ImageIcon(XSystem.getPicFileUrl(name));
		if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
			throw new Exception(name);
		images.put(name, icon.getImage());
		return icon.getImage();
	}

	public static boolean isFrameIcon(String name) {
		try {
			return XSystem.getPicFileUrl(name) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static Icon getFrameIcon(String name) throws Exception {
		return new ImageIcon(getImage(name));
	}

	public static Image getFrameIconImage(String name) throws Exception {
		return getImage(name);
	}

	/** Label put before an edit field, right aligned. */
	public static XLabel getTipLabel(String tip) {
		return getTipLabel(tip, SwingConstants.RIGHT);
	}

	public static XLabel getTipLabel(String tip, int align) {
		XLabel label = new XLabel(tip);
		label.setHorizontalAlignment(align);
		label.setForeground(XLookFeel.LABEL_FONT_COLOR);
		return label;
	}

	/** Command button; its action calls target.method (XEvent.getAction). icon null or "" = none. */
	public static XButton getButton(String icon, String text, String tip, Object target, String method, Object param)
			throws Exception {
		XButton button = new XButton(text, icon == null || icon.length() < 1 ? null : getFrameIcon(icon));
		button.setToolTipText(tip);
		button.addActionListener(XEvent.getAction(target, method, param));
		return button;
	}

	public static XButton2 getButton2(String icon, String tip, Object target, String method, Object param) throws Exception {
		XButton2 button = newButton2(icon, tip);
		button.addActionListener(XEvent.getAction(target, method, param));
		return button;
	}

	/** As getButton2; a number at the end of style is the height (and width) of the button. */
	public static XButton2 getButton2(String icon, String tip, Object target, String method, Object param, String style)
			throws Exception {
		XButton2 button = getButton2(icon, tip, target, method, param);
		int i = style == null ? 0 : style.length();
		while (i > 0 && Character.isDigit(style.charAt(i - 1)))
			i--;
		if (style != null && i < style.length()) {
			int size = Integer.parseInt(style.substring(i));
			XLayout.setSize(button, size, size);
		}
		return button;
	}

	/** Small square button beside an edit field. */
	public static XButton2 getViewButton(String icon, String tip, Object target, String method, Object param)
			throws Exception {
		XButton2 button = getButton2(icon, tip, target, method, param);
		XLayout.setSize(button, XLayout.CHAR_HEIGHT, XLayout.CHAR_HEIGHT);
		return button;
	}

	public static XButton2 getViewButton(String icon, Object target, String method, Object param) throws Exception {
		return getViewButton(icon, null, target, method, param);
	}

	/**
	 * View button of an edit that runs a work-bar button for it: the click puts the focus on the field of
	 * target (an XEditCollection; else on edit) and clicks linkedButton. It moves and hides with the edit.
	 */
	public static XButton2 getViewButton(String icon, final XEdit edit, final Object target, final String field,
			final JButton linkedButton) throws Exception {
		final XButton2 button = newButton2(icon, linkedButton == null ? null : linkedButton.getToolTipText());
		XLayout.setSize(button, XLayout.CHAR_HEIGHT, XLayout.CHAR_HEIGHT);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					XEdit focus = target instanceof XEditCollection ? ((XEditCollection) target).getXEdit(field) : null;
					(focus == null ? edit : focus).requestFocus();
					if (linkedButton != null && linkedButton.isEnabled())
						linkedButton.doClick();
				} catch (Exception ex) {
					XLet.debugEvent(ex);
				}
			}
		});
		edit.addPackLocation(button);
		return button;
	}

	/** Centres c on the main frame (on the screen when there is none shown). */
	public static void setMainFrameCenter(Component c) {
		Component main = XSystem.mainFrame;
		if (main == null || !main.isShowing()) {
			c.setLocation(getScreenCenterPoint(c.getSize()));
			return;
		}
		c.setLocation(Math.max(0, main.getX() + (main.getWidth() - c.getWidth()) / 2),
				Math.max(0, main.getY() + (main.getHeight() - c.getHeight()) / 2));
	}

	/** Top left point that centres a window of size on the screen. */
	public static Point getScreenCenterPoint(Dimension size) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		return new Point(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	/** @return the chosen directory, null when cancelled */
	public static String getOpenDirChooser(Component parent, String path) {
		return choose(parent, path, JFileChooser.DIRECTORIES_ONLY);
	}

	/** @return the chosen file, null when cancelled */
	public static String getOpenFileChooser(Component parent, String path) {
		return choose(parent, path, JFileChooser.FILES_ONLY);
	}

	/** Rows of the server reference service refClass for the keys. */
	public static XRowSet doRemoteReference(String keys, String refClass) throws Exception {
		HashMap map = new HashMap();
		map.put(KEY_VALUE, keys);
		return XRowSet.getRowSet(XClient.getSelf().doWork(refClass + XClient.WORK_SEP + REFERENCE_FUNCTION, map));
	}

	/**
	 * Gets the rows of the list view service viewId from the server (param: a map of request values, or one
	 * value) and lets the user pick one row (several when multi).
	 * @return the picked rows (values as text), null when cancelled
	 */
	public static XRowSet doOpenView(String viewId, Object param, boolean multi) throws Exception {
		HashMap map = param instanceof HashMap ? new HashMap((HashMap) param) : new HashMap();
		if (!(param instanceof HashMap) && param != null)
			map.put(KEY_VALUE, param);
		XRowSet rs = XRowSet.getRowSet(XClient.getSelf().doWork(viewId + XClient.WORK_SEP + VIEW_FUNCTION, map));
		if (rs == null || rs.isEmpty())
			return rs;
		int[] rows = pickRows(rs, multi);
		if (rows == null)
			return null;
		XField[] fields = rs.getFields();
		XRowSet picked = new XRowSet(fields);
		for (int i = 0; i < rows.length; i++) {
			rs.setRowIndex(rows[i]);
			picked.insertRow();
			for (int c = 0; c < fields.length; c++)
				picked.setString(fields[c].getName(), rs.getString(c));
		}
		return picked;
	}

	/** Modal table of rs; OK or a double click picks. @return the picked row indexes, null when cancelled */
	private static int[] pickRows(XRowSet rs, boolean multi) throws Exception {
		final JDialog dialog = new JDialog(XSystem.mainFrame, true);
		final XTable table = new XTable(XTableTool.getListData(rs), XTableTool.getListColumn(rs));
		table.setSelectionMode(multi ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		final int[][] picked = new int[1][];
		final JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == ok && table.getSelectedRowCount() > 0)
					picked[0] = table.getSelectedRows();
				dialog.setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					ok.doClick();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		setMainFrameCenter(dialog);
		dialog.setVisible(true);
		dialog.dispose();
		return picked[0];
	}

	private static XButton2 newButton2(String icon, String tip) throws Exception {
		XButton2 button = new XButton2(null, icon == null || icon.length() < 1 ? null : getFrameIcon(icon));
		button.setToolTipText(tip);
		return button;
	}

	private static String choose(Component parent, String path, int mode) {
		JFileChooser chooser = new JFileChooser(path);
		chooser.setFileSelectionMode(mode);
		File file = path == null ? null : new File(path);
		if (file != null && file.exists())
			chooser.setSelectedFile(file);
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : null;
	}
}
