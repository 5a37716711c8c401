/*
 * Moves the calendar one month forward and refreshes the year and month labels.
 */
package com.valsavia.widget;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarDialog dialog;

    NextMonthClickListener(CalendarDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.calendarView.nextMonth();
        // The labels are read back after paging, so moving from December updates the year too.
        dialog.yearText.setText(dialog.calendarView.getCurrentYear()+"年");
        dialog.monthText.setText(dialog.calendarView.getCurrentMonth()+"月");
    }
}
