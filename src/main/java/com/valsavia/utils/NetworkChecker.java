/*
 * Checks for an active network connection and, if there is none, shows a dialog whose confirm
 * button opens the wireless settings and whose cancel button runs no code.
 */
package com.valsavia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsavia.www.view.dialog.CustomDialog;

public class NetworkChecker {

	Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public void checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network; it shows the dialog just like a
		// network that is not connected, while a connected network does nothing.
		if (activeNetInfo == null || !activeNetInfo.isConnected()) {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setTitleText("网络异常");
			dialog.setMessage("无可用网络，请重新连接网络");
			dialog.setPositiveButton("确定",
					new OpenWirelessSettingsListener(this));
			dialog.setNegativeButton("取消",
					new CancelClickListener(this));
			dialog.show();
		}
	}
}
