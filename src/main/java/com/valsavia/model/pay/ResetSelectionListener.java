/*
 * Reacts only to unchecking the coupon box. It clears the chosen card and its saving text,
 * restores the "请选择" prompt, shows the delete-card view and hides the box itself.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class ResetSelectionListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity2 activity;

    ResetSelectionListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            activity.card = null;
            activity.payViews.savedMoneyView.setText("");
            activity.payViews.cardNameView.setText("请选择");
            activity.payViews.deleteCardView.setVisibility(View.VISIBLE);
            activity.payViews.cardPayBox.setVisibility(View.GONE);

            // This runs after card is set to null, so the recalculated price no longer includes
            // the coupon.
            activity.refreshPrice();
        }
    }
}
