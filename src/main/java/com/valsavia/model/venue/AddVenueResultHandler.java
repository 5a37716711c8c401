/*
 * Handles the server reply to a create-venue request sent from AddVenceActivity. A 200 reply with
 * a non-empty body is parsed into AddVenceResult, and the outcome is shown as a toast. On success
 * it returns the new venue id and the typed name to the caller as a RESULT_OK intent, then closes
 * the screen. A transport failure only shows the failure toast.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.venue.result.AddVenceResult;
import com.valsavia.utils.StringUtils;

/**
 * AddVenceActivity 创建场馆结果处理
 */
class AddVenueResultHandler extends AsyncHttpResponseHandler {
	
	final AddVenceActivity activity;
	
	AddVenueResultHandler(AddVenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		
		Log.i( "请求主页面数据", "结果-------" + content );
		// Any other status, or an empty body, falls through silently with no toast.
		if ( ( statusCode == 200 ) && (StringUtils.isNotEmpty(content))) {
			// A null bean gets the network toast. A null errinfo means success, and any non-null
			// errinfo means the create failed.
			AddVenceResult bean	= JSON.parseObject( content, AddVenceResult.class);
			if(bean == null){
				activity.showToast("网络异常",Toast.LENGTH_SHORT);
			}else if(bean.errinfo == null){
				activity.showToast("创建成功!", Toast.LENGTH_SHORT);
				Intent intent = new Intent();
				Bundle mBundle=new Bundle();
				mBundle.putString("SelVenceId", bean.ivenuesregisterid);
				// The name is read from the form field, not from the reply, so nameEdit must still
				// hold the submitted text when the reply arrives.
				mBundle.putString("SelVenceName", activity.nameEdit.getText().toString());
				mBundle.putBoolean("isNew", true);
				intent.putExtras(mBundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}else {
				activity.showToast("创建失败!", Toast.LENGTH_SHORT);
			}			
		}
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable throwable, String content) {
		super.onFailure(statusCode, throwable, content);
		activity.showToast("创建失败!", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
