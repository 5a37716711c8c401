/*
 * Click handler that selects the "-1" tab again and sets pendingDate to "-1". It acts only when
 * the tapped radio button is already checked and is the activity's currentRadio; any other click
 * returns at once.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.RadioButton;

class EventListTabClickListener implements android.view.View.OnClickListener {
    final EventListActivity activity;

    EventListTabClickListener(EventListActivity eventlistactivity)
    {
        activity = eventlistactivity;
    }

    public void onClick(View view)
    {
        RadioButton radiobutton = (RadioButton)view;
        if(!radiobutton.isChecked() || activity.currentRadio.getId() != radiobutton.getId())
            return;
        EventListActivity.DayTab daytab = activity.tabMap.get("-1");
        activity.onTabSelected(daytab);
        activity.pendingDate = "-1";
    }
}
