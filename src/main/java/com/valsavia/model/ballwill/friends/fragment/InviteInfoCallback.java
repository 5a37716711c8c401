/*
 * Stores the invite info returned for the current user on the fragment, where buildShareParams
 * reads it for QQ and WeChat sharing.
 */
package com.valsavia.model.ballwill.friends.fragment;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.utils.StringUtils;

class InviteInfoCallback extends AsyncHttpResponseHandler {
	private final FriendsFragment fragment;

	InviteInfoCallback(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		// On a failed or invalid response inviteInfo keeps its previous value, so it may stay
		// null, and the share rows then show a toast.
		if (statusCode == 200 && StringUtils.isValidResponse(response)) {
			fragment.inviteInfo = JSONObject
					.parseObject(response, UserInviteFriendBean.class);
		}
	}
}
