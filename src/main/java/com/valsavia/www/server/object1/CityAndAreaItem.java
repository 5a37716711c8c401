/*
 * Plain data holder for one area entry, carrying an ID, a name and a second name, settable field
 * by field or all at once through the full constructor.
 */
package com.valsavia.www.server.object1;

public class CityAndAreaItem {
	private String areaid;
	private String areaname;
	private String uareaname;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getUareaname() {
		return uareaname;
	}

	public void setUareaname(String uareaname) {
		this.uareaname = uareaname;
	}

	public CityAndAreaItem( ) {
		super();
	}

	/**
	 * Stores the arguments as given, with no trimming or null checks, so a null stays null.
	 */
	public CityAndAreaItem(String areaid, String areaname, String uareaname) {
		super();
		this.areaid = areaid;
		this.areaname = areaname;
		this.uareaname = uareaname;
	}

	@Override
	public String toString() {
		// Prints all three fields in declaration order; a field never set shows as "null".
		return "AreaItem [areaid=" + areaid + ", areaname=" + areaname
				+ ", uareaname=" + uareaname + "]";
	}

}
