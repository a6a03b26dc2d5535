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
  public XTransferImage(Object paramObject)
  {
    int i = XServiceEditBase.controlState;
    this.image = null;
    Object localObject = paramObject;
    if (i == 0) {
      if (localObject != null) {
        localObject = paramObject;
      } else {
        image = null;
        return;
      }
    }
    boolean bool = localObject instanceof byte[];
    if (i == 0) {
      if (bool) {
        byte[] localObject2 = (byte[]) paramObject;
        image = new ImageIcon(localObject2).getImage();
        return;
      }
      bool = paramObject instanceof ImageIcon;
    }
    if (i == 0) {
      if (bool) {
        image = ((ImageIcon) paramObject).getImage();
        return;
      }
      bool = paramObject instanceof String;
    }
    if (i == 0) {
      if (bool) {
        image = new ImageIcon((String) paramObject).getImage();
        return;
      }
      bool = paramObject instanceof Image;
    }
    if (bool) {
      image = ((Image) paramObject);
    }
  }
  public Object getTransferData(DataFlavor paramDataFlavor)
    throws UnsupportedFlavorException
  {
    if (paramDataFlavor == DataFlavor.imageFlavor) {
      return image;
    }
    throw new UnsupportedFlavorException(paramDataFlavor);
  }
  public DataFlavor[] getTransferDataFlavors()
  {
    DataFlavor[] arrayOfDataFlavor;
    return arrayOfDataFlavor = new DataFlavor[] { DataFlavor.imageFlavor };
  }
  public boolean isDataFlavorSupported(DataFlavor paramDataFlavor)
  {
    return paramDataFlavor == DataFlavor.imageFlavor;
  }
}
