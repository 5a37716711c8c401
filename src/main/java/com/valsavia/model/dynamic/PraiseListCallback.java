/*
 * Loads the users who praised a dynamic into AllGoodListActivity. A 200 reply with a body is
 * parsed into PraiselistBean and stored on activity.praiseList. On success its items are appended
 * to praiseItems, which AllGoodListItemClickListener reads by row, and the adapter is notified.
 * onFinish ends the list view's refresh state.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.PraiselistBean;
import com.valsavia.utils.StringUtils;

class PraiseListCallback extends AsyncHttpResponseHandler {
    final AllGoodListActivity activity;

    PraiseListCallback(AllGoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            // The parsed bean replaces activity.praiseList even when it is null or carries an
            // error.
            activity.praiseList = JSON.parseObject(content,
                    PraiselistBean.class);
            if (null == activity.praiseList) {
                Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
            } else {
                if (null == activity.praiseList.errinfo) {
                    // Items are appended rather than replacing earlier ones, so each successful
                    // response adds to the rows already in praiseItems.
                    activity.praiseItems.addAll(activity.praiseList.getItems());
                    activity.adapter.notifyDataSetChanged();
                } else
                    Toast.makeText(activity, activity.praiseList.errinfo, Toast.LENGTH_SHORT)
                            .show();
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
        // onFinish follows both success and failure, so the refresh state ends in either case,
        // including after a non-200 or empty reply.
        activity.listView.onRefreshComplete();
    }
}
