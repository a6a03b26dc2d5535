package com.pelviren.bjnet.client;

import com.pelviren.work.XLet;

import java.util.TimerTask;

/**
 * Timer task of XLet.doClassMethod(work, fun, param, delay[, period]): calls the method by name;
 * an exception is reported through XLet.debugEvent (a timer task must not throw).
 */
public final class MethodTimerTask extends TimerTask {
	private Object work = null;
	private String fun = null;
	private Object param = null;

	public MethodTimerTask(Object work, String fun, Object param) {
		this.work = work;
		this.fun = fun;
		this.param = param;
	}

	public final void run() {
		try {
			XLet.doClassMethod(work, fun, param);
		} catch (Exception e) {
			XLet.debugEvent(e);
		}
	}
}
