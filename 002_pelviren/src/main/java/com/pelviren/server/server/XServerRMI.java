/*
 * Serves XServer as an RMI remote object whose doServer and getRemoteDate delegate to XServer.
 * main initializes XServer, merges extra arguments from user configuration, and parses them into
 * static settings. It then checks that the port is free, optionally starts a monitor thread, and
 * binds an exported instance at getRmiUrl. Unless headless, main then loops on console commands
 * that print settings, list bound names, exit, or go to XServerSTM.handleCommand. All settings are
 * static and must be set before bindRemoteObject reads them.
 */
package com.pelviren.server.server;

import com.pelviren.bjnet.server.MonitorTask;
import com.pelviren.bjnet.server.PermissiveSecurityManager;
import com.pelviren.bjnet.server.RemoteService;
import com.pelviren.server.XUser;
import com.pelviren.work.XLet;
import com.pelviren.work.tool.XSystemOut;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class XServerRMI implements RemoteService {

    /**
     * Host part of the RMI URL, replaced by the value after the strings[9] flag in parseArgs.
     */
    public static String      host              = decodeString(decodeChars(""));

    /**
     * Used for the free-port check and in the RMI URL; parseArgs replaces a value below 1 or above
     * 65535 with 8502, e.g. 70000 becomes 8502.
     */
    public static int         port              = 8502;

    /**
     * Seconds main waits after starting the monitor thread; parseArgs replaces values outside 1 to
     * 120 with 3, e.g. 0 becomes 3.
     */
    public static int         delaySeconds      = 5;

    public static boolean     monitorEnabled    = true;

    public static boolean     printStackTraces  = false;

    /**
     * When true, main skips the console loop and rethrows failures instead of exiting, parseArgs
     * ignores the usage flag, and the banner shows the port rather than 0.
     */
    public static boolean     headless          = false;

    public static int         stackTraceDepth   = 5;

    /**
     * Messages, flags and command words, looked up by index throughout the class and decoded once
     * when the class loads.
     */
    private static String[]   strings           = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))  };

    public XServerRMI() throws RemoteException {

        super();

        // The class does not extend UnicastRemoteObject, so exporting here is what makes each new
        // instance callable remotely; bindRemoteObject relies on it.
        UnicastRemoteObject.exportObject(this);
    }

    public String doServer(String request) throws RemoteException {

        try {
            return XServer.handleRequest(request);

        } catch (Exception e) {
            // Failures go back to the remote caller as text, strings[2] followed by the message,
            // instead of as an exception.
            return strings[2] + e.getMessage();
        }
    }

    public String getRemoteDate() throws RemoteException {

        System.out.println(strings[8] + XServer.getTime());

        return XServer.getTime();

    }

    /**
     *
     * RMI URL
     */
    public static String getRmiUrl() {

        // Rebuilt on every call from strings[16], host, port and strings[17], so it reflects
        // whatever parseArgs set; binding and the console listing both use it.
        return new StringBuffer(strings[16]) //
                .append(host) //
                .append("") //
                .append(port) //
                .append(strings[17]) //
                .toString();
    }

    public static void start() throws Exception {

        main(new String[] { strings[1], "" });
    }

    public static void stop() {

        XSystemOut.isScrTemp = true;
        System.out.println(strings[0]);
        XSystemOut.isScrTemp = false;

        // Ends the JVM with status 0 whatever exit code the wrapper passed in.
        System.exit(0);
    }

    public static void startServlet() {

        try {
            main(new String[] {});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {

        try {
            XSystemOut.isScrTemp = true;

            XServer.doInit();

            XUser.getInstance();
            // Extra arguments come from the user configuration key strings[26], split on
            // strings[24] and added to args; values of one character or less are ignored.
            String arg = XUser.getConfig(strings[26], "");
            if (arg.length() > 1)
                args = XLet.addArray(args, arg.split(strings[24]));

            if (args.length > 0)
                parseArgs(args);

            if (System.getSecurityManager() == null)
                System.setSecurityManager(new PermissiveSecurityManager());

            // Make sure we can open the connection first.
            ServerSocket serverSocket = null;
            try {
                serverSocket = new ServerSocket(port);
            } catch (Exception e) {
                throw new Exception(e.getMessage() + strings[23] + port);
            }
            // We opened it, so we can close it.
            serverSocket.close();

            if (monitorEnabled) {
                Thread t = new Thread(new MonitorTask());
                t.start();

                // main pauses only when the monitor runs, for 1000 times delaySeconds
                // milliseconds, e.g. 5000 ms with the default of 5.
                Thread.sleep(1000 * delaySeconds);
            }

            // Binding comes after parsing and the port check, since getRmiUrl reads host and port
            // at this moment.
            bindRemoteObject();

            Thread.sleep(2000);

            if (!headless) {

                // interactive console commands
                BufferedReader r = new BufferedReader(new InputStreamReader(
                        System.in));
                while (true) {

                    try {

                        System.out
                                .print(XLet.LS + strings[29]);
                        String s = r.readLine();
                        // input closed: the console ends, the bound server goes on
                        if (s == null)
                            break;
                        // These exit words stop the whole JVM with status 0, taking the bound
                        // server down too.
                        if (s.equals(strings[30]) || s.equals(strings[31]) || s.equals(strings[25]))
                            System.exit(0);
                        if (s.equals(strings[9]))
                            System.out.println(format(host));
                        else if (s.equals(strings[14]))
                            System.out.println(format(port));

                        else if (s.equals(strings[10]))
                            System.out.println(format(delaySeconds));

                        else if (s.equals(strings[12]))
                            System.out
                                    .println(format(monitorEnabled ? 1 : 0));

                        else if (s.equals(strings[27])) {
                            // Lists the names bound in the registry at the RMI URL and joins them
                            // with strings[22].
                            String[] urls = Naming.list(getRmiUrl());
                            String remote = XLet.getArrayJoin(urls, strings[22]);

                            System.out.println(format(remote));
                        } else if (XServerSTM.handleCommand(s))
                            continue;
                    } catch (Exception e) {
                        // A failing command prints its error, formatted with stackTraceDepth, and
                        // the loop keeps reading.
                        System.out.print(XLet.getExceptionMessage(e, true,
                                stackTraceDepth));
                    }
                }
            }

        } catch (Exception e) {

            if (printStackTraces)
                e.printStackTrace();
            else {
                String msg = strings[28] + e.getMessage();
                System.out.println(msg);
            }
            // Headless callers get the exception back, and XDaemonRMI.start turns any exception
            // into exit code 1; console runs exit with status 1 instead.
            if (headless)
                throw e;
            else
                System.exit(1);
        } finally {
            XSystemOut.isScrTemp = false;
        }
    }

    private static void bindRemoteObject() throws Exception {

        XServerRMI server = new XServerRMI();

        System.out.println("");
        System.out.println(new StringBuffer() //
                .append(strings[18]) //
                .append(XServer.getServerSiteIdString()) //
                .append(strings[19]) //
                .append(XServer.getTime()) //
                .append(strings[20]) //
                .append(headless ? port : 0) //
                .toString());

        // rebind replaces any object already bound under the same URL rather than failing on an
        // existing name.
        Naming.rebind(getRmiUrl(), server);

        System.out.println(strings[21]);
        System.out.println("");
    }

    private static String format(String s) {
        return "" + s
                + "";
    }

    private static String format(int i) {
        return "" + i
                + "";
    }

    private static void parseArgs(String parm[]) throws Exception {
        try {
            // A first argument ending in strings[11] prints usage and exits, except when headless,
            // where it falls through to the pair loop.
            if (parm[0].endsWith(strings[11]) && !headless) {
                printUsage();
                System.exit(0);
            }
            // Arguments are read as flag-value pairs, e.g. strings[14] then 9000 sets port to
            // 9000; an unknown flag or a flag without a value throws, and the catch prints usage
            // before rethrowing.
            for (int i = 0; i < parm.length; i = i + 2) {
                if (parm[i].equals(strings[9])) {
                    host = parm[i + 1];

                } else if (parm[i].equals(strings[14])) {
                    port = Integer.parseInt(parm[i + 1]);

                } else if (parm[i].equals(strings[12])) {
                    // Only the value 1 turns an option on; any other integer turns it off, and a
                    // non-number throws.
                    monitorEnabled = (Integer.parseInt(parm[i + 1]) == 1);

                } else if (parm[i].equals(strings[10])) {
                    delaySeconds = Integer.parseInt(parm[i + 1]);

                } else if (parm[i].equals(strings[13])) {
                    printStackTraces = (Integer.parseInt(parm[i + 1]) == 1);

                } else if (parm[i].equals(strings[1])) {
                    headless = Integer.parseInt(parm[i + 1]) == 1;

                } else
                    throw new Exception(strings[15]);
            }
            if (port < 1 || port > 65535)
                port = 8502;

            if (delaySeconds < 1 || delaySeconds > 120)
                delaySeconds = 3;

            return;
        } catch (Exception e) {
            printUsage();
            throw e;
        }
    }

    private static void printUsage() {
        System.out.println("");
        System.out.println(strings[7]);
        System.out.println(strings[4]);
        System.out.println(strings[3]);
        System.out.println(strings[5]);
        System.out.println(strings[6]);
        System.out.println("");
    }

    // first step of decoding the XOR-encoded string constants
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input has that character XORed with 0x6c; empty or longer input is
        // returned unchanged.
        if (chars.length < 2 && chars.length > 0)
            chars[0] ^= 0x6c;
        return chars;
    }

    // second step: XOR with a five-value repeating key
    private static String decodeString(char[] chars) {
        for (int x = 0; x < chars.length; x++) {
            switch (x % 5) {
            case 0:
                chars[x] = (char) (chars[x] ^ 91);
                break;
            case 1:
                chars[x] = (char) (chars[x] ^ 80);
                break;
            case 2:
                chars[x] = (char) (chars[x] ^ 67);
                break;
            case 3:
                chars[x] = (char) (chars[x] ^ 31);
                break;
            default:
                chars[x] = (char) (chars[x] ^ 108);
                break;
            }
        }
        return new String(chars).intern();
    }
}
