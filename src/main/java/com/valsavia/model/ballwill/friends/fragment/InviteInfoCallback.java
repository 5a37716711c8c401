package com.valsavia.model.ballwill.friends.fragment;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.e;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.utils.StringUtils;

class InviteInfoCallback extends e {
	private final FriendsFragment fragment;

	InviteInfoCallback(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Deprecated
	public void a(int statusCode, String response) {
		super.a(statusCode, response);
		// Stores invite info only on status 200 with a valid response. Otherwise inviteInfo keeps
		// its old value, which may be null.
		if (statusCode == 200 && StringUtils.isValidResponse(response)) {
			fragment.inviteInfo = JSONObject
					.parseObject(response, UserInviteFriendBean.class);
		}
	}
}
