// Stand-in for the message printer of the ad SDK's codec: "name: value" lines, nested ones indented.
package com.a.b.a;

import java.util.Arrays;
import java.util.List;

public class b_2 {
	private final StringBuilder sb;
	private final int level;

	public b_2(StringBuilder sb, int level) {
		this.sb = sb;
		this.level = level;
	}

	private void indent() {
		for (int i = 0; i < level; i++)
			sb.append('\t');
	}

	public void a(long v, String name) {
		a(Long.valueOf(v), name);
	}

	public void a(Object v, String name) {
		indent();
		sb.append(name).append(": ");
		if (v instanceof g) {
			sb.append("{\n");
			((g) v).a(sb, level + 1);
		} else if (v instanceof List) {
			sb.append("[\n");
			List l = (List) v;
			for (int i = 0; i < l.size(); i++)
				new b_2(sb, level + 1).a(l.get(i), String.valueOf(i));
		} else {
			sb.append(v instanceof byte[] ? Arrays.toString((byte[]) v) : String.valueOf(v)).append('\n');
			return;
		}
		indent();
		sb.append(v instanceof g ? "}\n" : "]\n");
	}
}
