/*
 * Switches the account screen's content fragment when one of its three radio tabs is checked. Each
 * case hands the activity's currentFragment and a target to switchFragment. The two secondary
 * fragments are created on first use and kept on the activity for reuse.
 */
package com.valsavia.user;

import android.widget.RadioGroup;

import com.valsavia.user.account.MyAccountBallWillFragment;
import com.valsavia.user.account.MyAccountVenueFragment;
import com.valsavia.www.R;
import com.valsavia.www.server.click.ClickDebouncer;

class MyAccountTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final MyAccountActivity activity;

    MyAccountTabChangeListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Debounced on the checked id; when ClickDebouncer reports a repeat, no switch happens
        // even though the radio button shows as checked.
        if (!ClickDebouncer.isRepeatClick(checkedId)) {
            switch (checkedId) {
                case R.id.radio_valsavia_my_account:
                    // The overview fragment is not created here and must already be set on the
                    // activity.
                    activity.switchFragment(activity.currentFragment, activity.overviewFragment);
                    break;
                case R.id.radio_list_ballwill_my_account:
                    if (activity.resultFragment == null) {
                        activity.resultFragment = new MyAccountBallWillFragment();
                    }
                    activity.switchFragment(activity.currentFragment, activity.resultFragment);
                    break;
                case R.id.radio_care_venue_my_account:
                    if (activity.secondaryFragment == null) {
                        activity.secondaryFragment = new MyAccountVenueFragment();
                    }
                    activity.switchFragment(activity.currentFragment, activity.secondaryFragment);
                    break;
            }
        }
    }
}
