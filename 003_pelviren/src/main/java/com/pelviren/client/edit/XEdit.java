package com.pelviren.client.edit;

import com.pelviren.java.XLabel;
import com.pelviren.work.XField;

import javax.swing.JComponent;

/**
 * Comment for <code>XEdit</code> 모든 EDIT 의 인터페이스
 */
public interface XEdit {

	/** EDIT TYPE : TEXT */
	int TEXT = 1;

	/** EDIT TYPE : NUMBER */
	int NUMBER = 2;

	/** EDIT TYPE : DATE */
	int DATE = 3;

	/** EDIT TYPE : TIME */
	int TIME = 4;

	/** EDIT TYPE : DATE_TIME */
	int DATE_TIME = 5;

	/** EDIT TYPE : IMAGE */
	int IMAGE = 9;

	/** EDIT TYPE : TEXT_AREA */
	int TEXT_AREA = 10;

	/** EDIT TYPE : COMBO_BOX */
	int COMBO_BOX = 11;

	/** EDIT TYPE : GRID */
	int GRID = 12;

	/** EDIT TYPE : CHECK_BOX */
	int CHECK_BOX = 13;

	/** EDIT TYPE : DATE_YEAR */
	int DATE_Y = 14;

	/** EDIT TYPE : DATE_YEAR_MONTH */
	int DATE_YM = 15;

	/** EDIT TYPE : DATE_MONTH_DAY */
	int DATE_MD = 16;

	/** EDIT STATE : READ_WRITE */
	int MODE_RW = 0;

	/** EDIT STATE : READ_ONLY */
	int MODE_RO = 1;

	/** EDIT STATE : WRITE_ONLY */
	int MODE_WO = 2;

	int VAL_CLEAR = 1;

	int VAL_INIT = 2;

	int VAL_RES = 3;

	int EDIT_DEF = 0;

	int EDIT_ID = 1;

	/** EDIT_LIST */
	int EDIT_LIST = 2;

	int EDIT_AUTO = 5;

	/** EDIT_VIEW */
	int EDIT_VIEW = 6;

	/**
	 * getType value 타입을 반환한다. (text, number, date, time, datetime, image, checkbox, date_y, date_ym,
	 * date_md)
	 * 
	 * @return int
	 * @throws Exception
	 */
	int getType() throws Exception;

	/**
	 * setType XEdit 타입을 설정한다. (text, number, date, time, datetime, image, checkbox, date_y, date_ym,
	 * date_md)
	 * 
	 * @param type
	 *            int
	 * @throws Exception
	 */
	void setType(int type) throws Exception;

	/**
	 * getEditComponent 에디트 컴포넌트 가져온다.
	 * 
	 * @return JComponent
	 * @throws Exception
	 */
	JComponent getEditComponent() throws Exception;

	/**
	 * getPackLocation 패킹 로케이션 반환
	 * 
	 * @return JComponent[]
	 * @throws Exception
	 */
	JComponent[] getPackLocation() throws Exception;

	/**
	 * addPackLocation 패킹 로케이션 배열에 추가한다.
	 * 
	 * @param com
	 *            JComponent
	 * @throws Exception
	 */
	void addPackLocation(JComponent com) throws Exception;

	/**
	 * getTipLabel tip Label을 가져온다.
	 * 
	 * @return XLabel
	 * @throws Exception
	 */
	XLabel getTipLabel() throws Exception;

	/**
	 * getField field 정보를 가져온다.
	 * 
	 * @return XField
	 * @throws Exception
	 */
	XField getField() throws Exception;

	/**
	 * setField field 정보를 설정한다.
	 * 
	 * @param field
	 *            XField
	 * @throws Exception
	 */
	void setField(XField field) throws Exception;

	/**
	 * isChange 값이 변경 되었는지 확인한다.
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	boolean isChange() throws Exception;

	/**
	 * getValue value 값을 가져온다.
	 * 
	 * @return Object
	 * @throws Exception
	 */
	Object getValue() throws Exception;

	/**
	 * setValue value 값을 설정한다.
	 * 
	 * @param obj
	 *            Object
	 * @throws Exception
	 */
	void setValue(Object obj) throws Exception;

	/**
	 * setAllValue AllValue 값을 설정한다.
	 * 
	 * @param obj
	 *            Object
	 * @throws Exception
	 */
	void setAllValue(Object obj) throws Exception;

	/**
	 * setValue value에 값을 type에 따라 설정한다.
	 * 
	 * @param param
	 *            int (VAL_CLEAR, VAL_INIT, VAL_RES)
	 * @throws Exception
	 */
	void setValue(int param) throws Exception;

	/**
	 * setMode Edit mode(RO, RW) 설정한다.
	 * 
	 * @param mode
	 *            int
	 * @throws Exception
	 */
	void setMode(int mode) throws Exception;

	/**
	 * getMode Edit mode(RO, RW) 반환한다.
	 * 
	 * @return int
	 * @throws Exception
	 */
	int getMode() throws Exception;

	void setEditMode(int mode) throws Exception;

	int getEditMode() throws Exception;

	/**
	 * setEnable Edit enable(true, false) 설정
	 * 
	 * @param enable
	 *            boolean
	 * @throws Exception
	 */
	void setEnable(boolean enable) throws Exception;

	/**
	 * isEnable Edit enable(true, false) 반환
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	boolean isEnable() throws Exception;

	/**
	 * setStatic EDIT 상태를 설정한다.
	 * 
	 * @param staticFlag
	 *            boolean
	 * @throws Exception
	 */
	void setStatic(boolean staticFlag) throws Exception;

	/**
	 * isStatic 현재 상태를 반환한다.
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	boolean isStatic() throws Exception;

	/**
	 * requestFocus Focus In
	 * 
	 * @throws Exception
	 */
	void requestFocus() throws Exception;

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
	void addChangeValueAction(Object classObj, String methodName, Object param) throws Exception;

	/**
	 * setReference reference_flag를 상태를 설정한다.
	 * 
	 * @param referenceFlag
	 *            boolean
	 * @throws Exception
	 */
	void setReference(boolean referenceFlag) throws Exception;

	/**
	 * isReference reference_flag를 상태를 반환
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	boolean isReference() throws Exception;

	/**
	 * setXPage 화면 정책 처리를 위한 페이지 객체를 등록한다.
	 * 
	 * @param xPage
	 *            Object
	 * @throws Exception
	 */
	void setXPage(Object xPage) throws Exception;

	/**
	 * getXPage 화면 정책 처리를 위한 페이지 객체를 반환한다.
	 * 
	 * @return Object
	 * @throws Exception
	 */
	Object getXPage() throws Exception;

	void doActionFocusLost() throws Exception;

	void setPassCtrl(boolean isPassCtrl) throws Exception;

	boolean isVisible();

	void setAllVisible(boolean visible);

	boolean isChangeFocusList();
}
