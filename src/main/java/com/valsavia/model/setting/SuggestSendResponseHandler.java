/*
 * Handles the feedback reply. On the success callback it toasts that sending worked and finishes
 * SuggestSendActivity, without checking the status code or the body.
 */
package com.valsavia.model.setting;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SuggestSendResponseHandler extends AsyncHttpResponseHandler {
    final SuggestSendActivity activity;

    SuggestSendResponseHandler(SuggestSendActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseBody) {
        super.onSuccess(statusCode, responseBody);
        activity.showToast("发送成功", Toast.LENGTH_SHORT);
        // Finishing right after the toast returns the user to the previous screen.
        activity.finish();
    }
}
