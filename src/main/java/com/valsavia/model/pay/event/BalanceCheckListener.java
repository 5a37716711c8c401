/*
 * Watches the club-balance check box. If the event allows joining without balance, or the cached
 * balance parses above zero, it recomputes the amount to pay. Otherwise a new check shows a toast
 * and is undone.
 */
package com.valsavia.model.pay.event;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * 球会余额选择框的选择事件，主要是判断余额是否是足够的
 */
class BalanceCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final PayEventPersonCountFragment fragment;

    BalanceCheckListener(PayEventPersonCountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (fragment.isBalanceNotRequired() || fragment.parseMoney(fragment.eventDetail.myclubbalance) > 0)
        {
            fragment.updatePayAmount();
        }
        else
        {
            if (isChecked)
            {
                Toast.makeText(fragment.getActivity(), "球会余额不足", Toast.LENGTH_SHORT).show();
                // Unchecking here fires onCheckedChanged again with isChecked false. That call
                // takes the else branch and does nothing, so the listener does not loop.
                fragment.balanceCheckBox.setChecked(false);
            }
        }
    }
}
