/*
 * Receives the member list reply that EventMemberFragment.loadMembers requests. A 200 reply with a
 * non-empty body is parsed into the fragment's memberBean field. If errinfo is null, the list and
 * the summary are rebuilt; otherwise the error is shown, and a not-logged-in error opens the login
 * screen. The refresh indicator is stopped in onFinish.
 */
package com.valsavia.model.event.addmember;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class MemberLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    MemberLoadHandler(EventMemberFragment owner) {
        this.owner = owner;
    }

    final EventMemberFragment owner;

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                // The field is assigned before errinfo is checked, so share() sees even a reply
                // that carried an error.
                owner.memberBean = JSON.parseObject(content, EventMemberBean.class);

                if (owner.memberBean == null) {
                    Toast.makeText(owner.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    if (owner.memberBean.errinfo == null) {
                        // refreshMembers runs first, clearing the list and resetting select-all,
                        // and updateSummary then recounts from the same reply.
                        owner.refreshMembers(owner.memberBean);
                        owner.updateSummary(owner.memberBean);
                    } else {
                        Toast.makeText(owner.getActivity(), owner.memberBean.errinfo, Toast.LENGTH_SHORT).show();

                        if (owner.memberBean.errinfo.contains("未登录")) {
                            AppContext.activityClass = EventManagerActivity.class;
                            ActivityLauncher.openLogin((Context) owner.getActivity());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loopj library calls onFinish after success or failure, so the pull-to-refresh
        // spinner stops whatever the outcome.
        owner.listView.onRefreshComplete();
    }
}
