package com.valsavia.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsavia.home.HomeActivity;

/** Opens the home screen, as ActivityLauncher.openHome, handing it the caller's extras. */
public class ActivityNavigator {

	public static void startMainActivity(Activity activity, Bundle extras) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (extras != null)
			intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
