package com.pelviren.client;

import static org.junit.Assert.assertEquals;

import com.pelviren.work.XRowSet;

import org.junit.Test;

public class XTableToolTest {

	/** a field list that names none of the row set's fields gives a list without columns */
	@Test
	public void fieldListWithoutMatchGivesNoColumns() throws Exception {
		XRowSet rs = new XRowSet();
		rs.insertRow();
		assertEquals(0, XTableTool.getListColumn(rs, null, "name").getColumnCount());
	}
}
