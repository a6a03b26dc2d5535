/*
 * Wraps one image so it can be handed to AWT data transfer, as used for clipboard and
 * drag-and-drop, under the standard image flavor only. The constructor turns several kinds of
 * input into a single java.awt.Image that is kept for the object's lifetime. The three
 * Transferable methods then expose just that one flavor.
 */
package com.pelviren.work;

import com.pelviren.server.service.XServiceEditBase;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.ImageIcon;

public class XTransferImage
  implements Transferable
{
  private Image image;
  /**
   * Inputs are tested in a fixed order: byte array, ImageIcon, String given to ImageIcon as a file
   * name, then Image. Null or any other type leaves image null, and getTransferData then returns
   * that null.
   */
  public XTransferImage(Object imageObj)
  {
    int i = XServiceEditBase.controlState;
    this.image = null;
    if (i == 0) {
      if (imageObj == null) {
        image = null;
        return;
      }
    }
    boolean matches = imageObj instanceof byte[];
    if (i == 0) {
      if (matches) {
        image = new ImageIcon((byte[]) imageObj).getImage();
        return;
      }
      matches = imageObj instanceof ImageIcon;
    }
    if (i == 0) {
      if (matches) {
        image = ((ImageIcon) imageObj).getImage();
        return;
      }
      matches = imageObj instanceof String;
    }
    if (i == 0) {
      if (matches) {
        image = new ImageIcon((String) imageObj).getImage();
        return;
      }
      matches = imageObj instanceof Image;
    }
    if (matches) {
      image = ((Image) imageObj);
    }
  }
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException
  {
    // Flavors are compared by identity with the shared imageFlavor constant, so a separately built
    // but equal flavor is rejected.
    if (flavor == DataFlavor.imageFlavor) {
      return image;
    }
    throw new UnsupportedFlavorException(flavor);
  }
  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { DataFlavor.imageFlavor };
  }
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return flavor == DataFlavor.imageFlavor;
  }
}
