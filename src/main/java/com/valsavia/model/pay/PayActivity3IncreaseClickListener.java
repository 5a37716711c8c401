/*
 * Handles the plus button of PayActivity3's quantity controls. It raises the count in tvPrices by
 * one, capped at the part of remainingQty not already taken by tvNum's count, re-enables the minus
 * and confirm buttons, and recomputes activity.payAmount. The terms depend on flag, organizer-free
 * status, mprice and joined state. The result goes to totalPriceView, updateRemark and
 * updatePayable.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class PayActivity3IncreaseClickListener implements View.OnClickListener {

    PayActivity3IncreaseClickListener(PayActivity3 activity, TextView tvPrices, TextView tvNum,
            ImageButton btnMax, ImageButton btnMin, ImageButton btnAdd, boolean flag, int basePrice,
            int unitPrice) {
        this.activity = activity;
        this.tvPrices = tvPrices;
        this.tvNum = tvNum;
        this.btnMax = btnMax;
        this.btnMin = btnMin;
        this.btnAdd = btnAdd;
        this.flag = flag;
        this.basePrice = basePrice;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onClick(View arg0) {
        String allPs = tvPrices.getText().toString();
        String nums = tvNum.getText().toString();// 人数

        // Both views must hold integer text or parseInt throws.
        int allPrice = Integer.parseInt(allPs) + 1;
        int num = Integer.parseInt(nums);// 人数
        // remainingQty 10 with num 3 gives limit 7, so tvPrices can reach at most 7.
        int limit = activity.remainingQty - num;// 限制
        int price = -1;
        String itemprice = activity.eventDetail.mprice;
        if (itemprice != null && !"".equals(itemprice)) {
            try {
                // A parsed mprice is truncated, so "12.8" gives 12; missing or bad text leaves -1,
                // which selects the unlimited formulas.
                price = (int) Double.parseDouble(itemprice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The >= test pins the count and disables the plus button on reaching the limit too:
        // tvPrices "6" with limit 7 shows 7 and disables btnMax.
        if (allPrice >= limit) {
            tvPrices.setText(limit + "");
            allPrice = limit;
            btnMax.setEnabled(false);
        } else {
            tvPrices.setText(allPrice + "");
        }
        btnMin.setEnabled(true);
        btnAdd.setEnabled(true);
        activity.confirmButton.setEnabled(true);
        // 计算金额
        if (flag) {
            // With flag set and mprice present, the first tvPrices unit costs price: num 2,
            // basePrice 50, allPrice 3, unitPrice 40, price 30 gives 2*50 + (40*2 + 30) = 210. An
            // organizer-free event drops that unit instead.
            if (activity.isOrganizerFree()) {
                activity.payAmount = num * basePrice + unitPrice * (allPrice - 1 < 0 ? 0 : allPrice - 1);
            } else {
                if (price == -1) {// 无限制
                    activity.payAmount = unitPrice * allPrice + num * basePrice;
                } else {
                    activity.payAmount = num * basePrice + (allPrice - 1 >= 0 ? unitPrice * (allPrice - 1) + price : 0);
                }
            }
        } else {
            // Without flag the special first unit moves to tvNum's count, costing price, or
            // nothing when the organizer is free.
            if (activity.isOrganizerFree()) {
                activity.payAmount = allPrice * unitPrice + (num - 1 >= 0 ? num - 1 : 0) * basePrice;
            } else {
                if (price == -1) {// 无限制
                    activity.payAmount = unitPrice * allPrice + num * basePrice;
                } else {
                    activity.payAmount = allPrice * unitPrice + (num - 1 >= 0 ? (num - 1) * basePrice + price : 0);
                }
            }
        }
        // A joined user pays full unit prices on both counts, replacing any branch above: num 2,
        // basePrice 50, allPrice 3, unitPrice 40 gives 220.
        if ("1".equals(activity.eventDetail.isjoin)) {
            activity.payAmount = num * basePrice + unitPrice * allPrice;
        }
        activity.updateRemark();
        activity.totalPriceView.setText(activity.payAmount + "元");
        activity.updatePayable();
    }

    private final PayActivity3 activity;
    private final TextView tvPrices;
    private final TextView tvNum;
    private final ImageButton btnMax;
    private final ImageButton btnMin;
    private final ImageButton btnAdd;
    private final boolean flag;
    private final int basePrice;
    private final int unitPrice;

}
