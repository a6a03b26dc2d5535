package com.pelviren.bjnet.server;

import com.pelviren.server.server.XServerRMI;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Started by XServerRMI (monitor on) before it binds: creates the RMI registry on XServerRMI.port,
 * since nothing else creates one, and holds it for the life of the server.
 */
public final class MonitorTask implements Runnable {

	private static Registry registry = null;

	public final void run() {
		try {
			if (registry == null)
				registry = LocateRegistry.createRegistry(XServerRMI.port);
		} catch (Exception e) {
			if (XServerRMI.printStackTraces)
				e.printStackTrace();
			else
				System.out.println(e.toString());
		}
	}
}
