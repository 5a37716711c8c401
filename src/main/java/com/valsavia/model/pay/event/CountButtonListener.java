/*
 * Handles the four plus and minus buttons for the male and female head counts. It reads the
 * current count text through the fragment's parseCount, moves it by one and writes it back. It
 * then has the fragment recompute the total fee and, from that, the amount to pay. The total must
 * be refreshed first because updatePayAmount starts from the stored totalFee.
 */
package com.valsavia.model.pay.event;

import android.view.View;

import com.valsavia.www.R;

/**
 * 人数选择按钮的响应事件
 */
class CountButtonListener implements View.OnClickListener
{
    final PayEventPersonCountFragment fragment;

    CountButtonListener(PayEventPersonCountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        int countMan;
        int countWoman;
        // A view id matching none of the cases changes no count, but the totals below are still
        // recomputed.
        switch (v.getId())
        {
            case R.id.manBtn1:  //男-1
                countMan = fragment.parseCount(fragment.manCountView.getText().toString()) - 1;
                // Decrementing from 0 gives -1, which is clamped back to 0, so a count never shows
                // a negative value. An empty view parses as 0 and stays 0.
                countMan = (countMan >= 0) ? countMan : 0;
                fragment.manCountView.setText(String.valueOf(countMan));
                break;

            case R.id.manBtn2:  //男+1
                countMan = fragment.parseCount(fragment.manCountView.getText().toString()) + 1;
                fragment.manCountView.setText(String.valueOf(countMan));
                break;

            case R.id.womanBtn1:  //女-1
                countWoman = fragment.parseCount(fragment.womanCountView.getText().toString()) - 1;
                countWoman = countWoman >= 0 ? countWoman : 0;
                fragment.womanCountView.setText(String.valueOf(countWoman));
                break;

            case R.id.womanBtn2:  //女+1
                countWoman = fragment.parseCount(fragment.womanCountView.getText().toString()) + 1;
                fragment.womanCountView.setText(String.valueOf(countWoman));
                break;

        }

        //在按钮事件后，进行一次更新，更新费用合计
        fragment.updateTotalFee();

        //更新合计后，更新实际支付的费用
        fragment.updatePayAmount();
    }
}
