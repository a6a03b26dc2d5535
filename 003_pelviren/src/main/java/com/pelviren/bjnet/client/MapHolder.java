/*
 * Wraps a HashMap, creating an empty one when given null, and offers an insert that leaves
 * existing keys untouched.
 */
package com.pelviren.bjnet.client;

import java.util.HashMap;

public final class MapHolder {
	public HashMap map;

	public MapHolder(HashMap m) {
		super();

		if (m == null)
			m = new HashMap();
		this.map = m;
	}

	public final void putIfAbsent(Object key, Object val) {
		if (map.containsKey(key))
			return;

		map.put(key, val);
	}
}
