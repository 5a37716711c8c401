/*
 * Writes a date picked in CalendarDialog into the TextView given at construction, formatted by
 * CommonUtils.formatDate.
 */
package com.valsavia.model.event.activity;

import android.widget.TextView;

import com.valsavia.utils.CommonUtils;
import com.valsavia.widget.CalendarDialog;

import java.util.Date;

class PauseEventDateListener implements CalendarDialog.DateSelectListener {
    final PauseEventActivity activity;
    /**
     * The target view is fixed for each listener, so every date field needs its own instance to
     * keep its value apart.
     */
    private final TextView dateView;

    PauseEventDateListener(PauseEventActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override // com.valsavia.widget.CalendarDialog.DateSelectListener
    public void onDateSelected(Date date) {
        this.dateView.setText(CommonUtils.formatDate(date));
    }
}
