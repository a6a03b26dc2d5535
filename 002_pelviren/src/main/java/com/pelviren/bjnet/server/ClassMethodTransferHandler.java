/*
 * Swing transfer handler that accepts every drop or paste and forwards it to a named method on a
 * fixed target through XLet.doClassMethod, passing the component, the transferable and a fixed
 * extra parameter.
 */
package com.pelviren.bjnet.server;

import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public final class ClassMethodTransferHandler extends TransferHandler {
	private Object target = null;
	private String methodName = null;
	private Object param = null;

	public ClassMethodTransferHandler(Object target, String methodName, Object param) {
		this.target = target;
		this.methodName = methodName;
		this.param = param;
	}

	public final boolean canImport(JComponent jComponent, DataFlavor[] flavors)
	{
		// Accepts any flavor list, even an empty one, so every transfer reaches importData.
		return true;
	}

	public final boolean importData(JComponent jComponent, Transferable transferable)
	{
		try
		{
			Object params = XMethod.addParam(new Object[]{jComponent, transferable}, param);
			XLet.doClassMethod(target, methodName, params);
			return true;
		}
		catch(Exception x)
		{
			// Any failure goes to XLet.debugEvent and is reported as a refused import by returning
			// false.
			XLet.debugEvent(x);
		}
		return false;
	}
}
