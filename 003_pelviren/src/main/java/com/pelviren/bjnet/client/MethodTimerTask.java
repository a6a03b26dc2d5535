package com.pelviren.bjnet.client;

import com.pelviren.work.XLet;

import java.util.TimerTask;

/**
 * Timer task of XLet.doClassMethod with a delay (and a period): calls the method by name on its target;
 * an exception is reported through XLet.debugEvent (a timer task must not throw).
 */
public final class MethodTimerTask extends TimerTask {
	private Object target = null;
	private String methodName = null;
	private Object param = null;

	public MethodTimerTask(Object target, String methodName, Object param) {
		this.target = target;
		this.methodName = methodName;
		this.param = param;
	}

	public final void run() {
		try {
			XLet.doClassMethod(target, methodName, param);
		} catch (Exception e) {
			XLet.debugEvent(e);
		}
	}
}
