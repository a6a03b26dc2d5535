package com.pelviren.java;

import java.util.HashMap;

import javax.swing.JFrame;

public class XMainJFrame extends JFrame {

	public boolean isHelp() {
		return false;
	}
	
	public boolean isWorkItem(String type) throws Exception {
		return false;
	}
	
    public void doWorkItem(String type) throws Exception {
    }

	public void doWorkItem(String type, String value) throws Exception {
	}

	public void doWorkItem(String type, HashMap parameters) throws Exception {
	}
}
