/*
 * Empty JWindow subclass that adds no fields or behavior of its own.
 */
package com.pelviren.java;

import javax.swing.JWindow;

public class XJWindow extends JWindow{
}
