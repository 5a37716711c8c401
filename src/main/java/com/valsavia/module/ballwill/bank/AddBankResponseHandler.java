/*
 * Handles the add-bank request sent by AddBankActivity. onStart reports a wait event, and onFinish
 * resets AppContext after either outcome. onSuccess parses a SubmitAddBankResultBean into the
 * activity's submitResult. When it has no errinfo, the handler copies the form into the activity's
 * myBank, returns it with code 105 and finishes the activity.
 */
package com.valsavia.module.ballwill.bank;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.SubmitAddBankResultBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class AddBankResponseHandler extends AsyncHttpResponseHandler {
    AddBankResponseHandler(AddBankActivity activity) {
        this.activity = activity;
    }

    private final AddBankActivity activity;

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "正在请求");
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        if (statusCode == 200 && StringUtils.isNotEmpty(response)) {
            activity.submitResult = JSON.parseObject(response, SubmitAddBankResultBean.class);
            // A set errinfo shows nothing and leaves the form open for another try.
            if (activity.submitResult.getErrinfo() == null) {
                Toast.makeText(activity, activity.submitResult.getSuccessinfo(), Toast.LENGTH_SHORT).show();
                // The account id comes from the server, and the other fields are read from the
                // form when the response arrives, so edits made while the request was pending are
                // what get returned.
                activity.myBank.setIclubaccountid(activity.submitResult.getIclubaccountid());
                // The bank name is the picked bank shown in the label; province, city and branch
                // are not copied into myBank.
                activity.myBank.setSbankname(activity.bankNameText.getText().toString());
                activity.myBank.setSaccountno(activity.accountNoEdit.getText().toString());
                activity.myBank.setSaccountname(activity.accountNameEdit.getText().toString());
                activity.myBank.setSsmsmobile(activity.smsEdit.getText().toString());
                activity.resultBundle.putSerializable("bank", activity.myBank);
                activity.resultIntent.putExtras(activity.resultBundle);
                activity.setResult(105, activity.resultIntent);
                activity.finish();
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and failure alike, so the reportEvent call in onStart is always
        // followed by this reset.
        AppContext.reset();
    }
}
