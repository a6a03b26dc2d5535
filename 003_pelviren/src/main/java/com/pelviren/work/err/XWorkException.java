package com.pelviren.work.err;

/**
 * Business exception: its message is shown to the user as it is (XLet.getExceptionMessage leaves out
 * the class name). Raised here it is an error, not a warning, and not a message relayed from the server.
 */
public class XWorkException extends Exception
{
	private boolean server = false;
	private boolean error = true;

	public XWorkException(String message) {
		super(message);
	}

	/** true when the message came from the server */
	public boolean isServer() {
		return server;
	}

	/** false when the message is only a warning */
	public boolean isError() {
		return error;
	}
}
