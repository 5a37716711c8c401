/*
 * Shows a confirmed role change on the member card. The role code kept from construction is mapped
 * to a display name: "0" to 会员, "1" to 管理员 and "2" to 财务管理员. That name is written to typeText and
 * memDetail.sclubmembertype when a 200 reply with a body has no errinfo.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class RoleChangeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCardActivity activity;

    private final String role;

    RoleChangeResponseHandler(BallWillCardActivity activity, String role) {
        this.activity = activity;
        this.role = role;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);

        // Any status other than 200, or an empty body, leaves the card unchanged without a
        // message.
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
                        activity.showToast("修改成功", Toast.LENGTH_SHORT);
                        // Any code other than "0", "1" or "2" keeps the name empty, so the label
                        // is blanked.
                        String roleName = "";
                        if ("0".equals(role)) {
                            roleName = "会员";
                        } else if ("1".equals(role)) {
                            roleName = "管理员";
                        } else if ("2".equals(role)) {
                            roleName = "财务管理员";
                        }
                        activity.typeText.setText(roleName);
                        // The cached detail keeps the display name, not the numeric code.
                        activity.memDetail.sclubmembertype = roleName;
                    } else {
                        activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    }
                }

            }
        }
    }
}
