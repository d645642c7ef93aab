/*
 * Holds two long values, sysSetting and appSetting, which either constructor or the setters can
 * set. It moves them between its fields and a reader or writer under numbers 1 and 2. Both are
 * read with true and always written.
 */
package ads.model;

public final class SettingVersions extends com.a.b.a.g
{
	public SettingVersions() 
	{
		sysSetting = 0;
		appSetting = 0;
	}

	public SettingVersions(long _sysSetting,long _appSetting) 
	{
		sysSetting = _sysSetting;
		appSetting = _appSetting;
	}

	
	public long sysSetting; 
	public long appSetting; 
	
	public final void setSysSetting(long sysSetting)
	{
		this.sysSetting = sysSetting;
	}
	
	/**
	 * Numbering starts at 1 here rather than 0 as in the other classes, and the write method uses
	 * the same two numbers.
	 */
	public final void a(com.a.b.a.d _ds) {
		sysSetting = _ds.a(sysSetting, 1, true);
		appSetting = _ds.a(appSetting, 2, true);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(sysSetting, 1);
		_os.a(appSetting, 2);
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( sysSetting, "sysSetting");
		_ds.a( appSetting, "appSetting");
	}

	public final void setAppSetting(long appSetting)
	{
		this.appSetting = appSetting;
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
		SettingVersions _o = (SettingVersions)_o_1;
		return com.a.b.a.h.a(sysSetting, _o.sysSetting) && com.a.b.a.h.a(appSetting, _o.appSetting);
	}
}
