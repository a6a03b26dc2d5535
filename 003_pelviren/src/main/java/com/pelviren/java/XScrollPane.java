/*
 * Scroll pane with a 75-pixel unit step on both scroll bars. It attaches adjustment listeners from
 * the client package depending on XSystem.serverCount and an XLet.isClassName check on className.
 */
package com.pelviren.java;

import com.pelviren.bjnet.client.HorizontalAdjustmentListener;
import com.pelviren.bjnet.client.VerticalAdjustmentListener;

import javax.swing.JScrollPane;

public class XScrollPane extends JScrollPane {

  public XScrollPane(java.awt.Component comp) throws Exception {
     super(comp);
     getVerticalScrollBar().setUnitIncrement(75);
     getHorizontalScrollBar().setUnitIncrement(75);
    
     // When serverCount is zero, a false check returns before any listener is added and a true
     // check adds both. For any other serverCount, only the horizontal listener is added.
     if (com.pelviren.client.XSystem.serverCount == 0) {
    	 if (!com.pelviren.work.XLet.isClassName(className)) {
    		 return;
    	  }  
       getVerticalScrollBar().addAdjustmentListener(new VerticalAdjustmentListener(this));
       }
     getHorizontalScrollBar().addAdjustmentListener(new HorizontalAdjustmentListener(this));
    }

  /**
   * Static initialisation sets this before any constructor runs, even though it is declared below
   * the constructor.
   */
  private static final String className = decode("");

  /** Decodes an obfuscated string constant. */
  private static String decode(String s) {
     // Each character is XORed with a key that repeats every five positions, and the resulting
     // string is interned.
     char[] chars = s.toCharArray();
     for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
           case 0:
              key = 38;
              break;
           case 1:
              key = 114;
              break;
           case 2:
              key = 92;
              break;
           case 3:
              key = 29;
              break;
           default:
              key = 74;
              break;
        }
        chars[i] = (char) (chars[i] ^ key);
     }
     return new String(chars).intern();
  }
}
