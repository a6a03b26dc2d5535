/*
 * An image edit that holds raw image bytes and shows them scaled to the component's current size.
 * setValue treats a null or empty array as no image and runs the change-value actions only when
 * the bytes differ by content. initValue is the baseline for isChange: setAllValue and
 * setValue(VAL_INIT) capture it, and setValue(VAL_RES) restores it through setValue. The static
 * getResizeImage does the scaling for showImage and any other caller.
 */
package com.pelviren.client.edit;

import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XTool;
import com.pelviren.java.XLabel;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.Image;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * XEImage: image edit (IMAGE). Its value is the image bytes (byte[], as an image column holds them),
 * shown scaled into the edit's size; getResizeImage scales any image.
 */
public class XEImage extends JLabel implements XEdit {

	/**
	 * Null means no image; an empty array is never stored here.
	 */
	private byte[] value = null;
	/**
	 * After setAllValue, this refers to the same array as value.
	 */
	private byte[] initValue = null;
	private XLabel tipLabel = null;
	private XField field = null;
	private int mode = MODE_RW, editMode = EDIT_DEF;
	private boolean enable = true, staticFlag = false, reference = false, changeFocusList = true;
	private Object xPage = null;
	private JComponent[] packLocation = null;
	private XMethod[] changeValueActions = null;

	public XEImage(String tip, int width, int height, XEditCollection editCollection, String editName) throws Exception {
		super("", SwingConstants.CENTER);
		setBorder(XLookFeel.ENABLE_BORDER);
		XLayout.setSize(this, width, height);
		if (tip != null && tip.length() > 0) tipLabel = XTool.getTipLabel(tip);
		if (editCollection != null) editCollection.addXEdit(this, editName);
	}

	/**
	 * The image scaled to width x height; a size below 1 follows the other one by the image's ratio.
	 * isRatio: keep the ratio inside width x height; isSmooth: smooth (slower) scaling.
	 */
	public static ImageIcon getResizeImage(Image img, int width, int height, boolean isRatio, boolean isSmooth) throws Exception {
		ImageIcon icon = new ImageIcon(img);
		int w = icon.getIconWidth(), h = icon.getIconHeight();
		// The image is returned unscaled when its own size is unknown (below 1) or when neither
		// target size is given.
		if (w < 1 || h < 1 || (width < 1 && height < 1)) return icon;
		// For example, a 200x100 image with height 50 and width 0 gets width 200*50/100 = 100.
		if (width < 1) width = w * height / h;
		else if (height < 1) height = h * width / w;
		else if (isRatio) {
			// Comparing cross products avoids a division. For a 200x100 image into 100x100,
			// 200*100 > 100*100, so height becomes 100*100/200 = 50 and width stays 100. Math.max
			// keeps very thin images at least one pixel high or wide.
			if (w * height > h * width) height = Math.max(1, h * width / w);
			else width = Math.max(1, w * height / h);
		}
		return new ImageIcon(img.getScaledInstance(width, height, isSmooth ? Image.SCALE_SMOOTH : Image.SCALE_FAST));
	}

	private void showImage() throws Exception {
		// Scaling keeps the ratio and uses smooth scaling inside the component's current width and
		// height; no bytes clears the icon.
		setIcon(value == null ? null : getResizeImage(new ImageIcon(value).getImage(), getWidth(), getHeight(), true, true));
	}

	public int getType() {
		return IMAGE;
	}

	public void setType(int type) {
	}

	public JComponent getEditComponent() {
		return this;
	}

	public JComponent[] getPackLocation() {
		return packLocation;
	}

	public void addPackLocation(JComponent com) {
		if (com != null) packLocation = XEText.addComponentArray(packLocation, com);
	}

	public XLabel getTipLabel() {
		return tipLabel;
	}

	public XField getField() {
		return field;
	}

	public void setField(XField field) throws Exception {
		this.field = field;
		this.editMode = XEText.getEditMode(field);
	}

	public boolean isChange() {
		return !Arrays.equals(value, initValue);
	}

	public Object getValue() {
		return value;
	}

	/** image bytes (byte[]); anything else clears the image. A changed image runs the change-value actions. */
	public void setValue(Object obj) throws Exception {
		// A value that is not a byte array, or an empty one, becomes null, so clearing and passing
		// empty bytes behave the same.
		byte[] v = (obj instanceof byte[] && ((byte[]) obj).length > 0) ? (byte[]) obj : null;
		// Arrays.equals compares content, so the same bytes in a new array count as unchanged, and
		// null against null is unchanged.
		boolean changed = !Arrays.equals(v, value);
		value = v;
		showImage();
		// Actions run one by one after the new image is shown, so they already see the updated
		// value.
		for (int i = 0; changed && changeValueActions != null && i < changeValueActions.length; i++)
			XLet.doClassMethod(changeValueActions[i]);
	}

	public void setAllValue(Object obj) throws Exception {
		setValue(obj);
		// Because this goes through setValue, loading different bytes also runs the change-value
		// actions before the baseline is taken.
		initValue = value;
	}

	public void setValue(int param) throws Exception {
		// Restoring with VAL_RES also goes through setValue, so it runs the actions when the
		// current bytes differ from the baseline.
		if (param == VAL_INIT) initValue = value;
		else if (param == VAL_CLEAR) setValue(null);
		else if (param == VAL_RES) setValue(initValue);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setEditMode(int editMode) {
		this.editMode = editMode;
	}

	public int getEditMode() {
		return editMode;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
		// The border is the only visible sign of the enabled state.
		setBorder(enable ? XLookFeel.ENABLE_BORDER : XLookFeel.DISABLE_BORDER);
	}

	public boolean isEnable() {
		return enable;
	}

	public void setStatic(boolean staticFlag) {
		this.staticFlag = staticFlag;
	}

	public boolean isStatic() {
		return staticFlag;
	}

	public void addChangeValueAction(Object classObj, String methodName, Object param) throws Exception {
		if (classObj == null && methodName == null && param == null) changeValueActions = null;
		else changeValueActions = XLet.addXMethodArray(changeValueActions, classObj, methodName, param);
	}

	public void setReference(boolean referenceFlag) {
		this.reference = referenceFlag;
	}

	public boolean isReference() {
		return reference;
	}

	public void setXPage(Object xPage) {
		this.xPage = xPage;
	}

	public Object getXPage() {
		return xPage;
	}

	public void doActionFocusLost() {
	}

	public void setPassCtrl(boolean isPassCtrl) {
	}

	public void setAllVisible(boolean visible) {
		setVisible(visible);
		if (tipLabel != null) tipLabel.setVisible(visible);
		for (int i = 0; packLocation != null && i < packLocation.length; i++) packLocation[i].setVisible(visible);
	}

	public boolean isChangeFocusList() {
		return changeFocusList;
	}
}
