/*
 * Turns a long press on a bank card row into a delete prompt, passing that row's account id and
 * position to the fragment.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.AdapterView;

class BankCardLongClickListener implements AdapterView.OnItemLongClickListener {
    final FinancialWithdrawFragment fragment;

    BankCardLongClickListener(FinancialWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.confirmDeleteBank(this.fragment.bankCardAdapter.getBankItem(position).getIclubaccountid(), position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
