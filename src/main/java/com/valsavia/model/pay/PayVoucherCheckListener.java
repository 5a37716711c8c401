/*
 * Makes its check box one of three exclusive options: checking it clears moneyCheckBox and
 * dzqCheckBox and shows yueContentLayout, and unchecking hides that layout with GONE.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayVoucherCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayVoucherCheckListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.moneyCheckBox.setChecked(false);
            activity.dzqCheckBox.setChecked(false);
            activity.yueContentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.yueContentLayout.setVisibility(View.GONE);
        }
    }
}
