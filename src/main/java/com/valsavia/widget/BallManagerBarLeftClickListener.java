package com.valsavia.widget;

import android.app.Activity;
import android.view.View;

/**
 * The bar's default back button: closes the screen the bar is on.
 */
class BallManagerBarLeftClickListener implements View.OnClickListener {
	final BallManagerBar bar;

	BallManagerBarLeftClickListener(BallManagerBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (bar.getContext() instanceof Activity)
			((Activity) bar.getContext()).finish();
	}
}
