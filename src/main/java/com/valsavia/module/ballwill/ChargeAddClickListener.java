/*
 * Adds or updates one charge type from groupDialog's inputs. The click is validated, the local
 * chargeItems list is updated by matching on price name, the adapter is refreshed, the change is
 * submitted through submitGroup, and then the dialog closes.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.Toast;

import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 控件监听器
 */
class ChargeAddClickListener implements View.OnClickListener {
    private final BallWillEditChargeActivity activity;

    ChargeAddClickListener(BallWillEditChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id are dropped, so one entry is not added or submitted
        // twice.
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        // Each failed check shows its own toast and returns with the dialog still open.
        if ("".equals(activity.groupDialog.getChargeType())) {
            Toast.makeText(activity, "收费类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if ("".equals(activity.groupDialog.getChargeCount())) {
            Toast.makeText(activity, "收费价格不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        BallWillAddChargeTypeBean bean = new BallWillAddChargeTypeBean(activity.groupDialog.getChargeType(), activity.groupDialog.getChargeCount());

        // 判断是否有相同的数据
        int index = -1;
        // The first item with an equal sclubpricename is replaced in place; for [A, B, C] with a
        // new B', the list becomes [A, B', C]. An unmatched name is appended at the end.
        for (int i = 0; i < activity.chargeItems.size(); i++) {
            if (bean.getSclubpricename().equals(activity.chargeItems.get(i).getSclubpricename())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            activity.chargeItems.remove(index);
            activity.chargeItems.add(index, bean);
        } else {
            activity.chargeItems.add(bean);
        }
        // The list is refreshed before submitGroup is called, so the row shows even if the request
        // later fails.
        activity.adapter.notifyDataSetChanged();

        // region 提交
        activity.submitGroup(activity.groupDialog.getChargeType(), activity.groupDialog.getChargeCount());
        // endregion

        activity.groupDialog.dismiss();
    }
}
