/*
 * Swing panel that can paint a named background image under its children, either centred or tiled,
 * and optionally resize it to a set width and height. On each paint, loadBackGroundImage fetches
 * the image and scaleImage resizes it. paint then draws the image and lets normal panel painting
 * draw the children on top. setBackGroundImage stores the name and mode that paint reads. A failed
 * load clears them, so later paints fall back to plain painting. The null checks, scaling and
 * centred mode apply only when XSystem.serverCount is zero.
 */
package com.pelviren.java;

import com.pelviren.client.XLayout;
import com.pelviren.client.XMessage;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XEImage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class XPanel extends JPanel {

   private String nameId = null;
   public  XLayout xlay  = null;

   /** 배경이미지 */
   private String backGroundImage = null;
   /** 배경이미지 모드(타일형, 중앙배치)*/
   private int backGroundImageMode = 0;
   /** 배경이미지 높이 */
   private int backGroundImageHeight = 0;
   /** 배경이미지 폭 */
   private int backGroundImageWidth  = 0;

   /** Prefix of the message shown when the background image cannot be loaded */
   private static final String errorPrefix = decode("");

   /**
    * Both shorter constructors delegate with layout type 0, and the id becomes nameId.
    */
   public XPanel()                    throws Exception { this(0, null); }
   public XPanel(String id)           throws Exception { this(0, id);   }
   public XPanel(int layType, String id) throws Exception
    {
        xlay = new XLayout(this, layType);
        setLayout(xlay);
        nameId = id;
    }

   /**
    * Unlike the other constructors, this one uses the given layout manager and leaves xlay and
    * nameId null.
    */
   public XPanel(LayoutManager layout) throws Exception {
      super(layout);
   }

   public String getNameId() {
      if (nameId == null) return "";
      return nameId;
   }
   public void   setNameId(String id) {nameId = id;}

 
   public void paint(Graphics g)
   {
       Image image;
       if (XSystem.serverCount == 0)
       {
           if (backGroundImage == null)
           {
               super.paint(g);
               return;
           }
       }
       // The image is fetched again on every paint, and a failed fetch also reports an error and
       // clears the image setting.
       image = loadBackGroundImage();
       if (XSystem.serverCount == 0)
       {
           if (image == null)
           {
               super.paint(g);
               return;
           }
           else image = scaleImage(image);
        }
       int imageHeight;
       Graphics2D g2D = (Graphics2D)g;
       imageHeight = image.getHeight(this);
       int imageWidth  = image.getWidth(this);
       int modeId = backGroundImageMode;
       if (XSystem.serverCount == 0)
       {
           if (modeId == 0)
           {
               // In centred mode, a 100x50 image in a 400x300 panel is drawn at (150, 125). A
               // larger image gets negative offsets and is clipped evenly on both sides.
               g2D.drawImage(image, (getWidth() - imageWidth) / 2, (getHeight() - imageHeight) / 2, this);
               super.paint(g);
               return;
           }
           modeId = 0;
       }
       // tile the image over the whole panel
       for (int y = modeId; y < getHeight(); y += imageHeight)
       {
           for (int x = 0; x < getWidth(); x += imageWidth)
               g2D.drawImage(image, x, y, this);
       }
       // Children and borders are painted after the image so they appear on top of it.
       super.paint(g);
   }

   public void setBackGroundImage(String image, int mode){
       backGroundImage = image;
       backGroundImageMode = mode;
       // The panel is opaque only when there is no image. Otherwise the normal background fill
       // would paint over the image that paint draws.
       setOpaque(image == null || image.length() < 1);
   }

   public String getBackGroundImage(){
      return backGroundImage;
   }

   public int getBackGroundImageMode(){
      return backGroundImageMode;
   }

   /**
    * When both values are below 1, scaleImage leaves the image unchanged.
    */
   public void setBackGroundImageSize(int width, int height){
         backGroundImageWidth = width;
         backGroundImageHeight = height;
   }

   private Image scaleImage(Image img){
       // Scaling runs if either dimension is at least 1. If resizing throws, the unscaled image is
       // kept.
       if(backGroundImageWidth < 1 && backGroundImageHeight < 1) return img;
       try {
           img = XEImage.getResizeImage(img,backGroundImageWidth,backGroundImageHeight,false,true).getImage();
       }
       catch (Exception e) {
       }
       return img;
   }

   public Dimension getBackGroundImageSize(){
       // Reports the loaded image's own size before any scaling, or 0 by 0 when no name is set or
       // loading fails.
       Image image = loadBackGroundImage();
       if(image == null) return new Dimension(0,0);
       return new Dimension(image.getWidth(this), image.getHeight(this));
   }
    
   private Image loadBackGroundImage(){
       if(backGroundImage == null) return null;
       try {
           return XTool.getImage(backGroundImage);
       }
       catch (Exception e) {
           try {
               // The error text is errorPrefix followed by the image name. Clearing the setting
               // afterwards makes the panel opaque again and stops repeated load attempts and
               // error messages on later paints.
               XMessage.getSelf().err(new StringBuffer().append(errorPrefix).append(backGroundImage).toString()
                   , "");
               setBackGroundImage(null, 0);
           }
           catch (Exception ex) {
           }
       }
       return null;
   }

   /** Decodes an obfuscated string constant. */
   private static String decode(String s) {
       // Each character is XORed with a key that repeats every five positions, and the resulting
       // string is interned.
       char[] chars = s.toCharArray();
       for (int i = 0; i < chars.length; i++) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 104;
                   break;
               case 1:
                   key = 22;
                   break;
               case 2:
                   key = 57;
                   break;
               case 3:
                   key = 90;
                   break;
               default:
                   key = 83;
                   break;
           }
           chars[i] = (char) (chars[i] ^ key);
       }
       return new String(chars).intern();
   }
      
}
