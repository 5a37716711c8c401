package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * Submits the pause of a cycle with the start and end dates picked on the screen.
 */
class PauseEventSubmitListener implements View.OnClickListener {
	final PauseEventActivity activity;

	PauseEventSubmitListener(PauseEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId()))
			return;
		String start = activity.startTextView.getText().toString().trim();
		String end = activity.endTextView.getText().toString().trim();
		if (start.length() == 0 || end.length() == 0) {
			Toast.makeText(activity, "请选择暂停的开始和结束日期", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.submitPause(start, end);
	}
}
