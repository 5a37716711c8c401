/*
 * Handles taps on seat cells in CoachAdminActivity. The view's integer tag finds the SeatCell, and
 * the cell's state decides the action. State '2' only shows a toast, '0' toggles the slot in
 * checkedSeats and swaps its background, and '1' queries the orders for that slot. After '0' or
 * '1', the selection is sorted, saved under the current weekIndex and redrawn.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.CoachSeatItem;
import com.valsavia.www.server.object1.SeatCell;

import java.util.Collections;
import java.util.Iterator;

/**
 * 座位点击事件.
 */
class CoachSeatClickListener implements View.OnClickListener {

    final CoachAdminActivity activity;

    /**
     * Chooses between the big and small drawable sets, so one class serves both seat sizes.
     */
    private final boolean big;

    CoachSeatClickListener(CoachAdminActivity activity, boolean big) {
        this.activity = activity;
        this.big = big;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // The tag must be an Integer; a view with no tag fails when the null is unboxed.
            int tag = (Integer) v.getTag();
            SeatCell cell = activity.getSeatByTag(tag);
            CoachSeatItem seat = cell.getItem();
            String name = cell.getTime();
            ImageView currentView = cell.getView();
            String sDay = cell.getItem().getMyAddDate();
            char state = cell.getState();
            if (state == '2') {
                Toast.makeText(activity.getApplicationContext(), "该时间段不可预定奥~",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (state == '0') {
                    SeatCell seatcell = new SeatCell(name, seat,
                            currentView, state, activity.weekIndex);
                    // A checked slot goes back to the unselected background, and every
                    // checkedSeats entry matching both its time and its item's date is removed, so
                    // duplicates go too; the SeatCell built above is used only when adding.
                    if (activity.isSeatChecked(currentView)) {
                        if (big) {
                            currentView.setBackgroundResource(R.drawable.shape_hasseat_big);
                        } else {
                            currentView.setBackgroundResource(R.drawable.shape_hasseat_small);
                        }

                        Iterator<SeatCell> iterator = activity.checkedSeats.iterator();
                        while (iterator.hasNext()) {
                            SeatCell next = iterator.next();
                            if (next.getTime().equals(name)
                                    && next.getItem().getDate()
                                    .equals(seat.getDate())) {
                                iterator.remove();
                            }
                        }
                    } else {
                        if (big) {
                            currentView.setBackgroundResource(R.drawable.shape_checkseat_big);
                        } else {
                            currentView.setBackgroundResource(R.drawable.shape_checkseat_small);
                        }

                        activity.checkedSeats.add(seatcell);
                    }
                } else if (state == '1') {
                    // The slot's yyyy-MM-dd date is reformatted with the second pattern before
                    // being sent, with the slot time, to queryOrders.
                    String formatDate = StringUtils.formatDate(sDay, "yyyy-MM-dd",
                            "yyyy.MM.dd-yyyy.MM.dd");
                    activity.queryOrders(formatDate, name);
                }

                // Sorting uses SeatCell's natural order. The same list object is put into
                // checkedSeatsByWeek, so later changes to checkedSeats show up there too.
                Collections.sort(activity.checkedSeats);
                activity.checkedSeatsByWeek.put(activity.weekIndex, activity.checkedSeats);
                activity.refreshMySeats();
            }
        }
    }
}
