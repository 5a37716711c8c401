/*
 * Receives the chat profile reply for ChatListFragment. A 200 response with a body is parsed into
 * the fragment's chatResult. With no error text the list is rebuilt. Otherwise the text is shown,
 * and for the not-logged-in messages the login screen opens with BallFriendsMainActivity stored in
 * AppContext.activityClass.
 */
package com.valsavia.banner;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.result.ChatFriendsBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 聊天用户信息请求回调
 */

class ChatListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ChatListFragment fragment;

	ChatListHandler(ChatListFragment chatListFragment) {
		super();
		fragment = chatListFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String Content) {
		super.onSuccess(statusCode, Content);
		// Any other status or an empty body changes nothing, and onFailure only calls super, so a
		// failed request leaves the list as it was.
		if (statusCode == 200 && StringUtils.isNotEmpty(Content)) {
			fragment.chatResult = JSONObject.parseObject(Content, ChatFriendsBean.class);// 结果转换接收
			if (fragment.chatResult != null) {
				if (fragment.chatResult.getErrinfo() == null) {
					// 刷新列表
					fragment.refreshChatList();
				} else {
					Toast.makeText(fragment.getActivity(), fragment.chatResult.getErrinfo(), Toast.LENGTH_SHORT).show();
					// Matches either the exact login prompt or any text that contains the
					// not-logged-in phrase.
					if ("请先登录".equals(fragment.chatResult.getErrinfo()) || fragment.chatResult.getErrinfo().contains("未登录")) {
						AppContext.activityClass = BallFriendsMainActivity.class;
						ActivityLauncher.openLogin((Context) fragment.activity);
					}
				}

			} else {
				Toast.makeText(fragment.getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable arg1, String Content) {
		super.onFailure(statusCode, arg1, Content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
