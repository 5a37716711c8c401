/*
 * Handles the server reply to a registration posted by submitRegistration. A 200 reply whose body
 * passes StringUtils.isValidResponse is parsed as EventSubmitResult. With no errinfo, bpaysuccess
 * "1" opens the success screen and any other value shows a payment error. Otherwise the errinfo
 * text is shown. onFinish re-enables the button so the user can retry.
 */
package com.valsavia.model.pay.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.EventSubmitResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

/**
 * 活动报名提交的响应处理
 */
class SubmitResponseHandler extends AsyncHttpResponseHandler
{
    final PayEventPersonCountFragment fragment;

    SubmitResponseHandler(PayEventPersonCountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString)
    {
        super.onSuccess(statusCode, responseString);

        // Other status codes and bodies that fail the validity check end here with no message.
        if (statusCode == 200)
        {
            if (StringUtils.isValidResponse(responseString))
            {
                EventSubmitResult result = JSON.parseObject(responseString, EventSubmitResult.class);

                if (result == null)
                {
                    Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                else if (result.errinfo == null)
                {
                    // A reply without errinfo is expected to carry bpaysuccess, because the field
                    // is dereferenced directly.
                    if (result.bpaysuccess.equals("1"))
                    {
                        ActivityLauncher.openEventSuccess(fragment.getActivity());
                    }
                    else
                    {
                        Toast.makeText(fragment.getActivity(), "支付出现异常！", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFinish()
    {
        // This runs after success or failure, so the button disabled in submitRegistration always
        // comes back on.
        super.onFinish();
        //报名结束后，不论成功失败，重新打开支付按钮
        fragment.payButton.setEnabled(true);
    }
}
