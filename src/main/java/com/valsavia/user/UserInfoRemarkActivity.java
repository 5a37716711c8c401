/*
 * Edits the personal remark. onCreate reads the current text from the "userremark" extra, binds
 * the views, and fills the edit box with the caret at the end. The action-bar buttons and the text
 * watcher are separate listener classes that receive this activity. The result goes back through
 * finishWithResult under the "remarkback" key.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class UserInfoRemarkActivity extends BaseActivity {

	private String remark;
	private CustomActionBar actionBar;

	EditText remarkEdit;
	TextView wordCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_remark);

		loadRemark();
		bindViews();
		setupViews();
	}

	private void loadRemark() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			remark = bundle.getString("userremark");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar);
		remarkEdit = (EditText) findViewById(R.id.edt_remark_user_info_remark);
		wordCountText = (TextView) findViewById(R.id.tv_word_restrict_remark_user_info);
	}

	private void setupViews() {
		actionBar.setTitleName("个性签名");

		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new UserInfoRemarkClearListener(this));
		actionBar.setRightButton("完成", 0, new UserInfoRemarkSaveListener(this));

		addTextWatcher();

		// A missing extra leaves the box empty. setSelection places the caret after the last
		// character.
		if (remark != null) {
			remarkEdit.setText(remark);
			remarkEdit.setSelection(remark.length());
		}
	}

	private void addTextWatcher() {
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
	}

	@Override
	public void onBackPressed() {
		// The empty remark with RESULT_CANCELED is set before the base class finishes, so the
		// caller's changed-remark branch does nothing.
		finishWithResult("", Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	/**
	 * Only sets the result and does not finish the activity; callers must call finish themselves.
	 */
	final void finishWithResult(String remark, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("remarkback", remark);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(resultCode, intent);
	}
}
