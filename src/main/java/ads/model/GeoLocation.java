/*
 * Holds integer latitude, longitude and altitude, an eType value and a byte array. It moves them
 * between its fields and a reader or writer under numbers 0 to 4. The four ints are read with true
 * and always written. The byte array is read with false and written only when non-null.
 */
package ads.model;

public final class GeoLocation extends com.a.b.a.g
{
	/**
	 * The three coordinates start at these fixed values, and each read passes the current value
	 * along with its number.
	 */
	public int lat = 900000000;
	public int lon = 900000000;
	public int alt = -10000000;
	
	public int eType = 0;
	
	public GeoLocation() 
	{
	}
	
	/**
	 * Sets eType back to 0, the same value a new object starts with.
	 */
	public final void resetEType()
	{
		this.eType = 0;
	}
	
	public final void setLat(int lat) {
		this.lat = lat;
	}


	public final void a(com.a.b.a.d _ds) {
		lat = _ds.a(lat, 0, true);
		lon = _ds.a(lon, 1, true);
		alt = _ds.a(alt, 2, true);
		eType = _ds.a(eType, 3, true);
		
		if(zeroBuffer == null)
		{
			zeroBuffer = new byte[1];
			zeroBuffer[0] = 0;
		}
		
		// Unlike the int reads, this call passes no current value, only the number 4 and false.
		lbsKeyData = _ds.c(4, false);
	}

	static byte[] zeroBuffer;
	
	public final void a(com.a.b.a.f _os) {
		_os.a(lat, 0);
		_os.a(lon, 1);
		_os.a(alt, 2);
		_os.a(eType, 3);
		
		
		if(null != lbsKeyData)
			_os.a(lbsKeyData, 4);
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a(lat, "iLat");
		_ds.a(lon, "iLon");
		_ds.a(alt, "iAlt");
		_ds.a(eType, "eType");
		_ds.a(lbsKeyData, "vLBSKeyData");
	}

	public byte[] lbsKeyData = null;
	public final void setLbsKeyData(byte[] lbsKeyData) {
		this.lbsKeyData = lbsKeyData;
	}

	public final void setLon(int lon) {
		this.lon = lon;
	}


	public final void setAlt(int alt) {
		this.alt = alt;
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
		GeoLocation _o = (GeoLocation)_o_1;
		return com.a.b.a.h.a(lat, _o.lat) && com.a.b.a.h.a(lon, _o.lon) && com.a.b.a.h.a(alt, _o.alt) && com.a.b.a.h.a(eType, _o.eType) &&  com.a.b.a.h.a(lbsKeyData, _o.lbsKeyData);
	}
}
