/*
 * Applies one page of the message-list reply to NewsListFragment, reading its static pageIndex as
 * the page that was asked for. The flow matches NewsFragmentHandler except for the filter: here
 * only messages with the two reply titles are kept, and every other message is dropped. Page 0
 * replaces the list and later pages extend it. Login errors open the login screen with
 * NewsInfoActivity stored in AppContext.activityClass, and a failure steps pageIndex back.
 */
package com.valsavia.banner;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.sysinfo.result.GetNewsListResult;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

class NewsListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final NewsListFragment fragment;

	NewsListHandler(NewsListFragment newsListFragment) {
		super();
		fragment = newsListFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String Content) {
		super.onSuccess(statusCode, Content);
		// A non-200 status or an empty body changes nothing. The refresh indicator still stops in
		// onFinish.
		if (statusCode == 200 && StringUtils.isNotEmpty(Content)) {

			GetNewsListResult nlresult = JSON.parseObject(Content, GetNewsListResult.class);

			if (nlresult == null) {
				Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else if (nlresult.errinfo != null) {
				Toast.makeText(fragment.getActivity(), nlresult.errinfo, Toast.LENGTH_SHORT).show();

				if (nlresult.errinfo.contains("未登录")) {

					AppContext.activityClass = NewsInfoActivity.class;

					ActivityLauncher.openLogin((Context) fragment.getActivity());
				}

			} else {
				// Page 0 first empties the list, even when there are no pages, so a refresh
				// replaces it. Pages are appended only while pageIndex is below totalpage: with
				// totalpage 3, indices 0 to 2 load and 3 adds nothing.
				if (NewsListFragment.pageIndex == 0) {
					if (!fragment.newsList.isEmpty()) {
						fragment.newsList.clear();
						fragment.adapter.notifyDataSetChanged();
					}
				}
				if (nlresult.totalpage > NewsListFragment.pageIndex) {
					// 过滤球友圈相关信息
					List<NewsBean> list = new ArrayList<NewsBean>();
					for (NewsBean bean : nlresult.items) {
						// The opposite test to NewsFragmentHandler: an item is kept only when its
						// title is one of these two.
						if ("PK回复".equals(bean.stitle) || "动态回复".equals(bean.stitle)) {
							list.add(bean);
						}
					}

					fragment.newsList.addAll(list);
					fragment.adapter.notifyDataSetChanged();

				}

				fragment.listView.setEmptyView(fragment.emptyView);
			}

		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable arg1, String Content) {
		super.onFailure(statusCode, arg1, Content);
		// Steps back a failed next-page load, so the following pull-up asks for the same page
		// again.
		if (NewsListFragment.pageIndex > 0) {
			NewsListFragment.pageIndex--;
		}
		Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, so the pull indicator resets either way.
		fragment.listView.onRefreshComplete();
	}

}
