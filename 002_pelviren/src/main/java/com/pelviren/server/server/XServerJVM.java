package com.pelviren.server.server;

public class XServerJVM {

    public static String doService(String xml) {

        return XServer.handleRequest(xml);
    }
}
