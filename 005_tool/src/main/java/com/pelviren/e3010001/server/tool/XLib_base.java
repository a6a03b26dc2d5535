package com.pelviren.e3010001.server.tool;

/**
 * Base of the application's server tool library XLib.
 */
public class XLib_base {
}
