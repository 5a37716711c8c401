/*
 * Handles the reply to a delete request from NewsAdapter.deleteMessage, which runs either from
 * deleteItem or after AgreeHandler sees a successful agree. On a 200 reply with a valid body, a
 * null errinfo makes it call the fragment's onResume directly; otherwise errinfo is shown through
 * AppContext.showToast.
 */
package com.valsavia.model.sysinfo.adapters;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class DeleteHandler extends AsyncHttpResponseHandler {
	final NewsAdapter adapter;

    DeleteHandler(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Deprecated
	@Override
	public void onSuccess(int statusCode, String responseString) {
		super.onSuccess(statusCode, responseString);
		Log.i("请求主页面数据", "结果-------"+responseString);
		if (statusCode == 200 && StringUtils.isValid(responseString)) {
			handleResponse(responseString);
		}
	}
	
	private void handleResponse(String responseString){
		CmdBaseResult result = JSON.parseObject(responseString,
                CmdBaseResult.class);		
		// Success shows no toast of its own; the only visible effect is whatever the fragment's
		// onResume does.
		if (result.errinfo == null){
			adapter.fragment.onResume();
		}else{
			AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}
	
	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String responseString) {
		super.onFailure(statusCode, error, responseString);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
