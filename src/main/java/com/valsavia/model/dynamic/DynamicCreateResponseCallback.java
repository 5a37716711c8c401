/*
 * Handles the server's reply to publishing a new dynamic. A 200 reply with a body is parsed with
 * fastjson into DynamicCreateBean. On success the callback stores the new id on the activity,
 * posts a success toast and closes the activity. A server error posts a toast with its errinfo,
 * and a transport failure posts a fixed failure toast. Every toast is sent through
 * AndroidUtils.runOnUiThread, and each toast runnable reaches the activity through this callback's
 * activity field.
 */
package com.valsavia.model.dynamic;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicCreateBean;
import com.valsavia.utils.AndroidUtils;
import com.valsavia.utils.StringUtils;

class DynamicCreateResponseCallback extends AsyncHttpResponseHandler {
    final DynamicCreateActivity activity;

    DynamicCreateResponseCallback(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String result) {
        super.onSuccess(statusCode, result);
        // Any other status, or an empty body, is dropped with no toast at all.
        if (statusCode == 200 && StringUtils.isNotEmpty(result)) {
            DynamicCreateBean bean = JSON.parseObject(result, DynamicCreateBean.class);
            if (bean == null) {
                AndroidUtils.runOnUiThread(new NetworkErrorToast(this));
            } else {
                // A null errinfo is what marks success. Any non-null errinfo, even an empty one,
                // takes the error path.
                if (bean.errinfo == null) {
                    activity.setCreatedDynamicId(bean.getIdynamicid());
                    AndroidUtils.runOnUiThread(new DynamicCreateSuccessToast(this, bean));
                    // The activity finishes right after the toast is posted.
                    // DynamicCreateSuccessToast builds its toast on the application object rather
                    // than on this activity.
                    activity.finish();
                } else {
                    AndroidUtils.runOnUiThread(new DynamicCreateErrorToast(this, bean));
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable throwable, String result) {
        super.onFailure(statusCode, throwable, result);
        // Fires on a transport or HTTP failure, whatever statusCode comes back.
        AndroidUtils.runOnUiThread(new DynamicCreatePublishFailedToast(this));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
