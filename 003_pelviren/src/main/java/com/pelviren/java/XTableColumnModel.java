/*
 * A DefaultTableColumnModel subclass that adds no behaviour; its constructor only calls the
 * superclass one.
 */
package com.pelviren.java;

import javax.swing.table.DefaultTableColumnModel;

public class XTableColumnModel extends DefaultTableColumnModel {
	
	public XTableColumnModel() {
		super();
	}

}
