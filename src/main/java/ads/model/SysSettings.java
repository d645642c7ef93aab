package ads.model;

/**
 * Message block that carries no fields here: nothing reads any, so it is written and read empty.
 */
public final class SysSettings extends com.a.b.a.g
{
	/**
	 * Nothing is read, so the stream position is left where it was.
	 */
	public final void a(com.a.b.a.d _ds) {
	}

	public final void a(com.a.b.a.f _os) {
	}

	public final void a(StringBuilder _sb, int _level) {
	}

	public final boolean equals(Object _o_1)
	{
		// Every instance equals every other, since there are no fields to compare.
		return _o_1 instanceof SysSettings;
	}
}
