/*
 * Handles the reply to the club-join audit sent by NewsAdapter.joinClub. A 200 reply with a valid
 * body is parsed as CmdBaseResult. A null result gives a network-error toast. A null errinfo means
 * success: it toasts 加入成功 and then calls the fragment's onResume. Any errinfo is toasted as is.
 * Non-200 replies and failures are ignored.
 */
package com.valsavia.model.sysinfo.adapters;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class JoinHandler extends AsyncHttpResponseHandler {
	final NewsAdapter adapter;

    JoinHandler(NewsAdapter adapter) {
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
		if (result == null){
			Toast.makeText(adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
		}else{
            if(result.errinfo==null){// 成功
                Toast.makeText(adapter.context, "加入成功", Toast.LENGTH_SHORT).show();
                // The fragment's onResume is called directly after success, the same step
                // DeleteHandler takes after a delete.
                adapter.fragment.onResume();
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
