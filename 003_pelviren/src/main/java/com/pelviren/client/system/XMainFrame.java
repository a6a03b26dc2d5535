package com.pelviren.client.system;

import com.pelviren.client.XEvent;
import com.pelviren.client.XMessage;
import com.pelviren.client.XSystem;
import com.pelviren.client.gui.XStatusMain;
import com.pelviren.client.menu.XMenuControl;
import com.pelviren.java.XDesktopPane;
import com.pelviren.java.XMainJFrame;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The application's main window: the menu bar built from the menu rowset and the user's permissions
 * (XMenuControl), the desktop holding the work frames (XSystem.mainDesk), a tree view of the menu that the
 * status bar switches on and off, and the main status bar (XStatusMain). Menu items report here and open
 * the work frame of their class id (doWorkItem). The application subclasses it to fill the menu rows.
 */
public class XMainFrame extends XMainJFrame implements ActionListener {

	// columns of the menu rowset made by XMenuControl.createRsMenu
	private static final int MENU_TEXT = 2, MENU_ID = 3, MENU_EXTEND_ID = 4, MENU_MNEMONIC = 13;
	/** Parameter map key that carries a record key to the work frame. */
	private static final String KEY_VALUE = "";

	private static String mainFrameClassId = null;
	public String helpMenuId = "";
	private HashMap itemIds = new HashMap();
	private HashMap treeItems = new HashMap();
	private JScrollPane treeView = null;

	public XMainFrame() throws Exception {
		mainFrameClassId = getClass().getName();
	}

	/** Class name of the application's main frame (its static methods serve the system, e.g. the default user in RD mode). */
	public static String getMainFrameClassId() {
		return mainFrameClassId;
	}

	// puts the menu rowset on the row of the menu id
	private static boolean findMenuRow(String id) throws Exception {
		XRowSet rs = XSystem.rsMenu;
		for (int i = 0; rs != null && rs.setRowIndex(i); i++)
			if (rs.getString(MENU_ID).equals(id)) return true;
		return false;
	}

	/** Class id a menu id opens: the extend id of its menu row when set, else the id itself. */
	public static String getClassId(String id) throws Exception {
		if (!findMenuRow(id)) return id;
		String extendId = XSystem.rsMenu.getString(MENU_EXTEND_ID);
		return extendId.length() > 0 ? extendId : id;
	}

	public Object getHelpMenuId() {
		return helpMenuId;
	}

	/** The menu rows of the application (XMenuControl.add0/add1/add2 ...); empty here. */
	public XRowSet createMenu() throws Exception {
		return XMenuControl.createRsMenu();
	}

	/** Builds and shows the main window for the user who has logged in. */
	public void doMainFrame() throws Exception {
		XSystem.mainFrame = this;
		setTitle(XLet.add(XSystem.projectFrameTitle, " ", XSystem.getProjectVersion()));
		if (LoginFrameBase.self != null) setIconImage(LoginFrameBase.self.getIconImage());
		XSystem.mainDesk = new XDesktopPane();
		XStatusMain statusMain = new XStatusMain();
		getContentPane().add(XSystem.mainDesk, BorderLayout.CENTER);
		getContentPane().add(statusMain, BorderLayout.SOUTH);
		XSystem.rsMenu = createMenu();
		XMenuControl.makeMenuBar(this, XSystem.rsMenu, XSystem.ctrlMap);
		mapMenuItems();
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(XEvent.getWindowClosing(this, "doExit", null));
		setSize(Toolkit.getDefaultToolkit().getScreenSize());
		setExtendedState(MAXIMIZED_BOTH);
		setVisible(true);
	}

	public void doExit() throws Exception {
		System.exit(0);
	}

	// menu items in menu order (depth first), the order makeMenuBar added their rows in
	private void addItems(Vector items, Component c) {
		if (!(c instanceof JMenuItem)) return;
		items.add(c);
		if (c instanceof JMenu)
			for (int i = 0; i < ((JMenu) c).getMenuComponentCount(); i++) addItems(items, ((JMenu) c).getMenuComponent(i));
	}

	// pairs every menu item with the id of the menu row it was made from
	private void mapMenuItems() throws Exception {
		Vector items = new Vector();
		for (int i = 0; i < getJMenuBar().getMenuCount(); i++) addItems(items, getJMenuBar().getMenu(i));
		XRowSet rs = XSystem.rsMenu;
		int next = 0;
		for (int i = 0; next < items.size() && rs.setRowIndex(i); i++) {
			JMenuItem item = (JMenuItem) items.get(next);
			char mnemonic = (char) rs.getInt(MENU_MNEMONIC);
			if (item.getText().equals(mnemonic > 0 ? mnemonic + " " + rs.getString(MENU_TEXT) : rs.getString(MENU_TEXT))) {
				itemIds.put(item, rs.getString(MENU_ID));
				next++;
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		XSystem.setLastIdleTime();
		String id = (String) itemIds.get(e.getSource());
		if (id == null || e.getSource() instanceof JMenu) return;
		try {
			doWorkItem(id);
		} catch (Exception ex) {
			XLet.debugEvent(ex);
			XMessage.getSelf().err(ex.getMessage(), "");
		}
	}

	public void doWorkItem(String classId) throws Exception {
		doWorkItem(classId, (HashMap) null);
	}

	/** Opens the work frame of the class id with the value (a record key) kept under KEY_VALUE. */
	public void doWorkItem(String classId, String value) throws Exception {
		HashMap parameters = new HashMap();
		parameters.put(KEY_VALUE, value);
		doWorkItem(classId, parameters);
	}

	/**
	 * Opens the work frame of the class id: checks the permission (XSystem.getParam), creates the
	 * application class (XSystem.getClass) on the desktop and starts it with its parameters (doWorkInit).
	 */
	public void doWorkItem(String classId, HashMap parameters) throws Exception {
		HashMap param = XSystem.getParam(classId);
		if (parameters != null) param.putAll(parameters);
		Object frame = Class.forName(XSystem.getClass(getClassId(classId))).getDeclaredConstructor().newInstance();
		if (frame instanceof JInternalFrame) {
			if (findMenuRow(classId)) ((JInternalFrame) frame).setTitle(XSystem.rsMenu.getString(MENU_TEXT));
			XSystem.mainDesk.add((JInternalFrame) frame);
		}
		XLet.doClassMethod(frame, "doWorkInit", param);
		if (frame instanceof JInternalFrame) {
			((JInternalFrame) frame).setVisible(true);
			((JInternalFrame) frame).setSelected(true);
		}
	}

	// tree node of a menu (item) and its children
	private DefaultMutableTreeNode getTreeNode(JMenuItem item) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(item.getText());
		treeItems.put(node, item);
		if (item instanceof JMenu)
			for (int i = 0; i < ((JMenu) item).getItemCount(); i++)
				if (((JMenu) item).getItem(i) != null) node.add(getTreeNode(((JMenu) item).getItem(i)));
		return node;
	}

	/** Shows or hides the menu as a tree beside the desktop. */
	public void changeTreeMenuView() throws Exception {
		if (treeView != null) {
			getContentPane().remove(treeView);
			treeView = null;
		} else {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(XSystem.projectFrameTitle);
			treeItems.clear();
			for (int i = 0; i < getJMenuBar().getMenuCount(); i++) root.add(getTreeNode(getJMenuBar().getMenu(i)));
			JTree tree = new JTree(root);
			tree.addMouseListener(XEvent.getMouseClicked(this, "doTreeMenuClick", null, 2));
			treeView = new JScrollPane(tree);
			getContentPane().add(treeView, BorderLayout.WEST);
		}
		getContentPane().validate();
		repaint();
	}

	/** A double click on a tree leaf runs its menu item. */
	public void doTreeMenuClick(MouseEvent e) throws Exception {
		TreePath path = ((JTree) e.getSource()).getPathForLocation(e.getX(), e.getY());
		if (path == null) return;
		JMenuItem item = (JMenuItem) treeItems.get(path.getLastPathComponent());
		if (item != null && !(item instanceof JMenu) && item.isEnabled()) item.doClick();
	}
}
