/*
 * Switches the fragment shown in EventAddPeopleJoinActivity when the join-type radio changes. The
 * first option shows the existing addPeopleFragment. The second creates noJoinFragment with the
 * activity's eventId the first time it is chosen and reuses that instance after that.
 */
package com.valsavia.model.event.activity;

import android.widget.RadioGroup;

import com.valsavia.model.event.addmember.EventAddNewFragment;
import com.valsavia.www.R;

class JoinTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final EventAddPeopleJoinActivity activity;

	JoinTypeCheckListener(EventAddPeopleJoinActivity eventaddpeoplejoinactivity) {
		this.activity = eventaddpeoplejoinactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case R.id.rb_ballwill_event_add_nojoin:
			activity.switchFragment(activity.currentFragment, activity.addPeopleFragment);
			break;

		case R.id.rb_addnew_event_add_nojoin:
			if (activity.noJoinFragment == null) {
				activity.noJoinFragment = EventAddNewFragment.newInstance(activity.eventId);
			}
			activity.switchFragment(activity.currentFragment, activity.noJoinFragment);
			break;
		}
	}
}
