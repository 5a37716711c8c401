/*
 * Applies a charge-type change to the member card once the server confirms it. The new value is
 * stored at construction. On a 200 reply with a non-null body and no errinfo, it toasts success,
 * shows the value in chargeText and saves it in memDetail.sclubpricename. A null parse result or
 * errinfo only gives a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;

class PriceAdjustResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    /**
     * The value that is written to the label and the cached detail only after the server accepts
     * the change.
     */
    private final String price;

    PriceAdjustResponseHandler(BallWillCardActivity activity, String price) {
        this.activity = activity;
        this.price = price;
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);

        if (arg0 == 200) {
            // Only null is rejected here, so an empty body still reaches the parser.
            if (arg1 != null) {
                CmdBaseResult result = JSON
                        .parseObject(arg1,
                                CmdBaseResult.class);

                if (result == null) {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (result.errinfo == null) {
                        Toast.makeText(activity, "调整成功", Toast.LENGTH_SHORT)
                                .show();
                        activity.chargeText.setText(price);
                        activity.memDetail.sclubpricename = price;
                    } else {
                        Toast.makeText(activity, result.errinfo,
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }
}
