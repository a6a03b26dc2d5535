/*
 * Estimates transfer throughput to choose a buffer size. start stamps a time. Each recorded sample
 * divides a byte count by the milliseconds elapsed since then, less an offset taken from a
 * parameter map. The last seven rates are kept in a sliding window. getBufferSize doubles their
 * average and clamps it, unless mode is 1.
 */
package com.pelviren.bjnet.client;

import com.pelviren.work.XLet;

import java.util.HashMap;

public final class RateTracker {
	public int[] samples = new int[7];
	public byte mode = 0;
	public long startTime = 0;
	public int slot = 0;
	
	public RateTracker(int mode) {
		super();
		this.mode = (byte)mode;
	}
	
	public final void start() {
		startTime = System.currentTimeMillis();
	}
	
	private void recordSample(long offset, int slot) {
		// A sample counts only when its length equals the slot field, at least one millisecond has
		// passed, the length is positive and start has run.
		if (this.slot != slot)
			return;
		
		long elapsed = 0;
		if ((elapsed = System.currentTimeMillis() - startTime - offset) < 1)
			return;
		if (slot < 1)
			return;
		if (startTime < 1)
			return;
		
		int last = samples.length - 1;
		for (int i = 0; i < last; i++)
			samples[i] = samples[i+1];
		
		samples[last] = computeRate(elapsed, slot);
	}
	
	public final void recordFromMap(HashMap params) {
		if (params == null)
			return;
		
		byte[] data = null;
		if ((data = (byte[])params.get(keys[1])) == null)
			return;
		
		recordSample(XLet.getLong(params.get(keys[0])), data.length);
	}
	
	public final void recordFromMapWithSize(HashMap params, int dataLength) {
		if (params == null)
			return;
		
		recordSample(XLet.getLong(params.get(keys[0])), dataLength);
	}
	
	public final int getBufferSize() {
		if (mode == 1)
			return 500000;
		
		// Example: an average of 20000 gives 40000; with too few samples the 15000 default gives
		// 30000.
		int maxSize = (int)(averageSample() * 2.0);
		
		if (maxSize > 500000)
			maxSize = 500000;
		
		if (maxSize < 8000)
			maxSize = 8000;
		
		return maxSize;
	}
	
	private int averageSample() {
		int avg = 0;
		int cnt = 0;
		for (int i = 0; i < samples.length; i++) {
			// Slots not yet filled, and any rate of 100 or less, are skipped.
			if (samples[i] <= 100)
				continue;
			
			cnt++;
			avg += samples[i];
		}
		
		if (cnt < 2)
			return 15000;
		
		return avg / cnt;
	}
	
	private int computeRate(long elapsed, long slot) {
		// Example: 64000 bytes over 500 ms gives 128000 bytes per second.
		return (int)(slot * 1000L / elapsed);
	}
	
	private static String[] keys = initKeys();
	private static String[] initKeys() {
		String[] keys = new String[2];
		keys[0] = decode("");
		keys[1] = decode("");
		return keys;
	}
	// XOR-decodes an embedded map key
	private static String decode(String encoded) {
		char[] ca = encoded.toCharArray();
		int totalChar = ca.length;
		for (int i = 0; i < totalChar; i++) {
			char b = ca[i];
			switch (i % 5) {
				case 0:
					b ^= 0x65;
					break;
				case 1:
					b ^= 0x4C;
					break;
				case 2:
					b ^= 0x30;
					break;
				case 3:
					b ^= 0x16;
					break;
				default:
					b ^= 0x71;
			}
			ca[i] = b;
		}
		return new String(ca).intern();
	}
}
