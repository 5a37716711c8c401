/*
 * Handles the server reply to a join request for one event. onStart shows a wait notice through
 * AppContext.reportEvent, and onFinish calls AppContext.reset. Between them, onSuccess parses the
 * body as CmdBaseResult and shows its success or error text as a toast, while onFailure shows a
 * network toast.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.beans.EventBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventJoinHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final EventBean bean;
    final EventActionHandler owner;

    EventJoinHttpHandler(EventActionHandler owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "正在请求");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求成功， 结果： ", statusCode + content);
        // A non-200 status or an empty body is not parsed at all and only gets the generic failure
        // toast.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
            if (result == null) {
                AppContext.showToast("网络异常", Toast.LENGTH_SHORT);
            } else if (result.errinfo == null) {
                AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
                // Event detail is reloaded after a success unless the success text contains "审核".
                // A null success text also reloads.
                if (result.successinfo == null || result.successinfo.indexOf("审核") < 0) {
                    owner.loadEventDetail(bean);
                }
            } else {
                AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
                // An error text containing "未登录" sends the user to login, after EventListActivity
                // is stored in AppContext.activityClass.
                if (result.errinfo.contains("未登录")) {
                    AppContext.activityClass = EventListActivity.class;
                    ActivityLauncher.openLogin((Context) owner.activity);
                }
            }
        } else {
            AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
        AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppContext.reset();
    }
}
