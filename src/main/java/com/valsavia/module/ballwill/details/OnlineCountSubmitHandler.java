package com.valsavia.module.ballwill.details;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.beans.SubmitOnlineCountGetBean;
import com.valsavia.utils.StringUtils;

/**
 * Handles the reply to a withdrawal submission and keeps the parsed reply on the fragment as
 * submitResponse. A reply that arrives after the fragment has left its screen is dropped.
 */
class OnlineCountSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FinancialWithdrawFragment fragment;

    OnlineCountSubmitHandler(FinancialWithdrawFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    @Deprecated
    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        if(fragment.getActivity() == null) return;
        // A non-200 code or an empty body is ignored, and no message is shown.
        if(i != 200 || !StringUtils.isNotEmpty(s))
            return;
        fragment.submitResponse = JSON.parseObject(s, SubmitOnlineCountGetBean.class);
        if(fragment.submitResponse == null) {
            Toast.makeText(fragment.getActivity(), "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        } else
        if(fragment.submitResponse.getErrinfo() == null)
        {
            Toast.makeText(fragment.getActivity(), fragment.submitResponse.getSuccessinfo(), Toast.LENGTH_LONG).show();
            fragment.reloadFromStart();
        } else
        {
            Toast.makeText(fragment.getActivity(), fragment.submitResponse.getErrinfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        // This is the only place in this handler that enables the submit button again.
        fragment.submitButton.setEnabled(true);
    }
}
