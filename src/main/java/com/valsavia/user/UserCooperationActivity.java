/*
 * Shows the business-cooperation page under a custom action bar with a back button, its right
 * button hidden.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;

import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class UserCooperationActivity extends BaseActivity {

	private CustomActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_cooperation);

		findViews();
		setupViews();
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_user_cooperation);
	}

	private void setupViews() {
		actionBar.setTitleName("商务合作");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new UserCooperationBackListener(this));
		actionBar.setRightButton("创建球会", View.GONE, null);
	}
}
