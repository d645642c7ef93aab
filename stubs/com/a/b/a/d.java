// Stand-in for the wire reader of the ad SDK's codec, over the format that f writes.
package com.a.b.a;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields are read in rising tag order; lower unknown tags are skipped. An absent optional field
 * gives the value passed in, or null; an absent required one throws DecodeException.
 */
public class d {
	private final byte[] data;
	private int pos;

	public d(byte[] data) {
		this.data = data;
	}

	private void need(int n) {
		if (n < 0 || pos + n > data.length)
			throw new DecodeException("input ends at " + pos);
	}

	private long num(int size) {
		need(size);
		long v = 0;
		for (int i = 0; i < size; i++)
			v = (v << 8) | (data[pos++] & 0xff);
		return v;
	}

	private byte[] blob() {
		int n = (int) num(4);
		need(n);
		pos += n;
		return Arrays.copyOfRange(data, pos - n, pos);
	}

	private boolean find(int tag, int type, boolean required) {
		while (pos < data.length && (data[pos] & 0xff) < tag) {
			need(2);
			int t = data[pos + 1];
			pos += 2;
			if (t < 4)
				num(1 << t);
			else
				blob();
		}
		if (pos < data.length && (data[pos] & 0xff) == tag) {
			need(2);
			if (data[pos + 1] != type)
				throw new DecodeException("tag " + tag + " has type " + data[pos + 1] + ", not " + type);
			pos += 2;
			return true;
		}
		if (required)
			throw new DecodeException("required tag " + tag + " is missing");
		return false;
	}

	public byte a(byte v, int tag, boolean required) {
		return find(tag, 0, required) ? (byte) num(1) : v;
	}

	public short a(short v, int tag, boolean required) {
		return find(tag, 1, required) ? (short) num(2) : v;
	}

	public int a(int v, int tag, boolean required) {
		return find(tag, 2, required) ? (int) num(4) : v;
	}

	public long a(long v, int tag, boolean required) {
		return find(tag, 3, required) ? num(8) : v;
	}

	public String b(int tag, boolean required) {
		return find(tag, 4, required) ? new String(blob(), StandardCharsets.UTF_8) : null;
	}

	public byte[] c(int tag, boolean required) {
		return find(tag, 5, required) ? blob() : null;
	}

	/** Reads a new struct of the prototype's class. */
	public g a(g proto, int tag, boolean required) {
		if (!find(tag, 6, required))
			return null;
		g v;
		try {
			v = proto.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new DecodeException(e.toString());
		}
		v.a(new d(blob()));
		return v;
	}

	/** Reads a list of structs of the class of the prototype's first element. */
	public List a(List proto, int tag, boolean required) {
		if (!find(tag, 7, required))
			return null;
		d s = new d(blob());
		ArrayList v = new ArrayList();
		while (s.pos < s.data.length)
			v.add(s.a((g) proto.get(0), 0, true));
		return v;
	}
}
