/*
 * Records or removes a time-slot selection when a seat-table check box changes, then refreshes the
 * table and passes the shared selection to selectionListener. Cells are addressed by the row tag
 * on the parent TableRow and the column tag on the check box.
 */
package com.valsavia.widget;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TableRow;

import com.valsavia.www.server.click.DialogUtil;
import com.valsavia.www.server.object1.CoachSeatItem;

class SeatCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SeatTableView seatTable;

    SeatCheckListener(SeatTableView seatTable) {
        this.seatTable = seatTable;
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
            // Both tags must be integer strings; otherwise parseInt throws NumberFormatException.
            int row = Integer.parseInt(rowtag);
            int col = Integer.parseInt(coltag);
            String range = seatTable.rowHeader.getRowText(row);
            CoachSeatItem table = (CoachSeatItem) seatTable.seatItems.get(col);
            if (isChecked) {
                String price = table.getPrice();
                String time = seatTable.buildTimeRange(range, row);
                // With col 2, buildTimeRange giving "09:00-10:00" and price "30", the entry is
                // "2,09:00-10:00,30,", stored in this column's map under the row.
                String info = col + "," + time + ',' + price + ',';
                seatTable.selection.selectedSeats.get(col).put(row, info);
                Log.i("time:" + time, price + "");
            } else {
                seatTable.selection.selectedSeats.get(col).remove(Integer.valueOf(row));
            }
        }
        seatTable.refreshSelection();
        seatTable.selectionListener.onSeatChanged(seatTable.selection);
    }

}
