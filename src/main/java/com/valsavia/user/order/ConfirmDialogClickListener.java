/*
 * Handles the confirm button of the order-cancellation dialog. It asks the owning adapter to
 * cancel the captured order and then closes the dialog, skipping both steps when ClickDebouncer
 * flags a repeat.
 */
package com.valsavia.user.order;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 确认对话框监听器
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    /** 外部类对象 */
    final MyOrderListAdapter owner;

    /** 订单类型 */
    private final String orderType;

    /** 订单号 */
    private final String orderNo;

    /**
     * 构造方法
     *
     * @param owner
     *            外部类对象
     * @param orderType
     *            订单类型
     * @param orderNo
     *            订单号
     */
    ConfirmDialogClickListener(MyOrderListAdapter owner, String orderType,
                               String orderNo) {
        this.owner = owner;
        this.orderType = orderType;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 防止频繁点击
        if (!ClickDebouncer.isRepeatClick(-1)) {
            // A dialog button has no view id, so a fixed key of -1 is used. A repeated click
            // leaves the dialog open and sends no second cancellation.
            owner.cancelOrder(orderType, orderNo);

            // 取消对话框
            dialog.dismiss();
        }
    }
}
