/*
 * Holds user, app and click objects plus a location, a banner and a sid. It moves them between its
 * fields and a reader or writer under numbers 0 to 5 in declaration order. The read passes true
 * for user, app and click and false for loc, banner and sid. The write always passes the first
 * three and skips each of the last three when null. Nested objects are read through static
 * templates built on first use and shared by every ClickReport.
 */
package ads.model;

public final class ClickReport extends com.a.b.a.g
{
	public ClickReport() 
	{
		userInfo = null;
		appInfo = null;
		clickInfo = null;
		loc = null;
		bannerInfo = null;
		sid = "";
	}

	public UserInfo userInfo; 
	public AppInfo appInfo; 
	public ClickInfo clickInfo; 
	public Location loc; 
	public BannerInfo bannerInfo; 
	
	public String sid;
	
	public final void setClickInfo(ClickInfo clickInfo)
	{
		this.clickInfo = clickInfo;
	}
	
	public final void setAppInfo(AppInfo appInfo)
	{
		this.appInfo = appInfo;
	}
	
	public final void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
	
	public final void setLoc(Location loc)
	{
		this.loc = loc;
	}
	
	/**
	 * These templates are shared by all ClickReport instances; a read creates one only when it
	 * finds that field still null.
	 */
	static UserInfo __TEXAS_cache_userInfo = null; 
	static AppInfo __TEXAS_cache_appInfo = null; 
	static ClickInfo __TEXAS_cache_clickInfo = null; 
	static Location __TEXAS_cache_loc = null; 
	static BannerInfo __TEXAS_cache_bannerInfo = null; 
	
	public final void a(com.a.b.a.d _ds) {
		if(__TEXAS_cache_userInfo == null) {
			__TEXAS_cache_userInfo = new UserInfo();
		}
		userInfo = (UserInfo)_ds.a( __TEXAS_cache_userInfo, 0, true);
		if(__TEXAS_cache_appInfo == null) {
			__TEXAS_cache_appInfo = new AppInfo();
		}
		appInfo = (AppInfo)_ds.a( __TEXAS_cache_appInfo, 1, true);
		if(__TEXAS_cache_clickInfo == null) {
			__TEXAS_cache_clickInfo = new ClickInfo();
		}
		clickInfo = (ClickInfo)_ds.a( __TEXAS_cache_clickInfo, 2, true);
		if(__TEXAS_cache_loc == null) {
			__TEXAS_cache_loc = new Location();
		}
		loc = (Location)_ds.a( __TEXAS_cache_loc, 3, false);
		
		if(__TEXAS_cache_bannerInfo == null) {
			__TEXAS_cache_bannerInfo = new BannerInfo();
		}
		bannerInfo = (BannerInfo)_ds.a(  __TEXAS_cache_bannerInfo , 4, false);
		
		sid = _ds.b(5, false);
	}

	public final void a(com.a.b.a.f _os) {
		// A new report holds null in userInfo, appInfo and clickInfo. These three are passed
		// without null checks, so the writer receives null here unless the setters or a read have
		// filled them.
		_os.a(userInfo, 0);
		_os.a(appInfo, 1);
		_os.a(clickInfo, 2);
		if(null != loc) {
			_os.a(loc, 3);
		}
		
		if(null != bannerInfo)
			_os.a(bannerInfo, 4);
		
		if(null != sid) {
			_os.a(sid, 5);
		}
	}
	
	public final void setSid(String _sid) {
		this.sid = _sid;
	}

	/**
	 * loc, bannerInfo and sid print under labels equal to their field names, while the first three
	 * use user_info, app_info and click_info.
	 */
	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( userInfo, "user_info");
		_ds.a( appInfo, "app_info");
		_ds.a( clickInfo, "click_info");
		_ds.a( loc, "loc");
		_ds.a( bannerInfo, "bannerInfo");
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
		ClickReport _o = (ClickReport)_o_1;
		return com.a.b.a.h.a(userInfo, _o.userInfo) && com.a.b.a.h.a(appInfo, _o.appInfo) && 
		com.a.b.a.h.a(clickInfo, _o.clickInfo) && com.a.b.a.h.a(loc, _o.loc) && com.a.b.a.h.a(bannerInfo, _o.bannerInfo) && com.a.b.a.h.a(sid, _o.sid);
	}
}
