/*
 * Routes a click on an event by login state. A logged-out user goes to login, and a logged-in user
 * goes to the friends-invite screen for that event, with the event id under "sid" and action 1.
 * Clicks that ClickDebouncer flags as repeats for the same view id do nothing.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

class EventDetailClickListener implements View.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;

    EventDetailClickListener(EventActionHandler owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // The application object is cast to AppContext, so this requires the app's Application
            // class to be AppContext or a subclass of it.
            AppContext app = (AppContext) owner.activity.getApplication();
            boolean isNotLogin = StringUtils.isNotLoggedIn(app);
            // A true result from StringUtils.isNotLoggedIn leads to login. EventListActivity is
            // stored in AppContext.activityClass before login opens.
            if (isNotLogin) {
                AppContext.activityClass = EventListActivity.class;
                ActivityLauncher.openLogin((Context) owner.activity);
            } else {
                Bundle b = new Bundle();
                b.putString("sid", bean.ieventsid);
                b.putInt("action", 1);
                ActivityLauncher.openBallFriendsInvite(owner.activity, b);
            }
        }
    }
}
