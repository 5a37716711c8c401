// Stand-in for the Baidu location SDK (no registry serves it): one location fix.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	/**
	 * These are final here and set only by the constructor; the library's BDLocation also has
	 * setters for them.
	 */
	private final double latitude, longitude;
	private final String city, addrStr;
	private final int locType;

	public BDLocation(double latitude, double longitude, String city, String addrStr, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getLocType() {
		return locType;
	}
}
