/*
 * Response handler for deleting one entry of the details reply list. On a clean reply it removes
 * that entry, refreshes the adapter and shows a success toast; otherwise it shows the server's
 * error text or a network-error toast.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

/**
 * position is the index into backItems when the delete was issued; the entry there is kept and
 * removed from the list when the reply arrives, wherever it is then.
 */
class DynamicDeleteCallback extends AsyncHttpResponseHandler {
	final DynamicDetailsActivity activity;
	private final int position;
	private final Object comment;
	DynamicDeleteCallback(DynamicDetailsActivity activity, int position){
		this.activity = activity;
		this.position = position;
		this.comment = activity.backItems.get(position);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// Non-200 statuses and content rejected by isValidResponse are dropped with no toast, and
		// the entry stays in the list.
		if (statusCode == 200) {
			if (StringUtils.isValidResponse(content)) {
				CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
				if (result == null) {
					Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
				} else if (result.errinfo == null) {
					activity.backItems.remove(comment);
					activity.adapter.notifyDataSetChanged();
					Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();		
				} else {
					Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		// Failures only reach the base handler, so no message is shown and the list is unchanged.
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
