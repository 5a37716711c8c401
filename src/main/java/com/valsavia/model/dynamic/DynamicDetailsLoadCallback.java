/*
 * Response handler for loading one page of details. Page 0 binds the whole details screen, later
 * pages append reply items, and the page count decides whether pull-up paging is enabled. Error
 * replies are shown as a toast and may also close the screen or open login.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class DynamicDetailsLoadCallback extends AsyncHttpResponseHandler {
	final DynamicDetailsActivity activity;
	DynamicDetailsLoadCallback(DynamicDetailsActivity activity){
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
		if (statusCode == 200 && StringUtils.isValidResponse(content)) {			
			// Each reply replaces activity.details, an error reply included, so later readers see
			// only the latest reply.
			activity.details = JSON.parseObject(content, DynamicDetailsBean.class);
			if (activity.details == null) {
				Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			} else if (activity.details.errinfo == null) {
				
				// totalpageback must be numeric text, or parseInt throws; paging from the end is
				// enabled only for more than one page.
				activity.replyListOffset  = Integer.parseInt(activity.details.getTotalpageback());
				activity.commentList.setMode(activity.replyListOffset > 1 ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
				
				if(activity.pageIndex == 0){
					activity.bindDetails();
				}else{
					activity.backItems.addAll(activity.details.getBackitems());
					activity.adapter.notifyDataSetChanged();			
				}
				
				// Clamps pageIndex to the last page. Example: with 3 pages and pageIndex 3, 3+1 >
				// 3, so pageIndex becomes 2.
				if (activity.pageIndex+1 > activity.replyListOffset) {
					activity.pageIndex = activity.replyListOffset-1;
					
				}

			} else {
				Toast.makeText(activity, activity.details.errinfo, Toast.LENGTH_SHORT).show();
				if(activity.details.errinfo.contains("已删除")){
					activity.finish();
				}
				if(activity.details.errinfo.contains("未登录")){
					AppContext.activityClass = DynamicDetailsActivity.class;
					ActivityLauncher.openLogin((Context) activity);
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
		// onFinish runs after both success and failure, so the pull indicator is always stopped.
		activity.commentList.onRefreshComplete();
	}

}
