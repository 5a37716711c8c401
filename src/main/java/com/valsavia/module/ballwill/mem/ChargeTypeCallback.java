/*
 * HTTP response handler that loads the charge types a card can offer. A 200 response with a
 * non-empty body is parsed with fastjson into BallWillAllChargeTypeBean. A clean result rebuilds
 * card.chargeTypes; a null parse or an errinfo only shows a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillAllChargeTypeBean;
import com.valsavia.utils.StringUtils;

class ChargeTypeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCard card;

    ChargeTypeCallback(BallWillCard ballWillCard) {
        this.card = ballWillCard;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Deprecated
    @Override
    public void onSuccess(int i, String str) {
        super.onSuccess(i, str);
        // Other status codes or an empty body leave chargeTypes unchanged and show nothing.
        if (i == 200 && StringUtils.isNotEmpty(str)) {
            BallWillAllChargeTypeBean ballWillAllChargeTypeBean = JSON.parseObject(str, BallWillAllChargeTypeBean.class);
            if (ballWillAllChargeTypeBean == null) {
                Toast.makeText(this.card, "网络数据异常", Toast.LENGTH_SHORT).show();
            } else if (ballWillAllChargeTypeBean.errinfo == null) {
                // Clearing first keeps repeated loads from stacking entries. A fixed entry,
                // labelled as an ordinary member with "delete" as its second value, goes at index
                // 0 ahead of the server's items.
                this.card.chargeTypes.clear();
                this.card.chargeTypes.add(new BallWillAddChargeTypeBean("普通会员", "delete"));
                this.card.chargeTypes.addAll(ballWillAllChargeTypeBean.getItems());
            } else {
                Toast.makeText(this.card, ballWillAllChargeTypeBean.errinfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int i, Throwable th, String str) {
        // Failure only runs the base handler: no toast, and chargeTypes keeps its old contents.
        super.onFailure(i, th, str);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
