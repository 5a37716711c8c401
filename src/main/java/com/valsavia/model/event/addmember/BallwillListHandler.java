/*
 * Handles the reply to a club-member list request from BallwillMemberFragment. It parses the reply
 * into the fragment's shared result field, then calls back into the fragment to merge that page
 * into the browse list or the search list. Server errors are shown as toasts, and a not-logged-in
 * error also opens the login screen. When the request ends, in either case, the pull-to-refresh
 * indicator is stopped.
 */
package com.valsavia.model.event.addmember;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.activity.EventAddPeopleJoinActivity;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * Handles responses for both browse and search. The mode is the one the request was sent in.
 */
class BallwillListHandler extends AsyncHttpResponseHandler {
	final BallwillMemberFragment fragment;
	private final String keyword;

	BallwillListHandler(BallwillMemberFragment fragment) {
		super();
		this.fragment = fragment;
		// The keyword is copied now so that a new search started while this request is in flight
		// does not change which list the reply is merged into.
		this.keyword = fragment.searchKeyword;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// The parsed reply is stored on the fragment before the callbacks below, because
				// onMembersLoaded and onSearchLoaded read their items from fragment.result.
				fragment.result = JSON.parseObject(content, BallWillMMListResult.class);
				if (fragment.result == null) {
					Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					if (fragment.result.errinfo == null) {
						// 加载数据
						if ("".equals(keyword)) {
							fragment.onMembersLoaded();
						} else {
							fragment.onSearchLoaded();
						}
					} else {
						Toast.makeText(fragment.getActivity(), fragment.result.errinfo, Toast.LENGTH_SHORT).show();
						if (fragment.result.errinfo.contains("未登录")) {
							AppContext.activityClass = EventAddPeopleJoinActivity.class;
							ActivityLauncher.openLogin(fragment.getActivity());
						}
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
		fragment.listView.onRefreshComplete();
	}
}
