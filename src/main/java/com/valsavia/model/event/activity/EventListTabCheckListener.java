/*
 * Reacts to a new selection in the date radio group by switching to the day tab stored under that
 * button's date and sliding the cursor to the button.
 */
package com.valsavia.model.event.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valsavia.www.server.object1.WeekDateObj;

class EventListTabCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final EventListActivity activity;

    EventListTabCheckListener(EventListActivity eventlistactivity)
    {
        activity = eventlistactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        RadioButton radiobutton = (RadioButton)radiogroup.findViewById(i);
        WeekDateObj weekdateobj = (WeekDateObj)radiobutton.getTag();
        // The button's tag must be a WeekDateObj. When its display string equals this text, no tab
        // is switched here, but the cursor still moves.
        if(!weekdateobj.toEventDisplayString().equals("\u5176\u4ED6"))
        {
            EventListActivity.DayTab daytab = activity.tabMap.get(weekdateobj.getDate());
            activity.onTabSelected(daytab);
            activity.pendingDate = weekdateobj.getDate();
        }
        // The animation starts from the old currentRadio, so currentRadio is replaced only after
        // this call.
        activity.animateCursor(activity.currentRadio.getLeft(), radiobutton.getLeft());
        activity.currentRadio = radiobutton;
    }
}
