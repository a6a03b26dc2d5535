/*
 * Runs XServer.callService with an echo service and XServer.handleRequest on a malformed request.
 * Also starts and stops the socket server through the XServerSTM2 servlet on a loopback port.
 */
package com.pelviren.server.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelviren.bjnet.server.ServerFlags;
import com.pelviren.client.link.XClient;
import com.pelviren.server.service.XService;
import com.pelviren.work.XFio;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;

import org.junit.Test;

public class XServerTest {

	/**
	 * Answers function echo with the request's v under the key echo. Any other id goes to
	 * functionNameError, which throws a message holding the class name and then the id.
	 */
	public static class EchoService extends XService {
		public HashMap defaultFunctions(HashMap param) throws Exception {
			if (functionId.equals("echo"))
				return addReturnMap("echo", param.get("v"));
			return functionNameError();
		}
	}

	@Test
	public void serviceGetsFunctionAndRequestMap() throws Exception {
		HashMap param = new HashMap();
		param.put("v", "x1");
		HashMap reply = XServer.callService(null, EchoService.class.getName(), "echo", param);
		assertEquals("x1", reply.get("echo"));
	}

	@Test
	public void unknownFunctionOrNoServiceClassIsRefused() throws Exception {
		try {
			XServer.callService(null, EchoService.class.getName(), "nope", new HashMap());
			fail();
		} catch (Exception e) {
			// The message starts with the class name, so the id appears after index 0.
			assertTrue(e.getMessage().indexOf("nope") > 0);
		}
		try {
			// A class that is not an XService is refused, with a message that contains its name.
			XServer.callService(null, "java.lang.Thread", "run", new HashMap());
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().indexOf("java.lang.Thread") > 0);
		}
	}

	@Test
	public void badRequestGetsErrorReply() throws Exception {
		HashMap reply = (HashMap) XFio.serStringToObject(XServer.handleRequest("no request"));
		assertEquals(Integer.valueOf(XClient.ERR_SERVER), reply.get(XClient.KEY_ERR));
		assertTrue(reply.get(XClient.KEY_MSG) != null);
	}

	@Test
	public void servletStartsAndStopsSocketServer() throws Exception {
		XServerSTM.host = InetAddress.getLoopbackAddress().getHostAddress();
		// Port 0 lets the system pick a free port. XServerSTM.start writes the bound port back
		// into XServerSTM.port, which is read below.
		XServerSTM.port = 0;
		XServerSTM2 servlet = new XServerSTM2();
		servlet.init();
		int port = XServerSTM.port;
		new Socket(XServerSTM.host, port).close();
		// After destroy, halted must be set and the listening socket closed, so a new connection
		// to the same port fails with ConnectException.
		servlet.destroy();
		assertTrue(ServerFlags.halted);
		try {
			new Socket(XServerSTM.host, port).close();
			fail();
		} catch (ConnectException e) {
		}
	}
}
