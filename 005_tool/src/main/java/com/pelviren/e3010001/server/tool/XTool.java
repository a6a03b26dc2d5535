/*
 * XTool extends XTool_base and adds only a public static int, mode, which starts at zero.
 */
package com.pelviren.e3010001.server.tool;

public class XTool extends XTool_base {
	public static int mode = 0;


}
