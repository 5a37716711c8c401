/*
 * Loads the followed ball-will list into MyGZActivity, showing a progress bar while the request
 * runs. A successful reply replaces the contents of ballWills in place and refreshes the adapter,
 * and error text is toasted. On finish, after success or failure, the progress bar hides and the
 * pull-to-refresh list is reset.
 */
package com.valsavia.user;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillListReuslt;
import com.valsavia.utils.CommonUtils;

class MyGZBallWillResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyGZActivity activity;

    MyGZBallWillResponseHandler(MyGZActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // String concatenation turns a null body into the text "null" before logging.
        Log.i("请求主页面数据", responseString + "");
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            BallWillListReuslt result = JSON.parseObject(
                    responseString, BallWillListReuslt.class);
            if (result == null) {
                Toast.makeText(activity,
                        "",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (result.errinfo == null) {
                    // The existing list object is cleared and refilled rather than replaced, so
                    // every holder of that reference sees the new items when notifyDataSetChanged
                    // runs.
                    activity.ballWills.clear();
                    activity.ballWills.addAll(result.items);
                    activity.ballWillAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, result.errinfo,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error,
                   String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
        activity.ballWillList.onRefreshComplete();
    }

}
