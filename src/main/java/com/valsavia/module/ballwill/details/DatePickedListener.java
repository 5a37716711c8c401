/*
 * Receives a date chosen in the calendar dialog and writes it into either the start or the end of
 * the event list's date range, depending on the type it was built with.
 */
package com.valsavia.module.ballwill.details;

import java.util.Date;

import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CalendarDialog;

class DatePickedListener implements CalendarDialog.DateSelectListener {
    final ManagerEventFragment fragment;
    private final String dateType;

    DatePickedListener(ManagerEventFragment fragment, String type) {
        this.fragment = fragment;
        this.dateType = type;
    }

    @Override
    public void onDateSelected(Date date) {
        String strDate = StringUtils.formatDate(date);
        // Type "0" sets the start; any other type sets the end. Nothing is reloaded here, so the
        // new range only applies on the next loadData.
        if ("0".equals(this.dateType)) {
            this.fragment.fromDateText.setText(StringUtils.convertDateFormat(strDate, "yyyy-MM-dd", "MM-dd"));
            this.fragment.fromDate = strDate;
        } else {
            this.fragment.toDateText.setText(StringUtils.convertDateFormat(strDate, "yyyy-MM-dd", "MM-dd"));
            this.fragment.toDate = strDate;
        }
    }
}
