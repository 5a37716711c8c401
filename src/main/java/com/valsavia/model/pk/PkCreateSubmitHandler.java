/*
 * Handles the server reply to publishing a PK from the create screen: on success it tells the
 * activity the new id, returns RESULT_OK and closes the screen, and every outcome ends with the
 * progress dialog dismissed.
 */
package com.valsavia.model.pk;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pk.result.PkCreateBean;
import com.valsavia.utils.StringUtils;

class PkCreateSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkCreateActivity activity;

	PkCreateSubmitHandler(PkCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// A non-200 code or an empty body shows nothing here; only onFinish runs.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			PkCreateBean bean = JSON.parseObject(content, PkCreateBean.class);
			if (bean == null) {
				// Toasts use the application context, which stays valid after finish().
				Toast.makeText(activity.mApplication, "网络请求异常", Toast.LENGTH_SHORT).show();
			} else {
				if (bean.errinfo == null) {
					activity.showToast("发布成功", Toast.LENGTH_SHORT);
					activity.onPkCreated(bean.getIpkid());
					// The result is set before finish() so the caller receives RESULT_OK.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					Toast.makeText(activity.mApplication, bean.errinfo, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		Toast.makeText(activity.mApplication, "发布失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, so the progress dialog closes on every path.
		activity.dissmissProgressDialog();
	}


}
