/*
 * Builds one fixed-size text label per string in a horizontal row, used as the column header over
 * the seat grid. Both setters rebuild every label from the stored list, so a size change also
 * applies to text already shown.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat table's column header: one label a column (a court's name or a day's date).
 */
public class SeatXHeaderView extends LinearLayout {

    private final List<String> labels = new ArrayList<String>();
    private int cellWidth = 180, cellHeight = 90, fontSize = 20;

    public SeatXHeaderView(Context context) {
        this(context, null);
    }

    public SeatXHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCellSize(int width, int height, int font) {
        cellWidth = width;
        cellHeight = height;
        fontSize = font;
        showLabels();
    }

    public void setData(List<String> data) {
        labels.clear();
        // The strings are copied, so later changes to the caller's list show only after another
        // setData call.
        labels.addAll(data);
        showLabels();
    }

    private void showLabels() {
        // Old labels are dropped first; without this each call would append a second set after the
        // first.
        removeAllViews();
        for (String text : labels) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.DKGRAY);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            addView(label, new LayoutParams(cellWidth, cellHeight));
        }
    }
}
