/*
 * Declares XLib as a subclass of XLib_base that adds no members.
 */
package com.pelviren.e3010001.server.tool;

public class XLib extends XLib_base {

}
