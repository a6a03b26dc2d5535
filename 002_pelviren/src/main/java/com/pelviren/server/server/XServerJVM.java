/*
 * Gives in-process callers direct access to XServer.handleRequest, returning its reply unchanged.
 */
package com.pelviren.server.server;

public class XServerJVM {

    public static String doService(String request) {

        return XServer.handleRequest(request);
    }
}
