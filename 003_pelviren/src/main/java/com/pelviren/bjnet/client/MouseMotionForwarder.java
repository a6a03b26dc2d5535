/*
 * Forwards mouse motion events to XEvent.dispatch with a fixed target, method name and parameter,
 * filtered by a mode chosen at construction.
 */
package com.pelviren.bjnet.client;

import com.pelviren.client.XEvent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public final class MouseMotionForwarder implements MouseMotionListener {
	private Object target = null;
	private String methodName = null;
	private Object param = null;
	// 0 = both events, 1 = dragged only, 2 = moved only
	private byte mode = 0;
	
	public MouseMotionForwarder(Object target, int mode, String methodName, Object param) {
		super();
		this.target = target;
		this.methodName = methodName;
		this.param = param;
		// The int is narrowed to a byte, so 257 becomes 1. Any value other than 0, 1 or 2 makes
		// both handlers return without dispatching.
		this.mode = (byte)mode;
	}
	
	public final void mouseDragged(MouseEvent event) {
		if (mode != 0 && mode != 1)
			return;
		
		XEvent.dispatch(target, methodName, param, event);
	}
	
	public final void mouseMoved(MouseEvent event) {
		if (mode != 0 && mode != 2)
			return;
		
		XEvent.dispatch(target, methodName, param, event);
	}
}
