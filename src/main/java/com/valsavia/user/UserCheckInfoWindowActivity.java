/*
 * Shows a two-button prompt on the base dialog layout, with its title hidden, asking the user to
 * complete their profile. "忽略" closes the prompt, and "去完善" opens the user-info screen and then
 * closes it.
 */
package com.valsavia.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

public class UserCheckInfoWindowActivity extends BaseActivity implements View.OnClickListener {

	private TextView cancelText;
	private TextView confirmText;
	private TextView titleText;
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_base);

		findViews();
		setupViews();
	}

	private void findViews() {
		cancelText = (TextView) findViewById(R.id.tv_cancle_charge_base_dialog);
		confirmText = (TextView) findViewById(R.id.tv_sure_charge_base_dialog);
		titleText = (TextView) findViewById(R.id.tv_title_base_dialog);
		contentText = (TextView) findViewById(R.id.tv_content_base_dialog);
	}

	private void setupViews() {
		titleText.setVisibility(View.GONE);
		contentText.setText("\t\t去完善个人资料，获得更精准的球会、活动推荐和更好的服务。");
		confirmText.setText("去完善");
		cancelText.setText("忽略");
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A repeated tap on the same view id is ignored, so the user-info screen cannot be opened
		// twice.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_cancle_charge_base_dialog:
			finish();
			break;
		case R.id.tv_sure_charge_base_dialog:
			ActivityLauncher.openUserInfo((Context) this);
			finish();
			break;
		}
	}
}
