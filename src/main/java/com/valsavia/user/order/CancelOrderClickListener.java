/*
 * Forwards a tap to the owning adapter's callCoachConsult, passing the label fixed when the
 * listener was created.
 */
package com.valsavia.user.order;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    /** 外部类对象 */
    final MyOrderListAdapter owner;

    private final String label;

    /**
     * 构造方法
     *
     * @param owner
     *            外部类对象
     * @param label
     *            传给外部类对象的参数
     */
    CancelOrderClickListener(MyOrderListAdapter owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        owner.callCoachConsult(label);
    }
}
