/*
 * Dialog button handler for HomeActivity.VersionCheckTask that starts a HomeActivity.DownloadTask
 * on a new background thread and at once shows a short toast, without waiting for the download to
 * finish.
 */
package com.valsavia.home;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final HomeActivity.VersionCheckTask owner;

	DownloadClickListener(HomeActivity.VersionCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开始下载
		new Thread(owner.homeActivity.new DownloadTask()).start();
		Toast.makeText(owner.homeActivity.getApplicationContext(), "下载中,通知栏查看状态", Toast.LENGTH_SHORT).show();
	}
}
