package com.valsavia.module.ballwill.mem;

import android.view.View;

class PriceConfirmClickListener implements View.OnClickListener {
    final BallWillCardActivity activity;

    PriceConfirmClickListener(BallWillCardActivity activity) {
        this.activity = activity;
    }

    /**
     * getSelectedCharge() must return a type here, because both the name and the price are read from
     * it.
     */
    public void onClick(View view) {
        // 点击确定后，开始请求数据
        activity.changePrice(activity.chargePopup.getSelectedCharge().getSclubpricename(), activity.chargePopup.getSelectedCharge().getMprice());
        // 点击完毕关闭弹出框
        activity.chargePopup.dismiss();
    }
}
