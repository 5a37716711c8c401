/*
 * Turns each location fix into shared state and notifications. A GPS or network fix writes
 * latitude, longitude, address and city into AppContext's static fields. Then each BaseActivity
 * receiver that is not null gets the address, or else the failure message and a null city.
 */
package com.common.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

/**
 * Receives the location fixes: keeps the position, address and city in AppContext and tells the
 * screens waiting for them (the location bar, the home screen's city, the refresh view).
 */
public class AppLocationListener implements BDLocationListener {

	final LocationClient client;

	public AppLocationListener(LocationClient client) {
		this.client = client;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Any other location type, or a null location, counts as a failure and leaves the
		// AppContext fields as they were.
		boolean ok = location != null && (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation);
		String text;
		String city = null;
		if (ok) {
			AppContext.latitude = AppContext.mLatitude = location.getLatitude();
			AppContext.longitude = AppContext.mLongitude = location.getLongitude();
			// A null address is stored as empty text, so the success text is never null.
			AppContext.address = AppContext.mAddress = location.getAddrStr() == null ? "" : location.getAddrStr();
			city = location.getCity();
			AppContext.currentCity = city;
			text = AppContext.address;
		} else {
			text = AppContext.locationFailedMessage;
		}
		if (BaseActivity.callback != null)
			BaseActivity.callback.onResult(text);
		if (BaseActivity.locationCity != null)
			BaseActivity.locationCity.onResult(ok ? city : null);
		if (BaseActivity.homeCallBack != null)
			BaseActivity.homeCallBack.onRefresh(ok ? city : null);
		if (BaseActivity.refreshLocation != null)
			BaseActivity.refreshLocation.setLoaction(text);
	}
}
