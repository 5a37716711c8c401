/*
 * Confirms a member-name change on the card. The new name is kept from construction. When a 200
 * reply with a body has no errinfo, it toasts success, marks the detail for refresh and writes the
 * name into memDetail.sclubmembername. A null parse result or errinfo only gives a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class MemberNameResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    /**
     * The name sent with the request. It is stored so it is written into the detail only once the
     * server accepts it.
     */
    private final String name;

    MemberNameResponseHandler(BallWillCardActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);

        if (arg0 == 200) {
            if (StringUtils.isNotEmpty(arg1)) {
                CmdBaseResult result = JSON
                        .parseObject(arg1,
                                CmdBaseResult.class);

                if (result == null) {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (result.errinfo == null) {
                        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT)
                                .show();

                        // 设定数据修改了
                        activity.refreshDetail = true;
                        // The on-screen label was already set before the request was sent, so only
                        // the cached detail changes here.
                        activity.memDetail.sclubmembername = name;
                    } else {
                        Toast.makeText(activity, result.errinfo,
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }
}
