/*
 * Submits the selected venue slots on VenueOrderActivity2 for payment. After debouncing, a
 * logged-out user is sent to LoginActivity, and an empty selection gets a toast. Otherwise each
 * pay object's time range is checked. If all pass, the order type and total price text are saved
 * to preferences. PayActivity2 then starts with the order descriptions and pay objects, and this
 * screen finishes.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valsavia.model.pay.PayActivity2;
import com.valsavia.user.LoginActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.click.DialogUtil;
import com.valsavia.www.server.object1.VenuePayObj;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class VenueOrderSubmitClickListener implements View.OnClickListener {
	final VenueOrderActivity2 activity;

	VenueOrderSubmitClickListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (ClickDebouncer.isRepeatClick(arg0.getId())) {
			return;
		}
		if (!activity.isLogin()) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			if (activity.selectedVenueLayout.getChildCount() > 0) {

				if (!activity.hasHalfHour()) {
					for (VenuePayObj venue : activity.payObjs) {
						SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.getDefault());
						try {
							String[] times=venue.getTime().split("-");
							// A time string with no dash is not checked and passes.
							if(times.length>1){
								Date endTime = format.parse(times[1]);
								Date startTime =format.parse(times[0]);
		                		// The duration is counted in whole hours by long division.
		                		// 10:00-10:30 gives 1,800,000 / 3,600,000 = 0, so the booking is
		                		// refused; 10:00-11:30 gives 1. The return leaves preferences and
		                		// the pay screen untouched.
		                		long end =( endTime.getTime() -  startTime.getTime())/(60*60*1000);// 小时
		                		//半小时不能下单
		                		if(end<1)
		                		{
		                			DialogUtil.showMessageDialog(activity,"不支持半小时订场,谢谢","确定");
		                			return;	
		                		}
									
							}
						} catch (ParseException e) {
							// A range that fails to parse is skipped rather than refused, and the
							// loop goes on to the next pay object.
							e.printStackTrace();
						}
					}
					
					activity.mApplication.getPrefs().putString(
							"orderType_sel",
							"场馆");// 订单类型 场馆
					activity.mApplication.getPrefs().putString(
							"ORDER_totalPrice",
							activity.totalPriceText.getText().toString() + "");
					Intent mIntent = new Intent(activity, PayActivity2.class);

					Bundle mBundle = new Bundle();
					mBundle.putString("payType",
							"Venuce");
					mBundle.putStringArrayList("orderdes",
							(ArrayList<String>) activity.orderDescs);
					mBundle.putSerializable("payobjs",
							(Serializable) activity.payObjs);
					mIntent.putExtras(mBundle);
					activity.startActivity(mIntent);
					activity.finish();
				} else {
					DialogUtil.showMessageDialog(activity,"不支持半小时订场,谢谢","确定");
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "还未选择场馆",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
