/*
 * A tab page panel that records its own position, its owning pane and the title, tooltip and icon
 * its tab shows; XTabbedPane fills these fields when the page is added or reordered.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.Icon;

public class XTabbedPage extends XPanel {	
	public int pageIndex = 0;                 // 현재의 자기 위치 
	public XTabbedPane parentPane = null;     // 부모 
	public String title = null;               // 탭에 보여질 제목 
	public String tooltip = null;             // 탭에 보여질 설명 
	public Icon icon = null;                  // 탭에 보여질 아이콘 이미지 
	
	private static String nullIdMessage = null;

	static {
		// Filled once at class load and used only as the exception message for a null id.
		nullIdMessage = decode("");
	}
	
	// 암호화된 문자열 상수를 복원한다.
	private static String decode(String encoded) {
		// Each character is XORed with a key picked by its position modulo 5, and the result is
		// interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 76;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public XTabbedPage(String id) throws Exception {
		super(id);
		// The null check and the setInit call on the inherited xlay run only while
		// XSystem.serverCount is 0.
		if (XSystem.serverCount == 0) {
			if (id == null)
				throw new Exception(nullIdMessage);
			xlay.setInit(20, 20, 20, 20);
		}		
	}
	
	public int getPageIndex() throws Exception {
		return pageIndex;
	}
	
	public XTabbedPane getParentx() throws Exception {
		return parentPane;
	}
}
