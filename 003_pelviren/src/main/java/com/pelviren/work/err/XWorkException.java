package com.pelviren.work.err;

/**
 * Business exception: its message is shown to the user as it is (XLet.getExceptionMessage leaves out
 * the class name). It is always an error, not a warning; isServer tells a message relayed from the server (XClient).
 */
public class XWorkException extends Exception
{
	private boolean server = false;

	public XWorkException(String message) {
		super(message);
	}

	public XWorkException(String message, boolean server) {
		super(message);
		this.server = server;
	}

	/** true when the message came from the server */
	public boolean isServer() {
		return server;
	}

	/** false when the message is only a warning */
	public boolean isError() {
		return true;
	}
}
