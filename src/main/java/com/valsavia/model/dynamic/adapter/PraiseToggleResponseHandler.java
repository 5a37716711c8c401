/*
 * Turns the server reply to a praise toggle for one row into local state and a handler message.
 * Only a 200 reply with a non-empty body is parsed. A null parse result or an errinfo shows a
 * toast. Otherwise the flag decides whether the row becomes praised or unpraised, its count in
 * owner.dataList is adjusted, and message 11 is posted to owner.handler. The message holds the row
 * position as a string, the flag as arg1 and the new count as arg2. Failures and other replies
 * fall through to the base class.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.utils.StringUtils;

class PraiseToggleResponseHandler extends AsyncHttpResponseHandler {
    final DynamicPkListAdapter owner;
    private final int position;

    PraiseToggleResponseHandler(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            DynamicGoodResult result = JSON.parseObject(content, DynamicGoodResult.class);
            if (result == null) {
                Toast.makeText(owner.context, "网络请求异常", Toast.LENGTH_SHORT).show();
            } else if (result.errinfo == null) {
                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = position + "";
                String qty = owner.dataList.get(position).getIpraiseqty();
                // praiseCount is taken before any change, with null or "" read as 0, and any other
                // string must be an integer.
                int praiseCount = qty == null || "".equals(qty) ? 0 : Integer.parseInt(qty);
                // On "1" the count grows by one, so qty "7" is stored as "8" and arg2 is 8. A
                // missing qty is left unset while arg2 still becomes 1.
                if ("1".equals(result.getFlag())) {
                    owner.dataList.get(position).setIsmypraise("1");
                    if (owner.dataList.get(position).getIpraiseqty() != null &&
                            !"".equals(owner.dataList.get(position).getIpraiseqty()))
                        owner.dataList.get(position).setIpraiseqty((praiseCount + 1) + "");
                    msg.arg1 = 1;
                    msg.arg2 = praiseCount + 1;
                } else if ("0".equals(result.getFlag())) {
                    owner.dataList.get(position).setIsmypraise("0");
                    if (owner.dataList.get(position).getIpraiseqty() != null &&
                            !"".equals(owner.dataList.get(position).getIpraiseqty()) &&
                            Integer.parseInt(owner.dataList.get(position).getIpraiseqty()) > 0) {
                        owner.dataList.get(position).setIpraiseqty((praiseCount - 1) + "");
                    }
                    msg.arg1 = 0;
                    msg.arg2 = praiseCount - 1;
                }
                // Sent for every clean result, even when the flag is neither "0" nor "1" and arg1
                // and arg2 were not assigned.
                owner.handler.sendMessage(msg);
            } else {
                Toast.makeText(owner.context, result.errinfo, Toast.LENGTH_SHORT).show();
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

    }
}
