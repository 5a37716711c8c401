/*
 * Fills the member list from the server. A 200 reply with a body is parsed into the activity's
 * memberResult; refreshMemberList draws it when errinfo is null, otherwise errinfo is shown as a
 * toast. A failed parse gives a fixed toast, while transport failures and other statuses show
 * nothing.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.utils.CommonUtils;

class MemberListHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EventMemberListActivity activity;

    MemberListHttpHandler(EventMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            // memberResult is replaced before any check, so after a failed parse the activity
            // holds null instead of the earlier data.
            this.activity.memberResult = JSON.parseObject(responseString, EventMemberBean.class);
            if (this.activity.memberResult == null) {
                this.activity.showToast("\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT);
            } else if (this.activity.memberResult.errinfo == null) {
                this.activity.refreshMemberList();
            } else {
                this.activity.showToast(this.activity.memberResult.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The list's refresh state ends here in onFinish(), outside the status checks above.
        this.activity.memberListView.onRefreshComplete();
    }
}
