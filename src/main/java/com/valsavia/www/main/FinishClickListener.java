/*
 * Finishes the given activity on every click, with no repeat-click check; BaseActivity attaches it
 * to the title bar's left button in onContentChanged.
 */
package com.valsavia.www.main;

import android.view.View;

/**
 * 标题栏左侧按钮点击：关闭当前页面。
 */
class FinishClickListener implements View.OnClickListener {

	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
