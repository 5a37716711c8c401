/*
 * Processes the server reply to a praise request for the row at position. A 200 reply with a body
 * is parsed as DynamicGoodResult. A null result or a set errinfo shows a toast. A clean result
 * updates the row's praise flag and count in the owner's dataList and posts message 11 to the
 * owner's handler. That message carries the position as a string in obj, the new flag in arg1 and
 * the new count in arg2. Other status codes, empty bodies and failures are left to the base class.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.utils.StringUtils;

class PraiseResponseHandler extends AsyncHttpResponseHandler {
    final DynamicPkListAdapter owner;
    private final int position;

    PraiseResponseHandler(DynamicPkListAdapter owner, int position) {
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
                // The count is read once, before any update. A null or empty qty counts as 0, and
                // any other value must parse as an int.
                int praiseCount = qty == null || "".equals(qty) ? 0 : Integer.parseInt(qty);
                // Flag "1" marks the row praised and adds one, so "4" becomes "5" and arg2 is 5.
                // The stored qty is rewritten only when it was non-empty, but arg2 is set either
                // way.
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
                // With any other flag the message is still sent, with position in obj and arg1 and
                // arg2 not assigned here.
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
