/*
 * Serves one client connection per run: it reads a framed request, hands the text to
 * XServer.handleRequest and writes the reply back in the same framing. A frame is the prefix
 * di0[5], a 10-character decimal length, then the payload. The shared ServerFlags.halted flag is
 * checked between steps, so a halt stops the work without sending anything. Failures produce an
 * error frame and a log line, and the socket is closed on every exit.
 */
package com.pelviren.bjnet.server;

import com.pelviren.server.server.XServer;
import com.pelviren.server.server.XServerSTM;
import com.pelviren.work.XFio;
import com.pelviren.work.XLet;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public final class SocketHandler implements Runnable {
	/**
	 * Set from the length of di0[5], so the header that run reads matches the prefix that send
	 * writes.
	 */
	private static final int prefixLength;
	public Socket socket = null;
	private InputStream socketIn = null;
	private OutputStream socketOut = null;
	/**
	 * Texts by index: 0 and 1 frame the log line, 2 prefixes error replies, 3 is the timeout
	 * error, 4 is the short-length error and 5 is the frame prefix.
	 */
	private static String[] di0;

	static {

		// decodes the message texts
		di0 = new String[8 - 2];
		char temp[] = "".toCharArray();
		int j = 0;
		int h;
		while (j < temp.length) {

			// The key cycles every five characters; index 6 uses 6 % 5 = 1, which is key 36. Each
			// text below uses the same cycle.
			switch (j % 5) {
			case 0:
				h = 79;
				;
				break;
			case 1:
				h = 36;
				;
				break;
			case 2:
				h = 126;
				;
				break;
			case 3:
				h = 45;
				;
				break;
			default:
				h = 3;
			}
			temp[j] = (char) (temp[j] ^ h);
			j++;
		}
		di0[0] = new String(temp).intern();

		char temp1[] = "".toCharArray();
		j = 0;
		while (j < temp1.length) {

			switch (j % 5) {
			case 0:
				h = 79;
				;
				break;
			case 1:
				h = 36;
				;
				break;
			case 2:
				h = 126;
				;
				break;
			case 3:
				h = 45;
				;
				break;
			default:
				h = 3;
			}
			temp1[j] = (char) (temp1[j] ^ h);
			j++;
		}
		di0[1] = new String(temp1).intern();

		char temp2[] = "".toCharArray();
		j = 0;
		while (j < temp2.length) {

			switch (j % 5) {
			case 0:
				h = 79;
				;
				break;
			case 1:
				h = 36;
				;
				break;
			case 2:
				h = 126;
				;
				break;
			case 3:
				h = 45;
				;
				break;
			default:
				h = 3;
			}
			temp2[j] = (char) (temp2[j] ^ h);
			j++;
		}
		di0[2] = new String(temp2).intern();

		char temp3[] = "".toCharArray();
		j = 0;
		while (j < temp3.length) {

			switch (j % 5) {
			case 0:
				h = 79;
				;
				break;
			case 1:
				h = 36;
				;
				break;
			case 2:
				h = 126;
				;
				break;
			case 3:
				h = 45;
				;
				break;
			default:
				h = 3;
			}
			temp3[j] = (char) (temp3[j] ^ h);
			j++;
		}
		di0[3] = new String(temp3).intern();

		char temp4[] = "".toCharArray();
		j = 0;
		while (j < temp4.length) {

			switch (j % 5) {
			case 0:
				h = 79;
				;
				break;
			case 1:
				h = 36;
				;
				break;
			case 2:
				h = 126;
				;
				break;
			case 3:
				h = 45;
				;
				break;
			default:
				h = 3;
			}
			temp4[j] = (char) (temp4[j] ^ h);
			j++;
		}
		di0[4] = new String(temp4).intern();

		char temp5[] = "".toCharArray();
		j = 0;
		while (j < temp5.length) {

			switch (j % 5) {
			case 0:
				h = 79;
				;
				break;
			case 1:
				h = 36;
				;
				break;
			case 2:
				h = 126;
				;
				break;
			case 3:
				h = 45;
				;
				break;
			default:
				h = 3;
			}
			temp5[j] = (char) (temp5[j] ^ h);
			j++;
		}
		di0[5] = new String(temp5).intern();

		prefixLength = di0[5].length();
	}

	public SocketHandler(Socket inSocket)
			throws Exception {
		socket = inSocket;
	}

	public final void run() {

		try {
			socketIn = socket.getInputStream();
			if (ServerFlags.halted) {
				return;
			}
			// header: prefix followed by a 10 digit payload length
			byte b[] = new byte[prefixLength + 10];
			// readFully blocks until the whole header arrives and throws EOFException if the
			// stream ends first.
			new DataInputStream(socketIn).readFully(b);

			// A non-numeric length throws NumberFormatException, which the outer catch handles;
			// the digits 0000000042 give 42.
			int readSize = Integer.parseInt(new String(b, prefixLength, 10));
			// Lengths below 10 are rejected, so a zero or negative size never reaches the payload
			// read.
			if (readSize < 10) {
				throw new Exception(di0[4]);
			}
			if (ServerFlags.halted) {
				return;
			}
			try {
				String input = XFio.readRemoteBufferData(socketIn, readSize,
						XServerSTM.timeout, 1024);
				if (ServerFlags.halted) {
					return;
				}
				String reply = XServer.handleRequest(input);
				if (ServerFlags.halted) {
					return;
				}
				send(reply);
			} catch (Exception x) {
				if (ServerFlags.halted) {
					return;
				}
				// Only a timeout gets the dedicated timeout reply; any other failure is rethrown
				// to the outer handler.
				if (x instanceof SocketTimeoutException) {
					send(XServer.formatError(di0[3]));
				} else {
					throw x;
				}
			}
		} catch (Exception x) {
			if (ServerFlags.halted) {
				return;
			}
			String serr = x.getMessage();

			// Above debug level 1 the full trace is printed; otherwise one line with the message
			// and the time.
			if (XServerSTM.debugLevel > 1) {
				x.printStackTrace();
			} else {
				System.out.println((new StringBuffer(di0[1])).append(serr).append(di0[0])
						.append(XServer.getTime()).toString());
			}

			// The error reply is best effort, and a failure while sending it is dropped so that
			// cleanup still runs.
			try {
				send(new StringBuffer().append(di0[2])
						.append(serr).toString());
			} catch (Exception xx) {
			}
		} finally {
			// A failed socket close is swallowed so that the output stream close below is still
			// attempted.
			try {
				if (socket != null) {
					socket.close();
				}
				socket = null;
			} catch (Exception exx) {
			}
			try {
				if (socketOut != null) {
					socketOut.close();
				}
				socketOut = null;
			} catch (Exception exx) {
			}
		}
	}

	private void send(String output) throws Exception {
		if (ServerFlags.halted) {
			return;
		}
		// The output stream is opened on the first send and kept so that run's cleanup can close
		// it.
		if (socketOut == null) {
			socketOut = socket.getOutputStream();
		}
		// The length counts bytes in the default charset, not characters, and the same getBytes is
		// used to write, so the header matches what is sent.
		String message = XLet.add(di0[5], XLet.getFixLeft(output.getBytes().length, 10),
				output);
		socketOut.write(message.getBytes());
		socketOut.flush();
	}
}
