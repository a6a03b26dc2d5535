package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.JMenuItem;

/**
 * ImageIcon imgl = getResImage("/images/d_line1.gif"); <br>
 * xpmFile1 = new XMenuItem(" Item1...  "); <br>
 * xpmFile1.setId("N01"); <br>
 * xpmFile1.setIcon(imgl); <br>
 * xpmFile1.addActionListener(mbtn); <br>
 */

public class XMenuItem extends JMenuItem {

   private String itemId = null;
   public  XFrame linkFrame = null;   
    
   public XMenuItem(String text) {
      super(text);             
   }

   public String getId() {
      if (XSystem.serverCount == 0) {
         if (itemId == null) return "";
      }
      return itemId;
   }
   public void   setId(String id) {itemId = id;}

}
