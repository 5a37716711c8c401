/*
 * Handles a PayVenueActivity reply that only reports problems. A 200 reply is parsed as
 * CmdBaseResult: a null result shows a network toast and an errinfo is shown as a toast. A clean
 * result, a failure or another status shows nothing.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class PayVenueResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PayVenueActivity activity;

    PayVenueResultHandler(PayVenueActivity activity) {
        this.activity = activity;
    }

    /**
     * Here onStart() and onFinish() only call super and add nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);

        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {

                CmdBaseResult cmdResultBean = JSONObject.parseObject(content,
                        CmdBaseResult.class);

                // A result that parses to null is reported as a network problem, while server
                // errors show their own text.
                if (cmdResultBean == null) {// java对象为空
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                } else {// java对象不为空
                    String errinfo = cmdResultBean.errinfo;

                    // An error-free reply leaves the screen unchanged.
                    if (errinfo != null) {
                        Toast.makeText(activity, errinfo, Toast.LENGTH_SHORT)
                                .show();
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

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
