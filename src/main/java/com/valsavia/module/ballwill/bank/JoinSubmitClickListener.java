/*
 * Validates and submits JoinMemberDialog's form. A click is handled only if at least 800 ms have
 * passed since the last handled click, measured against the dialog class's static lastClickTime;
 * for example, clicks at 0, 500 and 900 ms run only at 0 and 900. The counts and the recharge
 * amount must parse as whole numbers before the button is disabled and submitJoin is called.
 */
package com.valsavia.module.ballwill.bank;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.main.AppContext;

import java.util.Date;

class JoinSubmitClickListener implements View.OnClickListener {
    JoinSubmitClickListener(JoinMemberDialog owner) {
        this.owner = owner;
    }

    final JoinMemberDialog owner;

    @Override
    public void onClick(View v) {
        long time = new Date().getTime();
        if (time - JoinMemberDialog.lastClickTime >= 800) {
            // Recorded before validation, so a click rejected for bad input still starts a new 800
            // ms window.
            JoinMemberDialog.lastClickTime = time;
            // an emptied count field counts as 0
            String manText = owner.manNumEdit.getText().toString().trim();
            String womanText = owner.womanNumEdit.getText().toString().trim();
            int manCount;
            int womanCount;
            try {
                manCount = manText.length() > 0 ? Integer.parseInt(manText) : 0;
                womanCount = womanText.length() > 0 ? Integer.parseInt(womanText) : 0;
                // A recharge amount that is not a whole number is refused here, before anything
                // is sent.
                owner.getRechargeAmount();
            } catch (NumberFormatException e) {
                // On any bad number the button stays enabled and nothing is sent.
                AppContext.showToast("请输入正确的数字", Toast.LENGTH_SHORT);
                return;
            }
            // A disabled button delivers no further clicks, so a second submit is blocked whatever
            // the throttle allows.
            owner.submitButton.setEnabled(false);

            /*
             * Call SubMit Join Method.
             */
            owner.submitJoin(manCount, womanCount);
        }
    }
}
