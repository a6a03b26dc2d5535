package com.pelviren.bjnet.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client side of the server's remote interface (implemented by the client's XServerRMI_Stub):
 * request text in, reply text out, and the server time.
 */
public interface ServerRemote extends Remote {

	public String doServer(String xml) throws RemoteException;

	public String getRemoteDate() throws RemoteException;
}
