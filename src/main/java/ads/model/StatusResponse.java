/*
 * Holds a byte code and a string sid. It fills them from a reader and passes them to a writer
 * under numbers 0 and 1. The read passes true only for code, and the write skips sid when it is
 * null.
 */
package ads.model;

public final class StatusResponse extends com.a.b.a.g
{
	public StatusResponse() 
	{
		code = 0;
		sid = "";
	}

	public byte code; 
	public String sid;

	public final void a(com.a.b.a.d _ds) {
		code = _ds.a(code, 0, true);
		sid = _ds.b(1, false);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(code, 0);
		if(null != sid) {
			_os.a(sid, 1);
		}
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( code, "code");
		_ds.a( sid, "sid");
	}

	public final Object clone()
	{
		Object _o = null;
		try
		{
			_o = super.clone();
		}
		catch(CloneNotSupportedException _ex)
		{
			assert false;
		}
		return _o;
	}
	
	public final boolean equals(Object _o_1)
	{
		StatusResponse _o = (StatusResponse)_o_1;
		return com.a.b.a.h.a(code, _o.code) && com.a.b.a.h.a(sid, _o.sid);
	}

	/**
	 * Returns the stored byte, which is 0 on a new object and is replaced by whatever the reader
	 * returns for number 0.
	 */
	public final byte getCode()
	{
		return this.code;
	}
}
