/*
 * Holds a byte code, system and app settings objects and a sid. It moves them between its fields
 * and a reader or writer under numbers 0 to 3. Only code is read with true and written
 * unconditionally. The two settings objects and sid are read with false and skipped on write when
 * null.
 */
package ads.model;

public final class SettingsResponse extends com.a.b.a.g
{
	public SettingsResponse() 
	{
		code = 0;
		sysSettings = null;
		appSettings = null;
		sid = "";
	}

	public byte code; 
	public SysSettings sysSettings;
	public AppSettings appSettings; 
	public String sid;

	/**
	 * These templates are created on the first read and shared by all SettingsResponse instances;
	 * AdResponse keeps its own separate pair.
	 */
	static SysSettings __TEXAS_cache_sysSettings = null; 
	static AppSettings __TEXAS_cache_appSettings = null;
	public final void a(com.a.b.a.d _ds) {
		code = _ds.a(code, 0, true);
		if(__TEXAS_cache_sysSettings == null) {
			__TEXAS_cache_sysSettings = new SysSettings();
		}
		sysSettings = (SysSettings)_ds.a( __TEXAS_cache_sysSettings, 1, false);
		
		if(__TEXAS_cache_appSettings == null) {
			__TEXAS_cache_appSettings = new AppSettings();
		}
		appSettings = (AppSettings)_ds.a( __TEXAS_cache_appSettings, 2, false);
		
		sid = _ds.b(3, false);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(code, 0);
		if(null != sysSettings) {
			_os.a(sysSettings, 1);
		}
		if(null != appSettings) {
			_os.a(appSettings, 2);
		}
		if(null != sid) {
			_os.a(sid, 3);
		}
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( code, "code");
		_ds.a( sysSettings, "sysSettings");
		_ds.a( appSettings, "appSettings");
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
		SettingsResponse _o = (SettingsResponse)_o_1;
		return com.a.b.a.h.a(code, _o.code) && com.a.b.a.h.a(sysSettings, _o.sysSettings) && com.a.b.a.h.a(appSettings, _o.appSettings) && com.a.b.a.h.a(sid, _o.sid);
	}
}
