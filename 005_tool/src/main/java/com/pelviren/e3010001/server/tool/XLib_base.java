package com.pelviren.e3010001.server.tool;

/**
 * Base of the application's server tool library XLib (shared static helpers are added in XLib).
 */
public class XLib_base {
}
