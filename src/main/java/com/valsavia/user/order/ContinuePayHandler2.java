/*
 * Handles the reply to a continue-payment request for a coach order. On success it saves order
 * fields into the application's shared data, turns each booked slot into a CoachPayObj and a text
 * line, and starts PayActivity2 with both lists. A server error is shown as a toast, and a failed
 * request shows a generic failure toast.
 */
package com.valsavia.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.user.result.ContinuePayCoachBean;
import com.valsavia.user.result.ContinuePayCoachItem;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.CoachPayObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 继续支付异步处理
 */
class ContinuePayHandler2 extends AsyncHttpResponseHandler {
    /** 外部类对象 */
    final MyOrderListAdapter owner;

    /**
     * 构造方法
     *
     * @param owner
     *            外部类对象
     */
    ContinuePayHandler2(MyOrderListAdapter owner) {
        this.owner = owner;
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // A non-200 reply or an empty body is ignored without any message.
        if (statusCode == 200 && StringUtils.hasContent(content)) {
            ContinuePayCoachBean orderdetail = JSONObject.parseObject(content, ContinuePayCoachBean.class);

            // A null parse result is also dropped silently. Only a null errinfo counts as success.
            if (orderdetail != null) {
                // 检查返回结果
                if (orderdetail.errinfo == null) {
                    // These shared-data keys are written before the payment screen starts, so that
                    // screen can read them.
                    owner.activity.mApplication.getSharedData().putString("ORDER_sportType", "教练");
                    owner.activity.mApplication.getSharedData().putString("ORDER_name",
                            orderdetail.getScoachname());
                    owner.activity.mApplication.getSharedData().putString("preOrderNo", orderdetail.getOrderno());
                    owner.activity.mApplication.getSharedData().putString("orderType_sel", "教练");
                    owner.activity.mApplication.getSharedData().putString("CoachId", orderdetail.getIcoachid());
                    // Appending an empty string turns the numeric total into text, since the
                    // shared data stores strings.
                    owner.activity.mApplication.getSharedData().putString(
                            "ORDER_totalPrice",
                            orderdetail.getMtotal() + "");
                    // 存放支付对象的容器
                    List<CoachPayObj> payobjs = new ArrayList<CoachPayObj>();
                    // 存放订单描述的容器
                    List<String> orderdes = new ArrayList<String>();

                    // 遍历items，生成payobj和orderdes
                    for (ContinuePayCoachItem item : orderdetail.getItems()) {
                        // One pay object per booked slot, each tagged with the order's coach id.
                        CoachPayObj obj = new CoachPayObj(item.getDate(),
                                item.getTime(), item.getPrice(),
                                orderdetail.getIcoachid());
                        payobjs.add(obj);
                        // Each line joins date, time and price with spaces, e.g. a date, a time
                        // and price 80 give "<date> <time> 80".
                        String odes = item.getDate() + " " + item.getTime()
                                + " " + item.getPrice();
                        orderdes.add(odes);
                    }

                    // 跳转支付页面，请求支付
                    Intent i = new Intent(owner.activity, PayActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromAct", "ContinuePay");
                    // The casts succeed because both lists were created as ArrayList, which is
                    // also Serializable.
                    bundle.putStringArrayList("orderdes", (ArrayList<String>) orderdes);
                    bundle.putSerializable("payobjs", (Serializable) payobjs);
                    bundle.putString("booktype", "0");
                    // The same pay objects are also sent as a JSON string under "ihours".
                    bundle.putString("ihours", JSON.toJSONString(payobjs));
                    i.putExtras(bundle);
                    // 启动支付
                    owner.activity.startActivity(i);
                } else {
                    Toast.makeText(owner.activity, orderdetail.errinfo,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // The toast uses the adapter's activity as its context.
        Toast.makeText(owner.activity, "请求数据失败", Toast.LENGTH_SHORT).show();
    }
}
