/*
 * Declares XReferData as a subclass of XReferData_base that adds no members.
 */
package com.pelviren.e3010001.server.tool;

public class XReferData extends XReferData_base {

}
