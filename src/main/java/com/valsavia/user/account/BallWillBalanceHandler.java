/*
 * Receives the club-account balance response for MyAccountBallWillFragment. It parses the body
 * into BallWillBalanceResult and either hands it to the fragment or shows the server's error text
 * in a toast. Whatever the outcome, it ends the fragment's pull-to-refresh state when the request
 * finishes.
 */
package com.valsavia.user.account;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.use.account.result.BallWillBalanceResult;
import com.valsavia.utils.StringUtils;

class BallWillBalanceHandler extends AsyncHttpResponseHandler {
    final MyAccountBallWillFragment fragment;

    BallWillBalanceHandler(MyAccountBallWillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", content + "");
        // A detached fragment has no activity to show a toast on or to update, so the response is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // Non-200 codes and empty bodies fall through silently, leaving the list unchanged.
        if (statusCode == 200 && StringUtils.hasContent(content)) {
            BallWillBalanceResult result = JSON.parseObject(content,
                    BallWillBalanceResult.class);
            if (result == null) {
                Toast.makeText(fragment.getActivity(),
                        "", Toast.LENGTH_SHORT).show();
            } else {
                // A null errinfo is treated as success, and only then does the fragment's list get
                // replaced.
                if (result.errinfo == null) {
                    fragment.showResult(result);
                } else {
                    Toast.makeText(fragment.getActivity(),
                            result.errinfo, Toast.LENGTH_SHORT).show();
                }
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
        // onFinish runs after both success and failure, so the refresh indicator stops even when
        // the request fails.
        fragment.listView.onRefreshComplete();
    }
}
