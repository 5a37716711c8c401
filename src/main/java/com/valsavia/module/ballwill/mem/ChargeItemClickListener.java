package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class ChargeItemClickListener implements View.OnClickListener {
    final BallWillCardActivity activity;

    ChargeItemClickListener(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // Only a non-empty, changed name updates the label and sends a request.
            // An empty or unchanged name just closes the popup.
            if (!activity.editPopup.isEmpty() && activity.editPopup.isChanged()) {
                String sclubpricename = activity.editPopup.getContent();
                activity.cardText.setText(sclubpricename);
                activity.saveMemberName(sclubpricename);
            }

            // The popup is dismissed on every click that is not a repeat.
            activity.editPopup.dismiss();
        }
    }
}
