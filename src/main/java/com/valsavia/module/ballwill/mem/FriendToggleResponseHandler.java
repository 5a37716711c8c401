/*
 * Applies the server reply to a friend add or remove request on the member card. After a 200 reply
 * with a body and no errinfo, it toasts successinfo and flips ismyfriend and the button label. A
 * current friend ("1") becomes "0" with the label 加为好友. A non-friend becomes "1" with the label
 * 删除好友 only when successinfo is exactly 加为好友成功.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class FriendToggleResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    FriendToggleResponseHandler(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);

        if (arg0 == 200) {
            if (StringUtils.isNotEmpty(arg1)) {
                CmdBaseResult result = JSON
                        .parseObject(arg1,
                                CmdBaseResult.class);

                if (result == null) {
                    activity.showToast("网络异常", Toast.LENGTH_SHORT);
                } else {
                    if (result.errinfo == null) {
                        activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
                        // Removal is decided from the cached ismyfriend value alone. Adding also
                        // needs the exact success text, so any other message leaves both the state
                        // and the label unchanged.
                        if ("1".equals(activity.memDetail.ismyfriend)) {
                            activity.memDetail.ismyfriend = "0";// 不是我的好友
                            activity.friendTypeText.setText("加为好友");
                        } else if ("加为好友成功"
                                .equals(result.successinfo)) {
                            activity.memDetail.ismyfriend = "1";// 这项值为1,代表确认是我的好友了
                            activity.friendTypeText.setText("删除好友");

                        }
                    } else {
                        activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    }

                }

            }
        }
    }
}
