/*
 * Handles the response to an event sign-up from PayConfirmFragment. onFinish re-enables the
 * confirm button that submitEvent disabled, whatever the outcome. A 200 response with a body is
 * parsed into an EventSubmitResult, and a null parse or any errinfo becomes a toast. If
 * bpaysuccess is "1", the event success screen opens. Otherwise a positive payAmount converts the
 * result into the fragment's orderSubmit and calls payByType with this handler's pay type.
 */
package com.valsavia.model.pay.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.EventSubmitResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

import java.net.HttpURLConnection;

class EventOrderHandler extends AsyncHttpResponseHandler {
    final PayConfirmFragment fragment;
    private final String payType;

    EventOrderHandler(PayConfirmFragment fragment, String payType) {
        this.fragment = fragment;
        this.payType = payType;
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        if (arg0 != HttpURLConnection.HTTP_OK) {
            return;
        }
        if (!StringUtils.isNotEmpty(arg1)) {
            return;
        }
        EventSubmitResult result = JSON.parseObject(arg1, EventSubmitResult.class);
        if (result == null) {
            Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        } else if (result.errinfo != null) {
            Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
            return;
        }

        // bpaysuccess must be non-null, since equals is called on it. If it is not "1" and
        // payAmount is 0, there is no channel to open, so only an error toast is shown.
        if (result.bpaysuccess.equals("1")) {
            ActivityLauncher.openEventSuccess(fragment.getActivity());
        } else if (fragment.payAmount > 0) {
            fragment.orderSubmit = result.toOrderSubmit();
            fragment.payByType(payType);
        } else {
            Toast.makeText(fragment.getActivity(), "支付出现异常！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @Deprecated
    public void onFailure(int arg0, Throwable arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.confirmButton.setEnabled(true);
    }
}
