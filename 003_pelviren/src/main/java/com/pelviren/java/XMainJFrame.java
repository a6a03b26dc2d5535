/*
 * Base main frame whose hooks all do nothing: isHelp and isWorkItem return false, and the
 * doWorkItem overloads have empty bodies.
 */
package com.pelviren.java;

import java.util.HashMap;

import javax.swing.JFrame;

public class XMainJFrame extends JFrame {

	public boolean isHelp() {
		return false;
	}
	
	public boolean isWorkItem(String classId) throws Exception {
		return false;
	}
	
    public void doWorkItem(String classId) throws Exception {
    }

	public void doWorkItem(String classId, String value) throws Exception {
	}

	public void doWorkItem(String classId, HashMap parameters) throws Exception {
	}
}
