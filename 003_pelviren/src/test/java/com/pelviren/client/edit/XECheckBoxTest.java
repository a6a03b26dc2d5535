package com.pelviren.client.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XECheckBoxTest {

	/** a click toggles the value only while the edit is enabled (CheckBoxToggleListener undoes it otherwise) */
	@Test
	public void clickChangesValueOnlyWhenEnabled() throws Exception {
		XECheckBox box = new XECheckBox("");
		box.setAllValue(Boolean.FALSE);
		box.doClick();
		assertEquals("1", box.getValue());
		assertTrue(box.isChange());
		box.setEnable(false);
		box.doClick();
		assertEquals("1", box.getValue());
		box.setValue(XEdit.VAL_RES);
		assertFalse(box.isChange());
	}
}
