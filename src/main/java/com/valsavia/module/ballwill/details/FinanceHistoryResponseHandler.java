/*
 * Handles replies to the payment history request sent by
 * BallWillFinanceHistoryFragment.loadHistory. A parsed reply without errinfo replaces the rows
 * when pageIndex is 0 and appends them otherwise, then shows either the list or the empty view. A
 * failure steps pageIndex back. onFinish ends the pull-to-refresh animation after every reply so
 * that a later pull can start.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.beans.OnlineCountHistoryBean;
import com.valsavia.beans.OnlineCountHistoryItemsBean;
import com.valsavia.utils.StringUtils;

import java.util.ArrayList;

class FinanceHistoryResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillFinanceHistoryFragment fragment;

    FinanceHistoryResponseHandler(BallWillFinanceHistoryFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        // A non-200 status or an empty body is ignored without a message; the list keeps its rows,
        // and onFinish still ends the refresh.
        if(i != 200 || !StringUtils.isNotEmpty(s))
            return;
        fragment.historyBean = JSON.parseObject(s, OnlineCountHistoryBean.class);
        if(fragment.historyBean == null) {
            Toast.makeText(fragment.getActivity(), "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        } else
        if(fragment.historyBean.getErrinfo() == null)
        {
            // Page 0 means a fresh load, so earlier rows are dropped; later pages append, so page
            // 1 adds rows 11 to 20 after the first ten.
            if(fragment.pageIndex == 0 && !fragment.items.isEmpty())
                fragment.items.clear();
            // getItems must return an ArrayList for this cast to succeed.
            ArrayList<OnlineCountHistoryItemsBean> arraylist = (ArrayList<OnlineCountHistoryItemsBean>)fragment.historyBean.getItems();
            fragment.items.addAll(arraylist);
            fragment.adapter.notifyDataSetChanged();
            if(fragment.items.isEmpty())
            {
                // With no items the empty view is shown in place of the list.
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else
            {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
            }
        } else
        {
            Toast.makeText(fragment.getActivity(), fragment.historyBean.getErrinfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @Deprecated
    public void onFailure(int i, Throwable throwable, String s) {
        super.onFailure(i, throwable, s);
        // Undoes the increment made by onPullUpToRefresh so the next pull-up asks for the same
        // page again; page 0 stays at 0.
        if (fragment.pageIndex > 0)
            fragment.pageIndex--;
        Toast.makeText(fragment.getActivity(), "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        fragment.listView.onRefreshComplete();
    }
}
