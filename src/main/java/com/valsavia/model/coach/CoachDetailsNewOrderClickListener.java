/*
 * Handles the order button of CoachDetailsNewActivity's payment dialog: it refuses a zero
 * duration, stores the order type and total price in the application preferences, builds a
 * one-line order description plus booking extras, starts PayActivity2 and closes the dialog.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.valsavia.model.pay.PayActivity2;

import java.util.ArrayList;

class CoachDetailsNewOrderClickListener implements OnClickListener {

	final CoachDetailsNewActivity activity;
	
	CoachDetailsNewOrderClickListener(CoachDetailsNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only the exact string "0" is rejected; any other count text, including empty, passes.
		if ("0".equals(activity.payDialog.getCountText())) {
			activity.showToast("请选择预定时长", Toast.LENGTH_SHORT);
			return;
		}
		
		activity.mApplication.getPreferences().put("orderType_sel", "教练");
		activity.mApplication.getPreferences().put("ORDER_totalPrice",
				String.valueOf(activity.payDialog.getTotalPrice()));

		Intent intent = new Intent(activity, PayActivity2.class);
		Bundle bundle = new Bundle();
		
		
		// Clearing first leaves exactly one line per order, e.g. teach selected with count "2"
		// gives "单教 2小时".
		activity.messages.clear();
		activity.messages
				.add((activity.payDialog.isTeachSelected() ? "单教" : "陪练")
						+ (" "
								+ String.format("%s小时", activity.payDialog.getCountText())));

		// The cast needs activity.messages to be an ArrayList at runtime, or it throws
		// ClassCastException.
		bundle.putStringArrayList("orderdes",
				(ArrayList<String>) activity.messages);
		// booktype follows the same choice as the description prefix: "0" when teach is selected,
		// "1" otherwise.
		bundle.putString("booktype", activity.payDialog.isTeachSelected() ? "0"
				: "1");
		bundle.putString("ihours", activity.payDialog.getCountText());

		intent.putExtras(bundle);
		activity.startActivity(intent);
		
		activity.payDialog.dismiss();
	}
}
