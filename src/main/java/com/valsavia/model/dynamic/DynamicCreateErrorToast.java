/*
 * Runnable that DynamicCreateResponseCallback posts to the UI thread when the server answers with
 * an error. It shows the bean's errinfo as a short toast through the create activity's showToast.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.valsavia.model.dynamic.result.DynamicCreateBean;

class DynamicCreateErrorToast implements Runnable {
    final DynamicCreateResponseCallback owner;
    private final DynamicCreateBean bean;

    DynamicCreateErrorToast(DynamicCreateResponseCallback owner, DynamicCreateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.activity.showToast(bean.errinfo, Toast.LENGTH_SHORT);
    }
}
