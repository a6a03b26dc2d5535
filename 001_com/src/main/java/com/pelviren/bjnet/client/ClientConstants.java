/*
 * Declares an empty final class that holds no members and cannot be subclassed.
 */
package com.pelviren.bjnet.client;

public final class ClientConstants {}
