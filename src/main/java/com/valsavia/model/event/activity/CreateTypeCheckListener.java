/*
 * Reacts to switching between single and group event type on the create screen. The shown time
 * rows are removed and the time prompt is made visible and reset. Single mode then calls
 * clearTimeItems and group mode calls clearTime; any other id does only the reset.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.www.R;

class CreateTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final EventCreateActivity activity;

	CreateTypeCheckListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		activity.timeListLayout.removeAllViews();
		activity.timeText.setVisibility(View.VISIBLE);
		activity.timeText.setText("+ \u9009\u62E9\u6D3B\u52A8\u65F6\u95F4");
		switch (i) {
		case R.id.rb_single_event_type_create:
			activity.clearTimeItems();
			break;
		case R.id.rb_group_event_type_create:
			activity.clearTime();
			break;
		}
	}
}
