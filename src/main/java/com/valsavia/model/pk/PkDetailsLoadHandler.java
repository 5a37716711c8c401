/*
 * Handles the details-page reply, which carries the PK details and one page of comments. It stores
 * the parsed bean in activity.details, records the total page count in commentIndex, and either
 * rebuilds the page or appends comments, depending on pageOffset.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class PkDetailsLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkDetailsActivity activity;

	PkDetailsLoadHandler(PkDetailsActivity activity) {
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
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			// The parsed bean replaces activity.details even when it is null or carries an error.
			activity.details = JSON.parseObject(content, DynamicDetailsBean.class);
			if (activity.details == null) {
				Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			} else {
				if (activity.details.errinfo == null) {
					// Throws NumberFormatException if totalpageback is not an integer.
					activity.commentIndex = Integer.parseInt(activity.details.getTotalpageback());
					// Pull-up loading is turned on only when there is more than one page.
					activity.listView.setMode(activity.commentIndex > 1 ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
					// Offset 0 means a first load or a refresh, so the whole page is rebuilt; any
					// later offset only appends comments.
					if (activity.pageOffset  == 0) {
						activity.refreshDetails();
					} else {
						activity.backItems.addAll(activity.details.getBackitems());
						activity.adapter.notifyDataSetChanged();
					}

					if (activity.pageOffset + 1 > activity.commentIndex) {
						// Clamps an offset pulled past the end: with 2 pages and pageOffset 2 it
						// drops back to 1.
						activity.pageOffset = activity.commentIndex - 1;
					}
				} else {
					Toast.makeText(activity, activity.details.errinfo, Toast.LENGTH_SHORT).show();
					// Both checks run, so one error text can both close the screen and open login.
					if (activity.details.errinfo.contains("已删除")) {
						activity.finish();
					}
					if (activity.details.errinfo.contains("未登录")) {
						AppContext.activityClass = PkDetailsActivity.class;
						ActivityLauncher.openLogin((Context) activity);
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
		activity.listView.onRefreshComplete();
	}
}
