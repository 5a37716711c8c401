/*
 * Handles a tap on the join button and decides the next step. It never sends the request itself;
 * that happens only from the confirmation dialog.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 申请加入
 */
class JoinClickListener implements View.OnClickListener {
	
	final BallWillAdapter adapter;
	private final TextView button;
	private final int position;

	/**
	 * 构造
	 * @param adapter
	 * @param button
	 * @param position
	 */
	JoinClickListener(BallWillAdapter adapter, final TextView button, final int position) {
		this.adapter = adapter;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Debounced by the tapped view's id.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return ;
		}
		
		AppContext applicationContext = (AppContext) adapter.activity.getApplication();
		// If the user is logged out, login opens with BallWillMainActivity recorded as the return
		// screen, and the join flow stops there.
		if (StringUtils.needLogin(applicationContext)) {
			AppContext.activityClass = BallWillMainActivity.class;
			ActivityLauncher.openLogin((Context) adapter.activity);
		} else {
			// The phone check comes before the confirmation. A session mobile that fails
			// isPhoneNumber shows the bind-phone dialog, and only a valid number reaches
			// showApplyDialog.
			String factMobile = UserSession.getInstance(adapter.activity).getFactMobile();
			if (!StringUtils.isPhoneNumber(factMobile)) {
				adapter.showBindPhoneDialog();
			} else {
				adapter.showApplyDialog(button, position);
			}
		}
	}

}
