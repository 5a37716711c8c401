/*
 * Switches the manager screen between its member, finance and detail top tabs. Each case sets the
 * finance sub-tab group's visibility, creates the tab's fragment once on first use, and swaps it
 * in with switchFragment, starting from currentFragment. The finance tab has no fragment of its
 * own here: it works through the sub-tabs.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.module.ballwill.details.BallWillDetailsFragment;
import com.valsavia.module.ballwill.details.BallWillMemberFragment;
import com.valsavia.www.R;

/**
 * 修改RadioButton
 */
class ManagerTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final BallWillManagerActivity activity;

    ManagerTabCheckListener(BallWillManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_member_ballwill_manager:// "成员"
                activity.financeGroup.setVisibility(View.GONE);

                // The fragment is created once and kept on the activity, so later switches reuse
                // it with its state.
                if (activity.clubFragment == null /* 没有实例化 */) {
                    activity.clubFragment = BallWillMemberFragment.newInstance(activity.iclubId, activity.memberType);
                }
                activity.switchFragment(activity.currentFragment, activity.clubFragment);
                break;
            case R.id.rb_financial_ballwill_manager: // "财务"
                // The finance sub-tab group shows for every memberType except the literal 管理员.
                if (!"管理员".equals(activity.memberType)) {
                    activity.financeGroup.setVisibility(View.VISIBLE);
                }
                // currentTabId 0 means no sub-tab has been chosen yet, so the detail sub-tab
                // button is checked. Otherwise the last sub-tab is restored through switchTab.
                if (activity.currentTabId == 0) {
                    activity.financeDetailButton.setChecked(true);
                } else {
                    activity.switchTab(activity.currentTabId);
                }
                break;
            case R.id.rb_detail_ballwill_manager: // 详情
                activity.financeGroup.setVisibility(View.GONE);

                // Created on first selection only, using iclubId, and reused on later visits.
                if (activity.financeFragment == null /* 没有实例化 */) {
                    activity.financeFragment = BallWillDetailsFragment.newInstance(activity.iclubId);
                }
                activity.switchFragment(activity.currentFragment, activity.financeFragment);
                break;
            default:
                break;
        }
    }
}
