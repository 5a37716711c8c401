/*
 * Handles one page of the manager's event list. A 200 reply with a body is parsed as
 * GetManagerEventListResult; when errinfo is null it goes to showEvents with the append flag given
 * at construction, and an errinfo or a failed parse becomes a toast.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.utils.CommonUtils;

class MyEventListHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyEventActivity activity;
    /**
     * Passed unchanged to showEvents; the handler reads it nowhere else.
     */
    private final boolean append;

    MyEventListHttpHandler(MyEventActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // Other statuses show nothing, and the refresh state still ends in onFinish.
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            GetManagerEventListResult result = JSON.parseObject(responseString, GetManagerEventListResult.class);
            if (result == null) {
                this.activity.showToast("\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT);
            } else if (result.errinfo == null) {
                this.activity.showEvents(result, this.append);
            } else {
                this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The refresh state ends here in onFinish(), outside the status checks above.
        this.activity.eventListView.onRefreshComplete();
    }
}
