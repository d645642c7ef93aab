/*
 * Holds a playback record: user and app objects, previous and current ad ids, seconds played,
 * location, timing, a result code, a timestamp, a banner and two sids. Both `a` methods number
 * these twelve fields 0 to 11 in declaration order. The read passes true for 0 to 4 and false for
 * the rest. The write skips the object and string fields among 5 to 11 when they are null. Nested
 * objects are read through static template instances that are built on first use and shared by
 * every AdPlayReport.
 */
package ads.model;

public final class AdPlayReport extends com.a.b.a.g
{
	public AdPlayReport() 
	{
		userInfo = null;
		appInfo = null;
		preAdId = 0;
		curAdId = 0;
		playingSeconds = 0;
		loc = null;
		costMillis = 0;
		adPlayResultCode = 0;
		sdkTimeStamp = "";
		bannerInfo = null;
		sid = "";
		preSid = "";
	}

	public UserInfo userInfo; 
	public AppInfo appInfo; 
	public int preAdId; 
	public int curAdId; 
	public int playingSeconds; 
	public Location loc; 
	public int costMillis; 
	public int adPlayResultCode; 
	public String sdkTimeStamp; 
	public BannerInfo bannerInfo; 
	public String sid; 
	public String preSid; 

	public final void setAppInfo(AppInfo appInfo)
	{
		this.appInfo = appInfo;
	}
	
	public final void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
	
	/**
	 * Each template is created the first time a read finds it null, and every later read in any
	 * instance of this class reuses it.
	 */
	static UserInfo __TEXAS_cache_userInfo = null; 
	static AppInfo __TEXAS_cache_appInfo = null; 
	static Location __TEXAS_cache_loc = null; 
	static BannerInfo __TEXAS_cache_bannerInfo = null; 
	/**
	 * The first five calls pass true and the rest false. Each nested object call hands over its
	 * shared template and casts the result back to the field's type.
	 */
	public final void a(com.a.b.a.d _ds) {
		if(__TEXAS_cache_userInfo == null) {
			__TEXAS_cache_userInfo = new UserInfo();
		}
		userInfo = (UserInfo)_ds.a( __TEXAS_cache_userInfo, 0, true);
		if(__TEXAS_cache_appInfo == null) {
			__TEXAS_cache_appInfo = new AppInfo();
		}
		appInfo = (AppInfo)_ds.a( __TEXAS_cache_appInfo, 1, true);
		preAdId = _ds.a(preAdId, 2, true);
		curAdId = _ds.a(curAdId, 3, true);
		playingSeconds = _ds.a(playingSeconds, 4, true);
		if(__TEXAS_cache_loc == null) {
			__TEXAS_cache_loc = new Location();
		}
		loc = (Location)_ds.a( __TEXAS_cache_loc, 5, false);
		costMillis = _ds.a(costMillis, 6, false);
		adPlayResultCode = _ds.a(adPlayResultCode, 7, false);
		sdkTimeStamp = _ds.b(8, false);
		
		if(__TEXAS_cache_bannerInfo == null) {
			__TEXAS_cache_bannerInfo = new BannerInfo();
		}
		bannerInfo = (BannerInfo)_ds.a( __TEXAS_cache_bannerInfo, 9, false);
		
		sid = _ds.b(10, false);
		preSid = _ds.b(11, false);
	}

	public final void a(com.a.b.a.f _os) {
		// userInfo and appInfo have no null check, unlike loc and the strings below. A new report
		// holds null in both, so the writer receives null here unless the setters or a read have
		// filled them.
		_os.a(userInfo, 0);
		_os.a(appInfo, 1);
		_os.a(preAdId, 2);
		_os.a(curAdId, 3);
		_os.a(playingSeconds, 4);
		if(null != loc) {
			_os.a(loc, 5);
		}
		// costMillis and adPlayResultCode are ints, so they are written every time even though the
		// read passes false for them.
		_os.a(costMillis, 6);
		_os.a(adPlayResultCode, 7);
		
		if(null != sdkTimeStamp) {
			_os.a(sdkTimeStamp, 8);
		}
		
		if(null != bannerInfo) {
			_os.a(bannerInfo, 9);
		}
		
		if(null != sid) {
			_os.a(sid, 10);
		}
		
		if(null != preSid) {
			_os.a(preSid, 11);
		}
	}

	/**
	 * Some labels differ from the field names: costMillis prints as costmillseconds and preSid as
	 * pre_sid, so text output has to be searched by these labels.
	 */
	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( userInfo, "user_info");
		_ds.a( appInfo, "app_info");
		_ds.a( preAdId, "pre_ad_id");
		_ds.a( curAdId, "cur_ad_id");
		_ds.a( playingSeconds, "playingSeconds");
		_ds.a( loc, "loc");
		_ds.a( costMillis, "costmillseconds");
		_ds.a( adPlayResultCode, "adPlayResultCode");
		_ds.a( sdkTimeStamp, "sdkTimeStamp");
		_ds.a( bannerInfo, "bannerInfo");
		_ds.a( sid, "sid");
		_ds.a( preSid, "pre_sid");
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
	
	/**
	 * The argument is cast without a type check. An object of another class throws
	 * ClassCastException, and null throws NullPointerException at the first field access.
	 */
	public final boolean equals(Object _o_1)
	{
		AdPlayReport _o = (AdPlayReport)_o_1;
		return com.a.b.a.h.a(userInfo, _o.userInfo) && com.a.b.a.h.a(appInfo, _o.appInfo) && com.a.b.a.h.a(preAdId, _o.preAdId) && com.a.b.a.h.a(curAdId, _o.curAdId) && com.a.b.a.h.a(playingSeconds, _o.playingSeconds) && com.a.b.a.h.a(loc, _o.loc) && com.a.b.a.h.a(costMillis, _o.costMillis) && com.a.b.a.h.a(adPlayResultCode, _o.adPlayResultCode) && com.a.b.a.h.a(sdkTimeStamp, _o.sdkTimeStamp) 
		&& com.a.b.a.h.a(bannerInfo, _o.bannerInfo)
		&& com.a.b.a.h.a(sid, _o.sid) && com.a.b.a.h.a(preSid, _o.preSid);
	}
}
