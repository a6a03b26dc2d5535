package com.pelviren.server.link;

/**
 * Base of a server's client link to another server node; mode tells the kind of link
 * (DefaultNodeClient sets 1).
 */
public class XNodeClient {

    public int mode = 0;
}
