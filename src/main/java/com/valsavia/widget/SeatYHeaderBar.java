/*
 * Shows a vertical column of start-time labels for the seat grid and keeps its vertical scroll
 * equal to a partner view's. setTimeLabels expands the given hours into row texts, showLabels
 * turns each text into a label, and getRowText lets the table read a row's start time by the same
 * index it uses for its own rows. setCellSize and setTimeLabels may come in either order, since
 * each rebuilds the labels from the stored texts.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat table's row header: one time label a row ("09:00"; with half hours two rows an hour,
 * "09:00" and "09:30"). Scrolls together with the table given to setScollView.
 */
public class SeatYHeaderBar extends ScrollView {

    private final LinearLayout column;
    private final List<String> rowTexts = new ArrayList<String>();
    private int cellWidth = 120, cellHeight = 90, fontSize = 20;
    private View partner;

    public SeatYHeaderBar(Context context) {
        this(context, null);
    }

    public SeatYHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setCellSize(int width, int height, int font) {
        cellWidth = width;
        cellHeight = height;
        fontSize = font;
        showLabels();
    }

    public void setTimeLabels(List<String> times, boolean halfHour) {
        rowTexts.clear();
        for (String time : times) {
            rowTexts.add(time);
            // With half hours each hour gives two rows, e.g. times "09:00" and "10:00" become four
            // rows: 09:00, 09:30, 10:00, 10:30.
            if (halfHour) {
                rowTexts.add(DateTimeUtils.addHalfHour(time));
            }
        }
        showLabels();
    }

    /** The start time of a row. */
    public String getRowText(int row) {
        return rowTexts.get(row);
    }

    public void setScollView(View partner) {
        this.partner = partner;
    }

    private void showLabels() {
        column.removeAllViews();
        for (String text : rowTexts) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.DKGRAY);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            // The extra 4 px matches the table cells' 2 px top and bottom margins, so a 90 px cell
            // makes a 94 px label and the rows stay level.
            column.addView(label, new LinearLayout.LayoutParams(cellWidth, cellHeight + 4));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling only when the partner differs stops an endless echo: the partner's own
        // callback finds this view already at t and does nothing.
        if (partner != null && partner.getScrollY() != t) {
            partner.scrollTo(partner.getScrollX(), t);
        }
    }
}
