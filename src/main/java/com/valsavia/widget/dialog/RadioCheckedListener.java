package com.valsavia.widget.dialog;

import android.widget.RadioGroup;

import com.valsavia.www.R;

/**
 * Switches the order popup's fee label and unit price when the lesson type changes. Both branches
 * reset the count and total to 0, and any other id is ignored.
 */
class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    
	final CoachOrderPopup owner;

	RadioCheckedListener(CoachOrderPopup coachOrderPopup) {
		this.owner = coachOrderPopup;
	}

	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	switch (checkedId) {
    	case R.id.rb_teach_coach_create:
    		owner.showTeachPrice();
    		break;
    	case R.id.rb_play_coach_create:
    		owner.showPlayPrice();
    		break;
    	}
    }
}
