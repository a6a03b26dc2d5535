/*
 * Public mutable holder for a raw map, a line and a count.
 */
package com.pelviren.bjnet.server;

import java.util.HashMap;

public final class SessionState
{
	public HashMap map = new HashMap();
	public String line = "";
	public int count = 0;
}
