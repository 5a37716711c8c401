/*
 * Writes one history response straight into FinancialWithdrawFragment's fields: historyBean,
 * historyItems, historyAdapter, bankListView, noticeText and pageIndex. It reads the fragment's
 * pageIndex when the response arrives, to choose between replacing and appending, and lowers it on
 * failure. Views are touched only while the fragment still has an activity.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.result.BallWillFinancialGetHistoryBean;
import com.valsavia.utils.StringUtils;

/**
 * Fills the withdraw fragment's financial history list from one response page. Page 0 replaces the
 * list; later pages append to it.
 */
class FinancialHistoryHandler extends AsyncHttpResponseHandler {
    FinancialHistoryHandler(FinancialWithdrawFragment owner) {
        this.host = owner;
    }

    private final FinancialWithdrawFragment host;

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // getActivity() returns null once the fragment is detached, and the response is then
        // dropped before any view is touched.
        if (host.getActivity() == null) return;
        if (statusCode == 200 && StringUtils.isNotEmpty(response)) {
            host.historyBean = JSON.parseObject(response, BallWillFinancialGetHistoryBean.class);
            if (host.historyBean == null) {
                Toast.makeText(host.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            if (host.historyBean.getErrinfo() == null) {
                if (host.pageIndex == 0) {
                    host.historyItems.clear();
                    // Only the first page refreshes the balance, so loading further pages does not
                    // repeat it.
                    host.updateBalance();
                }
                host.historyItems.addAll(host.historyBean.getItems());
                host.historyAdapter.notifyDataSetChanged();

                // Checked after the merge, so an empty later page keeps showing a list that
                // already has items.
                if (host.historyItems.isEmpty()) {
                    host.bankListView.setVisibility(View.GONE);
                    host.noticeText.setVisibility(View.VISIBLE);
                } else {
                    host.bankListView.setVisibility(View.VISIBLE);
                    host.noticeText.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(host.getActivity(), host.historyBean.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // A failed page 2 leaves pageIndex at 1, while a failed page 0 stays at 0, so the index
        // never goes negative.
        if (host.pageIndex > 0) host.pageIndex--;
        Toast.makeText(host.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and failure, including when onSuccess returned early, so the list's
        // refresh state always ends.
        host.bankListView.onRefreshComplete();
    }
}
