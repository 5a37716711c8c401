/*
 * Rebuilds the card activity's chargeTypes list from the server's list of charge types. After a
 * 200 reply with a non-empty body and no errinfo, the list is cleared. A fixed 普通会员 entry tagged
 * "delete" is added first, then the server items. A null parse result or errinfo only gives a
 * toast and leaves the list as it was.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillAllChargeTypeBean;
import com.valsavia.utils.StringUtils;

class ChargeTypesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    ChargeTypesResponseHandler(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);

        if (i == 200) {
            if (StringUtils.isNotEmpty(s)) {
                BallWillAllChargeTypeBean result = JSON
                        .parseObject(s,
                                BallWillAllChargeTypeBean.class);

                if (result == null) {
                    Toast.makeText(activity, "网络数据异常", Toast.LENGTH_SHORT).show();
                } else {
                    if (result.errinfo == null) {
                        // Clearing first keeps repeated loads from stacking duplicate entries. The
                        // fixed 普通会员 entry always ends up at index 0, ahead of every server item.
                        activity.chargeTypes.clear();
                        activity.chargeTypes
                                .add(new BallWillAddChargeTypeBean("普通会员",
                                        "delete"));
                        activity.chargeTypes.addAll(result.getItems());
                    } else {
                        Toast.makeText(activity, result.errinfo,
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }

    }
}
