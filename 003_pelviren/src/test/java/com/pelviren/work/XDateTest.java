package com.pelviren.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * XDate: input normalisation of the date editors (XEText) and document-number layout (ApCancel).
 * (The month/day arithmetic and the range checks stop first in XLet's static block: System.getProperty of a blanked key.)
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
	public void listNoTakesTheFormatsSeparators()
	{
		assertEquals("A-240305-0012", XDate.formatListNo("X-000000-0000", "A2403050012"));
		assertEquals("A-240305-0012", XDate.formatListNo("X-000000-0000", "A-240305-0012"));
		assertEquals("A-24", XDate.formatListNo("X-000000-0000", "A24"));
	}
}
