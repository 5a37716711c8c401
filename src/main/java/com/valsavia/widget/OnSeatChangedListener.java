package com.valsavia.widget;

/**
 * Told by SeatTableView each time a seat is checked or unchecked, with the table's whole selection.
 */
public interface OnSeatChangedListener {

    void onSeatChanged(SeatSelectionData data);
}
