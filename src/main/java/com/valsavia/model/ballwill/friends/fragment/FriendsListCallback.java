/*
 * Handles the friend list response. A parsed result without errinfo is stored on the fragment and
 * shown, an error message is shown as a toast, and an unparsable body gives a generic network
 * toast. Whatever the outcome, onFinish ends the pull-to-refresh indicator.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class FriendsListCallback extends AsyncHttpResponseHandler {
	private final FriendsFragment fragment;

	FriendsListCallback(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		// Non-200 codes or invalid bodies change nothing here.
		if (statusCode == 200 && StringUtils.isValidResponse(response)) {
			// friendsResult is replaced even when the new result holds an error, and
			// removeSelectedFriend later edits this same object.
			fragment.friendsResult = JSONObject.parseObject(response,
					GetBallFriendsResult.class);
			if (fragment.friendsResult == null)
				Toast.makeText(fragment.getActivity(), "网络异常",
						Toast.LENGTH_SHORT).show();
			else if (fragment.friendsResult.errinfo == null) {
				fragment.showFriends(fragment.friendsResult);
			} else {
				Toast.makeText(fragment.getActivity(),
						fragment.friendsResult.errinfo, Toast.LENGTH_SHORT)
						.show();
				// A not-logged-in error records BallFriendsMainActivity in
				// AppContext.activityClass before the login screen opens.
				if (fragment.friendsResult.errinfo.contains("未登录")) {
					AppContext.activityClass = BallFriendsMainActivity.class;
					ActivityLauncher.openLogin(fragment.getActivity());
				}
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.pullToRefreshList.onRefreshComplete();
	}
}
