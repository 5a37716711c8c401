/*
 * Base for fragments that reports each fragment to analytics as a page named by its class name,
 * starting in onResume and ending in onPause. The attached flag records that onAttach has run.
 */
package com.valsavia.www.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

	/**
	 * Set true in onAttach and not reset in this class.
	 */
	protected boolean attached = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.attached = true;

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

}
