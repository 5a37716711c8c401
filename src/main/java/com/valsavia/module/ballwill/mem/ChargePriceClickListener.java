/*
 * Confirm handler of the charge type dialog. It passes the name of the selected charge type to
 * removeChargeType and then closes the dialog.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class ChargePriceClickListener implements View.OnClickListener {
    final BallWillMemberChargeActivity activity;

    ChargePriceClickListener(BallWillMemberChargeActivity activity) {
        this.activity = activity;
    }

    /**
     * getSelectedCharge must return a charge type here, because its name is read from it directly.
     */
    @Override
    public void onClick(View v) {
        // 更改收费类别
        activity.removeChargeType(activity.chargeTypeDialog.getSelectedCharge().getSclubpricename());
        // 点击完毕关闭弹出框
        activity.chargeTypeDialog.dismiss();
    }
}
