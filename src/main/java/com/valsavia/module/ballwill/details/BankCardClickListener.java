/*
 * Forwards a tap on a bank card row to the fragment's card adapter, marking that row's position as
 * the selected card for withdrawal.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.AdapterView;

class BankCardClickListener implements AdapterView.OnItemClickListener {
    final FinancialWithdrawFragment fragment;

    BankCardClickListener(FinancialWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.bankCardAdapter.setSelectedIndex(position);
    }
}
