/*
 * Holds user and app objects, an ad type, an ad amount, view and click count lists, a location,
 * setting versions, a banner and a sid. It moves them between its fields and a reader or writer
 * under numbers 0 to 9 in declaration order. The read passes true for 0 to 5 and false for 6 to 9.
 * The write passes the first six fields every time and skips each of the last four when null.
 * Setters let a caller fill the object before writing, and two of them store fixed values instead
 * of arguments.
 */
package ads.model;

import java.util.ArrayList;

public final class AdStatistics extends com.a.b.a.g
{
	public AdStatistics() 
	{
		userInfo = null;
		appInfo = null;
		adAmount = 0;
		viewCountList = null;
		clickCountList = null;
		loc = null;
		settingVersions = null;
		bannerInfo = null;
		sid = "";
	}

	public UserInfo userInfo; 
	public AppInfo appInfo; 
	/**
	 * The constructor does not set adType, so it starts at Java's default of 0 until setAdTypeTwo
	 * or a read changes it.
	 */
	public int adType; 
	public int adAmount; 
	public ArrayList viewCountList; 
	public ArrayList clickCountList; 
	public Location loc; 
	public SettingVersions settingVersions; 
	public BannerInfo bannerInfo; 
	public String sid;
	
	/**
	 * Sets adType to exactly 2; no setter in this class accepts any other type value.
	 */
	public final void setAdTypeTwo()
	{
		this.adType = 2;
	}
	
	public final void setAppInfo(AppInfo appInfo)
	{
		this.appInfo = appInfo;
	}
	
	public final void setSettingVersions(SettingVersions settingVersions)
	{
		this.settingVersions = settingVersions;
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
	 * Sets adAmount to exactly 1, where the constructor leaves it at 0.
	 */
	public final void setAdAmountOne()
	{
		this.adAmount = 1;
	}
	
	static UserInfo __TEXAS_cache_userInfo = null; 
	static AppInfo __TEXAS_cache_appInfo = null; 
	/**
	 * The two list templates each hold one element, a ViewCount or a ClickCount, which is the only
	 * place this class names the element types of these lists. Every template here is built on the
	 * first read that finds it null and is shared by all AdStatistics instances.
	 */
	static ArrayList __TEXAS_cache_viewCountList = null; 
	static ArrayList __TEXAS_cache_clickCountList = null; 
	static Location __TEXAS_cache_loc = null; 
	static SettingVersions __TEXAS_cache_settingVersions = null;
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
		adType = _ds.a(adType, 2, true);
		adAmount = _ds.a(adAmount, 3, true);
		if(__TEXAS_cache_viewCountList == null) {
			__TEXAS_cache_viewCountList = new ArrayList ();
			ViewCount _tmp = new ViewCount() ;
			__TEXAS_cache_viewCountList.add(_tmp);
		}
		viewCountList = (ArrayList)_ds.a( __TEXAS_cache_viewCountList, 4, true);
		if(__TEXAS_cache_clickCountList == null) {
			__TEXAS_cache_clickCountList = new ArrayList ();
			ClickCount _tmp = new ClickCount() ;
			__TEXAS_cache_clickCountList.add(_tmp);
		}
		clickCountList = (ArrayList)_ds.a( __TEXAS_cache_clickCountList, 5, true);
		if(__TEXAS_cache_loc == null) {
			__TEXAS_cache_loc = new Location();
		}
		loc = (Location)_ds.a( __TEXAS_cache_loc, 6, false);
		if(__TEXAS_cache_settingVersions == null) {
			__TEXAS_cache_settingVersions = new SettingVersions();
		}
		settingVersions = (SettingVersions)_ds.a( __TEXAS_cache_settingVersions, 7, false);
		if(__TEXAS_cache_bannerInfo == null) {
			__TEXAS_cache_bannerInfo =  new BannerInfo();
		}
		bannerInfo = (BannerInfo)_ds.a( __TEXAS_cache_bannerInfo, 8, false);
		sid = _ds.b(9, false);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(userInfo, 0);
		_os.a(appInfo, 1);
		_os.a(adType, 2);
		_os.a(adAmount, 3);
		// Both lists are written even when null, because the null guards begin only at loc.
		_os.a(viewCountList, 4);
		_os.a(clickCountList, 5);
		if(null != loc) {
			_os.a(loc, 6);
		}
		if(null != settingVersions) {
			_os.a(settingVersions, 7);
		}
		if(null != bannerInfo)
				_os.a(bannerInfo, 8);
		if(null != sid) {
			_os.a(sid, 9);
		}
	}
	
	public final void setViewCountList(ArrayList viewCountList)
	{
		this.viewCountList = viewCountList;
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a( userInfo, "user_info");
		_ds.a( appInfo, "app_info");
		_ds.a( adType, "ad_type");
		_ds.a( adAmount, "ad_amount");
		_ds.a( viewCountList, "view_count_list");
		_ds.a( clickCountList, "click_count_list");
		_ds.a( loc, "loc");
		// settingVersions prints under the label settingVerions, and the lists print under
		// view_count_list and click_count_list.
		_ds.a( settingVersions,"settingVerions");
		_ds.a( this.bannerInfo,"bannerInfo");
		_ds.a( sid, "sid");
	}

	public final void setClickCountList(ArrayList clickCountList)
	{
		this.clickCountList = clickCountList;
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
		AdStatistics _o = (AdStatistics)_o_1;
		return com.a.b.a.h.a(userInfo, _o.userInfo) && com.a.b.a.h.a(appInfo, _o.appInfo) && com.a.b.a.h.a(adType, _o.adType) && com.a.b.a.h.a(adAmount, _o.adAmount) 
		&& com.a.b.a.h.a(viewCountList, _o.viewCountList) && com.a.b.a.h.a(clickCountList, _o.clickCountList) && com.a.b.a.h.a(loc, _o.loc) 
		&& com.a.b.a.h.a(settingVersions, _o.settingVersions) && com.a.b.a.h.a(this.bannerInfo, _o.bannerInfo) && com.a.b.a.h.a(sid, _o.sid);
	}
}
