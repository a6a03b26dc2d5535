package com.pelviren.client.system;

/**
 * Settings of the POS login: paranoiaOn switches the edit fields (XEText) to the POS look;
 * 0 is the ordinary (non-POS) mode.
 */
public class LoginFramePos {
	public static int paranoiaOn = 0;
}
