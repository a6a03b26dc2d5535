/*
 * Wraps an image so it can go on the system clipboard as an AWT Transferable. The constructor
 * turns a byte array, ImageIcon, file-name String or Image into one java.awt.Image, and the
 * interface methods offer only the image flavor.
 */
package com.pelviren.work;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.ImageIcon;

/**
 * Transferable
 */
public class XTransferImage implements Transferable {	
	/**
	 * Stays null when the constructor gets null or a type it does not handle, so getTransferData
	 * then returns null.
	 */
	private Image image = null;

	/**
	 *  Image Transferable 변환 
	 *  @param imageObj Object - Image Object(byte[],ImageIcon,String,java.awt.Image)
	 */
	public XTransferImage(Object imageObj) {
		if(imageObj == null){
			this.image = null;
		}
		else if(imageObj instanceof byte[]){
			ImageIcon ico = new ImageIcon((byte[])imageObj);
			this.image = ico.getImage();
		}
		else if(imageObj instanceof javax.swing.ImageIcon){
			this.image = ((javax.swing.ImageIcon)imageObj).getImage();
		}
		else if(imageObj instanceof String){
			String s = imageObj.toString();
			ImageIcon ico = new ImageIcon(s);
			this.image = ico.getImage();
		}
		else if(imageObj instanceof Image) {
			this.image = (Image)imageObj;
		}
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Compares by reference, so only the DataFlavor.imageFlavor constant itself is served; any
		// other flavor instance raises UnsupportedFlavorException.
		if (flavor == DataFlavor.imageFlavor) {
			return image;
		}
		throw new UnsupportedFlavorException(flavor);
	}

	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[]{DataFlavor.imageFlavor};
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (flavor == DataFlavor.imageFlavor) {
			return true;
		}
		return false;
	}
}
