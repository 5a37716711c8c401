/*
 * Toggles a joined member's sign-in mark on a checkbox click, only while
 * EventManagerActivity.isPay is false. A mark of "1" becomes "0" and the member fragment is
 * refreshed. Any other value, including null, becomes "1", and the adapter refreshes stats once no
 * member remains at "0".
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.result.EventJoinMemBean;

class MemberMarkClickListener implements View.OnClickListener {
    final EventJoinMemberAdapter owner;
    private final EventJoinMemBean bean;

    MemberMarkClickListener(EventJoinMemberAdapter owner_, EventJoinMemBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(View v) {
        if (!EventManagerActivity.isPay) {
            // 修改签到状态
            if (bean.ismark != null && bean.ismark.equals("1")) {
                bean.ismark = "0";
                owner.notifyDataSetChanged();
                owner.activity.refreshMemberFragment();
            } else {
                bean.ismark = "1";
                owner.notifyDataSetChanged();
                owner.submitIfAllMarked();
            }
        }
    }
}
