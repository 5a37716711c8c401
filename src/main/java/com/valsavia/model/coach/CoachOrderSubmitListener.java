/*
 * Turns the chosen time slots on CoachOrderActivity2 into a payment step. After the debounce
 * check, it requires at least one selected seat view and no half-hour slot. It then saves the
 * order type and the displayed total price in the app prefs, starts PayActivity2 with the selected
 * labels and pay items, and finishes the current screen.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.click.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/** 提交订单. */
class CoachOrderSubmitListener implements View.OnClickListener {

    final CoachOrderActivity2 activity;

    CoachOrderSubmitListener(CoachOrderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            if (activity.mySeatContainer.getChildCount() > 0) {
                boolean hasHalfHour = activity.hasHalfHour();
                // A half-hour selection stops here with a message dialog, and nothing is saved or
                // started.
                if (hasHalfHour) {
                    DialogUtil.showMessageDialog(activity,
                            "不支持半小时预定,谢谢", "确定");
                } else {
                    activity.mApplication.getPrefs().putString("orderType_sel", "教练");
                    // The price is read from the text on screen, so whatever the view shows,
                    // formatting included, is what gets stored.
                    activity.mApplication.getPrefs().putString(
                            "ORDER_totalPrice", activity.totalPriceView.getText().toString() + "");
                    Intent intent = new Intent(activity, PayActivity2.class);
                    Bundle bundle = new Bundle();
                    // These casts require selectedLabels to be an ArrayList and payItems to be
                    // Serializable at runtime; any other type throws ClassCastException when the
                    // click runs.
                    bundle.putStringArrayList("orderdes",
                            (ArrayList<String>) activity.selectedLabels);
                    bundle.putSerializable(
                            "payobjs",
                            (Serializable) activity.payItems);
                    // PayActivity2 books a coach by booktype (0 teaching, the table's price) and
                    // ihours, here the chosen hours themselves.
                    bundle.putString("booktype", "0");
                    bundle.putString("ihours", JSON.toJSONString(activity.payItems));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        "还未选择时间", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
