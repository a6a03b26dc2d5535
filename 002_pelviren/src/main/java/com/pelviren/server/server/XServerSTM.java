package com.pelviren.server.server;

import com.pelviren.bjnet.server.ServerFlags;
import com.pelviren.bjnet.server.SocketHandler;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The socket ("stream") server: an accept loop on port (on host, or every address when host is empty) that
 * hands each connection to a SocketHandler thread (prefix, 10-digit length, request text; reply framed the
 * same way, see XServer). Started by XDaemonSTM, by servlet XServerSTM2 and by the console command "start".
 */
public class XServerSTM implements Runnable {

    public static int debugLevel = 0;

    public static String host = null;

    public static int port = 8503;

    /** read timeout of a connection in ms */
    public static final int timeout = 9000;

    private static ServerSocket serverSocket = null;

    private static Thread acceptThread = null;

    private final ServerSocket listen;

    private XServerSTM(ServerSocket listen) {
        this.listen = listen;
    }

    /** opens the port and runs the accept loop in its own thread */
    public static synchronized void start() throws Exception {
        XServer.doInit();
        InetAddress addr = host == null || host.length() < 1 ? null : InetAddress.getByName(host);
        ServerSocket ss = new ServerSocket(port, 50, addr);
        port = ss.getLocalPort();
        ServerFlags.halted = false;
        serverSocket = ss;
        acceptThread = new Thread(new XServerSTM(ss), "XServerSTM-" + port);
        acceptThread.start();
        System.out.println("XServerSTM " + XServer.getServerSiteIdString() + " " + XServer.getTime() + " port " + port);
    }

    /** stops accepting (the port is free on return) and lets the running handlers end quietly */
    public static synchronized void stop() {
        ServerFlags.halted = true;
        try {
            if (serverSocket != null)
                serverSocket.close();
            if (acceptThread != null)
                acceptThread.join(2000);
        } catch (Exception e) {
        }
        serverSocket = null;
        acceptThread = null;
    }

    public static void startServlet() {
        try {
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopServlet() {
        stop();
    }

    /**
     * Console commands: "start", "stop", "debug n"; true when the line was one of them.
     */
    public static boolean handleCommand(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("start")) {
            start();
        } else if (words[0].equals("stop")) {
            stop();
        } else if (words[0].equals("debug") && words.length > 1) {
            debugLevel = Integer.parseInt(words[1]);
        } else
            return false;
        return true;
    }

    public void run() {
        while (!listen.isClosed()) {
            Socket socket = null;
            try {
                socket = listen.accept();
                socket.setSoTimeout(timeout);
                new Thread(new SocketHandler(socket)).start();
            } catch (Exception e) {
                if (listen.isClosed())
                    break;
                if (debugLevel > 1)
                    e.printStackTrace();
                else
                    System.out.println(e.toString());
                try {
                    if (socket != null)
                        socket.close();
                } catch (Exception x) {
                }
            }
        }
    }
}
