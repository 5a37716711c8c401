/*
 * Handles the reply to an order submission from VenueAdminActivity. A 200 reply with a non-empty
 * body is parsed as ResOrderSubmit. A null parse or a non-null errinfo is reported with a toast. A
 * null errinfo counts as success: the admin layout is hidden, the selected seats and their views
 * are cleared, and the screen is refreshed.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResOrderSubmit;

class SubmitResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final VenueAdminActivity activity;
	
	SubmitResponseHandler(VenueAdminActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The progress indicator shown here is hidden again in onFinish().
		activity.showPb();
	}

	@Override
	@Deprecated
	public void onSuccess(int status, String body) {
		super.onSuccess(status, body);
		if (status == 200 && StringUtils.isNotEmpty(body)) {
			ResOrderSubmit resOrderSubmit = JSON.parseObject(body,
					ResOrderSubmit.class);
			if (resOrderSubmit == null) {
				Toast.makeText(activity.getApplicationContext(),
						"请求数据失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String es = resOrderSubmit.getErrinfo();
			if ((es != null)) { 
				Toast.makeText(activity.getApplicationContext(),
						es, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "操作成功",
						Toast.LENGTH_SHORT).show();
				activity.adminLayout.setVisibility(View.GONE);
				activity.selectedSeats.clear();
				activity.mySeatLayout.removeAllViews();
				activity.refresh();
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int status, Throwable error, String body) {
		// A network failure adds nothing beyond the superclass behaviour, and the progress
		// indicator is still hidden in onFinish.
		super.onFailure(status, error, body);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hidePb();
	}

}
