/*
 * Reports the outcome of a command request sent from SearchBallFriendActivity as a short toast:
 * successinfo when the parsed CmdBaseResult has no errinfo, errinfo otherwise, and 网络异常 when
 * parsing yields null. Unlike BallFriendsCmdResponseHandler, it never closes the activity.
 */
package com.valsavia.model.ballwill.friends;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class SearchFriendCmdResponseHandler extends AsyncHttpResponseHandler {
    final SearchBallFriendActivity activity;

    SearchFriendCmdResponseHandler(final SearchBallFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(final int statusCode, final String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求成功， 结果： ", statusCode + content);

        // A non-200 status or an empty body shows nothing at all.
        if ((statusCode == 200) && StringUtils.isNotEmpty(content)) {
            final CmdBaseResult result = JSON.parseObject(content,
                    CmdBaseResult.class);

            if (result == null) {
                // Toasts are built directly with the activity as context, not through a showToast
                // helper.
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
            else {
                // A null errinfo is the only success signal; successinfo is shown as it is.
                if (result.errinfo == null) {
                    Toast.makeText(activity, result.successinfo,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(final int statusCode, final Throwable error,
            final String content) {
        // Network failures are only logged; the user sees no toast.
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
