/*
 * Handles taps on the flat search-results list, which is shown while the search box has text. As
 * in the grouped list, pick mode returns the member to the caller. When a menu action is pending,
 * the tapped member is selected and that action runs at once. Otherwise the member's card opens.
 */
package com.valsavia.module.ballwill.mem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ActivityLauncher;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final BallMementsAct activity;

    MemberItemClickListener(BallMementsAct ballMementsAct) {
        this.activity = ballMementsAct;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The position indexes listAdapter, the flat results, not the expandable adapter.
        ClubMember clubMember = this.activity.listAdapter.getMember(position);
        if (this.activity.action == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Bean", clubMember);
            intent.putExtras(bundle);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if (this.activity.selectedMember != null) {
            this.activity.expandAdapter.selectMember(clubMember);
            this.activity.menuActions.get(this.activity.selectedMember).onClick(view);
            this.activity.actionBar.getRightBtn().performClick();
            this.activity.searchEdit.setText("");
        } else {
            // Otherwise open the member's card, passing ids under "iclubId" and "iuserId".
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("iclubId", this.activity.ballId);
            bundle2.putSerializable("iuserId", clubMember.icustomerid);
            ActivityLauncher.openBallWillCard(this.activity, bundle2);
        }
    }
}
