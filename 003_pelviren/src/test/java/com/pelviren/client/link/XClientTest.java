/*
 * Tests the client link in two ways: a socket round trip against a local fake server that reads
 * and writes the same framing, and readReply's handling of error replies. The second test uses the
 * shared instance from getSelf and checks the error code and message it records.
 */
package com.pelviren.client.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelviren.work.XFio;
import com.pelviren.work.err.XWorkException;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.junit.Test;

public class XClientTest {

	@Test
	public void socketLinkFramesRequestAndReplyAndSkipsDeadHost() throws Exception {
		InetAddress lo = InetAddress.getLoopbackAddress();
		// Binding port 0 and closing it leaves a port with nothing listening, listed first so the
		// client must go on to the second address.
		ServerSocket dead = new ServerSocket(0, 1, lo);
		int deadPort = dead.getLocalPort();
		dead.close();
		final ServerSocket ss = new ServerSocket(0, 1, lo);
		final String[] got = new String[1];
		Thread t = new Thread() {
			public void run() {
				try {
					Socket s = ss.accept();
					DataInputStream in = new DataInputStream(s.getInputStream());
					// A frame is a 12-byte head, two prefix characters then a ten-digit body
					// length read from characters 2 to 11, followed by the body; PX0000000003abc
					// carries three bytes.
					byte[] head = new byte[12];
					in.readFully(head);
					byte[] body = new byte[Integer.parseInt(new String(head, 2, 10))];
					in.readFully(body);
					got[0] = new String(head) + new String(body);
					// The reply uses the same framing, with a five-byte body of hello.
					s.getOutputStream().write("PX0000000005hello".getBytes());
					s.close();
				} catch (Exception e) {
					got[0] = e.toString();
				}
			}
		};
		t.start();
		String h = lo.getHostAddress();
		XClient.createSelf("stm://" + h + ":" + deadPort + "/PX, stm://" + h + ":" + ss.getLocalPort() + "/PX");
		assertEquals("hello", XClient.getSelf().call("abc"));
		t.join(2000);
		ss.close();
		assertEquals("PX0000000003abc", got[0]);
	}

	@Test
	public void errorRepliesSetErrAndThrow() throws Exception {
		XClient c = XClient.getSelf();
		HashMap m = new HashMap();
		m.put(XClient.KEY_ERR, Integer.valueOf(XClient.ERR_WORK));
		m.put(XClient.KEY_MSG, "no stock");
		try {
			// A serialized map holding an error code and a message becomes an XWorkException
			// marked as coming from the server.
			c.readReply(XFio.serObjectToString(m));
			fail();
		} catch (XWorkException e) {
			assertTrue(e.isServer());
			assertEquals(XClient.ERR_WORK, c.getErr());
			assertEquals("no stock", c.getExtMsg());
		}
		try {
			// Text that is not a serialized map counts as a server error, with the text itself as
			// the message.
			c.readReply("raw server text");
			fail();
		} catch (Exception e) {
			assertEquals(XClient.ERR_SERVER, c.getErr());
			assertEquals("raw server text", e.getMessage());
		}
	}
}
