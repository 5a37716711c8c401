/*
 * Handles the server response to the fee-loading request made by
 * EventManagerPayFragment.loadPayInfo. A 200 response with a valid body is parsed into the
 * fragment's payBean. Without error info, the fields are filled and the totals computed; with
 * error info, the message is shown, the fields are zeroed and the totals recomputed. Any finished
 * request stops the pull-to-refresh animation.
 */
package com.valsavia.model.event.addmember;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.beans.ClubEventPayBean;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class PayInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EventManagerPayFragment owner;

    PayInfoHandler(EventManagerPayFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    @Deprecated
    public void onSuccess(int status, String response) {
        super.onSuccess(status, response);
        // Other statuses or an invalid body leave payBean and the views unchanged.
        if (status == 200 && StringUtils.isValid(response)) {
            this.owner.payBean = JSON.parseObject(response, ClubEventPayBean.class);
            if (this.owner.payBean == null) {
                Toast.makeText(this.owner.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else if (this.owner.payBean.getErrinfo() == null) {
                this.owner.fillPayInfo();
                this.owner.recalculateTotals();
            } else {
                Toast.makeText(this.owner.getActivity(), this.owner.payBean.getErrinfo(), Toast.LENGTH_SHORT).show();
                // An error mentioning "未登录" opens the login screen. EventManagerActivity is
                // recorded in AppContext.activityClass first.
                if (this.owner.payBean.getErrinfo().contains("未登录")) {
                    AppContext.activityClass = EventManagerActivity.class;
                    ActivityLauncher.openLogin((Context)this.owner.getActivity());
                }

                this.owner.resetPayInfo();
                this.owner.recalculateTotals();
            }
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.owner.refreshScrollView.onRefreshComplete();
    }
}
