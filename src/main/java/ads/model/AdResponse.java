/*
 * Holds a result code, a list of ads, system and app settings objects and a sid. It fills them
 * from a reader and passes them to a writer under numbers 0 to 4. The read passes true for code
 * and ads and false for the rest. The write always passes code and the list, and skips the two
 * settings objects and sid when they are null. The getters return the stored references
 * themselves.
 */
package ads.model;

import java.util.ArrayList;

public final class AdResponse extends com.a.b.a.g
{
	public AdResponse() 
	{
		code = 0;
		ads = null;
		sysSettings = null;
		appSettings = null;
		sid = "";
	}

	public byte code; 
	public ArrayList ads;
	public SysSettings sysSettings;
	
	public final ArrayList getAds()
	{
		return this.ads;
	}
	
	public AppSettings appSettings; 
	public String sid;

	/**
	 * The list template holds one AdItem, which is the only place this class names the element
	 * type of ads. Like the other templates, it is built on the first read and shared by every
	 * AdResponse.
	 */
	static ArrayList __TEXAS_cache_ads = null; 
	static SysSettings __TEXAS_cache_sysSettings = null; 
	static AppSettings __TEXAS_cache_appSettings = null;
	public final void a(com.a.b.a.d _ds) {
		code = _ds.a(code, 0, true);
		if(__TEXAS_cache_ads == null) {
			__TEXAS_cache_ads = new ArrayList ();
			AdItem _tmp = new AdItem();
			__TEXAS_cache_ads.add(_tmp);
		}
		ads = (ArrayList)_ds.a( __TEXAS_cache_ads, 1, true);
		
		if(__TEXAS_cache_sysSettings == null) {
			__TEXAS_cache_sysSettings = new SysSettings();
		}
		sysSettings = (SysSettings)_ds.a( __TEXAS_cache_sysSettings, 2, false);
		
		if(__TEXAS_cache_appSettings == null) {
			__TEXAS_cache_appSettings = new AppSettings();
		}
		appSettings = (AppSettings)_ds.a( __TEXAS_cache_appSettings, 3, false);
		
		sid = _ds.b(4, false);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(code, 0);
		// ads is passed even when null, because only the settings objects and sid are guarded.
		_os.a(ads, 1);
		if(null != sysSettings) {
			_os.a(sysSettings, 2);
		}
		if(null != appSettings) {
			_os.a(appSettings, 3);
		}
		if(null != sid) {
			_os.a(sid, 4);
		}
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( code, "code");
		_ds.a( ads, "ads");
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
		AdResponse _o = (AdResponse)_o_1;
		return com.a.b.a.h.a(code, _o.code) && com.a.b.a.h.a(ads, _o.ads) && com.a.b.a.h.a(sysSettings, _o.sysSettings) && com.a.b.a.h.a(appSettings, _o.appSettings) && com.a.b.a.h.a(sid, _o.sid);
	}
	
	public final SysSettings getSysSettings()
	{
		return this.sysSettings;
	}
	
	public final AppSettings getAppSettings()
	{
		return this.appSettings;
	}
}
