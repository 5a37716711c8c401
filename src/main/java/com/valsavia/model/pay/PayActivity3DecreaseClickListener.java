/*
 * Handles the minus button of PayActivity3's quantity controls. It lowers the count in tvNum by
 * one, showing no less than zero, re-enables the plus buttons, and recomputes activity.payAmount
 * from the counts in tvPrices and tvNum. The formula depends on flag, on whether the organizer is
 * free, on whether the event has an mprice, and on whether the user already joined. The new amount
 * is written to totalPriceView and then passed on through updateRemark and updatePayable.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 减
 *
 */
class PayActivity3DecreaseClickListener implements View.OnClickListener {

    PayActivity3DecreaseClickListener(PayActivity3 activity, TextView tvPrices, TextView tvNum, ImageButton btnMin,
            ImageButton btnMax, ImageButton btnAdd, boolean flag, int basePrice, int unitPrice) {
        this.activity = activity;
        this.tvPrices = tvPrices;
        this.tvNum = tvNum;
        this.btnMin = btnMin;
        this.btnMax = btnMax;
        this.btnAdd = btnAdd;
        this.flag = flag;
        this.basePrice = basePrice;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onClick(View v) {
        // tvPrices holds a count that is multiplied by basePrice below; both views must hold
        // integer text or parseInt throws.
        int allPrice = Integer.parseInt(tvPrices.getText().toString());
        int num = Integer.parseInt(tvNum.getText().toString()) - 1;// 人数
        // price stays -1 when mprice is null, empty or not a number, and -1 selects the unlimited
        // formulas; a parsed value is truncated, so "12.8" gives 12.
        int price = -1;
        String itemprice = activity.eventDetail.mprice;
        if (itemprice != null && !"".equals(itemprice)) {
            try {
                price = (int) Double.parseDouble(itemprice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (num <= 0) {
            tvNum.setText(0 + "");
            btnMin.setEnabled(false);
            // The confirm button is disabled only when both counts have reached zero.
            if (allPrice <= 0) {
                activity.confirmButton.setEnabled(false);
            }
        } else {
            tvNum.setText(num + "");
        }
        btnMax.setEnabled(true);
        btnAdd.setEnabled(true);
        activity.isOrganizerFree();

        // 计算金额
        if (flag) {
            if (activity.isOrganizerFree()) {
                // An organizer-free event charges one tvNum unit less: num 3 bills 2*unitPrice.
                activity.payAmount = allPrice * basePrice + (num - 1 >= 0 ? num - 1 : 0) * unitPrice;
            } else {
                if (price == -1) {// 无限制
                    activity.payAmount = allPrice * basePrice + num * unitPrice;
                } else {
                    activity.payAmount = allPrice * basePrice + (num - 1 >= 0 ? (num - 1) * unitPrice + price : 0);
                }
            }
        } else {
            // Without flag the special first unit moves to tvPrices' count, which costs price, or
            // nothing when the organizer is free.
            if (activity.isOrganizerFree()) {
                activity.payAmount = num * unitPrice + (allPrice - 1 >= 0 ? allPrice - 1 : 0) * basePrice;
            } else {
                if (price == -1) {// 无限制
                    activity.payAmount = allPrice * basePrice + num * unitPrice;
                } else {// 有限制
                    activity.payAmount = num * unitPrice + (allPrice - 1 >= 0 ? (allPrice - 1) * basePrice + price : 0);
                }
            }
        }
        // 是否已经加入 已经加入则只计算数量就OK
        if ("1".equals(activity.eventDetail.isjoin)) {
            activity.payAmount = allPrice * basePrice + num * unitPrice;
        }
        activity.updateRemark();
        activity.totalPriceView.setText(activity.payAmount + "元");
        activity.updatePayable();
    }

    private final PayActivity3 activity;
    private final TextView tvPrices;
    private final TextView tvNum;
    private final ImageButton btnMin;
    private final ImageButton btnMax;
    private final ImageButton btnAdd;
    private final boolean flag;
    private final int basePrice;
    private final int unitPrice;

}
