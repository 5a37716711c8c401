// Stand-in for the Baidu location SDK (no registry serves it). The device's position is a setting:
// the system properties valsavia.latitude, valsavia.longitude and valsavia.city (defaults below).
// A fix is delivered to the registered listeners on the main looper after start() and each
// requestLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started)
			return 1;
		deliver();
		return 0;
	}

	private void deliver() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				BDLocation fix = currentFix();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(fix);
			}
		});
	}

	/** The position set for this machine; an unparsable setting gives a failed fix. */
	static BDLocation currentFix() {
		try {
			double lat = Double.parseDouble(System.getProperty("valsavia.latitude", "22.5431"));
			double lng = Double.parseDouble(System.getProperty("valsavia.longitude", "114.0579"));
			String city = System.getProperty("valsavia.city", "深圳市");
			return new BDLocation(lat, lng, city, city, BDLocation.TypeNetWorkLocation);
		} catch (NumberFormatException e) {
			return new BDLocation(4.9E-324, 4.9E-324, null, null, BDLocation.TypeServerError);
		}
	}
}
