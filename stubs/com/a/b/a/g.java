// Stand-in for the struct base of the ad SDK's wire codec: a message reads, writes and prints itself.
package com.a.b.a;

public abstract class g implements Cloneable {
	public abstract void a(d in);

	public abstract void a(f out);

	public abstract void a(StringBuilder sb, int level);
}
