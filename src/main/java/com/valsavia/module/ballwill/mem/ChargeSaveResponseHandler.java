/*
 * Handles the server reply to a charge save. A 200 reply with a body is parsed by fastjson as a
 * CmdBaseResult. With no errinfo it toasts success, resets the member list state to page 0 and
 * reloads it with refresh set to true. Otherwise it toasts errinfo. onStart, onFailure and
 * onFinish only call the superclass, so a failed request shows the user nothing.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;

class ChargeSaveResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillMemberChargeActivity activity;

    ChargeSaveResponseHandler(BallWillMemberChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        Log.i("请求主页面数据", "结果-------" + arg1);
        // Any status other than 200, or a null body, falls through without a message.
        if (arg0 == 200) {
            if (arg1 != null) {
                CmdBaseResult result = JSON
                        .parseObject(arg1,
                                CmdBaseResult.class);

                if (result == null) {
                    activity.showToast("网络异常", Toast.LENGTH_SHORT);
                } else {
                    if (result.errinfo == null) {
                        activity.showToast("调整成功", Toast.LENGTH_SHORT);
                        // The page is reset to 0 before the reload, so the reload starts from the
                        // first page. The refresh flag tells the list handler to drop the old
                        // members.
                        activity.currentState.page = 0;
                        activity.loadMembers(activity.currentState, true);
                    } else {
                        activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    }
                }

            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int arg0, Throwable arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
