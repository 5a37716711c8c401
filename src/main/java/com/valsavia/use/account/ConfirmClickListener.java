/*
 * Validates the add-member form before sending. Repeated taps are dropped through ClickDebouncer.
 * Both the venue field and the name field must be non-blank after trimming, and the venue field
 * must carry the VenueItem tag set by a venue selection. Only then are the venue id and the
 * trimmed name passed to addVip.
 */
package com.valsavia.use.account;

import android.view.View;
import android.widget.Toast;

import com.valsavia.beans.VenueItem;
import com.valsavia.www.server.click.ClickDebouncer;

class ConfirmClickListener implements View.OnClickListener {

    final AddVenceVipAct activity;

    ConfirmClickListener(final AddVenceVipAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        String venceName = activity.venceNameEdit.getText().toString().trim();
        String name = activity.nameEdit.getText().toString().trim();
        if (venceName.length() <= 0 || name.length() <= 0) {
            activity.showToast("请确保你输入的新完整~", Toast.LENGTH_SHORT);
        } else {
            // A venue name that was typed but never picked from search has no tag, so it is
            // rejected with the same message.
            VenueItem venItem = (VenueItem) activity.venceNameEdit.getTag();
            if (venItem == null) {
                activity.showToast("请确保你输入的新完整~", Toast.LENGTH_SHORT);
                return;
            }
            activity.addVip(venItem.iid, name);
        }
    }

}
