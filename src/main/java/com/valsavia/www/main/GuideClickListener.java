/*
 * Ignores repeat clicks keyed by view id, then closes the guide screen. When fromSource is "about"
 * it only finishes; otherwise it opens home first, so the user lands there rather than on the
 * screen below.
 */
package com.valsavia.www.main;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 引导页「跳过/返回」点击：从关于页进入时直接关闭，否则进入首页后关闭。
 */
class GuideClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (ClickDebouncer.isRepeatClick(view.getId())) {
			return;
		}
		if (activity.fromSource != null && "about".equals(activity.fromSource)) {
			activity.finish();
		} else {
			ActivityLauncher.openHome((Context) activity);
			activity.finish();
		}
	}
}
