/*
 * Handles a check box click: if XECheckBox.isEditable allows editing, each entry of the box's
 * changeValueAction array goes to XLet.doClassMethod in order; otherwise the click is reverted.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.edit.XECheckBox;
import com.pelviren.work.XLet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public final class CheckBoxToggleListener implements ActionListener {
	private final XECheckBox checkBox;

	public CheckBoxToggleListener(XECheckBox checkBox) {
		super();
		this.checkBox = checkBox;
	}
	
	public final void actionPerformed(ActionEvent event) {
		try {
			// The source is cast to JCheckBox, so any other source throws ClassCastException,
			// which the catch passes to XLet.debugEvent.
			JCheckBox box = (JCheckBox)event.getSource();
			if (XECheckBox.isEditable(checkBox)) {
				if (checkBox.changeValueAction != null) {
					for (int i = 0; i < checkBox.changeValueAction.length; i++) {
						XLet.doClassMethod(checkBox.changeValueAction[i]);
					}
				}
				
				return;
			}
			
			// not editable: undo the click
			box.setSelected(!box.isSelected());
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}
}
