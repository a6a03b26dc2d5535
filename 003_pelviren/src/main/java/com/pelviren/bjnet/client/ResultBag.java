/*
 * Plain mutable holder for a value map, a text line and a count.
 */
package com.pelviren.bjnet.client;

import java.util.HashMap;

public final class ResultBag {
	public HashMap values = new HashMap();
	public String line = "";
	public int count = 0;
	
	public ResultBag() {
		super();
	}
}
