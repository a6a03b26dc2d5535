package com.pelviren.client.edit;

import com.pelviren.work.XField;
import com.pelviren.work.XLet;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * Comment for <code>XEStatus</code> 값에 따라 표시 문자열과 색상을 바꾸는 상태 필드
 */
public class XEStatus extends XEText {

	private Object[] styleValues = null;

	private String currentValue = "";

	private XEStatus(String tipString, int size, XEditCollection editCollection, String editName, int addW, int addH)
			throws Exception {
		this(tipString, size, null, addW, addH);
		if (editCollection != null) {
			editCollection.addXEdit(this, editName);
			isTipLabelLine = true;
		}
	}

	private XEStatus(String tip, int size, XField field, int addW, int addH) throws Exception {
		super(tip, size, field, addW, addH);
	}

	/**
	 * createLabelStatus 라벨 스타일의 상태 필드를 만든다.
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
	 * @return XEStatus
	 * @throws Exception
	 */
	public static XEStatus createLabelStatus(String tipString, int size, XField field, int addW, int addH)
			throws Exception {
		XEStatus xe = new XEStatus(tipString, size, field, addW, addH);
		xe.setLabelStyle();
		xe.setHorizontalAlignment(JTextField.CENTER);
		return xe;
	}

	/**
	 * createLabelStatus 라벨 스타일의 상태 필드를 만든다.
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
	 * @return XEStatus
	 * @throws Exception
	 */
	public static XEStatus createLabelStatus(String tipString, int size, XEditCollection editCollection, String editName,
			int addW, int addH) throws Exception {
		XEStatus xe = new XEStatus(tipString, size, editCollection, editName, addW, addH);
		xe.setLabelStyle();
		xe.setHorizontalAlignment(JTextField.CENTER);
		return xe;
	}

	/**
	 * createLabelStatus 라벨 스타일의 상태 필드를 만든다.
	 * 
	 * @param tipString
	 *            String
	 * @param size
	 *            int
	 * @param editCollection
	 *            XEditCollection
	 * @param editName
	 *            String
	 * @return XEStatus
	 * @throws Exception
	 */
	public static XEStatus createLabelStatus(String tipString, int size, XEditCollection editCollection, String editName)
			throws Exception {
		return createLabelStatus(tipString, size, editCollection, editName, 0, 0);
	}

	public Object getValue() throws Exception {

		return currentValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelviren.client.edit.XEdit#setValue(java.lang.Object)
	 */
	public void setValue(Object obj) throws Exception {

		String currValue = XLet.getString(obj);
		// 일치하는 값이 없으면 첫 번째 스타일을 사용한다.
		int index = 0;
		for (int i = 0; i < styleValues.length; i += 3) {

			if (styleValues[i].equals(currValue)) {

				index = i;
				break;
			}
		}

		currentValue = currValue;
		super.setText(styleValues[index + 1].toString());

		if (styleValues[index + 2] == null) {

			super.setForeground(Color.BLACK);
		} else {

			super.setForeground((Color) styleValues[index + 2]);
		}
	}// EO method - setValue

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelviren.client.edit.XEdit#setAllValue(java.lang.Object)
	 */
	public void setAllValue(Object obj) throws Exception {

		setValue(obj);

		initValue = currentValue;
		changeValueTemp = initValue;
	}

	public void setValue(int type) throws Exception {

		if (type == VAL_INIT) {

			initValue = currentValue;
		} else if (type == VAL_CLEAR) {

			setValue("");
			changeValueTemp = null;
		} else if (type == VAL_RES) {

			setValue(initValue);
		}
	}

	/**
	 * setStyleValues 값, 표시 문자열, 색상 순의 스타일 값을 설정한다.
	 * 
	 * @param values
	 *            Object[]
	 * @throws Exception
	 */
	public void setStyleValues(Object[] values) throws Exception {

		styleValues = new Object[values.length];

		for (int i = 0; i < values.length; i += 3) {

			styleValues[i] = XLet.getString(values[i]);
			styleValues[i + 1] = XLet.getString(values[i + 1]);
			styleValues[i + 2] = (Color) values[i + 2];
		}
	}// EO method - setStyleValues
}
