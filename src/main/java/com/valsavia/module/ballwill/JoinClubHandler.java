/*
 * Handles the join-club response for BallWillDetailActivity. A parsed response without errinfo
 * toasts successinfo, sets detailResult.ismyclub to "1" and closes the screen. A null parse or a
 * server error is toasted and leaves the screen open.
 */
package com.valsavia.module.ballwill;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class JoinClubHandler extends AsyncHttpResponseHandler {

    final BallWillDetailActivity activity;

    JoinClubHandler(BallWillDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {

            CmdBaseResult response = JSON.parseObject(content, CmdBaseResult.class);

            if (response == null) {
                activity.showToast("网络数据异常", Toast.LENGTH_SHORT);
            } else if (response.errinfo == null) {
                activity.showToast(response.successinfo, Toast.LENGTH_SHORT);
                activity.detailResult.ismyclub = "1";
                activity.finish();
            } else {
                activity.showToast(response.errinfo, Toast.LENGTH_SHORT);
            }
        } else {
            // Unlike the other detail handlers, a non-200 code or an empty body also gets a toast
            // here.
            activity.showToast("请求失败~", Toast.LENGTH_SHORT);
        }
    }
}
