/*
 * Loads a member's details into the card activity. A 200 reply with a body is parsed straight into
 * activity.memDetail. With no errinfo, it runs resolveRole, populateViews and updateVisibility in
 * that order; otherwise it shows errinfo in a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.mem.result.MemDetailResult;
import com.valsavia.utils.StringUtils;

class MemDetailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    MemDetailResponseHandler(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);

        if (arg0 == 200) {
            if (StringUtils.isNotEmpty(arg1)) {
                // The field is assigned before it is checked. A null parse result therefore
                // replaces the previous detail instead of keeping it.
                activity.memDetail = JSON
                        .parseObject(arg1,
                                MemDetailResult.class);

                if (activity.memDetail == null) {
                    Toast.makeText(activity, "网络数据异常", Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.memDetail.errinfo == null) {
                        activity.resolveRole();
                        activity.populateViews();
                        activity.updateVisibility();
                    } else {
                        activity.showToast(activity.memDetail.errinfo, Toast.LENGTH_SHORT);
                    }

                }
            }

        }
    }
}
