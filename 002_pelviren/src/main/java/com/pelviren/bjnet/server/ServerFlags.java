package com.pelviren.bjnet.server;

/**
 * Shutdown flag of the socket server: set by XServerSTM.stop, read by SocketHandler before each step.
 */
public final class ServerFlags {

	public static volatile boolean halted = false;
}
