package com.pelviren.server.service;

/**
 * Edit-service base: holds the shared state flags that the server copies of the work classes read
 * (XNum, XValueFile, XTransferImage, db.XSqlBase). At 0/false those classes take their ordinary path.
 */
public class XServiceEditBase
{
	public static int controlState = 0;
	public static int flowState = 0;
	public static boolean controlFlag = false;
	public static boolean flowFlag = false;
	public static boolean controlToggle = false;
}
