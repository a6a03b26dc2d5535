/*
 * Line border that paints thickness nested rectangles, cycling through the colors array from the
 * outside in, while reporting fixed insets.
 */
package com.pelviren.java;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

public class XLineBorder extends LineBorder{

	private Color [] colors = null;
	/**
	 * Public and returned by both getBorderInsets methods, ignoring thickness and leaving the
	 * passed Insets untouched; the default is 0 vertically and 3 horizontally.
	 */
	public Insets insets  = new Insets(0, 3, 0, 3);
	public Insets getBorderInsets (Component c)
    {
      return insets;
    }
	public Insets getBorderInsets (Component c, Insets insets)
    {
      return this.insets;
    }
	/**
	 * Passes null as the color to LineBorder; colors must not be empty, because paintBorder
	 * indexes into it.
	 */
	public XLineBorder (Color [] colors, int thickness, boolean roundedCorners){
		super(null, thickness, roundedCorners);
		this.colors = colors;
	}
	public void paintBorder(Component component, Graphics g,
             int x, int y, int width, int height){
		Color oldColor = g.getColor();
		int i;
		int j;
		int colorLength = colors.length - 1;
		int colorIndex = -1;
		for (i = 0; i < thickness; i++)
		{
	    	// Example: two colors and thickness 3 paint with indices 0, 1, 0.
	    	if (++colorIndex > colorLength) {
	    		colorIndex = 0;
	    	}
		    g.setColor(colors[colorIndex]);
	        // Each ring is inset by i on every side, so its width and height shrink by 2i.
	        j = i + i;
		    	if (roundedCorners) {
               	g.drawRoundRect(x+i, y+i, width-j-1, height-j-1, thickness, thickness);
		    	} else {
               	g.drawRect(x+i, y+i, width-j-1, height-j-1);
		    	}
		}
		g.setColor(oldColor);
		return;
	}
}
