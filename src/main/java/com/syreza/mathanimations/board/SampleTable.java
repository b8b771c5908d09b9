/*
 * Keeps a running value that advance reduces step by step, and, while recording, builds a table of
 * cumulative positions that starts at table[1]. floorValue and ceilValue find the table interval
 * holding a value and return its upper or lower end; nearest picks the closer of the two. merge
 * combines two tables as sorted sequences, keeping one of any two entries less than 1 apart.
 */
package com.syreza.mathanimations.board;

public class SampleTable {
	int count;
	float value;
	public float offset;
	float upper = toScaled(100);
	float lower = upper;// init does not call advance.

	float[] table = new float[128];

	float[] getTable() {
		return table;
	}

	public SampleTable() {
		super();
	}

	/**
	 * With table entries 100 and 130, nearest(110) gets 100 and 130 back and returns 100, which is
	 * 10 away rather than 20; a tie returns floorValue's result.
	 */
	public float nearest(float value) {
		float ceil = ceilValue(value);
		float floor = floorValue(value);

		if (Math.abs(ceil - value) < Math.abs(floor - value))
			return ceil;

		return floor;
	}

	/**
	 * From index 1 on, zero entries become -1 in both tables, which also changes that; a zero in
	 * that also flags the entry before it. The loop merges both tables in ascending order and
	 * stops once both current entries are flagged. All 128 entries of n are then copied over
	 * table, so table[0] becomes 0.
	 */
	public void merge(SampleTable that) {
		int s = 1;
		float[] d = getTable();
		float[] p = that.getTable();

		if (d == null || p == null)
			return;

		for (int i = 1; i < 128; ++i) {
			if (d[i] == 0)
				d[i] = -1; // mark as ignored.

			if (p[i] == 0) {
				p[i] = -1; // mark as ignored.
				p[i - 1] = -1;// mark as ignored
			}
		}

		float[] n = new float[128];
		int j = 1;
		int i = 1;
		while (s < n.length && j < d.length && i < p.length && !(d[j] < 0 && p[i] < 0)) {

			if (p[i] < 0) {
				n[s] = d[j];
				s++;
				j++;
			} else if (d[j] < 0) {
				n[s] = p[i];
				i++;
				s++;
			} else if (Math.abs(d[j] - p[i]) < 1.f) {
				n[s] = d[j];

				i++;
				j++;
				s++;
			} else if (d[j] < p[i]) {
				n[s] = d[j];
				j++;
				s++;
			} else {
				n[s] = p[i];
				i++;
				s++;
			}
		}

		for (int i1 = 0; i1 < n.length; ++i1) {
			table[i1] = n[i1];
		}
	}

	boolean recording;

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	/**
	 * value as a fraction of upper, capped at 1; a negative value gives -1.
	 */
	public float ratio() {
		if (value >= upper)
			return 1.f;
		if (value >= 0)
			return value / upper;
		return -1.f;
	}

	/**
	 * Returns the upper end b of the first interval where a ≤ next < b; with table 0, 100, 130,
	 * next=110 gives 130. Negative or unmatched input gives 0.
	 */
	public float floorValue(float next) {
		if (next < 0)
			return 0.f;
		for (int i = 0; i < table.length - 1; ++i) {
			float a = table[i];
			float b = table[i + 1];
			if (a <= next && next < b)
				return b;
		}
		return 0.f;
	}

	/**
	 * Returns the lower end a of the first interval where a < next ≤ b, so 110 gives 100. Zero,
	 * negative and unmatched input give 0.
	 */
	public float ceilValue(float next) {
		if (next <= 0)
			return 0.f;
		for (int i = 0; i < table.length - 1; ++i) {
			float a = table[i];
			float b = table[i + 1];
			if (a < next && next <= b)
				return a;
		}
		return 0.f;
	}

	/**
	 * Multiplies by MathConfig.scale unless useDensityScale is on, in which case the value is
	 * returned unchanged.
	 */
	public float toScaled(float next) {
		if (MathConfig.useDensityScale)
			return next;
		else
			return next * MathConfig.scale;
	}

	public void reset(float value) {
		upper = toScaled(value);
		lower = upper;
		table[1] = lower;
	}

	public void init(float value) {
		this.value = value;

		count = 2;

		lower = toScaled(100);

		table[1] = lower;
	}

	/**
	 * While recording, with count from 1 to 127, appends the last cumulative entry plus the scaled
	 * step. value then loses the previous step, not this one. After init(500) at scale 1,
	 * advance(30) subtracts 100 to give 400, and advance(20) then subtracts 30.
	 */
	public float advance(float val) {
		float c = toScaled(val);
		if (recording && count > 0 && count < 128) {
			table[count] = table[count - 1] + c;
			count++;
		}
		lower = upper;
		upper = c;
		value -= lower;
		return value;
	}
}
