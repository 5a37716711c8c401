/*
 * Handles the quit-club response for BallWillDetailActivity. Without errinfo it shows a quit
 * toast, sets detailResult.ismyclub to "0" and finishes the screen. A null parse or a server error
 * is toasted and the screen stays open, while non-200 codes and empty bodies get no message.
 */
package com.valsavia.module.ballwill;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class QuitClubHandler extends AsyncHttpResponseHandler {
    final BallWillDetailActivity activity;

    QuitClubHandler(BallWillDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {

            CmdBaseResult response = JSON.parseObject(content, CmdBaseResult.class);

            if (response == null) {
                activity.showToast("网络异常", Toast.LENGTH_SHORT);
            } else if (response.errinfo == null) {
                activity.showToast("已退出!", Toast.LENGTH_SHORT);
                activity.detailResult.ismyclub = "0";
                activity.finish();
            } else {
                activity.showToast(response.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }
}
