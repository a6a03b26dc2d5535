package com.pelviren.server.server;

import com.pelviren.client.link.XClient;
import com.pelviren.server.XUser;
import com.pelviren.server.service.XService;
import com.pelviren.work.XDate;
import com.pelviren.work.XFio;
import com.pelviren.work.err.XWorkException;
import com.pelviren.work.tool.XSystemOut;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * The one request dispatcher behind XServerRMI.doServer, SocketHandler (XServerSTM), XServerJVM.doService and
 * the servlet starts. handleRequest turns the request text into the request HashMap, builds the XUser for it
 * (project and user checks), creates the service class it names, calls it and returns the reply text.
 * <p>
 * Request and reply text (both sides): a java.util.HashMap written with XFio.serObjectToString (Java
 * serialization, then Base64 through XFio.eBase64) and read with XFio.serStringToObject; the 002 and 003
 * copies of XFio write and read the same text, so client (XClient) and server need only 003 classes.
 * The request map is the caller's parameter map, completed by XSystem.setServerUserParam, plus
 * XClient.KEY_WORK = service class id + XClient.WORK_SEP + function id (class id resolved by
 * XUser.getClassName). The reply map is the map the service returns plus XClient.KEY_ERR (Integer:
 * XClient.ERR_NONE, XClient.ERR_WORK for an XWorkException, XClient.ERR_SERVER for any other failure) and,
 * on failure, XClient.KEY_MSG (the message).
 */
public class XServer {

    private static String siteId = null;

    private static boolean isInit = false;

    /** one-time server start: console output through XSystemOut, the site id of this server */
    public static synchronized void doInit() throws Exception {
        if (isInit)
            return;
        if (!(System.out instanceof XSystemOut))
            System.setOut(new XSystemOut(System.out));
        siteId = InetAddress.getLocalHost().getHostName();
        isInit = true;
    }

    /** the site id shown in the start banner: the server's host name */
    public static String getServerSiteIdString() {
        return siteId == null ? "" : siteId;
    }

    /** the server's date and time */
    public static String getTime() {
        return XDate.getNow();
    }

    /** request text in, reply text out; a failure becomes an error reply */
    public static String handleRequest(String request) {
        try {
            Object o = XFio.serStringToObject(request);
            if (!(o instanceof HashMap))
                throw new Exception("XServer: no request map");
            HashMap reply = doService((HashMap) o);
            reply.put(XClient.KEY_ERR, Integer.valueOf(XClient.ERR_NONE));
            return XFio.serObjectToString(reply);
        } catch (Throwable e) {
            if (e instanceof XWorkException)
                return formatError(XClient.ERR_WORK, e.getMessage());
            if (!(e instanceof Exception))
                e.printStackTrace();
            String msg = e.getMessage();
            return formatError(msg == null ? e.toString() : msg);
        }
    }

    /** the reply text of a server error */
    public static String formatError(String msg) {
        return formatError(XClient.ERR_SERVER, msg);
    }

    private static String formatError(int err, String msg) {
        HashMap reply = new HashMap();
        reply.put(XClient.KEY_ERR, Integer.valueOf(err));
        reply.put(XClient.KEY_MSG, msg);
        try {
            return XFio.serObjectToString(reply);
        } catch (Throwable e) {
            return msg;
        }
    }

    /**
     * Checks the request's user and calls the service the request names. The server keeps no session: every
     * request is checked on its own by XUser (project id, user row with version and date checks, last time).
     */
    private static HashMap doService(HashMap map) throws Exception {
        Object o = map.remove(XClient.KEY_WORK);
        String work = o == null ? "" : o.toString();
        int i = work.lastIndexOf(XClient.WORK_SEP);
        XUser user = new XUser(map, true, true, true);
        String cls = user.getClassName(i < 0 ? work : work.substring(0, i));
        return callService(user, cls, i < 0 ? "" : work.substring(i + 1), map);
    }

    /** creates service class className, sets its function id and user, and runs the function */
    static HashMap callService(XUser user, String className, String functionId, HashMap param)
            throws Exception {
        Class c = Class.forName(className, false, XServer.class.getClassLoader());
        if (!XService.class.isAssignableFrom(c))
            throw new Exception("XServer: not a service [" + className + "]");
        XService service = (XService) c.getDeclaredConstructor().newInstance();
        service.functionId = functionId;
        service.user = user;
        try {
            HashMap reply = service.defaultFunctions(param);
            return reply == null ? new HashMap() : reply;
        } finally {
            service.close();
        }
    }
}
