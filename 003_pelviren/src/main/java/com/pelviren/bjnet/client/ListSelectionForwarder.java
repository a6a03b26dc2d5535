/*
 * Forwards every list selection change, including adjusting ones, to XEvent.dispatch with the
 * target, method name and extra parameter fixed at construction, plus the event.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.XEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ListSelectionForwarder implements ListSelectionListener {
	private Object target = null;
	private String methodName = null;
	private Object param = null;
	public ListSelectionForwarder(Object target, String methodName, Object param, boolean feedback) {
		super();
		this.target = target;
		this.methodName = methodName;
		this.param = param;
	}
	
	public final void valueChanged(ListSelectionEvent event) {
		XEvent.dispatch(target, methodName, param, event);
	}
}
