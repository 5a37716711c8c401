/*
 * Handles a date chosen in the calendar dialog. It stores the date in the list screen's ninth date
 * slot and shows the day tab kept under key "-1".
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.RadioButton;

import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CalendarDialog;

import java.util.Date;

class EventListDatePickedListener implements CalendarDialog.DateSelectListener {
    final EventListActivity activity;
    private final EventListActivity.DayTab listTab;

    EventListDatePickedListener(EventListActivity eventlistactivity, EventListActivity.DayTab daytab)
    {
        activity = eventlistactivity;
        listTab = daytab;
    }

    public void onDateSelected(Date date)
    {
        boolean flag = false;
        String s = StringUtils.formatDate(date);
        // Reloads only when the slot had no date or held a different one; picking the same date
        // again just shows the existing list again.
        if(activity.dateList.get(8).getDate() == null || !activity.dateList.get(8).getDate().equals(s))
            flag = true;
        activity.dateList.get(8).setDate(s);
        listTab.dateObj = activity.dateList.get(8);
        // The same DayTab is registered under "-1" again on every pick, and
        // EventListTabClickListener later looks it up by that key.
        activity.tabMap.put("-1", listTab);
        if(flag)
        {
            // A new date restarts paging at 0 and passes false, the same as a pull-down refresh.
            listTab.pageNo = 0;
            activity.loadEvents(listTab, false);
        }
        listTab.pullListView.setVisibility(View.VISIBLE);
        // After the other tabs are hidden, the ninth radio button's label is changed from the
        // yyyy-MM-dd value to MM.dd form.
        activity.hideOtherTabs(listTab);
        ((RadioButton)activity.dateRadioGroup.getChildAt(8)).setText(StringUtils.convertDate(s, "yyyy-MM-dd", "MM.dd"));
    }
}
