package com.pelviren.server;

import com.pelviren.work.db.XSqlBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL dialect conversion of setup-script lines: the scripts are written for MySQL and
 * XSqlBase.getConvertSQLFile rewrites them here for PostgreSQL or MS SQL Server
 * (column types, auto-increment keys, quoting and table options).
 */
public class XConvert {
	private static final Pattern LITERAL = Pattern.compile("'(?:''|[^'])*+'");
	/** MySQL table options after the closing parenthesis of CREATE TABLE. */
	private static final String[] OPTIONS = {
		"(?i)\\)\\s*(((ENGINE|TYPE|AUTO_INCREMENT)\\s*=|(DEFAULT\\s+)?(CHARACTER\\s+SET|CHARSET|COLLATE)\\s*=?)\\s*\\w+\\s*)+", ")",
		"`", "",
		"(?i)\\s+UNSIGNED\\b", "",
	};
	private static final String[] PGSQL = {
		"(?i)\\b(BIG)?INT(EGER)?\\b(\\s*\\(\\d+\\))?([^,]*?)\\s+AUTO_INCREMENT\\b", "$1SERIAL$4",
		"(?i)\\b(TINY|SMALL)INT\\b(\\s*\\(\\d+\\))?", "SMALLINT",
		"(?i)\\b(MEDIUM)?INT\\s*\\(\\d+\\)|\\bMEDIUMINT\\b", "INTEGER",
		"(?i)\\bBIGINT\\s*\\(\\d+\\)", "BIGINT",
		"(?i)\\bDATETIME\\b", "TIMESTAMP",
		"(?i)\\bDOUBLE\\b(?!\\s+PRECISION)(\\s*\\(\\d+\\s*,\\s*\\d+\\))?", "DOUBLE PRECISION",
		"(?i)\\b(LONG|MEDIUM|TINY)TEXT\\b", "TEXT",
		"(?i)\\b(LONG|MEDIUM|TINY)?BLOB\\b", "BYTEA",
	};
	private static final String[] MSSQL = {
		"(?i)\\b(BIGINT|INT(EGER)?)\\b(\\s*\\(\\d+\\))?([^,]*?)\\s+AUTO_INCREMENT\\b", "$1$4 IDENTITY(1,1)",
		"(?i)\\bMEDIUMINT\\b", "INT",
		"(?i)\\b(TINY|SMALL|BIG)?INT\\s*\\(\\d+\\)", "$1INT",
		"(?i)\\bDOUBLE(\\s+PRECISION)?\\b(\\s*\\(\\d+\\s*,\\s*\\d+\\))?", "FLOAT",
		"(?i)\\b(LONG|MEDIUM|TINY)TEXT\\b", "TEXT",
		"(?i)\\b(LONG|MEDIUM|TINY)?BLOB\\b", "VARBINARY(MAX)",
	};

	/** The lines converted for the database type dbType: XSqlBase.PGSQL, else XSqlBase.MSSQL. */
	public static String[] conv_file_array(String[] lines, String dbType) throws Exception {
		String[] rules = dbType.equals(XSqlBase.PGSQL) ? PGSQL : MSSQL;
		if (lines == null) return null;
		String[] out = new String[lines.length];
		for (int i = 0; i < lines.length; i++) out[i] = convert(lines[i], rules);
		return out;
	}

	/** Applies the rules to the parts of the line outside its quoted literals. */
	private static String convert(String line, String[] rules) {
		StringBuffer out = new StringBuffer();
		Matcher m = LITERAL.matcher(line);
		int at = 0;
		while (m.find()) {
			out.append(apply(apply(line.substring(at, m.start()), OPTIONS), rules)).append(m.group());
			at = m.end();
		}
		return out.append(apply(apply(line.substring(at), OPTIONS), rules)).toString();
	}

	private static String apply(String text, String[] rules) {
		for (int i = 0; i < rules.length; i += 2) text = text.replaceAll(rules[i], rules[i + 1]);
		return text;
	}
}
