package com.pelviren.client.edit;

import com.pelviren.java.XTabbedPage;

import java.awt.event.KeyEvent;
import java.util.HashMap;

/**
 * Comment for <code>XEditCollection</code> XEdit 모음 인터페이스
 * 
 */
public interface XEditCollection {

	/**
	 * getXEdit
	 * 
	 * @param editName
	 *            String
	 * @return XEdit
	 * @throws Exception
	 */
	XEdit getXEdit(String editName) throws Exception;

	XEdit getXEdit(String editName, boolean copyState) throws Exception;

	/**
	 * deleteXEdit
	 * 
	 * @param editName
	 *            String
	 * @return XEdit
	 * @throws Exception
	 */
	XEdit deleteXEdit(String editName) throws Exception;

	/**
	 * addXEdit
	 * 
	 * @param xe
	 *            XEdit
	 * @param editName
	 *            String
	 * @throws Exception
	 */
	void addXEdit(XEdit xe, String editName) throws Exception;

	/**
	 * doChangeFocusList
	 * 
	 * @param e
	 *            KeyEvent
	 * @param xe
	 *            XEdit
	 * @throws Exception
	 */
	void doChangeFocusList(KeyEvent e, XEdit xe) throws Exception;

	/**
	 * getStateName
	 * 
	 * @return String
	 * @throws Exception
	 */
	String getStateName() throws Exception;

	/**
	 * getEditMap
	 * 
	 * @return HashMap
	 * @throws Exception
	 */
	HashMap getEditMap() throws Exception;

	/**
	 * setEditMap
	 * 
	 * @param map
	 *            HashMap
	 * @throws Exception
	 */
	void setEditMap(HashMap map) throws Exception;

	/**
	 * tbl
	 * 
	 * @param name
	 *            String
	 * @return String
	 * @throws Exception
	 */
	String tbl(String name) throws Exception;

	/**
	 * tblArray
	 * 
	 * @param name
	 *            String
	 * @return String[]
	 * @throws Exception
	 */
	String[] tblArray(String name) throws Exception;

	/**
	 * doReference
	 * 
	 * @param xe
	 *            XEdit
	 * @param stateID
	 *            String
	 * @param id
	 *            String
	 * @throws Exception
	 */
	void doReference(XEdit xe, String stateID, String id) throws Exception;

	/**
	 * setWorkXPage
	 * 
	 * @param xPage
	 *            XTabbedPage
	 * @throws Exception
	 */
	void setWorkXPage(XTabbedPage xPage) throws Exception;

	/**
	 * isValidateText
	 * 
	 * @param caption
	 *            String
	 * @param editName
	 *            String
	 * @return boolean
	 * @throws Exception
	 */
	boolean isValidateText(String caption, String editName) throws Exception;

}
