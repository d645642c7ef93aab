/*
 * Holds four cell identifiers, two shorts and two ints, each starting at -1. It moves all of them
 * between its fields and a reader or writer under numbers 0 to 3. Every field is read with true
 * and written unconditionally, and each setter changes one field.
 */
package ads.model;

public final class CellInfo extends com.a.b.a.g
{
	public short mcc = -1; 
	public short mnc = -1; 
	public int lac = -1; 
	public int cellId = -1; 

	public CellInfo() 
	{
	}
	
	public final void setLac(int lac)
	{
		this.lac = lac;
	}
	
	/**
	 * Each read passes the field's current value along with its number, so a new object supplies
	 * -1 for all four.
	 */
	public final void a(com.a.b.a.d _ds) {
		mcc = _ds.a(mcc, 0, true);
		mnc = _ds.a(mnc, 1, true);
		lac = _ds.a(lac, 2, true);
		cellId = _ds.a(cellId, 3, true);
	}

	public final void a(com.a.b.a.f _os) {
		_os.a(mcc, 0);
		_os.a(mnc, 1);
		_os.a(lac, 2);
		_os.a(cellId, 3);
	}

	public final void a(StringBuilder _sb, int _level) {
		com.a.b.a.b_2 _ds = new com.a.b.a.b_2(_sb, _level);
		_ds.a(mcc, "shMcc");
		_ds.a(mnc, "shMnc");
		_ds.a(lac, "iLac");
		_ds.a(cellId, "iCellId");
	}

	public final void setMcc(short mcc) {
		this.mcc = mcc;
	}


	public final void setCellId(int cellId) {
		this.cellId = cellId;
	}


	public final void setMnc(short mnc) {
		this.mnc = mnc;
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
		CellInfo _o = (CellInfo)_o_1;
		return com.a.b.a.h.a(mcc, _o.mcc) && com.a.b.a.h.a(mnc, _o.mnc) && com.a.b.a.h.a(lac, _o.lac) && com.a.b.a.h.a(cellId, _o.cellId);
	}
}
