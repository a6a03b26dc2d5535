package com.pelviren.client;

import com.pelviren.java.XLineBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.FontUIResource;

/**
 * UI constants of the client (edit colours and borders, UI font) and the UI style (look and feel):
 * applying the saved or system style, re-initialising it and letting the user pick one.
 */
public class XLookFeel {

	public static Color ENABLE_BACKGROUND = Color.white;
	public static Color DISABLE_BACKGROUND = new Color(236, 236, 236);
	public static Color EDIT_FONT_COLOR = Color.black;
	public static Color LABEL_FONT_COLOR = new Color(0, 0, 102);
	public static Border ENABLE_BORDER = getLineBorder(new Color(127, 157, 185), 1, false);
	public static Border DISABLE_BORDER = getLineBorder(new Color(180, 180, 180), 1, false);
	/** Swap ENABLE_/DISABLE_BORDER with the enable state (off while the native system style draws the borders). */
	public static boolean isChangeEnableBorder = false;
	/** POS mode: text fields (XEText) open no dictionary. */
	public static boolean IS_XPOS = false;
	public static String UI_FONT_NAME = Font.DIALOG;
	public static int UI_FONT_SIZE = 12;

	/** sysParam key of the chosen look and feel class. */
	private static final String STYLE_KEY = XLookFeel.class.getName();

	public static Color getColor(int r, int g, int b) {
		return new Color(r, g, b);
	}

	public static Border getLineBorder(Color color, int thickness, boolean rounded) {
		return new XLineBorder(new Color[] {color}, thickness, rounded);
	}

	public static Border getLineBorder(int r, int g, int b) {
		return getLineBorder(getColor(r, g, b), 1, false);
	}

	public static Border getEmptyBorder(int top, int left, int bottom, int right) {
		return BorderFactory.createEmptyBorder(top, left, bottom, right);
	}

	public static Border getEtchedBorder() {
		return BorderFactory.createEtchedBorder();
	}

	public static void setFontAndColor(JComponent c, Color color, Font font) {
		if (color != null)
			c.setForeground(color);
		if (font != null)
			c.setFont(font);
	}

	/** Applies the saved look and feel (else the system one) and the UI font to all windows. */
	public static void doSystemUIStyle() throws Exception {
		String style = XSystem.sysParam == null ? "" : XSystem.sysParam.getString(STYLE_KEY, "");
		applyStyle(style.length() > 0 ? style : UIManager.getSystemLookAndFeelClassName());
	}

	/** Re-initialises the UI defaults (font) of the current style, e.g. after the language changed. */
	public static void doInitUIStyle() throws Exception {
		applyStyle(UIManager.getLookAndFeel() == null ? UIManager.getSystemLookAndFeelClassName()
				: UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Lets the user pick a look and feel; it is saved and applied.
	 * @param isDefault true: back to the system style without asking
	 * @return false when the user cancelled
	 */
	public static boolean setUIStyle(boolean isDefault) throws Exception {
		String style = UIManager.getSystemLookAndFeelClassName();
		if (!isDefault) {
			UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
			JComboBox combo = new JComboBox();
			String current = UIManager.getLookAndFeel() == null ? "" : UIManager.getLookAndFeel().getClass().getName();
			for (int i = 0; i < infos.length; i++) {
				combo.addItem(infos[i].getName());
				if (infos[i].getClassName().equals(current))
					combo.setSelectedIndex(i);
			}
			Object[] buttons = {UIManager.getString("OptionPane.okButtonText"), UIManager.getString("OptionPane.cancelButtonText")};
			if (XMessage.getSelf().msgOptions(new Object[] {new JLabel(" "), combo, " "}, buttons, 0, "") != 0)
				return false;
			style = infos[combo.getSelectedIndex()].getClassName();
		}
		if (XSystem.sysParam != null)
			XSystem.sysParam.setString(STYLE_KEY, isDefault ? "" : style);
		applyStyle(style);
		return true;
	}

	private static void applyStyle(String lookAndFeel) throws Exception {
		UIManager.setLookAndFeel(lookAndFeel);
		isChangeEnableBorder = !lookAndFeel.equals(UIManager.getSystemLookAndFeelClassName());
		Enumeration keys = UIManager.getLookAndFeelDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource)
				UIManager.put(key, new FontUIResource(UI_FONT_NAME, ((Font) value).getStyle(), UI_FONT_SIZE));
		}
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			SwingUtilities.updateComponentTreeUI(windows[i]);
	}
}
