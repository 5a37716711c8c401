/*
 * Handles the response to the contacts upload from importPhoneContacts. When items come back, the
 * raw response is cached and the phone friend list screen opens; otherwise a toast explains the
 * outcome.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.common.base.CacheStore;
import com.valsavia.model.ballwill.friends.result.GetPhoneFriendsListResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class PhoneFriendsCallback extends AsyncHttpResponseHandler {
	private final FriendsFragment fragment;

	PhoneFriendsCallback(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		if (statusCode == 200 && StringUtils.isValidResponse(response)) {
			GetPhoneFriendsListResult result = JSON.parseObject(response,
					GetPhoneFriendsListResult.class);
			if (result == null) {
				Toast.makeText(fragment.getActivity(), "网络异常",
						Toast.LENGTH_SHORT).show();
			} else if(result.errinfo == null){
				if(result.items != null && result.items.size()>0){
					// The cache is built from mainActivity, so this path requires the fragment to
					// have been created with the BallFriendsMainActivity constructor. The body is
					// stored under contactMap as the unparsed JSON string.
					CacheStore c = new CacheStore(
							fragment.mainActivity.mApplication,
							"valsavia_data");
					c.put("contactMap", response);
					ActivityLauncher.openPhoneFriendList(fragment.getActivity());
				}else{
					Toast.makeText(fragment.getActivity(), "暂时没有联系人好友", Toast.LENGTH_SHORT).show();
				}
			} else{
				// A server error shows a generic message instead of errinfo.
				Toast.makeText(fragment.getActivity(), "请求出现问题", Toast.LENGTH_SHORT).show();
			}
				
		}
	}
}
