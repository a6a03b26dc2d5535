package com.pelviren.work;

import java.io.Serializable;

/**
 * A deferred call: method <code>fun</code> of <code>work</code> (an object or a class name) with
 * <code>param</code>, run by XLet.doClassMethod. Callbacks add their own arguments in front of param.
 */
public class XMethod implements Serializable
{
	public Object work = null;
	public String fun = null;
	public Object param = null;
	public String workId = null;

	public XMethod(Object work, String fun, Object param) {
		this(work, fun, param, null);
	}

	public XMethod(Object work, String fun, Object param, String workId) {
		this.work = work;
		this.fun = fun;
		this.param = param;
		this.workId = workId;
	}

	/**
	 * The argument list of a callback: args followed by param (by its elements when it is an array;
	 * nothing when it is null).
	 */
	public static Object addParam(Object[] args, Object param) throws Exception {
		if (param == null) return args;
		return XLet.addArray(args, XLet.getObjectArray(param));
	}

	public boolean isWorkId(String id) {
		return workId != null && workId.equals(id);
	}

	/** calls the method with arg in front of param */
	public Object exec(Object arg) throws Exception {
		return XLet.doClassMethod(work, fun, addParam(new Object[] { arg }, param));
	}

	/** calls the method with args in front of param; noError: a missing method returns null */
	public Object exec(Object[] args, boolean noError) throws Exception {
		return XLet.doClassMethod(work, fun, addParam(args, param), noError);
	}
}
