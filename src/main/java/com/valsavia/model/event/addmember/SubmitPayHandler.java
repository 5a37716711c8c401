/*
 * Handles the server reply to the fee save sent by EventManagerPayFragment.submitPayInfo. A 200
 * response with a valid body is parsed, and the result is shown as a toast. A save with no error
 * info sets EventManagerActivity.reloadNeeded. A failed request shows a connection message.
 */
package com.valsavia.model.event.addmember;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.beans.ClubEventSubmitBean;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.utils.StringUtils;

class SubmitPayHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EventManagerPayFragment owner;

    SubmitPayHandler(EventManagerPayFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    @Deprecated
    public void onSuccess(int status, String response) {
        super.onSuccess(status, response);
        // A non-200 status or an invalid body produces no message at all.
        if (status == 200 && StringUtils.isValid(response)) {
            ClubEventSubmitBean submitBean = JSON.parseObject(response, ClubEventSubmitBean.class);
            if (submitBean == null) {
                Toast.makeText(this.owner.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else if (submitBean.getErrinfo() == null) {
                Toast.makeText(this.owner.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                // The flag is static, so it is set for EventManagerActivity as a whole rather than
                // for this fragment.
                EventManagerActivity.reloadNeeded = true;
            } else {
                Toast.makeText(this.owner.getActivity(), submitBean.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    @Deprecated
    public void onFailure(int status, Throwable error, String response) {
        super.onFailure(status, error, response);
        Toast.makeText(this.owner.getActivity(), "请检查网络连接!", Toast.LENGTH_SHORT).show();
    }
}
