/*
 * Handles the reply to posting a comment on the details screen. On success it hides the keyboard,
 * clears the reply target fields, and then either appends the new comment locally or reloads the
 * comment list.
 */
package com.valsavia.model.pk;

import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.pk.result.PkDetailsRepeatBean;
import com.valsavia.utils.StringUtils;

class PkDetailsCommentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkDetailsActivity activity;

	PkDetailsCommentHandler(PkDetailsActivity activity) {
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
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			PkDetailsRepeatBean commentResult = JSON.parseObject(content, PkDetailsRepeatBean.class);
			if (commentResult == null) {
				Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			} else {
				if (commentResult.errinfo == null) {
					Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
					// 关闭键盘
					StringUtils.hideKeyboard(activity);
					// 清空回复对象
					activity.commentInput.setHint("请输入...");
					activity.replyUserId = "";
					activity.replyUserName = "";
					activity.replyBackId = "";
					activity.replyUserId = "";
					// true：本地更新评论
					// false：重新请求评论列表
					if (activity.pageOffset + 1 == activity.commentIndex) {
						// The item is built from the server's echo of the new comment plus the
						// current user's id read from prefs.
						activity.backItems.add(new DynamicDetailsBackitemsBean(null, commentResult.getIpkbackid(), commentResult.getShfname(), commentResult.getShfhead(), commentResult.getShfcontent(), commentResult.getDhftime(), commentResult.getItouserid(), commentResult.getStoname(), activity.mApplication.getPrefs().getString("iuserid", ""), null, commentResult.getIbacktopkbackid()));
						activity.adapter.notifyDataSetChanged();
					} else {
						activity.loadComments();
					}

					// new Handler() binds to the looper of the thread running this callback; the
					// runnable it posts has an empty run body.
					new Handler().post(new PkDetailsNoopRunnable(this));
				} else {
					Toast.makeText(activity, commentResult.errinfo, Toast.LENGTH_SHORT).show();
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
