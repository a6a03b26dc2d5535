/*
 * RMI security manager whose permission check returns without throwing for every permission.
 */
package com.pelviren.bjnet.server;

import java.rmi.RMISecurityManager;
import java.security.Permission;

public final class PermissiveSecurityManager extends RMISecurityManager {
	public final void checkPermission(Permission permission) {}
}
