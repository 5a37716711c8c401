/*
 * Handles the server reply to a member-deletion request. On HTTP 200 with a non-empty body it
 * parses a CmdBaseResult; a null errinfo counts as success, so the bean is dropped from the
 * activity's members list and the adapter redraws, otherwise the errinfo text is shown. A failed
 * parse shows a fixed toast, and transport failures are logged and then show another fixed toast
 * through AppContext.
 */
package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.main.AppContext;

class DeleteMemberHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EventMemberListActivity activity;
    /**
     * The member this request deletes; List.remove matches it with equals against the activity's
     * members.
     */
    private final EventJoinMemBean bean;

    DeleteMemberHttpHandler(EventMemberListActivity activity, EventJoinMemBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        Log.i("\u8bf7\u6c42\u6210\u529f\uff0c \u7ed3\u679c\uff1a ", String.valueOf(statusCode) + responseString);
        // A non-200 status or an empty body falls through with no toast and no change to the list.
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            CmdBaseResult result = JSON.parseObject(responseString, CmdBaseResult.class);
            if (result == null) {
                this.activity.showToast("\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT);
            } else if (result.errinfo == null) {
                this.activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
                // The row is removed locally only after the server confirms, so a rejected delete
                // leaves it visible.
                this.activity.members.remove(this.bean);
                this.activity.memberAdapter.notifyDataSetChanged();
            } else {
                this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("\u8bf7\u6c42\u6210\u529f\uff0c \u7ed3\u679c\uff1a ", String.valueOf(statusCode) + error.getMessage() + content);
        AppContext.showToast("\u8bf7\u6c42\u5931\u8d25\uff01\uff0c\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u54e6~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
