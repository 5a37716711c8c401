/*
 * Handles the reply to a card submission. A progress dialog appears when the request starts. On
 * success it toasts the server's success text, clears the card number field, hides the keyboard
 * and reloads the card list from the first page. Error text from the server is toasted instead.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.CommonUtils;

class MyCardListSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyCardListActivity activity;

    MyCardListSubmitHandler(MyCardListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgressDialog("", "正在获取数据");
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // A non-200 status or an empty body does nothing here.
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            CmdBaseResult result = JSON.parseObject(responseString,
                    CmdBaseResult.class);
            if (result == null) {
                Toast.makeText(activity, "",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A null errinfo means success, and successinfo becomes the toasted text.
                if (result.errinfo == null) {
                    Toast.makeText(activity, result.successinfo,
                            Toast.LENGTH_SHORT).show();
                    activity.cardNumberInput.setText("");
                    CommonUtils.hideKeyboard(activity);// 隐藏键盘
                    activity.pageIndex = 0;// 如果绑定卡成功，则列表跳转到第一页
                    // The pageIndex reset above comes first, so this reload runs with pageIndex
                    // already at 0.
                    activity.loadCards();
                } else {
                    Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error,
                   String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
