/*
 * Handles one page request of the event list: on success it stores the parsed result on the
 * fragment and calls onEventsLoaded, and when the request ends it steps a failed page back and
 * stops the refresh indicator.
 */
package com.valsavia.module.ballwill.details;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.utils.StringUtils;

class EventListResponseHandler extends AsyncHttpResponseHandler {
    final ManagerEventFragment fragment;
    private final int requestPage;
    private boolean loaded = false;

    EventListResponseHandler(ManagerEventFragment fragment) {
        this.fragment = fragment;
        // Captures the page being requested, so onFinish can tell whether this request's page is
        // still the current one.
        this.requestPage = fragment.pageIndex;
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String result) {
        super.onSuccess(statusCode, result);
        if (statusCode == 200 && StringUtils.isNotEmpty(result)) {
            this.fragment.eventResult = JSONObject.parseObject(result, GetManagerEventListResult.class);
            if (this.fragment.eventResult == null) {
                Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                if (this.fragment.eventResult.errinfo == null) {
                    loaded = true;
                    // eventResult has to be assigned first, because onEventsLoaded reads it from
                    // the fragment.
                    this.fragment.onEventsLoaded();
                } else {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.eventResult.errinfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A later page that did not load is asked for again by the next pull-up.
        if (!loaded && requestPage > 0 && this.fragment.pageIndex == requestPage) {
            // This happens only while the index still equals this request's page: a pull-up that
            // moved 0 to 1 and failed returns to 0, but if a pull-down reset it meanwhile, nothing
            // changes.
            this.fragment.pageIndex--;
        }
        this.fragment.refreshList.onRefreshComplete();
    }
}
