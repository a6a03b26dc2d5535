package com.pelviren.client.link;

import com.pelviren.bjnet.client.ServerRemote;
import com.pelviren.client.XSystem;
import com.pelviren.work.XFio;
import com.pelviren.work.XLet;
import com.pelviren.work.err.XWorkException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.rmi.Naming;
import java.util.HashMap;

/**
 * The client's link to the server (one per client): doWork sends a request the way XServer.handleRequest
 * reads it (request and reply text: see XServer) and returns the reply map.
 * The host list comes from the client's settings (XSystem.workHostList); entries are separated by commas,
 * semicolons or blanks, the first one that connects is used:
 * <ul>
 * <li><code>rmi://host:port/name</code> - RMI: Naming.lookup of the server's stub, then doServer;</li>
 * <li><code>stm://host:port[/prefix]</code> - socket server XServerSTM: prefix, 10-digit byte length and
 * request text, the reply framed the same way (through the SOCKS proxy proxyHost when set);</li>
 * <li><code>jvm</code> - the server in this JVM: XServerJVM.doService, reached by reflection.</li>
 * </ul>
 */
public class XClient {

	public static final String KEY_WORK = "xclient.work";
	public static final String KEY_ERR = "xclient.err";
	public static final String KEY_MSG = "xclient.msg";
	public static final String WORK_SEP = ":";

	public static final int ERR_NONE = 0;
	public static final int ERR_SERVER = 1;
	private static final int ERR_LINK = 2;
	public static final int ERR_WORK = 51;

	public static int debug = 0;

	/** connect and read timeout in ms */
	private static final int timeout = 60000;

	private static XClient self = null;

	/** SOCKS proxy "host:port" of the socket link, or null */
	public String proxyHost = null;

	private String hostList;
	private String[] hosts;
	private int current = 0;
	private Object link = null;
	private int err = ERR_NONE;
	private String extMsg = "";

	private XClient(String hostList) {
		this.hostList = hostList == null ? "" : hostList.trim();
		hosts = this.hostList.length() < 1 ? new String[0] : this.hostList.split("[,;\\s]+");
	}

	public static synchronized void createSelf(String hostList) {
		self = new XClient(hostList);
	}

	public static synchronized XClient getSelf() {
		if (self == null)
			self = new XClient(XSystem.workHostList);
		return self;
	}

	public String getHostList() {
		return hostList;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	/** link kind of the host in use: rmi, stm or jvm */
	public String getModeName() {
		if (hosts.length < 1)
			return "";
		String h = hosts[current];
		int i = h.indexOf("://");
		return (i < 0 ? h : h.substring(0, i)).toLowerCase();
	}

	/** error code of the last doWork: ERR_NONE, ERR_SERVER, ERR_LINK or ERR_WORK (a server XWorkException) */
	public int getErr() {
		return err;
	}

	/** server message of the last failed doWork */
	public String getExtMsg() {
		return extMsg;
	}

	/** sends work (service class id + WORK_SEP + function id) with param to the server; returns the reply map */
	public synchronized HashMap doWork(String work, HashMap param) throws Exception {
		err = ERR_NONE;
		extMsg = "";
		HashMap map = param == null ? new HashMap() : new HashMap(param);
		XSystem.setServerUserParam(map);
		map.put(KEY_WORK, work);
		String text = XFio.serObjectToString(map);
		long t = System.currentTimeMillis();
		String reply;
		try {
			reply = call(text);
		} catch (Exception e) {
			link = null;
			err = ERR_LINK;
			extMsg = e.toString();
			throw e;
		}
		if (debug > 0)
			System.out.println("XClient " + getModeName() + " " + work + " " + (System.currentTimeMillis() - t) + " ms");
		return readReply(reply);
	}

	/** the reply map of reply text; an error reply sets err and extMsg and throws */
	HashMap readReply(String text) throws Exception {
		Object o = null;
		try {
			o = XFio.serStringToObject(text);
		} catch (Exception e) {
		}
		HashMap m = o instanceof HashMap ? (HashMap) o : null;
		Object e = m == null ? null : m.remove(KEY_ERR);
		err = e instanceof Integer ? ((Integer) e).intValue() : ERR_SERVER;
		if (err == ERR_NONE)
			return m;
		Object msg = m == null ? text : m.remove(KEY_MSG);
		extMsg = msg == null ? "" : msg.toString();
		if (err == ERR_WORK)
			throw new XWorkException(extMsg, true);
		throw new Exception(extMsg);
	}

	/** sends request text over the link of the host in use and returns the reply text */
	String call(String text) throws Exception {
		Object to = connect();
		if (to instanceof Socket)
			return exchange((Socket) to, text);
		if (to instanceof Method)
			return (String) ((Method) to).invoke(null, new Object[] { text });
		return ((ServerRemote) to).doServer(text);
	}

	private Object connect() throws Exception {
		Exception last = new Exception("XClient: no server host");
		for (int n = 0; n < hosts.length; n++) {
			try {
				if (link != null)
					return link;
				String mode = getModeName();
				if (mode.equals("jvm"))
					return link = Class.forName("com.pelviren.server.server.XServerJVM").getMethod("doService",
							new Class[] { String.class });
				URI u = new URI(hosts[current]);
				if (mode.equals("stm")) {
					String[] p = proxyHost == null || proxyHost.length() < 1 ? null : XLet.getParseIP(proxyHost, 0);
					Socket s = p == null ? new Socket()
							: new Socket(new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(p[0], Integer.parseInt(p[1]))));
					s.connect(new InetSocketAddress(u.getHost(), u.getPort()), timeout);
					s.setSoTimeout(timeout);
					return s;
				}
				if (!mode.equals("rmi"))
					throw new Exception("XClient: unknown link " + hosts[current]);
				ServerRemote r = (ServerRemote) Naming.lookup(hosts[current]);
				r.getRemoteDate();
				return link = r;
			} catch (Exception e) {
				last = e;
				current = (current + 1) % hosts.length;
			}
		}
		throw last;
	}

	// socket frame: prefix (the host entry's path), 10-digit byte length, text; the reply comes back alike
	private String exchange(Socket s, String text) throws Exception {
		try {
			String prefix = new URI(hosts[current]).getPath();
			prefix = prefix == null || prefix.length() < 2 ? "" : prefix.substring(1);
			byte[] body = text.getBytes();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write((prefix + String.format("%010d", Integer.valueOf(body.length))).getBytes());
			int headLen = out.size();
			out.write(body);
			s.getOutputStream().write(out.toByteArray());
			s.getOutputStream().flush();
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] head = new byte[headLen];
			in.readFully(head);
			byte[] reply = new byte[Integer.parseInt(new String(head, headLen - 10, 10))];
			in.readFully(reply);
			return new String(reply);
		} finally {
			s.close();
		}
	}
}
