/*
 * Runs the RMI server as a Java Service Wrapper service. main passes an instance to
 * WrapperManager.start, which calls start to launch XServerRMI and stop to shut it down. start
 * returns null on success and exit code 1 on any exception.
 */
package com.pelviren.server.server;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

public class XDaemonRMI implements WrapperListener {
    public XDaemonRMI() {
    }

    public Integer start(String[] args) {

        try {
            XServerRMI.start();
        } catch (Exception e) {
            return new Integer(1);
        }

        return null;
    }

    public int stop(int exitCode) {

        XServerRMI.stop();

        return exitCode;
    }

    public void controlEvent(int event) {

        // Only without the native wrapper does a Ctrl-C, close or shutdown event call
        // WrapperManager.stop(0); otherwise events are ignored here.
        if (!WrapperManager.isControlledByNativeWrapper()) {

            if ((event == WrapperManager.WRAPPER_CTRL_C_EVENT)
                    || (event == WrapperManager.WRAPPER_CTRL_CLOSE_EVENT)
                    || (event == WrapperManager.WRAPPER_CTRL_SHUTDOWN_EVENT)) {

                WrapperManager.stop(0);
            }
        }
    }

    public static void main(String[] args) {

        WrapperManager.start(new XDaemonRMI(), args);
    }
}
