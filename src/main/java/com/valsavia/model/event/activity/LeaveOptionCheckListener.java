/*
 * Shows the stop-leave settings row on the create screen when leaving is allowed and hides it when
 * it is not. Other checked ids leave the row unchanged, and the row is looked up again on each
 * change.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.www.R;

class LeaveOptionCheckListener implements RadioGroup.OnCheckedChangeListener {

	final EventCreateActivity activity;

	LeaveOptionCheckListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case R.id.rb_allow_leave_event_create:
			activity.findViewById(R.id.rl_stop_leave_event_create).setVisibility(View.VISIBLE);
			break;
		case R.id.rb_not_allow_leave_event_create:
			activity.findViewById(R.id.rl_stop_leave_event_create).setVisibility(View.GONE);
			break;
		}
	}
}
