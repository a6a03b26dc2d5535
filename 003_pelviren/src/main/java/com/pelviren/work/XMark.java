package com.pelviren.work;

/**
 * Outer class of the counter bjnet.server.IntCounter (its constructors take the owning XMark).
 */
public class XMark
{
}
