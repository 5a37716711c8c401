/*
 * Handles the response to toggling a club's collect state on BallWillDetailActivity. On a 200
 * response with a body that parses without errinfo, it toasts successinfo and flips
 * detailResult.iscollect locally, so the activity's state follows the server without reloading. A
 * null parse or a server error is only toasted and leaves the flag unchanged.
 */
package com.valsavia.module.ballwill;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class CollectToggleHandler extends AsyncHttpResponseHandler {

    final BallWillDetailActivity activity;
    CollectToggleHandler(BallWillDetailActivity activity) {
        this.activity = activity;

    }


    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {

            CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);

            if (result == null) {
                activity.showToast("网络数据异常", Toast.LENGTH_SHORT);
            } else if (result.errinfo == null) {
                activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
                // Flips the flag as the menu draws it: "1" becomes "0", anything else (null, "", "0")
                // becomes "1".
                activity.detailResult.iscollect = "1".equals(activity.detailResult.iscollect) ? "0" : "1";
            } else {
                activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }
}
