/*
 * Switches EventManagerActivity between three tab fragments when a radio button is selected, and
 * uses static flags on the activity to decide whether each tab reloads its data. The members tab
 * reloads only while joinedChanged is set. The stats and charge tabs build their fragment the
 * first time they are selected and reload only when their own flag is set. Each flag is cleared
 * before its load call, so one change leads to one reload.
 */
package com.valsavia.model.event.activity;

import android.widget.RadioGroup;

import com.valsavia.model.event.addmember.EventChargeFragment;
import com.valsavia.model.event.addmember.EventManagerPayFragment;
import com.valsavia.www.R;

class ManagerTabListener implements RadioGroup.OnCheckedChangeListener {
    final EventManagerActivity activity;

    ManagerTabListener(EventManagerActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.cy_radbtn:
                this.activity.switchFragment(this.activity.currentFragment, this.activity.memberFragment);
                if (EventManagerActivity.joinedChanged) {
                    if (EventManagerActivity.isPay) {
                        this.activity.memberFragment.setupList();
                    }
                    // The flag is cleared before loadMembers, so tapping the tab again does not
                    // reload a second time. Pay info loads first, and only when isPay is set.
                    EventManagerActivity.joinedChanged = false;
                    this.activity.memberFragment.loadMembers();
                    return;
                }
                return;
            case R.id.zc_radbtn:
                // On first creation refreshNeeded is cleared, so the new fragment is shown without
                // a loadPayInfo call here; only a flag set later triggers one.
                if (this.activity.statsFragment == null) {
                    EventManagerActivity.refreshNeeded = false;
                    this.activity.statsFragment = EventManagerPayFragment.newInstance(this.activity.event);
                }
                this.activity.switchFragment(this.activity.currentFragment, this.activity.statsFragment);
                if (EventManagerActivity.refreshNeeded) {
                    EventManagerActivity.refreshNeeded = false;
                    this.activity.statsFragment.loadPayInfo();
                    return;
                }
                return;
            case R.id.sf_radbtn:
                // Same lazy pattern as the stats tab: clearing reloadNeeded here means the first
                // switch to a new fragment never calls loadChargeInfo.
                if (this.activity.listFragment == null) {
                    EventManagerActivity.reloadNeeded = false;
                    this.activity.listFragment = EventChargeFragment.newInstance(this.activity.event);
                }
                this.activity.switchFragment(this.activity.currentFragment, this.activity.listFragment);
                if (EventManagerActivity.reloadNeeded) {
                    EventManagerActivity.reloadNeeded = false;
                    this.activity.listFragment.loadChargeInfo();
                    return;
                }
                return;
            // Any other checked id changes nothing.
            default:
                return;
        }
    }
}
