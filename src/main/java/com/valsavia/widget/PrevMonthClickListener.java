/*
 * Moves the calendar one month back and refreshes the year and month labels.
 */
package com.valsavia.widget;

import android.view.View;

class PrevMonthClickListener implements View.OnClickListener {
    final CalendarDialog dialog;

    PrevMonthClickListener(CalendarDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Labels are reread after paging, so moving back from January shows the previous year.
        dialog.calendarView.previousMonth();
        dialog.yearText.setText(dialog.calendarView.getCurrentYear()+"年");
        dialog.monthText.setText(dialog.calendarView.getCurrentMonth()+"月");
    }
}
