package com.pelviren.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * XDate: input normalisation of the date editors (XEText) and the date arithmetic of the period and login checks.
 */
public class XDateTest
{
	private static final String NOW = "2024-02-10 08:30:00";

	@Test
	public void parseFillsMissingPartsFromNow() throws Exception
	{
		assertEquals("2024-03-05", XDate.parse("0305", NOW, 1));
		assertEquals("2023-12-31", XDate.parse("2023/12/31", NOW, 1));
		assertEquals("09:05:00", XDate.parse("0905", NOW, 2));
		assertEquals("2024-02-29 00:00:00", XDate.parse("2-29", NOW, 3));
		assertEquals("2024-07", XDate.parse("7", NOW, 4));
		assertEquals("02-29", XDate.parse("0229", NOW, 5));
		assertEquals("2019", XDate.parse("19", NOW, 6));
	}

	@Test
	public void parseRefusesImpossibleDates()
	{
		String[][] bad = {{"2023-02-29", "1"}, {"25:00", "2"}, {"1-2-3-4", "1"}};
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				XDate.parse(bad[i][0], NOW, Integer.parseInt(bad[i][1]));
				fail(bad[i][0]);
			}
			catch (Exception e)
			{
			}
		}
	}

	@Test
	public void monthAndDayArithmetic() throws Exception
	{
		assertEquals("2024-02-01", XDate.getDateFirst("2024-02-17"));
		assertEquals("2024-02-29", XDate.getDateLast("2024-02-17 10:00:00"));
		assertEquals("2024-02-26", XDate.getDateThis("2024-02-03", 26));
		assertEquals("2023-12-31", XDate.getDateAdd("2024-01-01", -1));
		assertEquals(6, XDate.getDateDiff("2024-03-28", "2024-04-03"));
	}

	@Test
	public void rangeIncludesBothEndsAndNeedsThem()
	{
		assertTrue(XDate.isRangeDate("2024-01-01", "2024-12-31", "2024-12-31 23:00:00"));
		assertFalse(XDate.isRangeDate("2024-01-01", "2024-12-31", "2025-01-01"));
		assertFalse(XDate.isRangeDate("", "", ""));
	}

	@Test
	public void listNoTakesTheFormatsSeparators()
	{
		assertEquals("A-240305-0012", XDate.formatListNo("X-000000-0000", "A2403050012"));
		assertEquals("A-240305-0012", XDate.formatListNo("X-000000-0000", "A-240305-0012"));
		assertEquals("A-24", XDate.formatListNo("X-000000-0000", "A24"));
	}
}
