package com.valsavia.widget;

import android.widget.TextView;

/**
 * View holder for the seat grid, its headers and the price text.
 */
public class SeatTableViews {

    public TextView priceText;
    public SeatYHeaderBar yHeader;
    public SeatXHeaderView xHeader;
    public SeatTableView seatTable;

}
