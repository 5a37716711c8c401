/*
 * Handles the reply to a leave request made by EventMemberFragment.requestLeave. A 200 reply with
 * a non-empty body is parsed as CmdBaseResult; other replies are ignored. A null errinfo counts as
 * success, which shows successinfo and reloads the member list. Otherwise the error text is shown,
 * and an error containing the not-logged-in text opens the login screen.
 */
package com.valsavia.model.event.addmember;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class LeaveResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    LeaveResultHandler(EventMemberFragment owner) {
        this.owner = owner;
    }

    final EventMemberFragment owner;

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);

                // The parser returned no object, so a generic network-error toast is shown
                // instead.
                if (result == null) {
                    Toast.makeText(owner.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    if (result.errinfo == null) {
                        AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
                        owner.loadMembers();
                    } else {
                        AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);

                        if (result.errinfo.contains("未登录")) {
                            // The activity class is stored on AppContext before login opens.
                            // MemberLoadHandler stores EventManagerActivity at the same point
                            // instead.
                            AppContext.activityClass = EventListActivity.class;
                            ActivityLauncher.openLogin((Context) owner.getActivity());
                        }
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }
}
