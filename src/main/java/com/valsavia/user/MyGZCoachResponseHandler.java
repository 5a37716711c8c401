/*
 * Fetches the followed coach list for MyGZActivity, showing a progress bar when the request
 * starts. A 200 reply with a body is parsed as ResCoachlist and its items are stored on the
 * activity. If any items exist, a new CoachListAdapter is built and set on the coach list. Server
 * error text or an empty list is reported with a toast. onFinish hides the progress bar and ends
 * the refresh state after both success and failure.
 */
package com.valsavia.user;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.coach.adapter.CoachListAdapter;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.server.object1.ResCoachlist;

class MyGZCoachResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyGZActivity activity;
    /**
     * Holds the adapter built by the latest non-empty reply; each such reply replaces it with a
     * new one.
     */
    private CoachListAdapter adapter;

    MyGZCoachResponseHandler(MyGZActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        Log.i("请求主页面数据", responseString + "");
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            ResCoachlist result = JSONObject.parseObject(responseString,
                    ResCoachlist.class);
            if (result == null) {
                Toast.makeText(activity.getApplicationContext(),
                        "", Toast.LENGTH_SHORT)
                        .show();
            } else {
                final String errinfo = result.getErrinfo();
                if (errinfo != null) {
                    Toast.makeText(activity.getApplicationContext(),
                            errinfo, Toast.LENGTH_SHORT).show();
                } else {
                    // activity.coaches is overwritten even when the items are null or empty, so
                    // the field always reflects the last reply. The list view then keeps its
                    // previous adapter.
                    activity.coaches = result.getItems();
                    if (activity.coaches != null
                            && !activity.coaches.isEmpty()) {
                        adapter = new CoachListAdapter(activity,
                                activity.coachList, activity.coaches);
                        activity.coachList.setAdapter(adapter);

                    } else {
                        Toast.makeText(activity,
                                "",
                                Toast.LENGTH_SHORT).show();
                    }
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
        activity.hidePb();
        activity.coachList.onRefreshComplete();
    }

}
