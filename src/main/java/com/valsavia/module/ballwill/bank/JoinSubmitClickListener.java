package com.valsavia.module.ballwill.bank;

import android.view.View;

import java.util.Date;

class JoinSubmitClickListener implements View.OnClickListener {
    JoinSubmitClickListener(JoinMemberDialog owner) {
        this.owner = owner;
    }

    final JoinMemberDialog owner;

    @Override
    public void onClick(View v) {
        // Taps less than 800 ms after lastClickTime are ignored; for example, a tap at 500 ms does
        // nothing.
        long time = new Date().getTime();
        if (time - JoinMemberDialog.lastClickTime >= 800) {
            JoinMemberDialog.lastClickTime = time;
            int manCount = Integer.parseInt(owner.manNumEdit.getText().toString().trim());
            int womanCount = Integer.parseInt(owner.womanNumEdit.getText().toString().trim());
            // Disabled before the request goes out, so a further tap on this button does not send
            // it again.
            owner.submitButton.setEnabled(false);

            /*
             * Call SubMit Join Method.
             */
            owner.submitJoin(manCount, womanCount);
        }
    }
}
