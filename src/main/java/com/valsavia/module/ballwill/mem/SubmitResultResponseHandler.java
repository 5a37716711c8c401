/*
 * Handles the reply to a submitted action on the member card. With no errinfo it toasts
 * successinfo, sets removedState to "1", flags the detail for refresh and finishes the activity.
 * With errinfo or a null parse result it only shows a toast, and the card stays open.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;

class SubmitResultResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    SubmitResultResponseHandler(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        if (arg0 == 200) {
            if (arg1 != null) {
                CmdBaseResult result = JSON
                        .parseObject(arg1, CmdBaseResult.class);

                if (result == null) {
                    activity.showToast("网络异常", Toast.LENGTH_SHORT);
                } else {
                    if (result.errinfo == null) {
                        activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
                        // Both flags are set before finish(), so they already hold their new
                        // values while the activity closes.
                        activity.removedState = "1";
                        activity.refreshDetail = true;
                        activity.finish();
                    } else {
                        activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    }
                }

            }
        }
    }
}
