/*
 * Handles the server reply to an unfollow request for the coach shown in CoachDetailsActivity,
 * writing straight into that activity's fields and views. onStart shows the activity's progress
 * indicator and onFinish hides it, so the indicator brackets the whole request. onSuccess parses
 * the body into ResBase and, only when its errinfo is null, sets collected to false, swaps the
 * icon and label, and lowers the follower count by one.
 */
package com.valsavia.model.coach;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.ResBase;

class CancelFollowResponseHandler extends AsyncHttpResponseHandler {

	final CoachDetailsActivity activity;
	
	CancelFollowResponseHandler(CoachDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.showPb();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", ""+content);
		if (statusCode==200) {
			if (StringUtils.isValid(content)) {
				// A 200 with an empty or invalid body does nothing beyond the log line; a body
				// that parses to null shows a generic failure toast.
				ResBase cancelCollect = JSONObject.parseObject(content, ResBase.class);
				if (cancelCollect == null) {
					Toast.makeText(activity.getApplicationContext(),
							"请求数据失败",
							Toast.LENGTH_SHORT).show();
				} else {
					String errinfo = cancelCollect.getErrinfo();

					// Any non-null errinfo counts as a server-side failure and is shown as is,
					// leaving the follow state untouched.
					if (errinfo != null) {
						Toast.makeText(activity.getApplicationContext(), errinfo,
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activity.getApplicationContext(), "取消关注成功",
								Toast.LENGTH_SHORT).show();
						activity.collected = false;
						activity.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_02, 0, 0, 0);
						activity.collectText.setText("关注");
						// The count is read back from the label text, so it must hold a plain
						// integer: "12" becomes "11", and non-numeric text makes parseInt throw.
						activity.focuseCount.setText(String.valueOf(Integer.parseInt(activity.focuseCount.getText().toString()) -1));
					}
				}
			}
		}
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hidePb();
	}

}
