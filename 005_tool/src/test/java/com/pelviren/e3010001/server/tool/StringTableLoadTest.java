package com.pelviren.e3010001.server.tool;

import org.junit.Test;

/**
 * XTool_base decodes its blanked string table in its static initialiser: the decoder returns "" for "", so it loads.
 */
public class StringTableLoadTest {

	@Test(timeout = 20000)
	public void toolBaseLoads() throws Exception {
		Class.forName(XTool_base.class.getName(), true, getClass().getClassLoader());
	}
}
