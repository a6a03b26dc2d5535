/*
 * Empty JFrame subclass that adds no fields or behavior of its own.
 */
package com.pelviren.java;

import javax.swing.JFrame;

public class XJFrame extends JFrame{
}
