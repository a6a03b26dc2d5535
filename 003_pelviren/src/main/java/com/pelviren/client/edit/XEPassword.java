package com.pelviren.client.edit;

import com.pelviren.client.XEvent;
import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.java.XLabel;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

/**
 * Comment for <code>XEPassword</code> 패스워드 EDIT
 * 
 */
public class XEPassword extends JPasswordField implements XEdit {

	private XLabel tipLabel = null;
	private XField field = null;
	private String initValue = "";
	private int type = TEXT;
	private int mode = MODE_RW;
	private int editMode = EDIT_DEF;
	private boolean staticFlag = false;
	private boolean referenceFlag = false;
	private int limitCharLen = 0;

	// 화면 정책 처리를 위한 페이지 객체
	private Object xPage = null;

	/** Constant for <code>STYLE_DEF</code> STYLE 기본 */
	public final static int STYLE_DEF = 0;
	/** Constant for <code>STYLE_LABEL</code> STYLE LABEL */
	public final static int STYLE_LABEL = 1;

	/** Variable for <code>changeValueActions</code> CHANGE 작업 */
	private XMethod[] changeValueActions = null;

	private String changeValueTemp = null;

	/** Variable for <code>pendingChange</code> CHANGE 작업 진행중 */
	private boolean pendingChange = false;

	private boolean collectionRegistered = false;

	private boolean changeFocusList = true;

	private JComponent[] packLocations = null;

	private static String[] strings;

	static {
		String[] decoded = new String[5];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		strings = decoded;
	}

	// 난독화된 문자열을 복원한다.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 65;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 123;
				break;
			case 3:
				key = 12;
				break;
			default:
				key = 33;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor for XEPassword.
	 * 
	 * @param tipString
	 *            String
	 * @param size
	 *            int
	 * @throws Exception
	 */
	public XEPassword(String tipString, int size) throws Exception {
		this(tipString, size, null);
	}

	/**
	 * Constructor for XEPassword.
	 * 
	 * @param tipString
	 *            String
	 * @param size
	 *            int
	 * @param field
	 *            XField
	 * @throws Exception
	 */
	public XEPassword(String tipString, int size, XField field) throws Exception {
		this(tipString, size, field, 0, 0);
	}

	/**
	 * Constructor for XEPassword.
	 * 
	 * @param tipString
	 *            String
	 * @param size
	 *            int
	 * @param field
	 *            XField
	 * @param addW
	 *            int
	 * @param addH
	 *            int
	 * @throws Exception
	 */
	public XEPassword(String tipString, int size, XField field, int addW, int addH) throws Exception {

		super();

		setForeground(XLookFeel.EDIT_FONT_COLOR);

		if (tipString != null && tipString.length() > 0) {

			setTipLabel(XTool.getTipLabel(tipString));
		}
		if (field != null) {

			setField(field);
		}

		XLayout.setSize(this, size, 1, addW + XEText.ui_adjust_width, addH + XEText.ui_adjust_height);
		addFocusListener(XEvent.getFocusLost(this, strings[0], null));
		addFocusListener(XEvent.getFocusGained(this, strings[1], strings[2]));
		addFocusListener(XEvent.getFocusLost(this, strings[1], strings[3]));
	}

	/**
	 * Constructor for XEPassword.
	 * 
	 * @param tipString
	 *            String
	 * @param size
	 *            int
	 * @param editCollection
	 *            XEditCollection
	 * @param editName
	 *            String
	 * @param addW
	 *            int
	 * @param addH
	 *            int
	 * @throws Exception
	 */
	public XEPassword(String tipString, int size, XEditCollection editCollection, String editName, int addW, int addH) throws Exception {

		this(tipString, size, null, addW, addH);
		if (editCollection != null) {

			editCollection.addXEdit(this, editName);

			collectionRegistered = true;
		}
	}

	/**
	 * Constructor for XEPassword.
	 * 
	 * @param tipString
	 *            String
	 * @param size
	 *            int
	 * @param editCollection
	 *            XEditCollection
	 * @param editName
	 *            String
	 * @throws Exception
	 */
	public XEPassword(String tipString, int size, XEditCollection editCollection, String editName) throws Exception {
		this(tipString, size, editCollection, editName, 0, 0);
	}

	public int getType() throws Exception {
		return type;
	}

	public void setType(int type) throws Exception {
		this.type = type;
	}

	public XLabel getTipLabel() throws Exception {
		return tipLabel;
	}

	public void setTipLabel(XLabel tipLabel) throws Exception {
		this.tipLabel = tipLabel;
	}

	public JComponent getEditComponent() throws Exception {
		return this;
	}

	public XField getField() throws Exception {
		return field;
	}

	public void setField(XField field) throws Exception {

		this.field = field;
		this.editMode = XEText.getEditMode(field);
		this.limitCharLen = field.getLen();
	}

	public boolean isChange() throws Exception {

		if (!initValue.equals(getText())) {
			return true;
		}
		return false;
	}

	public Object getValue() throws Exception {

		String value = getText();

		if (field != null) {

			// field가 있으면 따옴표와 역슬래시를 치환한다.
			value = value.replace('\'', '`');
			value = value.replace('\\', '/');
		}
		return value;
	}

	public void setAllValue(Object obj) throws Exception {

		String value = "";
		if (obj != null) {
			value = obj.toString();
		}

		setText(value);

		initValue = value;
		changeValueTemp = initValue;
	}

	public void setValue(Object obj) throws Exception {

		if (obj == null) {

			setText("");
		} else {

			setText(obj.toString());
		}
	}

	public void setValue(int type) throws Exception {

		if (type == VAL_INIT) {

			this.initValue = getText();
		} else if (type == VAL_CLEAR) {

			setText("");
		} else if (type == VAL_RES) {

			setText(initValue);
		}
	}

	public void setMode(int mode) throws Exception {
		this.mode = mode;
	}

	public int getMode() throws Exception {
		return mode;
	}

	public void setEditMode(int editMode) throws Exception {
		this.editMode = editMode;
	}

	public int getEditMode() throws Exception {
		return editMode;
	}

	public void setEnable(boolean enable) throws Exception {

		if (super.isEditable() == enable) {
			return;
		}
		super.setEditable(enable);
		if (!enable && tipLabel != null) {
			tipLabel.setUnderline(false);
		}

		setBackground(enable ? XLookFeel.ENABLE_BACKGROUND : XLookFeel.DISABLE_BACKGROUND);
	}

	public boolean isEnable() throws Exception {
		return super.isEditable();
	}

	public void setStatic(boolean staticFlag) throws Exception {
		this.staticFlag = staticFlag;
	}

	/**
	 * isStatic static 상태를 반환한다.
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	public boolean isStatic() throws Exception {
		return staticFlag;
	}

	/**
	 * setReference reference_flag를 상태를 설정한다.
	 * 
	 * @param referenceFlag
	 *            boolean
	 * @throws Exception
	 */
	public void setReference(boolean referenceFlag) throws Exception {
		this.referenceFlag = referenceFlag;
	}

	public boolean isReference() throws Exception {
		return this.referenceFlag;
	}

	public void setLimitCharLen(int limitCharLen) throws Exception {
		this.limitCharLen = limitCharLen;
	}

	public int getLimitCharLen() throws Exception {
		return limitCharLen;
	}

	/**
	 * doLimitCharLenAndFormat 공백 제거 및 길이 제한 처리를 한다.
	 * 
	 * @throws Exception
	 */
	public void doLimitCharLenAndFormat() throws Exception {

		setText(getText().trim());

		// Enable에 대한 부분이 false일때는 처리 하지 않음.
		if (!isEnable()) {
			return;
		}// end if

		if (getType() == XEdit.TEXT) {

			String value = getText().trim();

			setText(value);

			if (limitCharLen < 1) {
				return;
			}
			if (value.length() <= limitCharLen) {
				return;
			}
			setText(value.substring(0, limitCharLen));
			return;
		}// end if
		refreshText();
	}

	/**
	 * setParam 초기화 시킨다.
	 * 
	 * @param mode
	 *            int
	 * @param enable
	 *            boolean
	 * @param staticFlag
	 *            boolean
	 * @param style
	 *            int
	 * @throws Exception
	 */
	public void setParam(int mode, boolean enable, boolean staticFlag, int style) throws Exception {
		setMode(mode);
		setEnable(enable);
		setStatic(staticFlag);
		setStyle(style);
	}

	/**
	 * setStyle 선언한 HStyling을 적용한다.
	 * 
	 * @param style
	 *            int
	 * @throws Exception
	 */
	public void setStyle(int style) throws Exception {
		if (style == STYLE_LABEL) {
			setForeground(XLookFeel.LABEL_FONT_COLOR);
		}
	}

	public static XEText createLabelText(String tipString, int size) throws Exception {
		return new XEText(tipString, size);
	}

	/**
	 * doCheckChangeValue Value를 비교한다.(변동된체크)
	 * 
	 * @param focusAction
	 *            String
	 * @throws Exception
	 */
	public void doCheckChangeValue(String focusAction) throws Exception {

		// 세션 소멸 시간 체크
		XSystem.setLastIdleTime();

		if (collectionRegistered && isEnable()) {
			if (tipLabel != null) {
				if (focusAction.equals(strings[2])) {
					tipLabel.setUnderline(true);
				} else {
					tipLabel.setUnderline(false);
				}
				tipLabel.repaint();
			}
		}
		if (!(isEnable())) {
			return;
		}
		if (changeValueActions == null) {
			return;
		}
		int size = changeValueActions.length;

		if (size < 1) {
			return;
		}
		boolean gainFlag = false;
		if (focusAction.equals(strings[2])) {
			gainFlag = true;
		}

		if (gainFlag) {
			if (changeValueTemp != null) {
				return;
			}
			changeValueTemp = getText();
			return;
		} else if (pendingChange) {
			if (focusAction.equals(strings[3])) {
				pendingChange = false;
				return;
			}
		}
		if (!focusAction.equals(strings[3])) {
			pendingChange = true;
		}
		if (changeValueTemp == null) {
			return;
		}
		if (!getText().equals(changeValueTemp)) {
			for (int i = 0; changeValueActions != null && i < changeValueActions.length; i++) {
				XLet.doClassMethod(changeValueActions[i]);
			}
		}
		changeValueTemp = (focusAction.equals(strings[3])) ? null : getText();
	}

	/**
	 * addEnterKeyCheckChange 엔터 입력시 변동 확인 메소드 등록
	 */
	public void addEnterKeyCheckChange() {
		addKeyListener(XEvent.getKeyPressed(this, strings[1], strings[4], KeyEvent.VK_ENTER));
	}

	/**
	 * addChangeValueAction ChangeValue 메소드 등록
	 * 
	 * @param classObj
	 *            Object
	 * @param methodName
	 *            String
	 * @param param
	 *            Object
	 * @throws Exception
	 */
	public void addChangeValueAction(Object classObj, String methodName, Object param) throws Exception {
		if (classObj == null && methodName == null && param == null) {
			changeValueActions = null;
			return;
		}
		changeValueActions = XLet.addXMethodArray(changeValueActions, classObj, methodName, param);
	}

	public void doActionFocusLost() throws Exception {
		doCheckChangeValue(strings[3]);
	}

	private void refreshText() throws Exception {
		setText(getText());
	}

	/**
	 * getText 입력된 패스워드를 문자열로 반환한다.
	 * 
	 * @see javax.swing.text.JTextComponent#getText()
	 */
	public String getText() {
		return new String(super.getPassword());
	}

	/**
	 * setXPage 화면 정책 처리를 위한 페이지 객체 셋한다.
	 * 
	 * @param xPage
	 *            Object
	 * @throws Exception
	 */
	public void setXPage(Object xPage) throws Exception {
		this.xPage = xPage;
	}

	public Object getXPage() throws Exception {
		return xPage;
	}

	public void setPassCtrl(boolean isPassCtrl) throws Exception {
	}

	public boolean isChangeFocusList() {
		return changeFocusList;
	}

	public void setChangeFocusList(boolean changeFocusList) {
		this.changeFocusList = changeFocusList;
	}

	public JComponent[] getPackLocation() throws Exception {
		return packLocations;
	}

	public void addPackLocation(JComponent com) throws Exception {

		if (com == null) {
			return;
		}
		packLocations = XEText.addComponentArray(packLocations, com);
	}

	/**
	 * setAllVisible 주의, 이 함수를 남발하지 말것.
	 * 
	 * packLocations 갯수가 많아지면 성능저하 우려가 있다
	 */
	public void setAllVisible(boolean visible) {
		setVisible(visible);
		if (tipLabel != null) {
			tipLabel.setVisible(visible);
		}

		if (packLocations != null) {
			for (int i = 0; i < packLocations.length; i++) {
				packLocations[i].setVisible(visible);
			} // end for
		} // end if
	} // EO method - setAllVisible
}
