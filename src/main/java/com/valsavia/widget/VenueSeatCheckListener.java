/*
 * Venue version of the seat check listener: the same limit check, tag parsing and
 * refresh-and-notify steps, but the stored entry carries the venue's site id and name and a price
 * from seatTable.calculatePrice for the row's range.
 */
package com.valsavia.widget;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TableRow;

import com.valsavia.www.server.click.DialogUtil;
import com.valsavia.www.server.object1.VenueSeatItem;

class VenueSeatCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SeatTableView seatTable;

    VenueSeatCheckListener(SeatTableView venueSeatTableView) {
        this.seatTable = venueSeatTableView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            boolean valid = seatTable.canSelectMore();
            if (!valid) {
                DialogUtil.showMessageDialog(seatTable.getContext(), "每次预定最多可预定4个小时,谢谢!", "确定");
                // setChecked(false) fires this listener again with isChecked false, so the remove
                // branch and a second refresh and notify run before this return.
                buttonView.setChecked(false);
                seatTable.refreshSelection();
                seatTable.selectionListener.onSeatChanged(seatTable.selection);
                return;
            }
        }
        if (seatTable.rowHeader != null) {
            String rowtag = ((TableRow) buttonView.getParent()).getTag().toString();
            String coltag = buttonView.getTag().toString();
            int row = Integer.parseInt(rowtag);
            int col = Integer.parseInt(coltag);
            String range = seatTable.rowHeader.getRowText(row);
            VenueSeatItem table = (VenueSeatItem) seatTable.seatItems.get(col);
            if (isChecked) {
                // The slot price comes from calculatePrice with the row text, while the log line
                // below prints table.getPrice() itself.
                String price = seatTable.calculatePrice(range, table.getPrice());
                String time = seatTable.buildTimeRange(range, row);
                // With site id 7, time "09:00-10:00", price "30" and site name "A", the entry is
                // "7,09:00-10:00,30,A,", stored in this column's map under the row.
                String info = table.getSiteid() + "," + time + ',' + price + ',' + table.getSitename() + ',';
                seatTable.selection.selectedSeats.get(col).put(row, info);
                Log.i("time:" + time, table.getPrice() + "");
            } else {
                seatTable.selection.selectedSeats.get(col).remove(Integer.valueOf(row));
            }
        }
        seatTable.refreshSelection();
        seatTable.selectionListener.onSeatChanged(seatTable.selection);
    }

}
