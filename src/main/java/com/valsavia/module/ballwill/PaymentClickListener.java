/*
 * Starts club creation from BallWillCreateActivity after a debounce keyed on the clicked view's
 * id. With no fee type chosen it asks for one; otherwise it builds the parameters from
 * feeTypeCheckBox's tag and passes them to uploadHead.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class PaymentClickListener implements View.OnClickListener {

    final BallWillCreateActivity activity;
    PaymentClickListener(BallWillCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (ClickDebouncer.isRepeatClick(v.getId()))
        {
            return;
        }

        if(activity.feeTypeCheckBox==null) {
            activity.showToast("请选择收费方式",Toast.LENGTH_SHORT);
        } else{
            String params = activity.buildCreateParams(activity.feeTypeCheckBox.getTag().toString());
            // A null or empty parameter string stops here without any message.
            if(params!=null&&params.length()>0)
            {
                activity.uploadHead(params);
            }
        }
    }
}
