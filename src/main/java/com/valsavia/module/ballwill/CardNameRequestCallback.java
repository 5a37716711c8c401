/*
 * Handles the rename request sent from the card-name dialog. A progress dialog opens in onStart
 * and closes in onFinish. onSuccess parses the body as CmdBaseResult and, when errinfo is null,
 * returns the typed name to the caller under "newName" with RESULT_OK and closes the dialog
 * activity. Otherwise it shows the server's errinfo in a toast.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

/**
 * 请求回调处理类
 */
class CardNameRequestCallback extends AsyncHttpResponseHandler {
    private final BallWillEditCardNameDialogAcitivity activity;

    CardNameRequestCallback(BallWillEditCardNameDialogAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        activity.showProgressDialog("", "正在发送请求...");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);

        Log.i("请求主页面数据", responseString + "");
        // A non-200 status or an empty body produces no toast; only onFinish still dismisses the
        // progress dialog.
        if (statusCode == 200 && StringUtils.isNotEmpty(responseString) /* 数据 */) {
            CmdBaseResult result = JSON.parseObject(responseString, CmdBaseResult.class);

            if (result == null) {
                activity.showToast("", Toast.LENGTH_SHORT);
            } else if (result.errinfo == null /* 请求成功 */) {
                activity.showToast("", Toast.LENGTH_SHORT);

                Bundle bundle = new Bundle();
                // The name is read from editCardName when the response arrives, so the caller gets
                // whatever the field holds at that moment.
                bundle.putString("newName", activity.editCardName.getText().toString());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // The server's errinfo text is shown and the dialog stays open for another try.
                activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);

        activity.showToast("", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // onFinish runs after both the success and failure callbacks, so the progress dialog
        // opened in onStart is closed on every outcome.
        activity.dissmissProgressDialog();
    }
}
