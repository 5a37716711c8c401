/*
 * Timer task that hands seatTable.refreshRunnable to the table's handler, so the refresh runs on
 * the handler's thread rather than the Timer's.
 */
package com.valsavia.widget;

import java.util.TimerTask;

class SeatRefreshTask extends TimerTask {

    final SeatTableView seatTable;

    SeatRefreshTask(SeatTableView seatTable) {
        this.seatTable = seatTable;
    }

    @Override
    public void run() {
        seatTable.handler.post(seatTable.refreshRunnable);
    }
}
