package com.pelviren.work;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

/** Language lookup: the chosen language's table, the key itself where it has no text, code tables. */
public class XLangTest
{
	@Test
	public void looksUpTheChosenLanguage() throws Exception {
		byte old = XLang.getLocale();
		try {
			XLang.setLocale(1);
			assertEquals("OK", XLang.str("ok"));
			assertEquals("no text", XLang.str("no text"));
			assertEquals("ok", XLang.str("ok", 2));
			HashMap names = XLang.tblMap("str", "xtype.");
			assertEquals("Bank", names.get("2"));
			assertEquals(2, names.size());
		} finally {
			XLang.setLocale(old);
		}
	}
}
