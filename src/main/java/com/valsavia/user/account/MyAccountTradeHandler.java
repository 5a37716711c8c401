/*
 * Receives the account-trade reply requested by MyAccountFragment.loadTrades. A 200 reply with
 * content is parsed by fastjson into a ValsaviaTradeResult and passed to showResult; otherwise the
 * user sees a toast, or nothing at all.
 */
package com.valsavia.user.account;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.use.account.result.ValsaviaTradeResult;
import com.valsavia.utils.StringUtils;

/**
 * 处理账户交易记录信息
 *
 */
class MyAccountTradeHandler extends AsyncHttpResponseHandler{
    final MyAccountFragment fragment;

    MyAccountTradeHandler(MyAccountFragment fragment) {
    	super();
    	this.fragment = fragment;
    }
    
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// A reply can arrive after the fragment has left its activity; in that case it is dropped.
		if(fragment.getActivity() == null) {
			return;
		}
		if(statusCode == 200) {
			if(StringUtils.hasContent(content)) {
				ValsaviaTradeResult result = JSON.parseObject(content, ValsaviaTradeResult.class);
				if(result == null) {
					Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					// A null errinfo marks success; any other value is shown to the user as the
					// toast text.
					if(result.errinfo == null){
						fragment.showResult(result);
					} else{
						Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, so the pull-to-refresh indicator always stops.
		this.fragment.pullRefreshList.onRefreshComplete();
	}
}
