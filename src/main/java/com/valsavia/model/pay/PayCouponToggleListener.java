/*
 * Makes its check box one of three exclusive options: checking it clears moneyCheckBox and
 * yueCheckBox and shows dzqContentLayout, and unchecking hides that layout with GONE so it takes
 * no space.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayCouponToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayCouponToggleListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.moneyCheckBox.setChecked(false);
            activity.yueCheckBox.setChecked(false);
            activity.dzqContentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.dzqContentLayout.setVisibility(View.GONE);
        }
    }
}
