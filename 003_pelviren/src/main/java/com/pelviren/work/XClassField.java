package com.pelviren.work;

import java.lang.reflect.Field;

/**
 * Handle of a public field and the object (or class name) it was taken from, as returned by XLet.getClassField.
 */
public class XClassField
{
	public final Field field;
	public final Object work;

	public XClassField(Field field, Object work)
	{
		this.field = field;
		this.work = work;
	}
}
