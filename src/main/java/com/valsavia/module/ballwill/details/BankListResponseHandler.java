/*
 * Handles the bank account list response: parses it into the fragment's bankInfo and, when no
 * error is reported, refills the shared bank item list and refreshes the card adapter; a parse
 * failure or server error is shown as a toast.
 */
package com.valsavia.module.ballwill.details;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.OnlineCountMyBankBean;
import com.valsavia.utils.StringUtils;

class BankListResponseHandler extends AsyncHttpResponseHandler {
    final FinancialWithdrawFragment fragment;

    BankListResponseHandler(FinancialWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String result) {
        super.onSuccess(statusCode, result);
        // A non-200 status or an empty body is ignored silently, leaving the current cards as they
        // are.
        if (statusCode == 200 && StringUtils.isNotEmpty(result)) {
            this.fragment.bankInfo = JSON.parseObject(result, OnlineCountMyBankBean.class);
            if (this.fragment.bankInfo == null) {
                Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }

            if (this.fragment.bankInfo.getErrinfo() == null) {
                // Clearing and refilling keeps the same list object that was passed to the card
                // adapter's constructor in initView.
                this.fragment.bankItems.clear();
                this.fragment.bankItems.addAll(this.fragment.bankInfo.getItems());
                this.fragment.bankCardAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.bankInfo.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
