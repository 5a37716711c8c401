/*
 * Opens the activity's member menu as a ListPopup anchored to the tapped view. A new popup is
 * built on every tap, and its item listener comes from createMenuItemClickListener, which is given
 * that same popup.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.widget.ListPopup;

class MemberMenuClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    MemberMenuClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        ListPopup listPopup = new ListPopup(this.activity, view, 80, this.activity.menuItems);
        listPopup.setItemClickListener(this.activity.createMenuItemClickListener(listPopup));
        listPopup.show();
    }
}
