/*
 * Runnable that DynamicCreateResponseCallback posts when a 200 reply cannot be parsed. It shows a
 * fixed error toast on the application object.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {
    final DynamicCreateResponseCallback owner;

    NetworkErrorToast(DynamicCreateResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.mApplication, "网络请求异常", Toast.LENGTH_SHORT).show();
    }
}
