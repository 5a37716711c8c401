/*
 * Handles the response of a member-list request for BallMemBalanceAct. A progress dialog is shown
 * in onStart and dismissed in onFinish, so it covers both outcomes. A 200 response with a body is
 * parsed into BallWillMMListResult and stored in the activity's result field. If errinfo is null
 * the result goes to onMembersLoaded; otherwise errinfo is shown as a toast. A failed request
 * shows a network toast instead.
 */
package com.valsavia.module.ballwill;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.utils.StringUtils;

class BallMemBalanceHandler extends AsyncHttpResponseHandler {
        final BallMemBalanceAct activity;
        BallMemBalanceHandler(BallMemBalanceAct activity) {
            this.activity = activity;

        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog shown here is dismissed in onFinish().
            activity.showProgressDialog("请稍侯","正在加载数据...");
        }

        @Override
        @Deprecated
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            // A non-200 code or an empty body gets no message, though the dialog is still
            // dismissed in onFinish.
            if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
                activity.result = JSON.parseObject(content, BallWillMMListResult.class);
                if(activity.result.errinfo==null) {
                    activity.onMembersLoaded(activity.result);
                } else{
                    activity.showToast(activity.result.errinfo, Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        @Deprecated
        public void onFailure(int statusCode, Throwable arg1, String errorInfo) {
            super.onFailure(statusCode, arg1, errorInfo);
            activity.showToast("请检查你的网络~~", Toast.LENGTH_SHORT);
        }


        @Override
        public void onFinish() {
            super.onFinish();
            activity.dissmissProgressDialog();
        }
    }
