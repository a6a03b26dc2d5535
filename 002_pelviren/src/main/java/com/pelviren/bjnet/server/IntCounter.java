package com.pelviren.bjnet.server;

import com.pelviren.work.XMark;

public final class IntCounter extends Number {
	private int value = 0;

	private IntCounter(
			XMark a0, int n) {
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
		return (byte) value;
	}

	private void add(int i) {
		value += i;
	}

	public IntCounter(XMark a0, int n, AccessTag tag) {
		this(a0, n);
	}

	public static final void setValue(IntCounter int1, int n) {
		int1.value = n;
	}

	public static final void addTo(IntCounter int1, int n) {
		int1.add(n);
	}

	public static final int getValue(IntCounter int1) {
		return int1.value;
	}
}
