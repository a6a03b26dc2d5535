/*
 * Shows a status view whose selection-count label reads from selectFormat. The constructor passes
 * process info (defaulting to strings[3]) and the default label to XStatusEdit, sets infoFormat,
 * then shows a count of 0. Its string table is built like XStatusMain's, with different XOR keys.
 */
package com.pelviren.client.gui;

import com.pelviren.work.XLang;
import com.pelviren.work.XLet;

import javax.swing.JLabel;

/** 클라이언트 일반 View 가 펼쳐지는 상태 정보창 */
public class XStatusView extends XStatusEdit
{
	private static String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars(""))};

	private static final XLang lang = new XLang((byte) 7, strings[5]);

	private static final String defaultInfo = null;
	private static final String defaultLabel = lang.wk(decode(toChars("")));

	public String selectFormat = lang.wk(strings[4]);

	public XStatusView() throws Exception {
		this(null,null);
	}

	public XStatusView(String prcInfo,String defaultLbl) throws Exception 
	{
		super(
			prcInfo!=null?prcInfo:strings[3],
			defaultLbl,defaultInfo,defaultLabel
		);
		infoFormat = lang.wk(strings[2]);
		// Needs selectFormat, which the field initialiser has already set when this line runs.
		setSelectCount(0);
	}

	/**
	 * 선택 건수를 라벨에 표시한다.
	 */
	public void setSelectCount(int selectCount) throws Exception
	{
		JLabel lbl;
		// Does nothing when no label is registered under strings[1]; otherwise placeholder
		// strings[0] is replaced, e.g. 3 gives the format with 3 in its place.
		if((lbl = getLabel(strings[1])) == null) return;
		lbl.setText(XLet.replace(selectFormat,strings[0],String.valueOf(selectCount)));
	}

	/**
	 * Only one-character strings get their first char XORed with 0x7b.
	 */
	private static char[] toChars(String s)
	{
		char[] cs = s.toCharArray();
		if(cs.length < 2 && cs.length > 0){
			cs[0] ^= 0x7b;
		}
		return cs;
	}

	/**
	 * Same cycle as XStatusMain.decode, with keys picked by i % 5.
	 */
	private static String decode(char[] cs)
	{
		for(int i=0;i<cs.length;i++){
			int key;
			switch(i % 5){
				case 0:
					key = 18;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 123;
					break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
