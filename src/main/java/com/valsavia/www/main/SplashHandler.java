/*
 * Both handled codes finish the splash screen after starting the next one, so the splash screen
 * leaves the back stack. Any other what value is ignored.
 */
package com.valsavia.www.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valsavia.utils.ActivityLauncher;

/**
 * 启动页跳转Handler：0 进入引导页，1 进入首页
 */
class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			activity.startActivity(new Intent(activity, GuideActivity.class));
			activity.finish();
			break;
		}
		case 1: {
			ActivityLauncher.openHome((Context) activity);
			activity.finish();
			break;
		}
		default:
			break;
		}
	}
}
