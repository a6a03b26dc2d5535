/*
 * Mutable int wrapper exposed as a Number; the static helpers read, overwrite or add to a given
 * counter's value.
 */
package com.pelviren.bjnet.server;

import com.pelviren.work.XMark;

public final class IntCounter extends Number {
	private int value = 0;

	private IntCounter(
			XMark owner, int n) {
		super();
		value = n;
	}

	public final int intValue() {
		return value;
	}

	public final long longValue() {
		return value;
	}

	public final float floatValue() {
		return value;
	}

	public final double doubleValue() {
		return value;
	}

	public final byte byteValue() {
		// Keeps only the low 8 bits, so 300 becomes 44.
		return (byte) value;
	}

	private void add(int i) {
		// Addition wraps on overflow, so adding 1 to Integer.MAX_VALUE yields Integer.MIN_VALUE.
		value += i;
	}

	/**
	 * This is the public way to create a counter; it stores n as the start value.
	 */
	public IntCounter(XMark owner, int n, AccessTag tag) {
		this(owner, n);
	}

	public static final void setValue(IntCounter counter, int n) {
		counter.value = n;
	}

	public static final void addTo(IntCounter counter, int n) {
		counter.add(n);
	}

	public static final int getValue(IntCounter counter) {
		return counter.value;
	}
}
