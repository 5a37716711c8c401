/*
 * Runs when the member pay dialog closes. It raises the activity's static reload flag and reloads
 * the fragment's members so any payment change shows.
 */
package com.valsavia.model.event.addmember;

import android.content.DialogInterface;

import com.valsavia.model.event.activity.EventManagerActivity;

class ReloadOnDismissListener implements DialogInterface.OnDismissListener {
    ReloadOnDismissListener(EventMemberFragment owner) {
        this.owner = owner;
    }

    final EventMemberFragment owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This static flag is shared with EventManagerActivity. Nothing here clears it.
        EventManagerActivity.reloadNeeded = true;

        owner.loadMembers();
    }
}
