package com.pelviren.bjnet.server;

/**
 * Marker type of IntCounter's accessor constructor; callers pass null.
 */
final class AccessTag {

	private AccessTag() {
	}
}
