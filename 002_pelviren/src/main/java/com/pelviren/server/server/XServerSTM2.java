/*
 * Servlet whose container lifecycle drives XServerSTM: init starts it and destroy stops it.
 */
package com.pelviren.server.server;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class XServerSTM2 extends HttpServlet
{
    public void init() throws ServletException {
        XServerSTM.startServlet();
    }
    
    public void destroy() {
        XServerSTM.stopServlet();
    }
}
