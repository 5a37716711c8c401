/*
 * Swaps the order list fragment when a tab radio button is checked, moving from the activity's
 * currentFragment to the all, pending or finished order fragment. The pending and finished
 * fragments are created on first selection and then kept on the activity for reuse.
 */
package com.valsavia.user;

import android.widget.RadioGroup;

import com.valsavia.user.account.MyOrderFragment;
import com.valsavia.www.R;

class MyOrderListTabListener implements RadioGroup.OnCheckedChangeListener {

    final MyOrderListActivity activity;

    MyOrderListTabListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that matches none of the three tabs is ignored.
        switch (checkedId) {
            case R.id.rb_on_my_order:
                activity.switchFragment(activity.currentFragment, activity.allOrderFragment);
                break;
            case R.id.rb_success_my_order:
                if (activity.pendingOrderFragment == null) {
                    // Built once and stored on the activity, so returning to this tab reuses the
                    // same fragment and its state.
                    activity.pendingOrderFragment = MyOrderFragment.newInstance("1");
                }
                activity.switchFragment(activity.currentFragment, activity.pendingOrderFragment);

                break;
            case R.id.rb_cancel_my_order:
                if (activity.finishedOrderFragment == null) {
                    activity.finishedOrderFragment = MyOrderFragment.newInstance("2");
                }
                activity.switchFragment(activity.currentFragment, activity.finishedOrderFragment);
                break;
        }

    }

}
