package com.taltenix.englishplayer.core;

/**
 * The catalog's own fields, filled by ResponseParser.parseCatalog.
 */
public final class CatalogInfo {
	public int id;
	public String name;
	public String date;
	public String version;
	public int bookCount;
	public int categoryCount;
	public String proVersion;
	public String news;
	public String newsUrl;
	public String lurl;
}
