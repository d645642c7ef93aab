// Stand-in for the wire writer of the ad SDK's codec, in a small tagged binary format of its own.
package com.a.b.a;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Each field is a tag byte and a type byte, then for 0 byte, 1 short, 2 int, 3 long the value in
 * 1 << type bytes big-endian, for 4 string (UTF-8), 5 bytes, 6 struct, 7 list a 4-byte length and
 * the data. A struct holds its fields, a list its elements as structs of tag 0.
 */
public class f {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private void head(int tag, int type) {
		out.write(tag);
		out.write(type);
	}

	private void num(long v, int size) {
		for (int i = size - 1; i >= 0; i--)
			out.write((int) (v >> (8 * i)));
	}

	private void field(int tag, int type, long v) {
		head(tag, type);
		num(v, 1 << type);
	}

	private void blob(int tag, int type, byte[] v) {
		head(tag, type);
		num(v.length, 4);
		out.write(v, 0, v.length);
	}

	public void a(byte v, int tag) {
		field(tag, 0, v);
	}

	public void a(short v, int tag) {
		field(tag, 1, v);
	}

	public void a(int v, int tag) {
		field(tag, 2, v);
	}

	public void a(long v, int tag) {
		field(tag, 3, v);
	}

	public void a(String v, int tag) {
		blob(tag, 4, v.getBytes(StandardCharsets.UTF_8));
	}

	public void a(byte[] v, int tag) {
		blob(tag, 5, v);
	}

	public void a(g v, int tag) {
		f s = new f();
		v.a(s);
		blob(tag, 6, s.toByteArray());
	}

	/** The elements are structs, each written with tag 0. */
	public void a(List v, int tag) {
		f s = new f();
		for (Object e : v)
			s.a((g) e, 0);
		blob(tag, 7, s.toByteArray());
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
