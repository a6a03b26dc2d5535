/*
 * A single-line Swing text editor that implements XEdit: it turns incoming values into display
 * text by type (number, several date and time kinds, or plain text), keeps a baseline value to
 * detect edits, and runs registered XMethod callbacks when the text changes. setValue formats
 * through formatValue and fires the set-value actions. The focus listeners added in the
 * constructor pass the tags STRINGS[10] and STRINGS[9], which are the same tags doCheckChangeValue
 * tests. That method compares the text with a snapshot and fires the change-value and focus-lost
 * actions. In hidden (pass-control) mode, the real value lives in hiddenText while the component
 * shows passCtrlChar. The tip label, tool, clear and copy buttons follow the editor's visibility
 * and, when linked, its enabled state.
 */
package com.pelviren.client.edit;

import com.pelviren.client.XEvent;
import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.gui.XDlgDict;
import com.pelviren.client.gui.XDlgDictAddr;
import com.pelviren.client.system.LoginFramePos;
import com.pelviren.java.XLabel;
import com.pelviren.work.XDate;
import com.pelviren.work.XField;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;
import com.pelviren.work.XNum;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * <p>Title: XE Text</p>
 * <p>Description: XE Text Editor extends JTextField</p>
 */
public class XEText extends JTextField implements XEdit {  
    /**
     * Built once at class load by passing each literal through toCharBuffer and then decodeString.
     * Entries are used only by index throughout the class, so reordering or removing one shifts
     * every use.
     */
    private static String[] STRINGS = {decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer(""))};

	/**
	 * Label shown beside the field. This editor drives its underline, cursor, tooltip, mouse
	 * listeners and visibility, and most label methods return early when it is null.
	 */
	private XLabel tipLabel = null;
	/**
	 * Optional field metadata. When set, getText also replaces single quotes and backslashes.
	 * setField derives the edit mode, length limit and type from it.
	 */
	private XField field = null;
    /**
     * Baseline for isChange and for VAL_RES restores. Only setAllValue and setValue(VAL_INIT) move
     * it.
     */
    public String initValue = "";
    /**
     * Holds the real value while isPassCtrl is false, because the component itself then displays
     * only passCtrlChar.
     */
    private String hiddenText = "";

    private int mode = 0;
    /**
     * Comes from getEditMode(field). isFormatMode applies the text format only when this equals
     * EDIT_LIST.
     */
    private int editMode = 0;
    private boolean staticFlag = false;
    private boolean reference = false;
    private String referenceParam = null;
    private Object xPage = null;
    private String formula = null;
    private String formulaId = null;
    private boolean formulaFlag = true;
    private boolean formulaInit = false;
    private boolean extendFlag = false;
    private Object extendValue = null;
    /**
     * Trimmed raw component text, captured by doLimitCharLenAndFormat just before a non-TEXT value
     * is reformatted.
     */
    private String realText = null;
    /**
     * A value of 0 or less means no length limit for TEXT editing.
     */
    private int limitCharLen = 0;
    
    private int type = TEXT;
    private JButton toolButton = null;
    /**
     * When true, setEnable also enables or disables toolButton.
     */
    private boolean toolButtonLinked = false;
    private JButton clearButton = null;
    private JButton copyButton = null;
    private int decimal = 0;
    private String format = null;
    private XMethod[] changeSetValueActions = null;
    private XMethod[] changeValueActions = null;
    /**
     * Snapshot of the text taken on focus gain and compared when doCheckChangeValue runs on
     * another tag. Null means no snapshot, and then no change check runs.
     */
    public String changeValueTemp = null;
    /**
     * Must hold a Number when set, because formatValue casts it to Number to clamp numeric input.
     */
    private Object minEditValue = null;
    private Object maxEditValue = null;
    /**
     * Substitution table that getText passes to XLet.replace on every read.
     */
    private String[] valueReplace = null;
    private XMethod[] changeEditActions = null;
    private XMethod[] focusLostActions = null;
    public boolean isPassCtrl = true;
    /**
     * Shared by all instances. Changing it affects only text written after the change.
     */
    private static String passCtrlChar = decodeString(toCharBuffer(""));
    /**
     * Set to 1 by setType(NUMBER). Styles 1 and 2 select all text on focus gain, and style 2 also
     * shows a zero number as empty text.
     */
    private byte editorStyle = 0;
    private String linkEditClassId = null;
    /**
     * Set when doCheckChangeValue runs with a tag other than the two focus tags. The next
     * STRINGS[9] call then only clears the flag and returns, so the same edit is not checked
     * twice.
     */
    private boolean focusLostPending = false;
    /**
     * True only while doCheckChangeValue is running the change-value actions. Callbacks can read
     * it through isChangeAction.
     */
    private boolean changeAction = false;
    public boolean isTipLabelLine = false;
    private boolean convertLang = false;
    private boolean useDictionary;
    private boolean addrField = false;
    private MouseListener findRecordListener = null;
    private boolean changeFocusList = true;
    private XMethod openViewExtParam = null;
    private XMethod referenceExtParam = null;
    /**
     * Extra components (the clear and copy buttons) that setAllVisible toggles and getPackLocation
     * returns after the tool button.
     */
    private JComponent[] packLocation = null;

	/**
	 * Delegates to the main constructor, then registers this editor under fieldSID. Setting
	 * isTipLabelLine lets focus changes underline the tip label.
	 */
	public XEText(String tip, int len, XEditCollection editCollection, String fieldSID,
			int wAdjust, int hAdjust) throws Exception {
		this(tip, len, (XField) null, wAdjust, hAdjust);
        if (editCollection != null) {
            editCollection.addXEdit(this, fieldSID);
            isTipLabelLine = true;
        }
	}
    public XEText(String tip, int len, XEditCollection editCollection, String fieldSID) throws Exception {
        this(tip, len, editCollection, fieldSID, 0, 0);
    }
    public XEText(String tip, int len) throws Exception {
        this(tip, len, (XField)null, 0, 0);
    }
    public XEText(int len) throws Exception {
        this((String)null, len, (XField)null, 0, 0);
    }
    /**
     * field must not be null, because its length sets the width before setField runs in the main
     * constructor.
     */
    public XEText(XField field) throws Exception {
        this((String)null, field.getLen(), field, 0, 0);
    }
    
    public XEText(String tip, int len, XField field, int wAdjust, int hAdjust) throws Exception {
    	super();
        // useDictionary becomes XLookFeel.IS_XPOS when paranoiaOn is nonzero, and its negation
        // when paranoiaOn is 0.
        int paranoiaOn = LoginFramePos.paranoiaOn;
        boolean xposAdjust = XLookFeel.IS_XPOS;
        if (paranoiaOn == 0) xposAdjust = !xposAdjust;
        useDictionary = xposAdjust;
        // The edit font color and the optional border apply only when paranoiaOn is 0. Any other
        // value always sets the enable border.
        if (paranoiaOn == 0) {
            setForeground(XLookFeel.EDIT_FONT_COLOR);
            if (XLookFeel.isChangeEnableBorder) setBorder(XLookFeel.ENABLE_BORDER);
        }
        else setBorder(XLookFeel.ENABLE_BORDER);
        if ((paranoiaOn != 0 || tip != null) && tip.length() > 0) setTipLabel(XTool.getTipLabel(tip));
        if (field!=null) setField(field);
        // The width spans len columns by one row. The static ui_adjust_* values are added to the
        // caller's adjustments, so they must be set before any editor is built.
        XLayout.setSize(this, len, 1, wAdjust+ui_adjust_width, hAdjust+ui_adjust_height);
        // Registers this editor itself as the first change-value action. changeValueActions
        // therefore stays non-empty unless it is cleared by calling addChangeValueAction with
        // three nulls.
        addChangeValueAction(this, STRINGS[25], null);
        addFocusListener(XEvent.getFocusGained(this, STRINGS[12], STRINGS[10]));
        addFocusListener(XEvent.getFocusLost(this, STRINGS[12], STRINGS[9]));
        addMouseListener(XEvent.getMouseClicked(this, STRINGS[24], null));
        addKeyListener(XEvent.getKeyPressed(this, STRINGS[26], null, new int[]{}, InputEvent.CTRL_MASK));
    }
    
    public int getType() throws Exception{
        return this.type;
    }
    /**
     * NUMBER right-aligns and selects all text on focus. DATE, TIME and DATE_TIME keep the current
     * alignment. Every other type, including DATE_Y, DATE_YM and DATE_MD, falls to default and is
     * left-aligned.
     */
    public void setType(int type) throws Exception{
        this.type = type;
        switch(this.type){
            case NUMBER :
                setHorizontalAlignment(SwingConstants.RIGHT);
                editorStyle = 1;
                break;
            case DATE :
            case TIME :
            case DATE_TIME :
            	break;
            default :
                setHorizontalAlignment(SwingConstants.LEFT);
        }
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
    /**
     * field must be non-null. limitCharLen is overwritten with the field length. A field that is
     * neither a date kind nor numeric leaves the current type unchanged rather than resetting it
     * to TEXT.
     */
    public void setField(XField field) throws Exception {
    	this.field = field;
        editMode = getEditMode(field);
        this.limitCharLen = field.getLen();
    	switch (field.getType()) {
	    	case XField.TYPE_DATE : setType(DATE); break;
	    	case XField.TYPE_TIME : setType(TIME); break;
	    	case XField.TYPE_DATE_TIME : setType(DATE_TIME); break;
	    	case XField.TYPE_DATE_Y : setType(DATE_Y); break;
	    	case XField.TYPE_DATE_YM : setType(DATE_YM); break;
	    	case XField.TYPE_DATE_MD : setType(DATE_MD); break;
    		default : if (field.isNumberType()) setType(NUMBER); break;
    	}
    }
    /**
     * Compares against the processed text from getText (trimmed and substituted, or hiddenText in
     * hidden mode), not the raw component text.
     */
    public boolean isChange() throws Exception {
    	if (!initValue.equals(getText())) return true;
    	else return false;
    }
    public Object getValue() throws Exception {
        return getText();
    }
    /**
     * Rebaselines both initValue and changeValueTemp after setting. Neither isChange nor the next
     * focus-loss check will then treat this load as a user edit.
     */
    public void setAllValue(Object value) throws Exception {
    	setValue(value);
    	initValue = getText();
        changeValueTemp = initValue;
    }
    /**
     * The pipeline is XLet.getString, then optional XLang.str, then formatValue, then setText.
     * Set-value actions fire only when the formatted text differs from the current processed text.
     * For example, with NUMBER and a max of 100, setValue(250) is clamped to 100 while the editor
     * is enabled, so no callback fires if the field already shows that formatted value.
     */
    public void setValue(Object value) throws Exception {
        String text = XLet.getString(value);
        if (convertLang) text = XLang.str(text);
        String formatText = formatValue(text);
        boolean changed = !formatText.equals(getText());
        setText(formatText);
        if (changed) doChangeSetValueAction();
    }
    /**
     * An int argument selects this overload, not setValue(Object). VAL_CLEAR goes through
     * setValue(""), so formatting and set-value actions apply, and then the snapshot is dropped.
     * VAL_RES writes initValue directly, with no formatting or actions.
     */
    public void setValue(int type) throws Exception {
        if (type==VAL_INIT) {
        	initValue = getText();
       	}
        else if (type==VAL_CLEAR) {
        	setValue("");
            changeValueTemp = null;
        }
        else if (type==VAL_RES) {
        	setText(initValue);
        }
    }
    public Object getInitValue() throws Exception {
    	return initValue;
    }
    public void setMode(int mode) throws Exception {
        this.mode = mode;
    }
    public int getMode() throws Exception {
        return this.mode;
    }
    public void setEditMode(int editMode) throws Exception {
        this.editMode = editMode;
    }
    public int getEditMode() throws Exception {
        return this.editMode;
    }
    /**
     * In hidden mode an already read-only editor stays locked. The second early return means the
     * look change and the changeEditActions run only on a real transition. Enabling sets reference
     * to true. Disabling hides the caret and clears the label underline.
     */
    public void setEnable(boolean enable) throws Exception {
        if (!isPassCtrl && super.isEditable()==false) return;
        if (super.isEditable()==enable) return;
        super.setEditable(enable);
        if (enable) reference = true;
        else {
        	getCaret().setVisible(false);
            if (tipLabel!=null) {
            	tipLabel.setUnderline(false);
                tipLabel.repaint();
            }
        }
        setBackground(enable ? XLookFeel.ENABLE_BACKGROUND : XLookFeel.DISABLE_BACKGROUND);
        if (XLookFeel.isChangeEnableBorder) setBorder(enable ? XLookFeel.ENABLE_BORDER : XLookFeel.DISABLE_BORDER);
        if (toolButtonLinked && toolButton!=null) toolButton.setEnabled(enable);
        // Each change-edit action receives the new editable state as a Boolean.
        if (changeEditActions!=null) for (int i=0 ; i<changeEditActions.length ; i++) changeEditActions[i].exec(new Boolean(enable));
    }
    public boolean isEnable() {
        return super.isEditable();
    }
    public void setStatic(boolean flag) throws Exception {
        this.staticFlag = flag;
    }
    public boolean isStatic() throws Exception {
        return staticFlag;
    }
    public void setReference(boolean reference) throws Exception {
        this.reference = reference;
    }
    public boolean isReference() throws Exception {
        return this.reference;
    }
    public void setReferenceParam(String key) {
        this.referenceParam = key;
    }
    /**
     * Returns deft unchanged when deft is null, no referenceParam is set, or deft is k-style.
     * Otherwise it reads key from referenceParam and falls back to deft if nothing is found.
     */
    public String getReferenceParam(String key, String deft) throws Exception {
        if (deft==null || referenceParam==null || XLet.isKStyle(deft)) return deft;
        String value = XLet.kRead(referenceParam, key, null);
        if (value==null) return deft;
        else if (key.equals(STRINGS[7]) && value.startsWith("")) return new StringBuffer((deft==null ? "" : deft+"")).append(value.substring(1)).toString();
        else if (key.equals(STRINGS[8]) && value.startsWith("")) return new StringBuffer((deft==null ? "" : deft+"")).append(value.substring(1)).toString();
        else return value;
    }
    public boolean isChangeAction() throws Exception {
        return this.changeAction;
    }
    public void setXPage(Object xPage) throws Exception {
        this.xPage = xPage;
    }
    public Object getXPage() throws Exception {
        return this.xPage;
    }

    /**
     * Handles focus gain (tag STRINGS[10]), focus loss (STRINGS[9]) and any other tag. It compares
     * the text with changeValueTemp to decide whether to fire the change-value actions. Example:
     * the snapshot is "10", the user types "12", and the call uses STRINGS[9], so the actions run
     * and the snapshot becomes null.
     */
    public void doCheckChangeValue(String focusAction) throws Exception {
    	// Runs on every call, even when the editor is disabled or has no actions.
    	XSystem.setLastIdleTime();
        if (isTipLabelLine && isEnable() && tipLabel!=null) {
        	tipLabel.setUnderline(focusAction.equals(STRINGS[10]));
            tipLabel.repaint();
        }
        // Nothing further happens when the editor is disabled or has no change-value actions.
        if (!isEnable() || changeValueActions==null || changeValueActions.length<1) return;
        else if (focusAction.equals(STRINGS[10])) {
            // The snapshot is taken only if none exists, so one left by setAllValue or an earlier
            // non-focus tag is kept.
            if (changeValueTemp==null) changeValueTemp = getText();
            if (isEnable() && (editorStyle==1 || editorStyle==2)) {
            	setSelectionStart(0);
            	setSelectionEnd(getText().length());
            }
        }
        else {
        	// Consumes exactly one focus-lost call that follows a check made under another tag.
        	if (focusLostPending && focusAction.equals(STRINGS[9])) {
        		focusLostPending = false;
        		return;
        	}
            if (!focusAction.equals(STRINGS[9])) focusLostPending = true;
            // With no snapshot, neither the change actions nor the focus-lost actions run.
            if (changeValueTemp==null) {
            	return;
            }
            else if (!getText().equals(changeValueTemp)) {
                reference = false;
                changeAction = true;
                doChangeValueAction();
                changeAction = false;
            }
            // After a real focus loss the snapshot is cleared so the next focus gain takes a fresh
            // one. Under other tags the snapshot moves to the current text, so a later check
            // measures only newer edits.
            changeValueTemp = (focusAction.equals(STRINGS[9]) ? null : getText());
            // Focus-lost actions run whether or not the text changed, but only when a snapshot
            // existed.
            if (focusLostActions!=null) for (int i=0 ; i<focusLostActions.length ; i++) XLet.doClassMethod(focusLostActions[i]);
        }
    }
    
    /**
     * Adds an Enter-key listener that passes tag STRINGS[13]. If that tag differs from both focus
     * tags, the check takes the other-tag path and sets focusLostPending.
     */
    public void addEnterKeyCheckChange() {
        addKeyListener(XEvent.getKeyPressed(this, STRINGS[12], STRINGS[13], KeyEvent.VK_ENTER));
    }
    /**
     * Runs the change check under tag STRINGS[18] instead of a focus tag.
     */
    public void doActionFocusLost() throws Exception {
        doCheckChangeValue(STRINGS[18]);
    }

    /**
     * Passing three nulls empties the list, which also drops the self-registration added by the
     * constructor. Any other call appends one more XMethod.
     */
    public void addChangeValueAction(Object target, String method, Object param) throws Exception {
        if (target==null && method==null && param==null) changeValueActions = null;
        else changeValueActions = XLet.addXMethodArray(changeValueActions, target, method, param);
    }
    public void addChangeEditAction(Object target, String method, Object param) throws Exception {
        if (target==null && method==null && param==null) changeEditActions = null;
        else changeEditActions = XLet.addXMethodArray(changeEditActions, target, method, param);
    }
    public void addFocusLostAction(Object target, String method, Object param) throws Exception {
        if (target==null && method==null && param==null) focusLostActions = null;
        else focusLostActions = XLet.addXMethodArray(focusLostActions, target, method, param);
    }
    /**
     * Set-value actions fire from setValue only when the formatted text differs. Typing never
     * triggers them.
     */
    public void addChangeSetValueAction(Object target, String method, Object param) throws Exception {
        if (target==null && method==null && param==null) changeSetValueActions = null;
        else changeSetValueActions = XLet.addXMethodArray(changeSetValueActions, target, method, param);
    }

	/**
	 * NUMBER parses the value, clamps it to the min and max only while enabled, then formats it.
	 * With min 0, max 100 and input "150", an enabled editor yields the formatted 100, while a
	 * disabled one keeps 150. The date types keep blank input blank and otherwise pass the current
	 * time and a per-type mode code to XDate.parse.
	 */
	private String formatValue(String value) throws Exception {
		String result = "";
		double dNum = 0;
    	switch (getType()) {
	    	case NUMBER :
                if (value!=null && value.startsWith("")) {
                    // 자바 계산식인 경우
                    value = value.substring(1);
                    dNum = XNum.getCompute(value, null);
                }
                else dNum = XNum.getSelf().parseDouble(value);
                if (minEditValue!=null && isEnable()) {
                    double minVal = ((Number) minEditValue).doubleValue();
                    if (dNum < minVal) dNum = minVal;
                }
                if (maxEditValue!=null && isEnable()) {
                    double maxVal = ((Number) maxEditValue).doubleValue();
                    if (dNum > maxVal) dNum = maxVal;
                }
                // Style 2 shows zero as empty text instead of a formatted zero.
                if (editorStyle==2 && dNum==0) result = "";
                else result = XNum.getSelf().format(this, dNum);
                break;
	    	case DATE : result = (value.trim().equals("") ? "" : XDate.parse(value, XDate.getNow(), 1)); break;
	    	case TIME : result = (value.trim().equals("") ? "" : XDate.parse(value, XDate.getNow(), 2)); break;
	    	case DATE_TIME : result = (value.trim().equals("") ? "" : XDate.parse(value, XDate.getNow(), 3)); break;
	    	case DATE_Y : result = (value.trim().equals("") ? "" : XDate.parse(value, XDate.getNow(), 6)); break;
	    	case DATE_YM : result = (value.trim().equals("") ? "" : XDate.parse(value, XDate.getNow(), 4)); break;
	    	case DATE_MD : result = (value.trim().equals("") ? "" : XDate.parse(value, XDate.getNow(), 5)); break;
    		// Plain text is reformatted only in list edit mode with a format set. Otherwise the
    		// value passes through unchanged.
    		default : result = (isFormatMode() && value!=null ? XDate.formatListNo(format, value) : value);
    	}
    	return result;
    }
    private boolean isFormatMode() {
        if ((this.editMode==EDIT_LIST) && format!=null) return true;
        else return false;
    }
    /**
     * Formats the current text without writing it back to the component.
     */
    public String getFormatNum() throws Exception {
        return formatValue(getText());
    }
    
    /**
     * Builds an editor and turns it into a read-only, static label through setLabelStyle.
     */
    public static XEText createLabelText(String tip, int len, XEditCollection editCollection,
    		String fieldSID, int wAdjust, int hAdjust) throws Exception {
        XEText text = new XEText(tip, len, editCollection, fieldSID, wAdjust, hAdjust);
        text.setLabelStyle();
        return text;
    }
    public static XEText createLabelText(String tip, int len, XEditCollection editCollection, String fieldSID) throws Exception {
        return createLabelText(tip, len, editCollection, fieldSID, 0, 0);
    }
    public static XEText createLabelText(String tip, int len, XField field, int wAdjust, int hAdjust) throws Exception {
        XEText text = new XEText(tip, len, field, wAdjust, hAdjust);
        text.setLabelStyle();
        return text;
    }
    /**
     * A new JTextField starts editable, so setEnable(false) here is a real transition and applies
     * the disabled background and border.
     */
    public void setLabelStyle() throws Exception {
        setMode(MODE_RO);
        setEnable(false);
        setStatic(true);
        setForeground(XLookFeel.LABEL_FONT_COLOR);
    }
    /**
     * setLimitCharLen
     *
     * @param len int
     * @throws Exception
     */
    public void setLimitCharLen(int len) throws Exception {
        // setField later replaces this with the field length, so call this after setField to keep
        // a custom limit.
        this.limitCharLen = len;
    }
    public int getLimitCharLen() throws Exception {
        return this.limitCharLen;
    }
    /**
     * doLimitCharLen : Field의 길이제한과 Format을 체크
     */
    public void doLimitCharLenAndFormat() throws Exception {
        // TEXT applies the list format, writes the value back, and then truncates it. With a limit
        // of 5, "abcdefg" becomes "abcde". Other types save the raw trimmed text in realText and
        // then reformat.
        if (!isEnable()) return;
        if (getType()==TEXT) {
            String value = getText();
            if (isFormatMode()) value = formatValue(value);
            setText(value);
            if (this.limitCharLen<1) return;
            else if (value.length()<=this.limitCharLen) return;
            else setText(value.substring(0, this.limitCharLen));
        }
        else {
            realText = super.getText().trim();
            setText(formatValue(getText()));
        }
    }
    public void setToolButton(JButton button) throws Exception {
        this.toolButton = button;
    }
    public JButton getToolButton() throws Exception {
        return this.toolButton;
    }
    public void setToolButton(JButton button, boolean isLinked) throws Exception {
        this.toolButton = button;
        this.toolButtonLinked = isLinked;
    }

    /**
     * doKeyPressEvent
     *
     * @param event KeyEvent
     * @throws Exception
     */
    public void doKeyPressEvent(KeyEvent event) throws Exception {
        // E or M first tries the linked edit frame, which does nothing when no class id is set,
        // and then keeps checking. Up and down click the tool button only when the editor is
        // enabled. D and S open the dictionary (or the address dictionary) only for enabled TEXT
        // editors with useDictionary on.
        int keyCode = event.getKeyCode();
        if (keyCode==KeyEvent.VK_E || keyCode==KeyEvent.VK_M) doLinkEditFrameWork();
        if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)){
            if (!isEnable() || toolButton==null) return;
            toolButton.doClick();
            return;
        }
        if ((keyCode == KeyEvent.VK_D) || (keyCode == KeyEvent.VK_S)) {
        	if (useDictionary && isEnable() && type==TEXT) {
        		if (addrField) XDlgDictAddr.doWork(this);
        		else XDlgDict.doWork(this);
                return;
        	}
        }
    }
    /**
     * Sends the current processed text under key STRINGS[19] to the main frame's work item for
     * linkEditClassId.
     */
    public void doLinkEditFrameWork() throws Exception {
    	if (linkEditClassId==null || linkEditClassId.length()<1) return;
        String key = getText();
        HashMap param = new HashMap();
        param.put(STRINGS[19], key);
        XSystem.mainFrame.doWorkItem(linkEditClassId, param);
    }

    public int getDecimal() throws Exception {
        return this.decimal;
    }
    public String getFormat() throws Exception {
        return this.format;
    }
    /**
     * Forces the NUMBER type, unlike setFormat(String), which leaves the type alone. That overload
     * matters for text only in list edit mode.
     */
    public void setFormat(int decimal, String format) throws Exception {
        setType(NUMBER);
        this.format = format;
        this.decimal = decimal;
    }
    public void setFormat(String format) throws Exception {
        this.format = format;
    }

    public void setFormula(boolean formulaFlag) throws Exception {
        this.formulaFlag = formulaFlag;
    }
    public boolean isFormula() throws Exception {
        return this.formulaFlag;
    }
    /**
     * With endFlag set it reports formulaInit. Otherwise it checks whether tableSid matches
     * formulaId.
     */
    public boolean isFormula(boolean endFlag, String tableSid) throws Exception {
        if (endFlag) return this.formulaInit;
        else return isFormulaMatch(tableSid);
    }
    /**
     * With no formulaId set, every id matches.
     */
    private boolean isFormulaMatch(String formulaId) throws Exception{
        if (this.formulaId == null) return true;
        else return XLet.isFindId(this.formulaId, formulaId);
    }
    public void setFormulaInit(boolean formulaInit) throws Exception {
        this.formulaInit = formulaInit;
    }
    public boolean isFormulaInit() throws Exception {
        return this.formulaInit;
    }
    public void setFormula(String formulaStr) throws Exception {
        // A null clears the formula but leaves any earlier formulaId in place.
        if (formulaStr==null) formula = null;
        else {
            formulaStr = formulaStr.trim();
            int findEnd;
            if (formulaStr.substring(0,1).equals("") && (findEnd = formulaStr.indexOf("")) > 0) {
                this.formulaId = formulaStr.substring(1, findEnd);
                formulaStr = formulaStr.substring(findEnd + 1);
            }
            formula = formulaStr;
        }
    }
    public String getFormula() throws Exception {
        return this.formula;
    }
    
    /**
     * Only Number values work here, because formatValue casts the stored bound to Number.
     */
    public void setMinEditValue(Object min) throws Exception {
        this.minEditValue = min;
    }
    public void setMaxEditValue(Object max) throws Exception {
        this.maxEditValue = max;
    }
    /**
     * This does nothing without a tip label, or when both the new action and the current listener
     * are null. A field is required otherwise. A non-null action replaces any earlier find
     * listener, and a null one removes it and restores the label color, cursor and tooltip.
     */
    public void setFindRecord(Object customAction) throws Exception {
        if (tipLabel==null) return;
        else if (customAction==null && findRecordListener==null) return;
        if (getField()==null) throw new Exception(STRINGS[5]);
        boolean isLink = (customAction!=null);
        tipLabel.setForeground(isLink ? new Color(150,0,0) : XLookFeel.LABEL_FONT_COLOR);
        tipLabel.setMouseOverCursor(isLink ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR);
        if (isLink) {
        	if (findRecordListener!=null) tipLabel.removeMouseListener(findRecordListener);
        	findRecordListener = XEvent.getMouseClicked(customAction, STRINGS[4], new Object[]{this, ""});
            tipLabel.addMouseListener(findRecordListener);
        }
        else {
            tipLabel.removeMouseListener(findRecordListener);
            findRecordListener = null;
        }
        tipLabel.setToolTipText(isLink ? XLang.cls(STRINGS[6]) : null);
    }
    
    public void setValueReplace(String[] replaceChar) throws Exception {
        this.valueReplace = replaceChar;
    }
    public void doChangeValueAction() throws Exception {
        if (changeValueActions==null || changeValueActions.length<1) return;
        for (int i=0 ; i<changeValueActions.length ; i++) XLet.doClassMethod(changeValueActions[i]);
    }
    public void doChangeSetValueAction() throws Exception {
        if (changeSetValueActions==null || changeSetValueActions.length<1) return;
        for (int i=0 ; i<changeSetValueActions.length ; i++) XLet.doClassMethod(changeSetValueActions[i]);
    }
    public void setExtendValue(boolean value) throws Exception {
        this.extendFlag = value;
    }
    public boolean isExtendValue() throws Exception {
        return this.extendFlag;
    }
    public void setExtendValue(Object value) throws Exception{
        this.extendValue = value;
    }
    /**
     * Read-once: the stored value is cleared as it is returned.
     */
    public Object getExtendValue() throws Exception {
        Object value = this.extendValue;
        this.extendValue = null;
        return value;
    }
    
    /**
     * The current value is captured under the old mode and written back under the new one, so the
     * same value ends up shown or hidden. For example, with "abc" shown, setPassCtrl(false) stores
     * "abc" in hiddenText, displays passCtrlChar and makes the editor read-only. Switching back
     * displays the value but does not re-enable editing.
     */
    public void setPassCtrl(boolean isPassCtrl) throws Exception {
        hiddenText = getText();
        this.isPassCtrl = isPassCtrl;
        setText(hiddenText);
        if (isPassCtrl) hiddenText = "";
        if (isPassCtrl==false) setEnable(false);
    }
    public void setEditorStyle(int style) throws Exception {
        this.editorStyle = (byte) style;
    }
    /**
     * The id is accepted only when XSystem.rsMenu has a row with it in column STRINGS[8]. A
     * rejected id resets the label's cursor and tooltip but leaves any earlier linkEditClassId in
     * place. Each accepted call adds another click listener.
     */
    public void setLinkEditClassId(String classId) throws Exception {
    	if (classId==null || classId.length()<=0 || XSystem.rsMenu==null || !XSystem.rsMenu.isFindRow(STRINGS[8], classId)) {
            if (tipLabel!=null) {
            	tipLabel.setMouseOverCursor(Cursor.DEFAULT_CURSOR);
                tipLabel.setToolTipText(null);
            }
            return;
    	}
        this.linkEditClassId = classId;
        if (tipLabel!=null) {
        	tipLabel.setMouseOverCursor(Cursor.HAND_CURSOR);
            tipLabel.addMouseListener(XEvent.getMouseClicked(this, STRINGS[23], null, 1));
            tipLabel.setToolTipText(new StringBuffer().append(XSystem.rsMenu.getString(STRINGS[22])).append(STRINGS[21]).append(XLang.cls(STRINGS[20])).append("").toString());
        }
    }
    
    /**
     * A non-null action adds a listener each time without removing earlier ones. A null action
     * restores the label's look but keeps existing listeners.
     */
    public void setTipLabelAction(String tip, Object action, String method, Object param, int click) throws Exception {
    	if (tipLabel==null) return;
    	if (action != null) {
    		tipLabel.setToolTipText(tip);
    		tipLabel.setForeground(new Color(0,0,100));
    		tipLabel.setMouseOverCursor(Cursor.HAND_CURSOR);
    		tipLabel.addMouseListener(XEvent.getMouseClicked(action, method, param, click));
    		return;
    	}
		tipLabel.setToolTipText(null);
		tipLabel.setForeground(Color.BLACK);
		tipLabel.setMouseOverCursor(Cursor.DEFAULT_CURSOR);
    }
   
    /**
     * Parses the processed text (trimmed and substituted, or hiddenText in hidden mode).
     */
    public double getDouble() throws Exception {
        return XNum.parseDouble(getText());
    }
    /**
     * Also shows or hides the tip label and the tool button, but not the clear or copy buttons.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (tipLabel!=null) tipLabel.setVisible(visible);
        if (toolButton!=null) toolButton.setVisible(visible);
    }
    
    public String getText() {
        // In hidden mode the stored value is returned as is, with no trim or substitution.
        if (!isPassCtrl) return hiddenText;
        String result = super.getText().trim();
        try {
            result = XLet.replace(result, valueReplace);
            if (field!=null) {
                // Only when a field is bound, single quotes become backquotes and backslashes
                // become slashes. For example, "  it's " reads back as "it`s".
                result = result.replace('\'', '`');
                result = result.replace('\\', '/');
            }
        }
        catch (Exception e) {
			// An error from the substitution is only logged, and the trimmed text read so far is
			// returned.
			XLet.debugEvent(e);
        }
        return result;
    }
    public String getText(boolean roundOff) throws Exception {
        return (roundOff ? formatValue(getText()) : getText());
    }
    public void setText(String text) {
        if (isPassCtrl) super.setText(text);
        else {
            super.setText(passCtrlChar);
            this.hiddenText = text;
        }
        // Left-aligned text gets its caret at 0 so the start of a long value stays in view.
        if (getHorizontalAlignment()==SwingConstants.LEFT || getHorizontalAlignment()==SwingConstants.LEADING) setCaretPosition(0);
    }
    public void requestFocus() {
        super.requestFocus();
        // In POS mode an enabled editor rewrites its own text, runs the focus-gain check directly
        // (taking the snapshot) and shows the caret.
        if (isPOS && isRequestFocusEnabled() && isEnable()) {
        	String value = super.getText();
        	// replace the text once and put it back
        	super.setText(STRINGS[11]);
        	super.setText(value);
            try{ doCheckChangeValue(STRINGS[10]); } catch (Exception e) { XLet.debugEvent(e); }
            getCaret().setVisible(true);
        }
    }
    /**
     * null is stored as an empty string. The setting is shared by every instance.
     */
    static public void setPassCtrlChar(String passCtrlChar) {
        if (passCtrlChar==null) passCtrlChar = "";
        XEText.passCtrlChar = passCtrlChar;
    }
    static public String getPassCtrlChar() {
        return passCtrlChar;
    }
    
    public void setConvertLang(boolean convertLang) {
        this.convertLang = convertLang;
    }
    public void setUseDictionary(boolean useDictionary) {
        this.useDictionary = useDictionary;
    }
    
    public JButton addClearButton(XLayout layout, Object target, String method, Object param) throws Exception {
    	// With no target, the button calls this editor with STRINGS[15] and an empty parameter. It
    	// is laid out to the right of the copy button, else the tool button, else the field, and
    	// recorded in packLocation.
    	clearButton = XTool.getViewButton(STRINGS[16], XLang.str(STRINGS[14]), (target==null ? this : target), (target==null ? STRINGS[15] : method), (target==null ? "" : param));
    	if (layout!=null) {
    		if (copyButton!=null) layout.addComH(copyButton, clearButton, 0, 0);
    		else if (toolButton!=null) layout.addComH(toolButton, clearButton, 0, 0);
    		else layout.addComH(this, clearButton, 0, 0);
    	}
        addPackLocation(clearButton);
    	return clearButton;
    }
    public JButton getClearButton() {
    	return clearButton;
    }
 
    public JButton addCopyButton(XLayout layout, String tip, Object target, String method, Object param) throws Exception {
    	// With no target, the default is STRINGS[29], method STRINGS[28] and this editor as the
    	// parameter. Layout follows the same fallback order, starting from the clear button.
    	if (target==null) {
    		target = STRINGS[29];
    		method = STRINGS[28];
    		param = this;
    	}
    	copyButton = XTool.getViewButton(STRINGS[27], tip, target, method, param);
    	if (layout!=null) {
    		if (clearButton!=null) layout.addComH(clearButton, copyButton, 0, 0);
    		else if (toolButton!=null) layout.addComH(toolButton, copyButton, 0, 0);
    		else layout.addComH(this, copyButton, 0, 0);
    	}
        addPackLocation(copyButton);
    	return copyButton;
    }
    public JButton getCopyButton() {
    	return copyButton;
    }

    public boolean isChangeFocusList() {
    	return changeFocusList;
    }
    public void setChangeFocusList(boolean changeFocusList) {
    	this.changeFocusList = changeFocusList;
    }
    
    /**
     * The action may return null or a HashMap. Any other result raises an exception with message
     * STRINGS[17].
     */
    public HashMap getOpenViewExtParam() throws Exception {
        if (openViewExtParam==null) return null;
        Object extParam = XLet.doClassMethod(openViewExtParam);
        if (extParam==null) return null;
        else if (extParam instanceof HashMap) return (HashMap) extParam;
        else throw new Exception(STRINGS[17]);
    }
    public void setOpenViewExtParamAction(Object target, String method, Object param) throws Exception {
    	// Stores a single action. A later call replaces it rather than appending.
    	if (target==null && method==null && param==null) openViewExtParam = null;
    	else openViewExtParam = new XMethod(target, method, param);
    }

    public HashMap getReferenceExtParam() throws Exception {
        if (referenceExtParam==null) return null;
        Object extParam = XLet.doClassMethod(referenceExtParam);
        if (extParam==null) return null;
        else if (extParam instanceof HashMap) return (HashMap) extParam;
        else throw new Exception(STRINGS[0]);
    }
    /**
     * Same replace-not-append rule as the open-view action. Three nulls clear it.
     */
    public void setReferenceExtParamAction(Object target, String method, Object param) throws Exception {
    	if (target==null && method==null && param==null) referenceExtParam = null;
    	else referenceExtParam = new XMethod(target, method, param);
    }
    
    public JComponent[] getPackLocation() throws Exception {
    	// The tool button always comes first, even when it is null, followed by the packed extras.
    	return addComponentArray(new JComponent[]{getToolButton()}, packLocation);
    }
    public void addPackLocation(JComponent com) throws Exception {
    	if (com==null) return;
    	else packLocation = addComponentArray(packLocation, com);
    }
    /**
     * setVisible already covers the label and the tool button. The loop adds the clear and copy
     * buttons.
     */
    public void setAllVisible(boolean visible) {
        setVisible(visible);
        if (tipLabel!=null) tipLabel.setVisible(visible);
        if (packLocation!=null) for (int i=0 ; i<packLocation.length ; i++) packLocation[i].setVisible(visible);
    }
    public String getRealText() {
    	return this.realText;
    }
    /**
     * The flag is always stored. The label becomes a link only when it has visible text and no
     * mouse listeners yet, so a second call never adds a duplicate.
     */
    public void setAddrField(boolean addrField) {
    	this.addrField = addrField;
    	if (addrField) {
            if (tipLabel==null) return;
            else if (tipLabel.getText().trim().length()<1) return;
            else if (tipLabel.getMouseListeners()!=null && tipLabel.getMouseListeners().length>0) return;
        	tipLabel.setMouseOverCursor(Cursor.HAND_CURSOR);
        	tipLabel.addMouseListener(XEvent.getMouseClicked(STRINGS[3], STRINGS[1], this, 1));
            tipLabel.setToolTipText(XLang.str(STRINGS[2]));
    	}
    }
    public void doMouseClicked(MouseEvent event) throws Exception{
    	// A single right click opens the same dictionary dialogs, under the same conditions as the
    	// D and S keys.
    	if (event.getButton()==MouseEvent.BUTTON3 && event.getClickCount()==1 && useDictionary && isEnable() && type==TEXT) {
    		if (addrField) XDlgDictAddr.doWork(this);
    		else XDlgDict.doWork(this);
            return;
    	}
    }

    /**
     * A field class outside the range EDIT_DEF to EDIT_LIST falls back to EDIT_DEF.
     */
    public static int getEditMode(XField field) throws Exception {
        int result = field.getCls();
        if (result < EDIT_DEF || result > EDIT_LIST) result = EDIT_DEF;
        return result;
    }
    /**
     * These are read when an editor is constructed, so changing them later does not resize
     * existing editors.
     */
    public static int ui_adjust_width = 0;
    public static int ui_adjust_height = 0;
    public static boolean isPOS = false;
    
    /**
     * Always returns a new array, leaving oldArray untouched. A null oldArray gives a one-element
     * array.
     */
    public static JComponent[] addComponentArray(JComponent[] oldArray, JComponent com) {
    	if (oldArray==null) return new JComponent[]{com};
        JComponent[] newArray = new JComponent[oldArray.length+1];
        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
        newArray[oldArray.length] = com;
        return newArray;
    }
    public static JComponent[] addComponentArray(JComponent[] oldArray, JComponent[] addArray) {
    	// When one side is null, the other array itself is returned without a copy. When both are
    	// null, the result is null.
    	if (oldArray==null) return addArray;
    	else if (addArray==null) return oldArray;
        JComponent[] newArray = new JComponent[oldArray.length+addArray.length];
        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
        System.arraycopy(addArray, 0, newArray, oldArray.length, addArray.length);
        return newArray;
    }
    
    /**
     * Only a one-character array is changed, by XOR-ing its single character with 0x61. Empty and
     * longer arrays are returned unchanged. The loop body runs at most once.
     */
    private static char[] toCharBuffer(String str) {
        char[] ch = str.toCharArray();
        while (true) {
            if (ch.length >= 2 || ch.length == 0) return ch;
            if (ch.length != 0) break;
        }
        ch[0] ^= 0x61;
        return ch;
    }
    /**
     * Each character is XOR-ed in place with one of five constants chosen by its index mod 5.
     * Index 7, for example, uses 0x9 because 7 % 5 is 2. The result is interned.
     */
    private static String decodeString(char[] ctmp) {
        int i = 0;
        while (i < ctmp.length) {
            int tmp7 = i % 5;
            int xor = (tmp7==0 ? 0x44 : (tmp7==1 ? 0x25 : (tmp7==2 ? 0x9 :(tmp7==3 ? 0x1d : 0x61))));
            ctmp[i] = (char) (ctmp[i] ^ xor);
            i++;
        }
        return new String(ctmp).intern();
    }
}
