/*
 * Parses the points reply into MyPointResult and passes it to the activity when errinfo is null;
 * otherwise the error text is toasted. The refresh list is reset when the request finishes,
 * whatever the outcome.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.user.result.MyPointResult;
import com.valsavia.utils.CommonUtils;

class MyPointResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyPointActivity activity;

    MyPointResponseHandler(MyPointActivity activity) {
        super();
        this.activity = activity;
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // Non-200 replies and empty bodies skip parsing, while onFinish still resets the list.
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            MyPointResult result = JSON.parseObject(responseString,
                    MyPointResult.class);
            if (result == null) {
                Toast.makeText(activity, "",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (result.errinfo == null) {
                    activity.onPointsLoaded(result);
                } else {
                    Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.onRefreshComplete();
    }

}
