/*
 * Handles the reply to an order lookup for CoachAdminActivity, with the progress bar shown in
 * onStart and hidden in onFinish. A 200 reply with a body is parsed as ResUsrorderlist. With a
 * null errinfo, the order dialog opens for the returned item; otherwise errinfo is shown as a
 * toast.
 */
package com.valsavia.model.coach;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.ResUsrorderlist;

import java.util.List;

class CoachAdminOrderListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachAdminActivity activity;

    CoachAdminOrderListResponseHandler(CoachAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            ResUsrorderlist usrorderlist = JSON.parseObject(
                    content, ResUsrorderlist.class);
            if (usrorderlist == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = usrorderlist.getErrinfo();
            if (errinfo == null) {
                List<OrderItem> items = usrorderlist.getItems();
                // The dialog opens only when exactly one order comes back; a null list, an empty
                // list or two or more items show nothing and give no message.
                if (items != null && items.size() == 1) {
                    OrderItem orderItem = items.get(0);
                    activity.showOrderDialog(orderItem);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        // Failure only forwards to the base class, so a failed lookup changes nothing on screen
        // apart from onFinish hiding the progress bar.
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
