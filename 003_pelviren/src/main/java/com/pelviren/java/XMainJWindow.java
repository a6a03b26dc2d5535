package com.pelviren.java;

import java.util.HashMap;

import javax.swing.JWindow;

public class XMainJWindow extends JWindow {

	public void doWorkItem(String type) throws Exception{
	}
	public void doWorkItem(String type, String value) throws Exception{
	}
	public void doWorkItem(String type, HashMap parameters) throws Exception{
	}
}
