/*
 * Runnable that DynamicCreateResponseCallback posts to the UI thread when the publish request
 * fails. It shows a fixed failure message as a short toast through the create activity.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

class DynamicCreatePublishFailedToast implements Runnable {
    final DynamicCreateResponseCallback owner;

    DynamicCreatePublishFailedToast(DynamicCreateResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showToast("发布失败", Toast.LENGTH_SHORT);
    }
}
