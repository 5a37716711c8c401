/*
 * Reports the result of an invitation sent by FriendsFragment.inviteFriend as a toast, showing the
 * server's success or error text.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class InviteResultCallback extends AsyncHttpResponseHandler {
	private final FriendsFragment fragment;

	InviteResultCallback(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		if (statusCode == 200 && StringUtils.isValidResponse(response)) {
			CmdBaseResult result = JSON.parseObject(response,
					CmdBaseResult.class);
			// An unparsable body gives a generic network toast.
			if (result == null) {
				Toast.makeText(fragment.getActivity(), "网络异常",
						Toast.LENGTH_SHORT).show();
			} else if (result.errinfo == null) {
				Toast.makeText(fragment.getActivity(), result.successinfo,
						Toast.LENGTH_SHORT).show();
				// A successful invitation closes the invite screen. Only the constructor taking
				// BallFriendsInviteActivity sets inviteActivity, and that is the constructor the
				// mode 1 invite path uses.
				fragment.inviteActivity.finish();
			} else {
				Toast.makeText(fragment.getActivity(), result.errinfo,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
