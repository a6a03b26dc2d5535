package com.pelviren.e3010001.server.tool;

import org.junit.Test;

/**
 * XTool_base decodes its string table in its static initialiser; the class loads.
 */
public class StringTableLoadTest {

	@Test(timeout = 20000)
	public void toolBaseLoads() throws Exception {
		Class.forName(XTool_base.class.getName(), true, getClass().getClassLoader());
	}
}
