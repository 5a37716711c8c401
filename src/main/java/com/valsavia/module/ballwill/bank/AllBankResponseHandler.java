/*
 * Loads the bank list for AllBankListActivity. It parses the response into the activity's
 * bankListResult, appends the items to bankItems, then notifies bankAdapter so the list redraws.
 * onStart and onFinish bracket the request with AppContext.reportEvent and AppContext.reset.
 */
package com.valsavia.module.ballwill.bank;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.OnlineCountAllBankBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class AllBankResponseHandler extends AsyncHttpResponseHandler {
    AllBankResponseHandler(AllBankListActivity activity) {
        this.activity = activity;
    }

    private final AllBankListActivity activity;

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "正在请求");
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // A non-200 or empty response, a null result and an empty item list all leave the list
        // untouched.
        if (statusCode == 200 && StringUtils.isNotEmpty(response)) {
            activity.bankListResult = JSON.parseObject(response, OnlineCountAllBankBean.class);
            if (activity.bankListResult != null && activity.bankListResult.getItems() != null
                    && !activity.bankListResult.getItems().isEmpty()) {
                // Appends without clearing; onCreate sends one request, so the list holds one
                // copy.
                activity.bankItems.addAll(activity.bankListResult.getItems());
                activity.bankAdapter.notifyDataSetChanged();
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
        AppContext.reset();
    }
}
