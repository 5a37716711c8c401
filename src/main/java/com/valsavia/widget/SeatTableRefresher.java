/*
 * Disables each seat check box whose time slot has already begun, judged by
 * DateTimeUtils.isRangeExpired against the current clock.
 */
package com.valsavia.widget;

import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.valsavia.www.R;

class SeatTableRefresher implements Runnable {

    final SeatTableView seatTable;

    SeatTableRefresher(SeatTableView seatTable) {
        this.seatTable = seatTable;
    }

    @Override
    public void run() {
        TableLayout table = (TableLayout) seatTable.findViewById(R.id.table);

        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                CheckBox checkBox = (CheckBox) row.getChildAt(j);
                // Column j picks the date and row i the time range, so dates needs an entry for
                // every cell in a row and every row child must be a CheckBox.
                String date = seatTable.dates.get(j);
                String range = seatTable.rowHeader.getRowText(i);
                range = seatTable.buildTimeRange(range, i);
                boolean expired = DateTimeUtils.isRangeExpired(date, range);
                // Boxes are only disabled here, never re-enabled.
                if (expired) {
                    checkBox.setEnabled(false);
                }
            }
        }
    }
}
