package com.pelviren.client;

import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;

/**
 * Listener factory: each listener calls a method of a target (an object, or a class name for a static method)
 * through XLet.doClassMethod when its event comes. The method gets (event, param...) when it has that
 * signature, otherwise (param...) only; param may be one object, an Object[] or null.
 */
public class XEvent {

	/** Calls target.method for an event; errors go to XLet.debugEvent. */
	public static void dispatch(Object target, String method, Object param, EventObject e) {
		try {
			try {
				XLet.doClassMethod(target, method, XMethod.addParam(new Object[] {e}, param));
			} catch (NoSuchMethodException ex) {
				XLet.doClassMethod(target, method, param);
			}
		} catch (Exception ex) {
			XLet.debugEvent(ex);
		}
	}

	public static MouseListener getMouseClicked(Object target, String method, Object param) {
		return getMouseClicked(target, method, param, 0);
	}

	/** Fires on the click that reaches clickCount (0 = every click). */
	public static MouseListener getMouseClicked(final Object target, final String method, final Object param, final int clickCount) {
		return new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (clickCount < 1 || e.getClickCount() == clickCount)
					dispatch(target, method, param, e);
			}
		};
	}

	public static MouseListener getMouseEntered(final Object target, final String method, final Object param) {
		return new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}

	public static MouseListener getMouseExited(final Object target, final String method, final Object param) {
		return new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}

	public static FocusListener getFocusGained(final Object target, final String method, final Object param) {
		return new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}

	public static FocusListener getFocusLost(final Object target, final String method, final Object param) {
		return new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}

	/** Fires on every key press. */
	public static KeyListener getKeyPressed(Object target, String method, Object param) {
		return getKeyPressed(target, method, param, new int[] {}, 0);
	}

	/** Fires only for the key keyCode (e.g. 10 = Enter). */
	public static KeyListener getKeyPressed(Object target, String method, Object param, int keyCode) {
		return getKeyPressed(target, method, param, new int[] {keyCode}, 0);
	}

	/**
	 * Fires for the keys keyCodes (empty = any key) pressed with at least the modifiers
	 * (InputEvent masks: 1 shift, 2 ctrl, 4 meta, 8 alt; 0 = any).
	 */
	public static KeyListener getKeyPressed(final Object target, final String method, final Object param,
			final int[] keyCodes, final int modifiers) {
		return new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.getModifiers() & modifiers) == modifiers
						&& (keyCodes.length == 0 || XLet.isInArray(keyCodes, e.getKeyCode())))
					dispatch(target, method, param, e);
			}
		};
	}

	public static WindowListener getWindowClosing(final Object target, final String method, final Object param) {
		return new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}

	public static WindowListener getWindowOpened(final Object target, final String method, final Object param) {
		return new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}

	public static ActionListener getAction(final Object target, final String method, final Object param) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispatch(target, method, param, e);
			}
		};
	}
}
