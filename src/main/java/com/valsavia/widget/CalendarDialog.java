/*
 * Dialog that shows a month calendar with year and month labels and previous and next buttons.
 * Tapping a day goes through DateSelectHandler, which calls the registered listener and then
 * closes the dialog. The month buttons move the calendar and rewrite both labels.
 * OnItemClickListener is an adapter interface that forwards onDateSelected to OnItemClick.
 */
package com.valsavia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valsavia.www.R;

import java.util.Date;

public class CalendarDialog extends Dialog {
    
    TextView yearText;
    TextView monthText;
    private Button upMonthButton;
    private Button nextMonthButton;
    /**
     * Package-visible so the month-change listeners can page it and read its current year and
     * month.
     */
    CalendarView calendarView;
    
    
    public interface DateSelectListener {
        public void onDateSelected(Date date);
    }
    
    /**
     * Package-visible so DateSelectHandler can read it; it may be null, and a date tap then only
     * closes the dialog.
     */
    DateSelectListener listener;

    public CalendarDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_doag);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        
        // A day tap reaches DateSelectHandler, which notifies the listener before dismissing.
        calendarView.setOnItemClickListener(new DateSelectHandler(this));
        
        yearText = (TextView) findViewById(R.id.year_tv);
        monthText = (TextView) findViewById(R.id.month_tv);
        // The labels show the calendar's starting month followed by the year and month characters.
        yearText.setText(calendarView.getCurrentYear()+"年");
        monthText.setText(calendarView.getCurrentMonth()+"月");
        upMonthButton = (Button) findViewById(R.id.up_month_btn);
        upMonthButton.setOnClickListener(new PrevMonthClickListener(this));
        nextMonthButton = (Button) findViewById(R.id.next_month_btn);
        nextMonthButton.setOnClickListener(new NextMonthClickListener(this));
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /** The older name of DateSelectListener. */
    public interface OnItemClickListener extends DateSelectListener {
        void OnItemClick(Date date);

        @Override
        default void onDateSelected(Date date) {
            // The default method lets an OnItemClickListener be stored as a plain
            // DateSelectListener and still get its OnItemClick call.
            OnItemClick(date);
        }
    }

    /** Same as setListener. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // This replaces any listener set earlier, because both setters write the same field.
        setListener(listener);
    }



}
