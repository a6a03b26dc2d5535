package com.pelviren.e3010001.server.tool;

/**
 * Base of the application's server reference-data tools XReferData.
 */
public class XReferData_base {
}
