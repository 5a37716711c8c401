/*
 * Handles a calendar day tap by calling the dialog's listener, when one is set, and then closing
 * the dialog.
 */
package com.valsavia.widget;

import java.util.Date;

class DateSelectHandler implements CalendarView.OnDateClickListener {
    final CalendarDialog dialog;

    DateSelectHandler(CalendarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(Date date) {
        if(dialog.listener!=null){
            dialog.listener.onDateSelected(date);
        }
        // The dialog is dismissed even when no listener is registered.
        dialog.dismiss();
        //选择了日期
    }
}
