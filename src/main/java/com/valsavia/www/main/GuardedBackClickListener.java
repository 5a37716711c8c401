/*
 * Finishes the activity on click unless ClickDebouncer reports a repeat click for the same view
 * id; setLeftBtn installs it as the default back handler.
 */
package com.valsavia.www.main;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

// 默认返回按钮：非重复点击时关闭当前页面
class GuardedBackClickListener implements View.OnClickListener {

	final BaseActivity activity;

	GuardedBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ClickDebouncer.isRepeatClick(v.getId())) {
			activity.finish();
		}
	}
}
