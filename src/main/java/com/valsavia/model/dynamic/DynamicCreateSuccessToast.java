/*
 * Runnable that DynamicCreateResponseCallback posts after a successful publish to show the bean's
 * successinfo as a short toast. It uses the application object as the context instead of the
 * activity, which the callback finishes right after posting.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.valsavia.model.dynamic.result.DynamicCreateBean;

class DynamicCreateSuccessToast implements Runnable {
    final DynamicCreateResponseCallback owner;
    private final DynamicCreateBean bean;

    DynamicCreateSuccessToast(DynamicCreateResponseCallback owner, DynamicCreateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.mApplication, bean.successinfo, Toast.LENGTH_SHORT).show();
    }
}
