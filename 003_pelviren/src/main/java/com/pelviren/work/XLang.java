package com.pelviren.work;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Language lookup. Texts are kept in tables, one properties resource per table and language
 * (lang/&lt;table&gt;_&lt;locale&gt;.properties beside this class, UTF-8): str = general texts,
 * cls = system messages, menu = menu texts, an instance = the word table of one screen.
 * A key without a text in the table is its own text, so a lookup never returns null.
 */
public class XLang
{
	private static byte locale = 0;
	private static HashMap tables = new HashMap();
	private String tableId = null;

	/** type: kind of table (the screens pass 7, their word table); tableId: the table */
	public XLang(byte type, String tableId) {
		this.tableId = tableId;
	}

	/** a word of this screen's table */
	public String wk(String key) {
		return text(tableId, key, locale);
	}

	public static String str(String key) {
		return text("str", key, locale);
	}

	/** a general text in the given language (a user's language on the server) */
	public static String str(String key, int lang) {
		return text("str", key, lang);
	}

	public static String cls(String key) {
		return text("cls", key, locale);
	}

	public static String menu(String key) {
		return text("menu", key, locale);
	}

	/** the texts of table whose keys start with key, by the rest of their key (a code) */
	public static HashMap tblMap(String table, String key) {
		HashMap map = new HashMap();
		for (Iterator it = table(table, locale).entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String k = (String) e.getKey();
			if (k.startsWith(key)) map.put(k.substring(key.length()), e.getValue());
		}
		return map;
	}

	public static byte getLocale() {
		return locale;
	}

	public static void setLocale(int lang) {
		locale = (byte) lang;
	}

	/** a language number from the configuration; an empty or other value leaves the language as it is */
	public static void setLocale(String lang) throws Exception {
		setLocale(XLet.parseInt(lang, locale));
	}

	/** drops the loaded tables: they are read again on their next use */
	public static synchronized void loadLangFile() {
		tables.clear();
	}

	private static String text(String table, String key, int lang) {
		if (key == null) return "";
		String text = table(table, lang).getProperty(key);
		return text == null ? key : text;
	}

	private static synchronized Properties table(String table, int lang) {
		String name = "lang/" + table + "_" + lang + ".properties";
		Properties p = (Properties) tables.get(name);
		if (p == null) {
			p = new Properties();
			InputStream in = XLang.class.getResourceAsStream(name);
			if (in != null) try {
				p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				in.close();
			} catch (IOException e) {
			}
			tables.put(name, p);
		}
		return p;
	}
}
