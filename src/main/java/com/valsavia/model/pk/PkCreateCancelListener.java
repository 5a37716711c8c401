/*
 * Click handler that ends PkCreateActivity with RESULT_CANCELED, so the caller's result callback
 * sees a cancel and no created PK.
 */
package com.valsavia.model.pk;

import android.app.Activity;
import android.view.View;

/**
 * 取消并关闭页面，Result为0
 */
class PkCreateCancelListener implements View.OnClickListener {
    final PkCreateActivity activity;

    PkCreateCancelListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
