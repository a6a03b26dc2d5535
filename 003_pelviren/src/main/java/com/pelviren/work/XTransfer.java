package com.pelviren.work;

import com.pelviren.bjnet.client.DragStarter;
import com.pelviren.bjnet.client.MethodTransferHandler;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.TransferHandler;

/**
 * Transferable
 */
public class XTransfer {
	/**
	 *  TransferHandler 설정
	 *  @param o Object - 대상
	 *  @param sMethodName Char(*) - MethodName
	 *  @param oTo Object - ( Object )
	 *  @return TransferHandler
	 */
	public static TransferHandler getTransferHandler(Object o,String sMethodName,Object oTo) {
		return new MethodTransferHandler(o,sMethodName,oTo);
	}
	
	/**
	 *  Drag 설정
	 *  @param co Component - 대상
	 *  @param o Object - 호출할 클래스
	 *  @param sMethodName Char(*) - MethodName
	 *  @param oTo Object - ( Object )
	 */
	public static void startDragAction(Component co,Object o,String sMethodName,Object oTo) {
		new DragStarter(co,o,sMethodName,oTo);
	}
	
	/**
	 *  Transferable 값 변환 
	 *  @param o Object - Transferable
	 *  @return o - (Object)
	 *  @throws Exception 
	 */
	public static Object getTransferData(Transferable o) throws Exception {
		Object rt = null;
		
		DataFlavor[] df = o.getTransferDataFlavors();
		
		for(int i=0; i < df.length; i++) {
			if(df[i] != null) {
				// -- text - DataFlavor.stringFlavor
				if(df[i].equals(DataFlavor.stringFlavor)) {
					rt = o.getTransferData(DataFlavor.stringFlavor);
					break;
				}
				// -- file - DataFlavor.javaFileListFlavor
				else if(df[i].isMimeTypeEqual(DataFlavor.javaFileListFlavor)) {
					rt = o.getTransferData(DataFlavor.javaFileListFlavor);
					break;
				}
				// -- bitmap - DataFlavor.imageFlavor
				else if(df[i].isMimeTypeEqual(DataFlavor.imageFlavor)) {
					rt = o.getTransferData(DataFlavor.imageFlavor);
					break;
				}
			}
		}

		return rt;
	}

	/**
	*  Transferable SystemClipboard 값 변환 
	*  @return clipboard - (Object)
	*  @throws Exception 
	*/
	public static Object getSystemObject() throws Exception {
		return XTransfer.getTransferData(XTransfer.getClipboardContents());
	}
	
	/**
	 *  SystemClipboard 
	 *  @return Transferable - 스냅샷
	 */
	private static Transferable getClipboardContents() {
		return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
	}

	/**
	*  SystemClipboard setContents 
	*  @param imageObj Object - Image Object(byte[],java.awt.Image)
	* @throws Exception 
	*/
	public static void setClipboardImage(Object imageObj) throws Exception {
		Transferable contents = new XTransferImage(imageObj);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
	}

	/**
	 *  SystemClipboard setContents 
	 *  @param s String
	* @throws Exception 
	*/
	public static void setClipboardString(String s) throws Exception {
		Transferable contents = new StringSelection(s);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
	}
	
	/**
	*  Transferable contents 값 변환 
	*  @param contents - (Transferable)(null SystemClipboard)
	*  @return Object - (java.lang.String 파일경로, 이미지 데이터)
	*  @throws Exception 
	*/
	public static Object getImageObject(Transferable contents) throws Exception
	{
		if(contents == null){
			contents = XTransfer.getClipboardContents();
		}
		
		Object o = XTransfer.getTransferData(contents);
		if(o == null){
			return null;
		}
		
		if(o instanceof java.util.List){
			o = ((java.io.File)((java.util.List)o).get(0)).toString();
		}
		
		if(o instanceof String){
			java.io.File file = new java.io.File(o.toString());
			if(file.isFile() == false){
				return null;
			}
		}
		
		return o;
	}	
	
	/**
	*  Transferable contents 값 변환 
	*  @param contents - (Transferable)(null SystemClipboard)
	*  @return Object - (java.io.File,byte[],java.awt.Image)
	*  @throws Exception 
	*/
	public static Object getImageValue(Transferable contents) throws Exception
	{
		Object o = XTransfer.getImageObject(contents);
		if(o == null){
			return null;
		}
		
		if(o instanceof String){
			return new java.io.File(o.toString());
		}
		else if((o instanceof java.awt.Image)||(o instanceof byte[])) {
			return o;
		}
		
		return null;
	}
}
