/*
 * Receives the friend list for BallFriendsAct, parses it into the activity's shared result field,
 * replaces the locally stored friends with it through FriendsDbManager, and then hands it to
 * showFriends for display. A reply carrying errinfo only shows that error as a toast.
 */
package com.valsavia.model.ballwill.friends;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.database.FriendsDbManager;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.utils.StringUtils;

import java.util.ArrayList;

/**
 * 获取朋友列表
 */
class BallFriendsLoadHandler extends AsyncHttpResponseHandler {

	final BallFriendsAct activity;

	BallFriendsLoadHandler(BallFriendsAct activity) {
		super();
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
		Log.i("请求主页面数据", "结果-------" + content);

		// A non-200 status or an empty body is dropped silently; no toast is shown and nothing is
		// stored.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			// The parse result is assigned to the activity before it is checked, so
			// activity.result holds this latest reply even when it carries errinfo.
			activity.result = JSON.parseObject(content,
					GetBallFriendsResult.class);
			if (activity.result == null) {
				activity.showToast("请求失败~", Toast.LENGTH_SHORT);
			} else {
				if (activity.result.errinfo == null) {
					// A reply without items (no friends) is an empty list.
					if (activity.result.items == null) {
						activity.result.items = new ArrayList<FriendBean>();
					}
					// Clearing before saving makes the stored friends match this reply exactly; an
					// empty items list leaves the store with no friends.
					FriendsDbManager.clearFriends(activity);
					FriendsDbManager.saveFriends(activity,
							activity.result.items);
					activity.showFriends(activity.result);
				} else {
					activity.showToast(activity.result.errinfo,
							Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		// A failed request changes nothing: the shown list and the stored friends stay as they
		// were.
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
