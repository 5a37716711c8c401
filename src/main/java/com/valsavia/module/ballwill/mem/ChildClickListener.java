/*
 * Handles taps on a member row in the grouped, expandable list, choosing one of three outcomes
 * from the activity's state. In pick mode (action 1) the tapped member is returned to the caller.
 * When the adapter allows managing, the row's selection is toggled. Otherwise the member's card
 * opens.
 */
package com.valsavia.module.ballwill.mem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ActivityLauncher;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final BallMementsAct activity;

    ChildClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ClubMember clubMember = this.activity.expandAdapter.getMember(groupPosition, childPosition);
        // Pick mode: the ClubMember goes back as the serializable extra "Bean" with RESULT_OK, and
        // the activity closes.
        if (this.activity.action == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Bean", clubMember);
            intent.putExtras(bundle);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if (this.activity.expandAdapter.getCanManage()) {
            this.activity.expandAdapter.toggleMember(view, groupPosition, childPosition);
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString("iuserId", clubMember.icustomerid);
            bundle2.putString("iclubId", this.activity.ballId);
            // The card screen is keyed by the user id under "iuserId" and the club id under
            // "iclubId".
            ActivityLauncher.openBallWillCard(this.activity, bundle2);
        }
        // Every branch returns true, so the list treats the click as handled.
        return true;
    }
}
