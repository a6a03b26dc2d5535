package com.pelviren.bjnet.client;

import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.Component;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

/**
 * Drag gesture of a component (XTransfer.startDragAction): when the user starts dragging on it, target.method is
 * called with {component, gesture event} and param; the object it returns is dragged (a Transferable as it is,
 * anything else as its text). A null result starts no drag.
 */
public final class DragStarter implements DragGestureListener {
	private final Component component;
	private final Object target;
	private final String methodName;
	private final Object param;

	public DragStarter(Component c, Object target, String methodName, Object param) {
		this.component = c;
		this.target = target;
		this.methodName = methodName;
		this.param = param;
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	public final void dragGestureRecognized(DragGestureEvent e) {
		try {
			Object params = XMethod.addParam(new Object[] {component, e}, param);
			Object data = XLet.doClassMethod(target, methodName, params);
			if (data == null)
				return;
			Transferable t = data instanceof Transferable ? (Transferable) data : new StringSelection(data.toString());
			e.startDrag(DragSource.DefaultCopyDrop, t);
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}
}
