/*
 * Applies one page of a news-list reply to MessageListFragment's list. The static
 * MessageListFragment.pageNo decides whether the list is replaced or appended to. Server error
 * text is shown as a toast. An error whose errinfo contains the not-logged-in text also stores
 * NewsInfoActivity in AppContext.activityClass before opening login. On failure the page number is
 * stepped back, and after either outcome onFinish ends the pull-to-refresh animation.
 */
package com.valsavia.banner;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.sysinfo.result.GetNewsListResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class NewsListCallback extends AsyncHttpResponseHandler {
    final MessageListFragment fragment;

    NewsListCallback(MessageListFragment messageListFragment) {
        fragment = messageListFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // Non-200 codes and empty bodies are skipped here; only onFinish runs after them.
        if (statusCode == 200 && StringUtils.isNotEmpty(responseString)) {
            GetNewsListResult result = JSON.parseObject(responseString,
                    GetNewsListResult.class);
            // A body that fastjson parses to null is reported with the same network-error toast
            // used on failure.
            if (result == null) {
                Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.errinfo == null) {
                // Page 0 replaces the list, even when there are no pages; later pages append to it.
                if (MessageListFragment.pageNo == 0) {
                    if (!fragment.newsList.isEmpty()) {
                        fragment.newsList.clear();
                        fragment.newsAdapter.notifyDataSetChanged();
                    }

                }
                // Items are appended only while the page number is below totalpage. With totalpage
                // 3, pages 0 to 2 add rows and page 3 adds none.
                if (result.totalpage > MessageListFragment.pageNo) {
                    fragment.newsList.addAll(result.items);
                    fragment.newsAdapter.notifyDataSetChanged();
                }
                // Runs after every reply without errinfo, so emptyView appears whenever the list
                // ends up with no rows.
                fragment.listView.setEmptyView(fragment.emptyView);
            } else {
                Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT)
                        .show();
                if (result.errinfo.contains("未登录")) {
                    AppContext.activityClass = NewsInfoActivity.class;
                    ActivityLauncher.openLogin((Context) fragment.getActivity());
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // Steps pageNo back by one but never below 0: a failure at page 2 leaves it at 1, and a
        // failure at page 0 leaves it at 0.
        if (MessageListFragment.pageNo > 0) {
            MessageListFragment.pageNo--;
        }
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.listView.onRefreshComplete();
    }
}
