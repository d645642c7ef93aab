/*
 * Holds user, app, location and sid for a request. It moves them between its fields and the reader
 * or writer given to the two `a` methods, using numbers 0 to 3 in declaration order. The read
 * passes true for the user and app objects and false for loc and sid. The write always passes user
 * and app, and skips loc and sid when they are null.
 */
package ads.model;

public final class AdRequest extends com.a.b.a.g
{
	public AdRequest() 
	{
		userInfo = null;
		appInfo = null;
		loc = null;
		sid = "";
	}

	public UserInfo userInfo; 
	public AppInfo appInfo; 
	public Location loc; 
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
	 * Each template is created on the first read that finds it null, and every later read of any
	 * AdRequest reuses it.
	 */
	static UserInfo __TEXAS_cache_userInfo = null; 
	static AppInfo __TEXAS_cache_appInfo = null; 
	static Location __TEXAS_cache_loc = null; 
	public final void a(com.a.b.a.d _ds) {
		if(__TEXAS_cache_userInfo == null) {
			__TEXAS_cache_userInfo = new UserInfo();
		}
		userInfo = (UserInfo)_ds.a( __TEXAS_cache_userInfo, 0, true);
		if(__TEXAS_cache_appInfo == null) {
			__TEXAS_cache_appInfo = new AppInfo();
		}
		appInfo = (AppInfo)_ds.a( __TEXAS_cache_appInfo, 1, true);
		if(__TEXAS_cache_loc == null) {
			__TEXAS_cache_loc = new Location();
		}
		loc = (Location)_ds.a( __TEXAS_cache_loc, 2, false);
		sid = _ds.b(3, false);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(userInfo, 0);
		_os.a(appInfo, 1);
		if(null != loc) {
			_os.a(loc, 2);
		}
		if(null != sid) {
			_os.a(sid, 3);
		}
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( userInfo, "user_info");
		_ds.a( appInfo, "app_info");
		_ds.a( loc, "loc");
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
		AdRequest _o = (AdRequest)_o_1;
		return com.a.b.a.h.a(userInfo, _o.userInfo) && com.a.b.a.h.a(appInfo, _o.appInfo) && com.a.b.a.h.a(loc, _o.loc) && com.a.b.a.h.a(sid, _o.sid);
	}
}
