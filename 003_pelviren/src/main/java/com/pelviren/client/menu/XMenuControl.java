/*
 * Holds a menu definition table in an XRowSet and turns it into a Swing menu bar. createRsMenu
 * defines the table's columns. The add overloads all reach addx, which works out the display text,
 * tooltip and status text through XLang and appends one row. addKey, addBar, setWork and
 * setExtendId then write to the current row, so each must follow the add call it refers to.
 * makeMenuBar first has setPermission fill the permission column of every row, then builds the
 * rows in order, hanging each under the nearest earlier row of lower level; keyHash tracks the
 * JMenu objects already built for that lookup.
 */
package com.pelviren.client.menu;

import com.pelviren.client.XLinkHelp;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.system.XMainFrame;
import com.pelviren.work.XField;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XRowSet;

import java.awt.event.ActionListener;
import java.sql.Types;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class XMenuControl {

	/**
	 * These bit flags can be ORed together for addKey, for example KEY_CTRL | KEY_SHIFT gives 3.
	 * Their values equal the legacy java.awt.event.InputEvent SHIFT_MASK, CTRL_MASK, META_MASK and
	 * ALT_MASK, and addMenuItem passes the stored value straight to KeyStroke.getKeyStroke as the
	 * modifiers.
	 */
	public final static byte KEY_SHIFT		= 1;
	public final static byte KEY_CTRL		= 2;
	public final static byte KEY_META		= 4;	
	public final static byte KEY_ALT		= 8;
	
	/**
	 * LINE_ID is the client-property key that marks a menu item as needing a separator after it.
	 * ADD_LINE is the text suffix that marks a separator row. ALL_STK is the id that setPermission
	 * looks for among a row's extension class names and passes to the column-level isPass.
	 */
	public final static String LINE_ID;
	public final static String ADD_LINE;
	public final static String ALL_STK;
	/**
	 * Passed as cusType by add0 and add1; a cusType of 1 makes addMenuItem build a JMenu that
	 * other rows can hang under, while add2 rows use 0 and become plain items.
	 */
	public static final int XFRAME				= 1;	

	/**
	 * Every column name and literal in the class is read from this table by fixed position, so
	 * reordering or removing entries changes which column each call touches. It is declared before
	 * the static blocks, and Java runs static initializers in text order, so it is filled before
	 * LINE_ID and the other fields below are set.
	 */
	private static String[] strings = {
		/* 0*/	xorToString(toXorChars("")),
		/* 1*/	xorToString(toXorChars("")),
		/* 2*/	xorToString(toXorChars("")),
		/* 3*/	xorToString(toXorChars("")),
		/* 4*/	xorToString(toXorChars("")),
		/* 5*/	xorToString(toXorChars("")),
		/* 6*/	xorToString(toXorChars("")),
		/* 7*/	xorToString(toXorChars("")),
		/* 8*/	xorToString(toXorChars("")),
		/* 9*/	xorToString(toXorChars("")),
		/*10*/	xorToString(toXorChars("")),
		/*11*/	xorToString(toXorChars("")),
		/*12*/	xorToString(toXorChars("")),
		/*13*/	xorToString(toXorChars("")),
		/*14*/	xorToString(toXorChars("")),
		/*15*/	xorToString(toXorChars("")),
		/*16*/	xorToString(toXorChars("")),
		/*17*/	xorToString(toXorChars("")),
		/*18*/	xorToString(toXorChars("")),
		/*19*/	xorToString(toXorChars("")),
		/*20*/	xorToString(toXorChars("")),
		/*21*/	xorToString(toXorChars("")),
		/*22*/	xorToString(toXorChars("")),
		/*23*/	xorToString(toXorChars("")),
		/*24*/	xorToString(toXorChars("")),
		/*25*/	xorToString(toXorChars("")),
		/*26*/	xorToString(toXorChars("")),
		/*27*/	xorToString(toXorChars("")),
		/*28*/	xorToString(toXorChars("")),
		/*29*/	xorToString(toXorChars("")),
		/*30*/	xorToString(toXorChars("")),
		/*31*/	xorToString(toXorChars("")),
		/*32*/	xorToString(toXorChars("")),
		/*33*/	xorToString(toXorChars("")),
		/*34*/	xorToString(toXorChars("")),
		/*35*/	xorToString(toXorChars("")),
		/*36*/	xorToString(toXorChars("")),
		/*37*/	xorToString(toXorChars("")),
	};
	
	static {
		LINE_ID = xorToString(toXorChars(""));
		ADD_LINE = xorToString(toXorChars(""));
		ALL_STK = xorToString(toXorChars(""));
	}

	/**
	 * Parent id used by each add2 and add2_1 overload that takes no parentId; it starts as the
	 * first character of a literal and can be replaced through setSystemDefault.
	 */
	public static String systemDefault;
		
	public static boolean skipChecks = false;
	
	static {
		systemDefault = (xorToString(toXorChars(""))).substring(0,1);
	}	

	/**
	 * Column order here fixes the row layout. TINYINT columns take byte casts in addx, so a
	 * workCode of 200 is stored as -56. The VARCHAR sizes cap item text at 200 characters and
	 * parent ids at 10.
	 */
	public static XRowSet createRsMenu() throws Exception {
		XField[] fsMenu = new XField[22];
		int index = 0;		
		fsMenu[index++] = new XField(strings[28], Types.SMALLINT, 0);
		fsMenu[index++] = new XField(strings[17], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[15], Types.VARCHAR, 200);
		fsMenu[index++] = new XField(strings[ 5], Types.VARCHAR, 200);
		fsMenu[index++] = new XField(strings[ 7], Types.VARCHAR, 20);
		fsMenu[index++] = new XField(strings[ 9], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[10], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[19], Types.VARCHAR, 10);
		fsMenu[index++] = new XField(strings[ 8], Types.VARCHAR, 50);
		fsMenu[index++] = new XField(strings[20], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[ 0], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[29], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[32], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[13], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[30], Types.SMALLINT, 0);
		fsMenu[index++] = new XField(strings[31], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[27], Types.VARCHAR, 50);
		fsMenu[index++] = new XField(strings[ 4], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[ 2], Types.VARCHAR, 500);
		fsMenu[index++] = new XField(strings[22], Types.TINYINT, 0);
		fsMenu[index++] = new XField(strings[24], Types.VARCHAR, 50);
		fsMenu[index++] = new XField(strings[21], Types.VARCHAR, 50);
		return new XRowSet(fsMenu);
	}

	/**
	 * Only a non-null value of exactly one character is accepted; for example "AB" leaves the
	 * earlier default in place.
	 */
	public static void setSystemDefault(String rdsName) {
		if (rdsName == null || rdsName.length() != 1) {return;}

		systemDefault = rdsName;
	}

	/**
	 * Adds a level-0 submenu row with no parent and cusType XFRAME, so makeMenuBar puts it
	 * directly on the bar as a JMenu.
	 */
	public static void add0(XRowSet rdsMenu,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			String iconName) throws Exception {

		addx(rdsMenu, 0, null, rdsMnemonic, rdsMenuItem, rdsMenuId, 0, iconName, 0, null, XFRAME, 0);
	}
	
	/**
	 * Adds a nested submenu row; a null icon is replaced with the default icon name at strings[26]
	 * before the row is written.
	 */
	public static void add1(XRowSet rdsMenu,
			int menuLevel,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			String iconName) throws Exception {
		
		if (iconName == null) {
			iconName = strings[26];
		}
		addx(rdsMenu, menuLevel, null, rdsMnemonic, rdsMenuItem, rdsMenuId, 0, iconName, 0, null, XFRAME, 0);

	}
	
	public static void add1(XRowSet rdsMenu,
			int menuLevel,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId) throws Exception {	
		add1(rdsMenu, menuLevel, rdsMnemonic, rdsMenuItem, rdsMenuId, null);
	}

	/**
	 * Adds a leaf item with cusType 0; addx stores extCode only when it is above zero.
	 */
	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String parentId,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode) throws Exception {
		
		addx(rdsMenu, menuLevel, parentId, rdsMnemonic, rdsMenuItem, rdsMenuId, workCode, iconName, 0, null, 0, extCode);
	}

	/**
	 * Same as the overload above, but the parent is the current systemDefault.
	 */
	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode) throws Exception {
		
		addx(rdsMenu, menuLevel, systemDefault, rdsMnemonic, rdsMenuItem, rdsMenuId, workCode, iconName, 0, null, 0, extCode);
	}

	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String parentId,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName) throws Exception {

		addx(rdsMenu, menuLevel, parentId, rdsMnemonic, rdsMenuItem, rdsMenuId, workCode, iconName, 0, null, 0, 0);
	}

	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName) throws Exception {		
		
		addx(rdsMenu, menuLevel, systemDefault, rdsMnemonic, rdsMenuItem, rdsMenuId, workCode, iconName, 0, null, 0, 0);
	}


	/**
	 * Forwards with defaultInsert 0 to the overload that checks for a frame icon named after the
	 * id.
	 */
	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String parentId,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode,
			String extClassName) throws Exception {

		add2(rdsMenu, menuLevel, parentId, rdsMnemonic, rdsMenuItem, rdsMenuId,
				workCode, iconName, extCode, extClassName, 0);
	}

	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode,
			String extClassName) throws Exception {

		add2(rdsMenu, menuLevel, systemDefault, rdsMnemonic, rdsMenuItem, rdsMenuId,
				workCode, iconName, extCode, extClassName, 0);
	}

	/**
	 * rdsMenuId must not be null here, since replace is called on it. Dots in the id become
	 * underscores, so "a.b" is checked as "a_b". If XTool.isFrameIcon accepts that name, it
	 * replaces whatever iconName the caller passed.
	 */
	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String parentId,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode,
			String extClassName,
			int defaultInsert) throws Exception {	

		String rdsChkDef = rdsMenuId.replace('.', '_');
		if (XTool.isFrameIcon(rdsChkDef)) {
			iconName = rdsChkDef;
		}
		
  	  	addx(rdsMenu, menuLevel, parentId, rdsMnemonic, rdsMenuItem, rdsMenuId,
  	  			workCode, iconName, extCode, extClassName, 0, defaultInsert);
	}

	public static void add2(XRowSet rdsMenu,
			int menuLevel,
			String rdsMnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode,
			String extClassName,
			int defaultInsert) throws Exception {
				
		add2(rdsMenu, menuLevel, systemDefault, rdsMnemonic, rdsMenuItem, rdsMenuId,
			workCode, iconName, extCode, extClassName, defaultInsert);
	}	

	/**
	 * Adds a separator row: the item text is ADD_LINE and no id is given, so addx skips the title
	 * lookup. The parent differs per overload: strings[37] here, a literal or the caller's menuId
	 * below.
	 */
	public static void addLineS(XRowSet rdsMenu, int menuLevel) throws Exception {
		add2(rdsMenu, menuLevel, strings[37], null, ADD_LINE, null, 0, null);
	}

	public static void addLine(XRowSet rdsMenu, int menuLevel) throws Exception {
		add2(rdsMenu, menuLevel, "", null, ADD_LINE, null, 0, null);
	}
		
	public static void addLine(XRowSet rdsMenu, int menuLevel, String menuId) throws Exception {
		add2(rdsMenu, menuLevel, menuId, null, ADD_LINE, null, 0, null);
	}
	
	/**
	 * The text ends in ADD_LINE only for separator rows, and those keep their text. For other
	 * rows: text that starts with the marker tested first loses its first character and is used as
	 * given; otherwise the XLang.menu title keyed by strings[18] plus the id is used. A title
	 * carrying both not-found markers wraps the localized item text in strings[12] and
	 * strings[16]; any other non-empty title replaces the text.
	 */
	public static void addx(XRowSet rdsMenu,
			int menuLevel,
			String parentId,
			String mnemonic,
			String rdsMenuItem,
			String rdsMenuId,
			int workCode,
			String iconName,
			int extCode,
			String extClassName,
			int cusType,
			int defaultInsert) throws Exception {	
		
		if (!rdsMenuItem.endsWith(ADD_LINE)) {
			if (rdsMenuItem.startsWith("")) {
				rdsMenuItem = rdsMenuItem.substring(1);
			} else {
				String rdsTitle = XLang.menu(strings[18] + rdsMenuId);
				if (rdsTitle.startsWith("")
						&& rdsTitle.endsWith(strings[14])) {
					rdsMenuItem = strings[12] + XLang.str(rdsMenuItem)
											+ strings[16];					
				} else if (!rdsTitle.equals("")) {
					rdsMenuItem = rdsTitle;				
				}
			}
		}
			
		// Tooltip and status text are looked up the same way; a result carrying the not-found
		// markers becomes null, so the column stays null.
		String rdsTooltiptext = XLang.menu(strings[23] + rdsMenuId);
		if (rdsTooltiptext.startsWith("")
				&& rdsTooltiptext.endsWith(strings[14])) {
			rdsTooltiptext = null;
		}

		String rdsStatustip = XLang.menu(strings[25] + rdsMenuId);
		if (rdsStatustip.startsWith("")
				&& rdsStatustip.endsWith(strings[14])) {
			rdsStatustip = null;
		}
		
		boolean rdsSkipCheck = false;	
		
		// An id prefix marks the row as skipping checks; the prefix is removed, so the stored id
		// and the later strings[11] test both see the id without it.
		if (rdsMenuId != null && rdsMenuId.startsWith("")) {
			rdsSkipCheck = true;
			rdsMenuId = rdsMenuId.substring(1);
		}

		// All setters below write to the row inserted here. addKey, addBar and setWork later
		// target the same row until the next insert moves it.
		rdsMenu.insertRow();
		rdsMenu.setByte(strings[17], (byte) menuLevel);
		// Dashes are removed from the parent id, so "1-2-3" is stored as "123".
		rdsMenu.setStringNull(strings[19], stripDashes(parentId));
		rdsMenu.setStringNull(strings[15], rdsMenuItem);
		rdsMenu.setStringNull(strings[ 5], rdsMenuId);
		rdsMenu.setByte(strings[ 9], (byte) workCode);
		rdsMenu.setStringNull(strings[ 8], iconName);
		// This is the same column that setWork writes, so the strings[11] check at the end can
		// overwrite defaultInsert with 1.
		rdsMenu.setByte(strings[10], defaultInsert);

		// Only the first character is kept, as a byte; makeMenuBar later reads it back as the
		// mnemonic and as a text prefix.
		if (nullToEmpty(mnemonic).length() > 0) {
			rdsMenu.setByte(strings[13], (byte) mnemonic.charAt(0));
		}
		
		if (extCode > 0) {
			rdsMenu.setByte(strings[ 4], (byte) extCode);	
		}
		
		rdsMenu.setStringNull(strings[ 2], extClassName);
		
		if (cusType > 0) {
			rdsMenu.setByte(strings[20], (byte) cusType);
		}
		
		// Each row starts with permission -1. makeMenuBar builds only rows above 0, so a row stays
		// hidden until setPermission raises it.
		rdsMenu.setByte(strings[ 0], -1);
		rdsMenu.setBoolean(strings[22], rdsSkipCheck);		
		rdsMenu.setStringNull(strings[24], rdsTooltiptext);		
		rdsMenu.setStringNull(strings[21], rdsStatustip);

		if (rdsMenuId != null && rdsMenuId.startsWith(strings[11])) {
			setWork(rdsMenu, 1);
		}		
	}

	/**
	 * Every '-' is dropped. A null or one-character input is returned unchanged, and a string made
	 * only of dashes becomes empty.
	 */
	private static String stripDashes(String rdsText) throws Exception {
		if (rdsText == null || rdsText.length() == 1) {return rdsText;}
		
		char[] ca = rdsText.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ca.length; i++) {
			if (ca[i] != '-') {
				sb.append(ca[i]);
			}
		}
		
		return sb.toString();		
	}

	/**
	 * Writes to the current row, so call it right after the add call for that item. Only the first
	 * character of rdsKey is stored, and an empty key throws. rdsModifiers is a combination of the
	 * KEY_ flags.
	 */
	public static void addKey(XRowSet rdsMenu, String rdsKey, int rdsModifiers)
			throws Exception {

		rdsMenu.setByte(strings[29], (byte) rdsKey.charAt(0));
		rdsMenu.setByte(strings[32], (byte) rdsModifiers);
	}

	/**
	 * Writes column, group and type onto the current row; the short overload passes group 0 and a
	 * null type.
	 */
	public static void addBar(XRowSet rdsMenu,
			int rdsColumn, int rdsGroup, String rdsType) throws Exception {
		rdsMenu.setShort(strings[30], rdsColumn);
		rdsMenu.setByte(strings[31], rdsGroup);
		rdsMenu.setString(strings[27], rdsType);
	}

	public static void addBar(XRowSet rdsMenu, int rdsColumn)
			throws Exception {		
		addBar(rdsMenu, rdsColumn, 0, null);
	}

	/**
	 * Overwrites the same column that addx fills from defaultInsert.
	 */
	public static void setWork(XRowSet rdsMenu, int rdsGroup)
			throws Exception {				
		rdsMenu.setByte(strings[10], rdsGroup);
	}

	private static String nullToEmpty(String s) throws Exception {
		if (s == null) {
			return "";
		} else {
			return s;
		}
	}	

	/**
	 * Walks every row, since setRowIndex returns false once past the end. Each row whose id is in
	 * rdsMenuIds gets extendId, and each id matched is recorded once. Rows are updated before the
	 * check, so a partial match keeps its changes. For example, with ids {"A","B"} and only A in
	 * the table, A's row is updated and the exception names B. The row cursor is restored before
	 * the check.
	 */
	public static void setExtendId(XRowSet rdsMenu, String[] rdsMenuIds, String extendId) throws Exception {
		int rowCurrent = rdsMenu.getRowIndex();
		String[] rdsMenuIdTemp = new String[0];
		
		for (int i = 0; rdsMenu.setRowIndex(i); i++) {
			String rdsMenuId = rdsMenu.getString(strings[5]);
			if (XLet.isInArray(rdsMenuIds, rdsMenuId)) {				
				rdsMenu.setString(strings[7], extendId);

				if (!XLet.isInArray(rdsMenuIdTemp, rdsMenuId)) {
					rdsMenuIdTemp = XLet.addArray(rdsMenuIdTemp, rdsMenuId);
				}
			}
		}

		rdsMenu.setRowIndex(rowCurrent);
		StringBuffer sb	= new StringBuffer();
		
		for (int i = 0; i < rdsMenuIds.length; i++) {
			if (!XLet.isInArray(rdsMenuIdTemp, rdsMenuIds[i])) {
				sb.append(rdsMenuIds[i]).append("");
			}
		}
			
		if (sb.length() > 0) {
			throw new Exception(strings[6] + sb.toString());
		}		
	}
	
	public static void setExtendId(XRowSet rdsMenu, String rdsMenuId, String extendId) throws Exception {
		String[] rdsMenuIds = {rdsMenuId};
		
		setExtendId(rdsMenu, rdsMenuIds, extendId);
	}
	
	/**
	 * Uses the id of the current row, so the cursor must already sit on the row to change.
	 */
	public static void setExtendId(XRowSet rdsMenu, String extendId) throws Exception {
		setExtendId(rdsMenu, rdsMenu.getString(strings[5]), extendId);
	}	

	/**
	 * cusType 3 rows are never built by makeMenuBar or touched by setPermission. The permission of
	 * 1 set here on the new row therefore persists.
	 */
	public static void add0_1(XRowSet rdsMenu, String rdsMnemonic, String rdsMenuItem, String rdsMenuId, String iconName) throws Exception {
	
		addx(rdsMenu, 0, null, rdsMnemonic, rdsMenuItem, rdsMenuId, 0, iconName, 0, null, 3, 0);
		rdsMenu.setByte(strings[ 0], 1);
	}

	/**
	 * cusType 2 rows are likewise skipped by makeMenuBar and setPermission; permission is forced
	 * to 1 on the new row.
	 */
	public static void add2_1(XRowSet rdsMenu, int menuLevel, String parentId, String rdsMnemonic, String rdsMenuItem, String rdsMenuId
			, int workCode, String iconName) throws Exception {
		addx(rdsMenu, menuLevel, parentId, rdsMnemonic, rdsMenuItem, rdsMenuId, workCode, iconName, 0, null, 2, 0);
		rdsMenu.setByte(strings[ 0], 1);
	}

	public static void add2_1(XRowSet rdsMenu, int menuLevel, String rdsMnemonic, String rdsMenuItem, String rdsMenuId
			, int workCode, String iconName) throws Exception {
		addx(rdsMenu, menuLevel, systemDefault, rdsMnemonic, rdsMenuItem, rdsMenuId, workCode, iconName, 0, null, 2, 0);
		rdsMenu.setByte(strings[ 0], 1);
	}
	
	/**
	 * The property key is lower-cased and trimmed before lookup, and a missing property comes back
	 * as an empty string.
	 */
	public static String getItemString(JMenuItem menuItem, String name) throws Exception {
		return nullToEmpty((String)menuItem.getClientProperty(name.toLowerCase().trim()));
	}
	
	/**
	 * rdsParent is split on strings[3] into a path of ids. The first segment is matched against
	 * the top-level menus, and the last match wins because the loop does not stop. Each later
	 * segment is matched among the previous menu's items, where null entries are skipped. A match
	 * that is not a JMenu is returned at once, even with segments left. Any segment with no match
	 * gives null.
	 */
	public static JMenuItem getMenuItem(JFrame frame, String rdsParent) throws Exception {
		JMenuBar menuBar = frame.getJMenuBar();		
		if (menuBar == null) {return null;}
		
		JMenuItem rdsMenuItem = null;
		String[] pidList = rdsParent.split(strings[ 3]);
		JMenu rdsResultMenu = null;
		
		for (int i = 0; i < pidList.length; i++) {
			if (i == 0) {
				for (int j = 0; j < menuBar.getMenuCount(); j++) {
					if (getItemString(menuBar.getMenu(j), strings[5]).equals(pidList[i])) {
						rdsResultMenu = menuBar.getMenu(j);
					}
				}
			} else {
				JMenu rdsParentMenu = rdsResultMenu;
				rdsResultMenu = null;
				for (int j = 0; j < rdsParentMenu.getItemCount(); j++) {
					rdsMenuItem = rdsParentMenu.getItem(j);					

					if (rdsMenuItem != null) {
						if (XLet.getString(rdsMenuItem.getClientProperty(strings[5])).equals(pidList[i])) {
							if (!(rdsMenuItem instanceof JMenu)) {
								return rdsMenuItem;								
							} else {
								rdsResultMenu = (JMenu) rdsParentMenu.getItem(j);
							}
						}
					}						
				}
			}
			
			if (rdsResultMenu == null) {return null;}
		}
		
		return rdsResultMenu;
	}
	
	/**
	 * With isClone, a new JMenuItem copies the text, icon, mnemonic and two client properties and
	 * listens to the frame. The frame must implement ActionListener, or the cast throws.
	 */
	public static JMenuItem getMenuItem(JFrame frame, String rdsParent, boolean isClone)
			throws Exception {
		
		JMenuItem rdsMenuItem = getMenuItem(frame, rdsParent);
		if (rdsMenuItem == null) {return null;}
		
		if (isClone) {
			rdsMenuItem.getText().split(strings[34]);
			JMenuItem item = new JMenuItem(rdsMenuItem.getText());
			item.setIcon(rdsMenuItem.getIcon());
			item.setMnemonic(rdsMenuItem.getMnemonic());										
			item.putClientProperty(strings[5], rdsMenuItem.getClientProperty(strings[5]));
			item.putClientProperty(strings[28], rdsMenuItem.getClientProperty(strings[28]));		
			item.addActionListener((ActionListener)frame);
			
			return item;
		} else {
			return rdsMenuItem;
		}
	}

	/**
	 * frame must be an XMainFrame and an ActionListener, because both casts are applied.
	 * Permissions are settled for all rows before any item is built. Rows are then visited in
	 * table order, so each parent row must come before its children for keyHash to hold its JMenu.
	 */
	public static void makeMenuBar(JFrame frame, XRowSet rdsMenu, HashMap perHash)
			throws Exception {

		XMenuControl.setPermission(rdsMenu, perHash);
		String rdsHelpId = XLet.getString(((XMainFrame)frame).getHelpMenuId());
		JMenuBar rdsMenuBar = new JMenuBar();
		HashMap keyHash = new HashMap();
		frame.setJMenuBar(rdsMenuBar);		
		
		for (int i = 0; i < rdsMenu.getRowCount() ; i++) {
			rdsMenu.setRowIndex(i);
			if (rdsMenu.getByte(strings[20]) <= 1
					&& rdsMenu.getByte(strings[0]) > 0) {
				addMenuItem(rdsMenu, rdsMenuBar, i, keyHash, frame, rdsHelpId);
			}
		}
	}
	
	/**
	 * A set mnemonic is put before the text with a space, so 'F' and "File" show as "F File".
	 * cusType 1 builds a JMenu and records it in keyHash under the row index. Other rows become
	 * JMenuItems; a separator row is recognized by the ADD_LINE suffix, and the help item is
	 * enabled only when XLinkHelp.isLinkHelp allows it.
	 */
	private static void addMenuItem(XRowSet rdsMenu,
			JMenuBar rdsMenuBar,
			int rowCurrent,
			HashMap keyHash,
			JFrame frame,
			String rdsHelpId) throws Exception {
		
		boolean isLine = false;
		boolean isItem = true;
		char rdsMnemonic = (char) rdsMenu.getByte(strings[13]);
		char rdsKey = (char) rdsMenu.getByte(strings[29]);		
		String rdsIcon = rdsMenu.getString(strings[ 8]);	
		byte rdsMenuLevel = rdsMenu.getByte(strings[17]);
		String rdsMenuItem = rdsMenu.getString(strings[15]);
		String rdsMenuItemText = (rdsMnemonic > 0) ? rdsMnemonic + " " + rdsMenuItem : rdsMenuItem;
		JMenuItem rdsMenuItemObj;
		if (rdsMenu.getByte(strings[20]) == 1) {
			rdsMenuItemObj = new JMenu(rdsMenuItemText);
			keyHash.put(String.valueOf(rowCurrent), rdsMenuItemObj);
			isItem = false;
		} else {
			rdsMenuItemObj = new JMenuItem(rdsMenuItemText);
			if (rdsMenuItemText.endsWith(ADD_LINE)) {
				isLine = true;
			} else if (rdsHelpId.equals(rdsMenu.getString(strings[5]))) {
				rdsMenuItemObj.setEnabled(XLinkHelp.isLinkHelp());
			}
		}

		if (rdsMnemonic > 0) {
			rdsMenuItemObj.setMnemonic(rdsMnemonic);
		}
		if (rdsKey > 0) {
			// The char overload is not chosen here: the char widens to int and is used as a key
			// code with the stored modifier flags.
			rdsMenuItemObj.setAccelerator(KeyStroke.getKeyStroke(rdsKey, rdsMenu.getInt(strings[32]), false));
		}

		// A nested row with no icon gets the default at strings[36]; a top-level row with no icon
		// gets none.
		if (rdsIcon.equals("")) {				
			if (rdsMenuLevel > 0) {
				rdsIcon = strings[36];
			}
		}
		if (!rdsIcon.equals("")) {
			rdsMenuItemObj.setIcon(XTool.getFrameIcon(rdsIcon));
		}

		rdsMenuItemObj.addActionListener((ActionListener)frame);
		rdsMenuItemObj.putClientProperty(strings[28], rdsMenu.getObject(strings[28]));			
		rdsMenuItemObj.putClientProperty(strings[5], rdsMenu.getString(strings[5]));

		// Permission 2 disables leaf items only; submenus stay enabled so their other items can
		// still be reached.
		if (rdsMenu.getByte(strings[0]) == 2 && isItem) {
			rdsMenuItemObj.setEnabled(false);
		}

		if (rdsMenu.getByte(strings[17]) == 0) {
			rdsMenuBar.add(rdsMenuItemObj);
			return;
		}

		// the parent menu is the nearest preceding row with a lower level
		for (int index = rowCurrent - 1; index >= 0; index--) {
			// This moves the row cursor of rdsMenu; makeMenuBar sets it again at the start of each
			// iteration, so the search does not disturb the outer loop.
			rdsMenu.setRowIndex(index);
			if (rdsMenuLevel > rdsMenu.getByte(strings[17])) {
				JMenu rdsMenuTarget = (JMenu) keyHash.get(String.valueOf(index));
				// The parent row was not built as a JMenu, for example because it is a leaf or
				// lacked permission, so the item is dropped. A message is printed unless the item
				// is a separator.
				if (rdsMenuTarget == null) {
					if (!isLine) {
						System.out.println(strings[35] + rdsMenuItemText);
					}
					return;
				}

				if (isLine) {
					// mark the last item so the next one gets a separator before it
					if (rdsMenuTarget.getItemCount() < 1) {
						return;
					}
					JMenuItem rdsMenuItemLast = rdsMenuTarget.getItem(rdsMenuTarget.getItemCount() - 1);
					rdsMenuItemLast.putClientProperty(LINE_ID, "");
					return;
				}

				// The separator is only added once a real item follows, so a trailing separator
				// never shows.
				if (rdsMenuTarget.getItemCount() > 0) {
					JMenuItem rdsMenuItemLast = rdsMenuTarget.getItem(rdsMenuTarget.getItemCount() - 1);
					if (rdsMenuItemLast.getClientProperty(LINE_ID) != null) {
						rdsMenuTarget.addSeparator();
					}
				}
				rdsMenuTarget.add(rdsMenuItemObj);
				return;
			}
		}
	}

	/**
	 * The first pass handles only cusType 0 rows. A row with a parent that is not a separator gets
	 * 1 if isPass accepts its id, or 2 if perHash holds strings[33]; otherwise it gets 0. If
	 * XSystem.isCusSys rejects the parent, the row keeps -1. Rows that fail the parent test or are
	 * separators get 1. When ALL_STK is among the extension class names and the column check
	 * fails, strings[22] is set to 2.
	 */
	private static void setPermission(XRowSet rdsMenu, HashMap perHash) throws Exception {
		boolean rdsFindAS = perHash.containsKey(strings[33]);
		for (int i = 0; rdsMenu.setRowIndex(i); i++) {
			if (rdsMenu.getByte(strings[20]) <= 1 && rdsMenu.getByte(strings[20]) == 0) {
				int rdsPermission = 0;
				if (!rdsMenu.getString(strings[19]).equals("")
						&& !rdsMenu.getString(strings[15]).equals(ADD_LINE)) {
					if (!XSystem.isCusSys(rdsMenu.getString(strings[19]))) {
						rdsPermission = -1;
					} else {
						if (isPass(perHash, rdsMenu.getString(strings[5]))) {
							rdsPermission = 1;
						} else if (rdsFindAS) {
							rdsPermission = 2;
						}
						if (XLet.isFindId(rdsMenu.getString(strings[2]), ALL_STK
								) && !isPass(perHash, rdsMenu.getString(strings[5])
									, ALL_STK)) {

							rdsMenu.setByte(strings[22], 2);
						}
					}
				} else {
					rdsPermission = 1;
				}

				if (rdsPermission != -1) {				
					rdsMenu.setByte(strings[ 0], rdsPermission);
				}				
			}					
		}

		// Going from the last row up, each nested non-separator row raises its nearest earlier
		// lower-level row to its own permission if that is higher. Children are processed before
		// their parents, so values climb the tree. For example, a level-2 item with 1 lifts its
		// level-1 submenu from -1 to 1, which then lifts the level-0 menu to 1.
		for (int i = rdsMenu.getRowCount() -1; i >= 0; i--) {
			rdsMenu.setRowIndex(i);
			if (rdsMenu.getByte(strings[20]) <= 1) {
				byte rdsMenuLevel = rdsMenu.getByte(strings[17]);

				byte rdsPermission = rdsMenu.getByte(strings[0]);
				if (rdsMenuLevel > 0 && !rdsMenu.getString(strings[15]).endsWith(ADD_LINE)) {
					for (int j = i - 1; j >= 0; j--) {
						rdsMenu.setRowIndex(j);
						if (rdsMenuLevel > rdsMenu.getByte(strings[17])) {
							if (rdsPermission > rdsMenu.getByte(strings[0])) {
								rdsMenu.setByte(strings[ 0], rdsPermission);
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * When XSystem.isRD() holds, every id passes; otherwise the id only has to be a key of
	 * perHash.
	 */
	public static boolean isPass(HashMap perHash, String classId)
			throws Exception {
		if (XSystem.isRD()) {return true;}
		
		return perHash.containsKey(classId);			
	}

	/**
	 * The id must pass first. A null value for it allows every column; otherwise
	 * XSystem.isPassCtrlWork decides for that column.
	 */
	public static boolean isPass(HashMap perHash,
			String classId,
			String columnName) throws Exception {

		if (isPass(perHash, classId) == false) {return false;}
		
		String rdsCd = (String) perHash.get(classId);
		if (rdsCd == null) {
			return true;
		} else {
			return XSystem.isPassCtrlWork(rdsCd, columnName);
		}		
	}

	/**
	 * Searches the whole table for a row whose id column equals classId.
	 */
	public static boolean isFindClassId(XRowSet rdsMenu, String classId)
			throws Exception {
		return rdsMenu.isFindRow(strings[5], classId);
	}

	/**
	 * Reads the current row. A positive extension code selects a bundle from the data map under
	 * strings[1] plus the code, so code 3 uses key strings[1] + "3". The bundle and the row's
	 * extension class names are joined, split on strings[3], and blank pieces are dropped. The
	 * remaining pieces are trimmed and joined back together.
	 */
	public static String getExtProperty(XRowSet rdsMenu) throws Exception {
		byte rdsExt = rdsMenu.getByte(strings[4]);
		String rdsBundle = "";
		if (rdsExt > 0) {
			rdsBundle = XLet.getString(rdsMenu.getDataMap().get(strings[ 1] + rdsExt));
		}
		
		String rdsValue = rdsMenu.getString(strings[ 2]);		
		StringBuffer sb = new StringBuffer();
		sb.append(rdsBundle);
		sb.append("");
		sb.append(rdsValue);
		
		String[] pidList = sb.toString().split(strings[ 3]);
		StringBuffer result = new StringBuffer();
				
		for (int i = 0; i < pidList.length; i++) {
			if (pidList[i].trim().length() < 1) {continue;}
			
			if (result.length() > 0) {
				result.append("");
			}
			result.append(pidList[i].trim());
		}
		
		return result.toString();
	}

	// second decoding step: XOR with a five-value repeating key
	private static String xorToString(char[] chars) {
		int i = 0;
		int j = chars.length;

		while (j > i) {
			char key = 0;
			switch (i % 5) {
			case 0:
				key = 5;
				break;

			case 1:
				key = 8;
				break;

			case 2:
				key = 99;
				break;

			case 3:
				key = 79;
				break;

			default:
				key = 76;
			}

			char ch = chars[i];
			chars[i++] = (char) (ch ^ key);
		}

		return new String(chars).intern();
	}

	// first decoding step: a single character is XORed with 0x4C
	private static char[] toXorChars(String string) {
		char[] ca = string.toCharArray();
		int length;

		do {
			length = ca.length;
			if (length >= 2 || length == 0) {
				return ca;
			}
		} while (length == 0);

		ca[0] ^= 0x4C;
		return ca;
	}
	
}
