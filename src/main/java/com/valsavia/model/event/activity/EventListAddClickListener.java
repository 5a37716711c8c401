/*
 * Click handler for the list screen's add action. A user who is not logged in goes to login, and
 * anyone else goes to the club access-rights screen.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventListAddClickListener implements android.view.View.OnClickListener {
    final EventListActivity activity;

    EventListAddClickListener(EventListActivity eventlistactivity)
    {
        activity = eventlistactivity;
    }

    public void onClick(View view)
    {
        if(StringUtils.isNotLoggedIn(activity.mApplication))
        {
            // EventListActivity is recorded in AppContext.activityClass before the login screen
            // opens.
            AppContext.activityClass = EventListActivity.class;
            ActivityLauncher.openLogin(activity);
        } else
        {
            Bundle bundle = new Bundle();
            // Action 1 is the only extra passed to the access-rights screen.
            bundle.putInt("Action", 1);
            ActivityLauncher.openClubAccessRight(activity, bundle);
        }
    }
}
