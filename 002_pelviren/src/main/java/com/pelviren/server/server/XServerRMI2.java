package com.pelviren.server.server;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class XServerRMI2 extends HttpServlet {

    /**
     * Starts the RMI server through startServlet when the container initializes this servlet.
     */
    public void init() throws ServletException {

        XServerRMI.startServlet();
    }
}
