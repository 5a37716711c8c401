/*
 * Handles the reply to deleting one comment on the details screen, removing that comment from
 * backItems and refreshing the adapter when the server reports no error.
 */
package com.valsavia.model.pk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class PkDetailsDeleteCommentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkDetailsActivity activity;

	/**
	 * Throws IndexOutOfBoundsException at construction if commentIndex is not a valid position in
	 * backItems.
	 */
	PkDetailsDeleteCommentHandler(PkDetailsActivity activity, int commentIndex) {
		this.activity = activity;
		// This is the position in backItems when the request was made. The entry at that position
		// is kept and looked up again in the list when the response arrives.
		this.commentIndex = commentIndex;
		this.commentItem = activity.backItems.get(commentIndex);
	}
	private final int commentIndex;
	/**
	 * Declared as Object, so backItems.remove(commentItem) resolves to List.remove(Object) and
	 * removes by equals, never by position.
	 */
	private final Object commentItem;
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
			if (result == null) {
				Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			} else {
				if (result.errinfo == null) {
					// If the item is no longer in the list, remove returns false and only the
					// adapter refresh and the toast follow.
					activity.backItems.remove(commentItem);
					activity.adapter.notifyDataSetChanged();
					Toast.makeText(activity, "删除评论成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT).show();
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
	}
}
