/*
 * Applies the result of a quit request to an EventBean in the adapter's list. A 200 reply with a
 * non-empty body is parsed as CmdBaseResult. When errinfo is null, the event is updated locally
 * according to actionCode and the list is refreshed; otherwise the message is shown and the marker
 * text routes to login. actionCode "0" withdraws the current user entirely, and any other code
 * subtracts manQty and womanQty from the counts.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.event.result.EventMemBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventQuitHandler extends AsyncHttpResponseHandler {
    final EventActionHandler adapter;
    /**
     * actionCode "0" is a full withdrawal. Any other value is a partial one, and then manQty and
     * womanQty must parse as integers.
     */
    private final String actionCode;
    private final EventBean event;
    private final String manQty;
    private final String womanQty;

    EventQuitHandler(EventActionHandler adapter, String actionCode, EventBean event, String manQty, String womanQty) {
        this.adapter = adapter;
        this.actionCode = actionCode;
        this.event = event;
        this.manQty = manQty;
        this.womanQty = womanQty;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求成功， 结果： ", "" + statusCode + content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CmdBaseResult quitEventObject = JSON.parseObject(content, CmdBaseResult.class);
            // A null parse result is reported through Toast.makeText on the adapter's activity,
            // not through AppContext.showToast.
            if (quitEventObject == null) {
                Toast.makeText(this.adapter.activity, "网络异常", Toast.LENGTH_SHORT).show();
            } else if (quitEventObject.errinfo == null) {
                AppContext.showToast(quitEventObject.successinfo, Toast.LENGTH_SHORT);
                if ("0".equals(this.actionCode)) {
                    // On a full quit, iamqj and iamjoin are set together to "1" and "0".
                    event.iamqj = "1";
                    event.iamjoin = "0";
                    // ijoinpersonqty is decremented only when it is present and at least 1, so "3"
                    // becomes "2" and "0" stays "0".
                    if (!(event.ijoinpersonqty == null || "".equals(event.ijoinpersonqty))) {
                        int countInt = Integer.parseInt(event.ijoinpersonqty);
                        if (countInt >= 1) {
                            countInt--;
                            event.ijoinpersonqty = String.valueOf(countInt);
                        }
                    }
                    // Remove the current user from the member list
                    for (EventMemBean item : event.personitems) {
                        // Members are matched by icustomerid against the iuserid preference, which
                        // defaults to an empty string. The break right after remove ends the loop
                        // before the iterator is used again.
                        if (item.icustomerid.equals(((AppContext) this.adapter.activity.getApplication()).getPrefs().getString("iuserid", ""))) {
                            event.personitems.remove(item);
                            break;
                        }
                    }
                } else {
                    if (!(event.ijoinpersonqty == null || "".equals(event.ijoinpersonqty))) {
                        // Example: ijoinpersonqty "5" with manQty "2" and womanQty "1" gives 2;
                        // any result below zero is clamped to 0.
                        int count = Integer.parseInt(event.ijoinpersonqty) - Integer.parseInt(this.manQty) - Integer.parseInt(this.womanQty);
                        if (count < 0) {
                            count = 0;
                        }
                        event.ijoinpersonqty = String.valueOf(count);
                    }
                    for (EventMemBean item2 : event.personitems) {
                        if (item2.icustomerid.equals(((AppContext) this.adapter.activity.getApplication()).getPrefs().getString("iuserid", ""))) {
                            // myjoinmanqty and myjoinwomanqty are each reduced and clamped at 0;
                            // for example, 1 minus "2" gives 0.
                            int manCount = event.myjoinmanqty - Integer.parseInt(this.manQty);
                            event.myjoinmanqty = manCount > 0 ? manCount : 0;
                            int womanCount = event.myjoinwomanqty - Integer.parseInt(this.womanQty);
                            event.myjoinwomanqty = womanCount > 0 ? womanCount : 0;
                            // The user leaves personitems and the flags switch to quit only when
                            // both personal counts reach 0; a partial reduction keeps the member
                            // entry.
                            if (event.myjoinmanqty == 0 && event.myjoinwomanqty == 0) {
                                event.personitems.remove(item2);
                                event.iamqj = "1";
                                event.iamjoin = "0";
                            }
                            break;
                        }
                    }
                }
                // The refresh runs once after either branch, so the row shows the updated counts
                // and flags.
                this.adapter.notifyDataSetChanged();
            } else {
                AppContext.showToast(quitEventObject.errinfo, Toast.LENGTH_SHORT);
                if (quitEventObject.errinfo.contains("未登录")) {
                    AppContext.activityClass = EventListActivity.class;
                    ActivityLauncher.openLogin((Context) this.adapter.activity);
                }
            }
        } else {
            // A non-200 status or an empty body only shows a failure toast and leaves the event
            // untouched.
            AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", "" + statusCode + error.getMessage() + content);
        AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
