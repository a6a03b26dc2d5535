/*
 * Wraps JTabbedPane and keeps a parallel array, pages, whose order mirrors the tab order. addPage
 * rejects an empty or duplicate id, adds the Swing tab, then appends the page with its index and
 * parent set. setPageIndex rebuilds that array with one page moved and re-adds every tab in the
 * new order. Lookups by index or id read the array rather than the Swing components.
 * doHiddenHeader swaps the UI and makes later addPage calls give their tabs an empty title.
 */
package com.pelviren.java;

import com.pelviren.bjnet.client.HiddenHeaderTabbedPaneUI;
import com.pelviren.client.XSystem;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class XTabbedPane extends JTabbedPane {
	public String id = null;
	public XTabbedPage[] pages = new XTabbedPage[0];
	private boolean headerHidden = false;
	private static String[] messages;	
	
	static {
		String[] ss = new String[2];
		ss[0] = decode("");
		ss[1] = decode("");
		messages = ss;
	}
	
	// 암호화된 문자열 상수를 복원한다.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 19;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public XTabbedPane() {    	
		super();
	}
	
	public XTabbedPane(String id) {
		this();
		this.id = id;
	}
		
	// 둘다 동일한 함수, Color만 지정하는 것이 다름 
	public XTabbedPage addPage(String id, String title, Icon icon, String tooltip) throws Exception {
		XTabbedPage result = new XTabbedPage(id);
		return addPage(result, title, icon, tooltip);
	}
	/**
	 * Same as the four-argument overload, then sets the new page's background.
	 */
	public XTabbedPage addPage(String id, String title, Icon icon, String tooltip, Color background) throws Exception {
		XTabbedPage result = addPage(id, title, icon, tooltip);
		result.setBackground(background);
		return result;
	}
	
	public XTabbedPage addPage(XTabbedPage panel, String title, Icon icon, String tooltip) throws Exception {
		// The two checks run before any state changes, so a rejected page leaves both the tabs and
		// the array untouched.
		if (panel.getNameId().equals(""))
			throw new Exception(messages[0]);
		if (getPage(panel.getNameId()) != null)
			throw new Exception(messages[1]);
		
		panel.icon = icon;
		panel.tooltip = tooltip;
		panel.title = title;
		// With headers hidden the tab gets an empty title, but panel.title still keeps the real
		// one.
		super.addTab(headerHidden ? "" : title, icon, panel, tooltip);
		
		// The new index is the old array length, so pages are always appended; with two pages the
		// new one gets index 2.
		panel.pageIndex = pages.length;
		panel.parentPane = this;

		// The array is replaced by a copy one slot longer on every add.
		XTabbedPage[] npages = new XTabbedPage[pages.length + 1];
		System.arraycopy(pages, 0, npages, 0, pages.length);
		npages[panel.pageIndex] = panel;
		pages = npages;
		return panel;
	}
		
	/**
	 * While serverCount is 0, a negative or too-large index or an unknown key does nothing.
	 * Example: pages [A,B,C] with setPageIndex("C", 0) puts C in slot 0, then A and B fill slots 1
	 * and 2 in order, giving [C,A,B].
	 */
	public void setPageIndex(String key, int index) throws Exception {
		boolean now = XSystem.serverCount == 0;
		if (! now || index >= 0) {
			if (index < pages.length) {
				XTabbedPage page = getPage(key);
				if (page == null) 
					return;

				XTabbedPage[] npages = new XTabbedPage[pages.length];
				npages[index] = page;

				int i = 0;
				for (; i < pages.length; i++) {
					if (! now || ! pages[i].equals(page))
						placeInFirstEmpty(npages, pages[i]);
				}
				pages = npages;
				
				// Every tab is removed and re-added so the Swing tab order and each pageIndex
				// match the rebuilt array.
				removeAll();        // 모든 탭을 제거하고 새 순서대로 다시 추가한다.
				if (! now) {
					placeInFirstEmpty(npages, pages[i]);
					return;
				}
				for (int j = 0; j < pages.length; j++) {				
					super.addTab(pages[j].title, pages[j].icon, pages[j], pages[j].tooltip);
					pages[j].pageIndex = j;
				}				
			}
		}
	}
	
	/**
	 * Puts the page into the lowest null slot; if there is none, the page is not stored.
	 */
	private void placeInFirstEmpty(XTabbedPage[] npages, XTabbedPage page) throws Exception {
		for (int i = 0; i < npages.length; i++)
			if (npages[i] == null) {
				npages[i] = page;
				return;
			}
	}
	
	public XTabbedPage getPage(int pageIndex) throws Exception {
		// Out-of-range indexes give null, so getSelectedPage returns null when nothing is selected
		// (index -1).
		if (pageIndex >= 0 && pageIndex < pages.length) 
			return pages[pageIndex];
		return null;
	}
	
	public XTabbedPage getPage(String id) throws Exception {
		// Linear scan returning the first page whose id matches; addPage keeps ids unique.
		for (int i = 0; i < pages.length; i++)
			if (pages[i].getNameId().equals(id))
				return pages[i];
		return null;
	}
	
	public XTabbedPage getSelectedPage() throws Exception {
		return getPage(getSelectedIndex());
	}
	
	// 존재 하는 한 페이지만 선택되도록 하고, 나머지는 비선택 할 수 있도록 한다.
	public void setEnableOnePage(String pageKey) {
		// Relies on array position matching tab position. If no id matches, every tab is disabled
		// and the selection is left unchanged.
		for (int i = 0; i < pages.length; i++) {
			setEnabledAt(i, pages[i].getNameId().equals(pageKey));
			if (pages[i].getNameId().equals(pageKey))
				setSelectedIndex(i);
		}
	}	
	
	public void doHiddenHeader() {
		headerHidden = true;
		setUI(new HiddenHeaderTabbedPaneUI(this));
	}
}
