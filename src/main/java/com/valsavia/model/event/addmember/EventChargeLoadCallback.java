/*
 * Handles the reply to the charge-info request for an EventChargeFragment. It stores the parsed
 * reply in the fragment and shows a toast for a null parse or errinfo. An expired login opens the
 * login screen. When the reply has members, it creates the adapter if needed, refills the shared
 * member list and refreshes the totals and the share/settle buttons. onFinish always ends the
 * pull-to-refresh indicator.
 */
package com.valsavia.model.event.addmember;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubEventGetBean;
import com.valsavia.model.adapter.ClubFeeAdapter;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.main.AppContext;

class EventChargeLoadCallback extends AsyncHttpResponseHandler {

	final EventChargeFragment fragment;

	EventChargeLoadCallback(EventChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		// Non-200 or null responses change nothing, and only onFinish runs its step.
		if (statusCode == 200) {
			
			if (response != null) {
				fragment.chargeInfo = JSON.parseObject(response, ClubEventGetBean.class);
				
				if (fragment.chargeInfo == null){
					Toast.makeText(fragment.getActivity(), "网络异常",
							android.widget.Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (fragment.chargeInfo.errinfo != null){
					
					Toast.makeText(fragment.getActivity(), fragment.chargeInfo.errinfo,
							android.widget.Toast.LENGTH_SHORT).show();
					// session expired: return here after logging in again
					if (fragment.chargeInfo.errinfo.contains("未登录")){
						AppContext.activityClass = EventManagerActivity.class;
						ActivityLauncher.openLogin((Context) fragment.getActivity());
					}
					return;
				}

				// An empty member list clears the previous members and totals on screen.
				if (fragment.chargeInfo.items == null || fragment.chargeInfo.items.size() <= 0){
					AppContext.showToast("没有更多数据了", android.widget.Toast.LENGTH_SHORT);
					fragment.joinMembers.clear();
					// The summary is skipped before any adapter exists, because updateFeeSummary
					// reads memberAdapter.
					if (fragment.memberAdapter != null){
						fragment.updateFeeSummary();
						fragment.updateShareVisibility();
					}
					return;
				}
				
				// The adapter is created only when it is missing or empty, and it is built on
				// joinMembers. Its ratio starts at 0 until updateFeeSummary sets it. Here the
				// organizer exemption follows borgnonfee alone.
				if (fragment.memberAdapter == null || fragment.memberAdapter.getCount() <=0){
					boolean isInitiatorHandler = false; 
					if (fragment.chargeInfo.borgnonfee != null &&  fragment.chargeInfo.borgnonfee.equals("1"))
						isInitiatorHandler = true;
									
					fragment.memberAdapter = new ClubFeeAdapter(fragment.joinMembers,
							fragment.getActivity(), 0.0F, fragment.chargeInfo.iorganizerid,isInitiatorHandler,fragment.event.ifeetype );				
					
					fragment.listView.setAdapter(fragment.memberAdapter);
				}
							
				// The list is refilled after the adapter is created, so the first load and later
				// loads fill the same list object.
				fragment.joinMembers.clear();
				fragment.joinMembers.addAll(fragment.chargeInfo.items);
				fragment.updateFeeSummary();
				fragment.updateShareVisibility();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		// Runs after success or failure, so the refresh indicator stops either way.
		fragment.listView.onRefreshComplete();
	}
}
