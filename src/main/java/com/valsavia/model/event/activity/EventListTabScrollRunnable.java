/*
 * Runnable that checks the activity's currentRadio in the date group and animates the cursor from
 * the first button's left edge to currentRadio's left edge.
 */
package com.valsavia.model.event.activity;

import android.widget.RadioButton;

class EventListTabScrollRunnable implements Runnable {
    final EventListActivity activity;

    EventListTabScrollRunnable(EventListActivity eventlistactivity)
    {
        activity = eventlistactivity;
    }

    public void run()
    {
        activity.dateRadioGroup.check(activity.currentRadio.getId());
        RadioButton radiobutton = (RadioButton)activity.dateRadioGroup.getChildAt(0);
        activity.animateCursor(radiobutton.getLeft(), activity.currentRadio.getLeft());
    }
}
