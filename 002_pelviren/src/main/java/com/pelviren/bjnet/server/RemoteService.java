package com.pelviren.bjnet.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote interface XServerRMI exports: one request text in, one reply text out
 * (XServer.handleRequest), and the server time.
 */
public interface RemoteService extends Remote {

    public String doServer(String request) throws RemoteException;

    public String getRemoteDate() throws RemoteException;
}
