package com.valsavia.module.ballwill.adapter;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

/**
 * 申请
 */
class JoinCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final BallWillAdapter adapter;
	private final TextView button;
	private final int position;

	/**
	 * 构造
	 * @param adapter
	 * @param button 
	 * @param position
	 */
	JoinCallback(BallWillAdapter adapter, final TextView button
			, final int position) {
		this.adapter = adapter;
		this.button = button;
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
		// The log is written before any status check, so failed responses are logged too.
		Log.i("请求成功， 结果： ", httpStatus + content);
		
		if (httpStatus != 200 || !StringUtils.isNotEmpty(content)) {
			return ;
		}
		
		CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
		if (result == null) {
			Toast.makeText(adapter.activity, "网络异常", Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {
			Toast.makeText(adapter.activity, result.successinfo, Toast.LENGTH_SHORT).show();
			String successInfo = adapter.firstNonEmpty(result.successinfo, "");
			// Either prefix means the application is pending. The button stays "加入" and the
			// cached item is left unchanged. The rows are redrawn from the cached items, not through
			// button, which may show another club by now.
			if (successInfo.startsWith("您已申请加入球会") || successInfo.startsWith("加入球会申请成功")) {
				adapter.notifyDataSetChanged();
		
			} else {
				// Any other success message counts as joined. The cache is set to ismyclub "1" and
				// mymembertype "会员", so getJoinState returns 1 on the redraw.
				adapter.ballWills.get(position).ismyclub = "1";
				adapter.ballWills.get(position).mymembertype = "会员";
				adapter.notifyDataSetChanged();
			}
		} else {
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
