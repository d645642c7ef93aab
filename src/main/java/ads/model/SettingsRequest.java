/*
 * Holds user and app objects, a SettingVersions and a sid. It moves them between its fields and a
 * reader or writer under numbers 0 to 3. The read passes true for user and app and false for the
 * versions and sid. The write always passes user and app and skips the other two when null.
 */
package ads.model;

public final class SettingsRequest extends com.a.b.a.g
{
	public SettingsRequest() 
	{
		userInfo = null;
		appInfo = null;
		settingVersions = null;
		sid = "";
	}

	public UserInfo userInfo; 
	public AppInfo appInfo; 
	public SettingVersions settingVersions; 
	public String sid;
	
	public final void setAppInfo(AppInfo appInfo)
	{
		this.appInfo = appInfo;
	}
	
	public final void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
	
	/**
	 * Each template is built on the first read that finds it null and is shared by all
	 * SettingsRequest instances.
	 */
	static UserInfo __TEXAS_cache_userInfo = null; 
	static AppInfo __TEXAS_cache_appInfo = null; 
	static SettingVersions __TEXAS_cache_settingVersions = null;
	public final void a(com.a.b.a.d _ds) {
		if(__TEXAS_cache_userInfo == null) {
			__TEXAS_cache_userInfo = new UserInfo();
		}
		userInfo = (UserInfo)_ds.a( __TEXAS_cache_userInfo, 0, true);
		if(__TEXAS_cache_appInfo == null) {
			__TEXAS_cache_appInfo = new AppInfo();
		}
		appInfo = (AppInfo)_ds.a( __TEXAS_cache_appInfo, 1, true);
		if(__TEXAS_cache_settingVersions == null) {
			__TEXAS_cache_settingVersions = new SettingVersions();
		}
		settingVersions = (SettingVersions)_ds.a( __TEXAS_cache_settingVersions, 2, false);
		sid = _ds.b(3, false);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(userInfo, 0);
		_os.a(appInfo, 1);
		// A request whose versions were never set keeps null here, and the write then omits number
		// 2 entirely.
		if(null != settingVersions) {
			_os.a(settingVersions, 2);
		}
		if(null != sid) {
			_os.a(sid, 3);
		}
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( userInfo, "user_info");
		_ds.a( appInfo, "app_info");
		// The versions object prints under the label settingVerions, the same label AdStatistics
		// uses.
		_ds.a( settingVersions,"settingVerions");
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
		SettingsRequest _o = (SettingsRequest)_o_1;
		return com.a.b.a.h.a(userInfo, _o.userInfo) && com.a.b.a.h.a(appInfo, _o.appInfo) && com.a.b.a.h.a(settingVersions, _o.settingVersions) && com.a.b.a.h.a(sid, _o.sid);
	}
}
