/*
 * Opens one shared dictionary dialog over a text component, remembering the component and the
 * range it should act on. The dialog is created on the first call and given the decoded init
 * parameter; later calls reuse it and only refresh the target and range before showing it.
 */
package com.pelviren.client.gui;

import com.pelviren.client.XSystem;

import javax.swing.text.JTextComponent;

public class XDlgDictAddr extends XDlgDict
{
	public
	XDlgDictAddr() throws Exception
	{
	}

	public static
	void doWork( JTextComponent textCom )
	throws Exception
	{
		L:
		{
			if ( XSystem.idleCounter != 0 )
				break L;
			if ( instance == null )
			{
				instance = new XDlgDictAddr();
				instance.newClassInitParam( initParam );
			}	
			instance.text = textCom;
			instance.indexStart = textCom.getSelectionStart();
			instance.indexEnd = textCom.getSelectionEnd();
		}
		L:
		{
			if ( XSystem.idleCounter != 0 )
				break L;
			// A negative selection start is treated as no usable selection, so the caret position
			// becomes an empty range; for example, caret 7 gives start 7 and end 7.
			if ( instance.indexStart < 0 )
			{
				instance.indexStart = textCom.getCaretPosition();
				instance.indexEnd = instance.indexStart;
			}
		}
		instance.setVisible(true);
	}
//	...................................................
//	.										instance
//
	private static XDlgDictAddr instance = null;

	private static String initParam = decode( "".toCharArray() );

	// each character is XOR-ed with a key that rotates over five values
	private static
	String decode( char[] chars )
	{
		int i = 0;
		while ( i < chars.length )
		{
			int key;
			switch ( i % 5 )
			{
				case 0:
					key = 41;
					break;
				case 1:
					key = 96;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 122;
					break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}
}
//	ENDS
