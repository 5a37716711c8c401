/*
 * Handles the reply to the settlement submit. On an errinfo-free reply it shows success, reloads
 * the charge info and sets static refresh flags for the event and club screens. A server errinfo
 * is shown as a toast, and a failed request shows a network toast. A non-200 status or an empty
 * body produces no message.
 */
package com.valsavia.model.event.addmember;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubEventSubmitBean;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class SettleSubmitCallback extends AsyncHttpResponseHandler {
	
	final EventChargeFragment fragment;
	
	SettleSubmitCallback(EventChargeFragment fragment){
		this.fragment = fragment;
	}
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		@Deprecated
		public void onSuccess(int statusCode, String response) {
			super.onSuccess(statusCode, response);
			if (statusCode == 200) {
				if (StringUtils.isNotEmpty(response)) {
					// A body that does not parse into the bean gives null, which shows the network
					// toast below.
					ClubEventSubmitBean result = JSON.parseObject(
							response, ClubEventSubmitBean.class);
					
					if (result == null){
							Toast.makeText(fragment.getActivity(), "网络异常",
									android.widget.Toast.LENGTH_SHORT).show();
							return;
					}
					
					// Success means no errinfo. Charge info is reloaded, while the screen is still
					// open, so the page shows the settled amounts.
					if (result.getErrinfo() == null){
						AppContext.showToast("结算成功", Toast.LENGTH_SHORT);

						fragment.loadChargeInfo();
						
						// let the other event and club screens reload
						EventManagerActivity.joinedChanged = true;
						EventManagerActivity.refreshNeeded = true;
						EventManagerActivity.isPay = true;
						BallWillManagerActivity.needRefresh = true;
					}else{
						// The server's error text is shown unchanged, and no flags are set.
						AppContext.showToast(result.getErrinfo(), Toast.LENGTH_SHORT);
					}
				
				}
			}
		}
		
		@Override
		@Deprecated
		public void onFailure(int code, Throwable error, String content) {

			super.onFailure(code, error, content);
			AppContext.showToast("检查网络连接~", Toast.LENGTH_SHORT);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	};
