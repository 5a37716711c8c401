/*
 * Handles the server reply to the request sent by NewsAdapter.agreeRequest. A 200 reply with a
 * valid body is parsed as CmdBaseResult. A null result shows a network-error toast. A null errinfo
 * counts as success: it starts deletion of the handled message through the adapter and toasts
 * successinfo. Otherwise errinfo is toasted. Non-200 replies and failures show nothing.
 */
package com.valsavia.model.sysinfo.adapters;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class AgreeHandler extends AsyncHttpResponseHandler {
	final NewsAdapter adapter;
	/**
	 * The message to delete once the agree succeeds. The agree call itself does not send it, so it
	 * is kept here for the follow-up deleteMessage call.
	 */
	private final String messageId;

    AgreeHandler(NewsAdapter adapter, String messageId) {
		this.adapter = adapter;
		this.messageId = messageId;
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
		if (result == null){
			Toast.makeText(adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
		}else{
            if(result.errinfo==null){// 成功
            	adapter.deleteMessage(messageId);
                Toast.makeText(adapter.context, result.successinfo, Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(adapter.context, result.errinfo, Toast.LENGTH_SHORT).show();
            }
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
