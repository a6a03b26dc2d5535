/*
 * Menu with a string id; getXItem casts the item at an index, so a plain JMenuItem there throws
 * ClassCastException.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.JMenu;

public class XMenu extends JMenu {

	private String id = null;

	public XMenu(String text){
		super(text);
	}

	public XMenuItem getXItem(int index){
		return (XMenuItem)super.getItem(index);
	}

    /**
     * With CHECK_TYPE 0 an unset id reads as empty; otherwise null is returned as it is.
     */
    public String getId() {
        return (XSystem.CHECK_TYPE != 0 ? id : (id == null ? "" : id));
	}

    public void setId(String id) {
        this.id = id;
    }
}
