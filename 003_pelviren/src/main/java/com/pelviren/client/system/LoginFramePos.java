package com.pelviren.client.system;

/**
 * Flag of the login read by the edit fields (XEText): paranoiaOn 0 is the ordinary path.
 */
public class LoginFramePos {
	public static int paranoiaOn = 0;
}
