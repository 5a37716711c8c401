/*
 * Response handler for member-management requests on the member list screen. A progress dialog
 * covers the whole request. A 200 response is parsed as CmdBaseResult: on success the server's
 * message is toasted and the member list reloads. A null parse, an errinfo or a transport failure
 * only shows a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;

class MemberListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallMementsAct activity;

    MemberListCallback(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown here and dismissed in onFinish().
        this.activity.showProgressDialog("请稍候...", "处理中");
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        // Only null content is screened here, so an empty body still reaches the parser. A null
        // parse result is reported the same way as a network failure.
        if (statusCode == 200 && content != null) {
            CmdBaseResult cmdBaseResult = JSON.parseObject(content, CmdBaseResult.class);
            if (cmdBaseResult == null) {
                this.activity.showToast("网络故障", Toast.LENGTH_SHORT);
                return;
            }
            if (cmdBaseResult.errinfo == null) {
                this.activity.showToast(cmdBaseResult.successinfo, Toast.LENGTH_SHORT);
                // Reloading after success makes the list show the server's current members.
                this.activity.loadMembers();
                return;
            }
            this.activity.showToast(cmdBaseResult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        this.activity.showToast("网络故障", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This closes the dialog opened in onStart, whichever way the request ended.
        this.activity.dissmissProgressDialog();
    }
}
