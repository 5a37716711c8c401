/*
 * Closes the QQ import dialog activity on click, with no other work.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 控件监听器
 */
class ImportQQCloseListener implements View.OnClickListener {
    private final BallWillImportQQDialogActivity activity;

    ImportQQCloseListener(BallWillImportQQDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
