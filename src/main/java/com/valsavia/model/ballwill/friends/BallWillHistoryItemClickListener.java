/*
 * Implements the row-click callback for the list in BallWillHistoryAct, keeping that activity in a
 * field for the handler.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;
import android.widget.AdapterView;

class BallWillHistoryItemClickListener implements
        AdapterView.OnItemClickListener {
    final BallWillHistoryAct activity;

    BallWillHistoryItemClickListener(final BallWillHistoryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
    }
}
