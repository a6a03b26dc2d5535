/*
 * Passes three setup-script lines to conv_file_array for the PostgreSQL target. It checks that a
 * MySQL-style CREATE TABLE has its types and options rewritten, while INSERT lines, keywords
 * inside quoted literals included, come back unchanged.
 */
package com.pelviren.server;

import static org.junit.Assert.*;

import com.pelviren.work.db.XSqlBase;

import org.junit.Test;

/**
 * Setup-script conversion rules. (SetupFrame.runSqlFile reaches them through XSqlBase.getConvertSQLFile,
 * which stops first in XLet's static block: System.getProperty of a blanked key.)
 */
public class XConvertTest {
	@Test
	public void setupScriptLinesComeBackInPostgresForm() throws Exception {
		// Six characters repeated 2000 times give a 12000-character literal with doubled quotes
		// inside.
		String longInsert = "INSERT INTO item (memo) VALUES ('" + "it''s ".repeat(2000) + "');";
		String[] out = XConvert.conv_file_array(new String[] {
			"CREATE TABLE `item` (`id` INT(11) UNSIGNED NOT NULL AUTO_INCREMENT, qty DOUBLE, memo LONGTEXT, pic BLOB, d DATETIME, s TINYINT(1)) ENGINE=InnoDB DEFAULT CHARSET=utf8;",
			"INSERT INTO item (memo) VALUES ('AUTO_INCREMENT, INT(11)');", longInsert }, XSqlBase.PGSQL);
		assertEquals("CREATE TABLE item (id SERIAL NOT NULL, qty DOUBLE PRECISION, memo TEXT, pic BYTEA, d TIMESTAMP, s SMALLINT);", out[0]);
		assertEquals("INSERT INTO item (memo) VALUES ('AUTO_INCREMENT, INT(11)');", out[1]);
		assertEquals("a long literal stays whole", longInsert, out[2]);
	}
}
