package com.valsavia.module.ballwill.adapter;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class FollowCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final BallWillAdapter adapter;
	private final TextView button;
	private final String followState;
	private final int position;

	/**
	 * 构造
	 * @param adapter
	 * @param button 
	 * @param followState
	 * @param position
	 */
	FollowCallback(BallWillAdapter adapter, final TextView button, final String followState, final int position) {
		this.adapter = adapter;
		this.button = button;
		this.followState = followState;
		this.position = position;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int httpStatus, String content) {
		super.onSuccess(httpStatus, content);
		Log.i("请求成功， 结果： ", httpStatus + content);
		
		// A non-200 status or an empty body is dropped with no toast and no state change.
		if (httpStatus != 200 || !StringUtils.isNotEmpty(content)) {
			return ;
		}
		
		CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
		if (result == null) {
			Toast.makeText(adapter.activity, "网络异常", Toast.LENGTH_SHORT).show();
			return ;
		} else if (result.errinfo == null) {
			Toast.makeText(adapter.activity, result.successinfo, Toast.LENGTH_SHORT).show();
			// The cached item takes the new state and the rows are redrawn from it (not through
			// button, which may show another club by now), installing a listener holding the new
			// state, so the next tap flips it back.
			adapter.ballWills.get(position).iscollect = followState;
			adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(adapter.activity, result.errinfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	@Deprecated
	public void onFailure(int httpStatus, Throwable throwable, String content) {
		super.onFailure(httpStatus, throwable, content);
		Log.i("请求成功， 结果： ", httpStatus + throwable.getMessage() + content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
	
}
