/*
 * Swing transfer handler that accepts every drop. It joins the target component and Transferable
 * with a fixed extra parameter through XMethod.addParam and hands them to XLet.doClassMethod on
 * the configured target and method name.
 */
package com.pelviren.bjnet.client;

import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public final class MethodTransferHandler extends TransferHandler {
	private Object target = null;
	private String methodName = null;
	private Object param = null;
	
	public MethodTransferHandler(Object target, String methodName, Object param) {
		super();
		this.target = target;
		this.methodName = methodName;
		this.param = param;
	}
	
	public final boolean canImport(JComponent c, DataFlavor[] transferFlavors) {
		return true;
	}
	
	public final boolean importData(JComponent c, Transferable t) {
		boolean ok = false;
		
		try {
			Object[] args = new Object[] {c, t};
			Object params = XMethod.addParam(args, param);
			XLet.doClassMethod(target, methodName, params);
			// True is reported only when the call returns without throwing; any exception goes to
			// XLet.debugEvent and importData returns false.
			ok = true;
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
		
		return ok;
	}
}
