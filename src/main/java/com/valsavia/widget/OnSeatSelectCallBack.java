/*
 * Callback interface whose single method receives a SeatSelectObj when a selection is made.
 */
package com.valsavia.widget;

public interface OnSeatSelectCallBack {

    void onSelect(SeatSelectObj obj);
}
