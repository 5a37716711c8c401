/*
 * Takes the adapter's current selection, stores it back on the activity, returns it under the
 * extra "dataList" with result code 2, and then finishes the activity.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ConfirmClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.selectedPaths = activity.imageAdapter.getSelectedPaths();
        intent.putExtra("dataList", activity.selectedPaths);
        activity.setResult(2, intent);
        activity.finish();
    }
}
