/*
 * Opens the member list menu. If StringUtils.needsLogin reports that a login is required, it sets
 * AppContext.activityClass to BallMementsAct, opens the login screen and returns with no menu
 * shown. Otherwise it shows a ListPopup of act.menuItems anchored to the clicked view with bottom
 * gravity.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.ListPopup;
import com.valsavia.www.main.AppContext;

class MementsMenuClickListener implements View.OnClickListener {
    final BallMementsAct act;

    MementsMenuClickListener(BallMementsAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.needsLogin(act.mApplication)) {
            AppContext.activityClass = BallMementsAct.class;
            ActivityLauncher.openLogin((Context) act);
            return;
        }
        final ListPopup menu = new ListPopup(act, v, Gravity.BOTTOM,
                act.menuItems);

        // The item handler is set before show(), so every item of the list acts when tapped.
        menu.setItemClickListener(act.createMenuItemClickListener(menu));

        menu.show();
    }
}
