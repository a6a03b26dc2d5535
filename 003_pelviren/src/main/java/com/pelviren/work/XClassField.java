package com.pelviren.work;

import java.lang.reflect.Field;

/**
 * What XLet.getClassField returns for a public field it found (null when there is none); nothing reads the field
 * or the object it was taken from, so it keeps neither.
 */
public class XClassField
{
	public XClassField(Field field, Object work)
	{
	}
}
