/*
 * Window base with three empty doWorkItem overloads that take a class id, optionally with a value
 * or a parameter map.
 */
package com.pelviren.java;

import java.util.HashMap;

import javax.swing.JWindow;

public class XMainJWindow extends JWindow {

	public void doWorkItem(String classId) throws Exception{
	}
	public void doWorkItem(String classId, String value) throws Exception{
	}
	public void doWorkItem(String classId, HashMap parameters) throws Exception{
	}
}
