/*
 * Handles the submit tap on PayActivity2. Repeated taps are dropped and an empty phone field only
 * shows a toast. Otherwise the confirm button is disabled and the tap goes to dispatchPay, or to
 * payByType when there is a pending order that is not free and whose pay box tag is not "4". The
 * button is re-enabled here only when no pay box is selected.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class PaySubmitClickListener implements View.OnClickListener {
	final PayActivity2 activity;

	PaySubmitClickListener(PayActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.isRepeatClick(v.getId())){
            return;
        }
		// 手机号不能为空
		if(activity.payViews.phoneEdit.getText() != null && !"".equals(activity.payViews.phoneEdit.getText().toString())){
			activity.confirmButton.setEnabled(false);
			// A zero or negative payable amount skips pay box selection entirely and dispatches
			// with balance use on and pay type "0".
			if (activity.payableAmount <= 0) {
				activity.dispatchPay(true, "0", "");
			} else {
				if(activity.selectedPayBox == null){
					Toast.makeText(activity, "请选择支付方式！", Toast.LENGTH_SHORT).show();
					activity.confirmButton.setEnabled(true);
				}else {
						if(activity.pendingOrder == null||activity.isFree()  || ((String)activity.selectedPayBox.getTag()).equals("4") )
							activity.dispatchPay(activity.payViews.balanceBox.isChecked(), (String)activity.selectedPayBox.getTag(), "");
						else
							activity.payByType(activity.pendingOrder);

				}
			}	
		}else {
			activity.showToast("请填写手机号", Toast.LENGTH_SHORT);
		}
		
	}
}
