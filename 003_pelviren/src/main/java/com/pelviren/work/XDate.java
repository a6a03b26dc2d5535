package com.pelviren.work;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static date/time helpers on strings: dates "yyyy-MM-dd", times "HH:mm:ss", date-times "yyyy-MM-dd HH:mm:ss".
 */
public class XDate
{
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String TIME_PATTERN = "HH:mm:ss";

	/** Current date-time. */
	public static String getNow()
	{
		return new SimpleDateFormat(DATE_PATTERN + " " + TIME_PATTERN).format(new Date());
	}

	/** Today. */
	public static String getDate()
	{
		return formatDate(new Date());
	}

	public static String formatDate(Date d)
	{
		return d == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(d);
	}

	/** Date part of a date or date-time text. */
	public static String formatDate(String s) throws Exception
	{
		return s == null ? "" : XLet.left(s.trim(), 10);
	}

	/** Date-time text without fractions of a second. */
	public static String formatDateTime(String s) throws Exception
	{
		return s == null ? "" : XLet.left(s.trim(), 19);
	}

	/**
	 * Lays a document number out on a format: letters and digits of the format take the number's characters in turn,
	 * the other characters of the format are separators (put in again, and dropped from the number first).
	 */
	public static String formatListNo(String format, String listNo)
	{
		if (format == null || format.length() == 0 || listNo == null) return listNo;
		StringBuffer seps = new StringBuffer(), v = new StringBuffer(), r = new StringBuffer();
		for (int i = 0; i < format.length(); i++)
			if (!Character.isLetterOrDigit(format.charAt(i))) seps.append(format.charAt(i));
		for (int i = 0; i < listNo.length(); i++)
			if (seps.indexOf(listNo.substring(i, i + 1)) < 0) v.append(listNo.charAt(i));
		int j = 0;
		for (int i = 0; i < format.length() && j < v.length(); i++)
		{
			char c = format.charAt(i);
			r.append(Character.isLetterOrDigit(c) ? v.charAt(j++) : c);
		}
		return r.append(v.substring(j)).toString();
	}

	/**
	 * Normalises typed input. mode 1 date, 2 time, 3 date-time, 4 year-month, 5 month-day, 6 year.
	 * Numbers may be split by any non-digit or run together ("20240305", "0305", "5"); leading date parts
	 * left out come from now, trailing time parts left out are 0; a 2-digit year takes the century of now.
	 */
	public static String parse(String value, String now, int mode) throws Exception
	{
		String s = value.trim();
		if (mode == 3)
		{
			int p = s.indexOf(' ');
			return parse(p < 0 ? s : s.substring(0, p), now, 1) + " " + parse(p < 0 ? "" : s.substring(p + 1), now, 2);
		}
		int[] n = new int[6];
		String[] g = now.trim().split("\\D+");
		for (int i = 0; i < n.length && i < g.length; i++) n[i] = g[i].length() == 0 ? 0 : Integer.parseInt(g[i]);
		int[] f = mode == 2 ? new int[] {3, 4, 5} : mode == 4 ? new int[] {0, 1} : mode == 5 ? new int[] {1, 2} : mode == 6 ? new int[] {0} : new int[] {0, 1, 2};
		g = groups(s, f.length, mode == 2);
		if (g.length > f.length) throw new ParseException(value, 0);
		int[] v = new int[6];
		System.arraycopy(n, 0, v, 0, 3);
		if (mode == 5) v[0] = 2000; // a leap year, so 02-29 passes
		for (int i = 0; i < g.length; i++)
		{
			int k = f[mode == 2 ? i : f.length - g.length + i];
			v[k] = Integer.parseInt(g[i]);
			if (k == 0 && g[i].length() <= 2) v[0] += n[0] / 100 * 100;
		}
		Calendar c = Calendar.getInstance();
		c.setLenient(false);
		c.clear();
		c.set(v[0], v[1] - 1, mode == 4 || mode == 6 ? 1 : v[2], v[3], v[4], v[5]);
		try
		{
			c.getTime();
		}
		catch (IllegalArgumentException e)
		{
			throw new ParseException(value, 0);
		}
		String p = mode == 2 ? TIME_PATTERN : mode == 4 ? "yyyy-MM" : mode == 5 ? "MM-dd" : mode == 6 ? "yyyy" : DATE_PATTERN;
		return new SimpleDateFormat(p).format(c.getTime());
	}

	// the digit groups of s; a plain run of digits is cut in twos (from the right for dates, from the left for times)
	private static String[] groups(String s, int count, boolean time)
	{
		if (s.length() == 0) return new String[0];
		if (!s.matches("\\d+"))
		{
			String t = s.replaceAll("^\\D+", "");
			return t.length() == 0 ? new String[] {s} : t.split("\\D+");
		}
		String[] g = new String[Math.min(count, (s.length() + 1) / 2)];
		for (int i = 0; i < g.length; i++)
		{
			if (time)
			{
				g[i] = i == g.length - 1 ? s.substring(2 * i) : s.substring(2 * i, 2 * i + 2);
			}
			else
			{
				int e = s.length() - 2 * (g.length - 1 - i);
				g[i] = i == 0 ? s.substring(0, e) : s.substring(e - 2, e);
			}
		}
		return g;
	}

	private static Calendar cal(String date) throws Exception
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat(DATE_PATTERN).parse(parse(formatDate(date), getNow(), 1)));
		return c;
	}

	public static String getDateAdd(String date, int days) throws Exception
	{
		Calendar c = cal(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return formatDate(c.getTime());
	}

	/** Days from from to to. */
	public static int getDateDiff(String from, String to) throws Exception
	{
		return (int) Math.round((cal(to).getTimeInMillis() - cal(from).getTimeInMillis()) / 86400000.0);
	}

	/** First day of the date's month. */
	public static String getDateFirst(String date) throws Exception
	{
		return getDateThis(date, 1);
	}

	/** Last day of the date's month. */
	public static String getDateLast(String date) throws Exception
	{
		return getDateThis(date, 31);
	}

	/** Day n of the date's month (kept within the month). */
	public static String getDateThis(String date, int day) throws Exception
	{
		Calendar c = cal(date);
		c.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
		return formatDate(c.getTime());
	}

	/** date lies within begin..end (both included). */
	public static boolean isRangeDate(String begin, String end, String date) throws Exception
	{
		String d = formatDate(date);
		return d.length() > 0 && XLet.isRange(formatDate(begin), formatDate(end), d);
	}

	/** Now lies within the start..end time window of the date. */
	public static boolean isRangeTime(String date, String startTime, String endTime) throws Exception
	{
		String now = getNow(), d = formatDate(date);
		return XLet.isRange(d + " " + parse(startTime, now, 2), d + " " + parse(endTime, now, 2), now);
	}
}
