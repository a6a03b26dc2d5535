package com.pelviren.bjnet.server;

/**
 * Interface of the server's XServerRMI_Stub: the same remote interface XServerRMI exports.
 */
public interface ServerRemote extends RemoteService {
}
