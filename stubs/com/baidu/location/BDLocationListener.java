// Stand-in for the Baidu location SDK (no registry serves it).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
