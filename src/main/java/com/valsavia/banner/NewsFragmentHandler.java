/*
 * Applies one page of the message-list reply to NewsFragment, using its static pageIndex as the
 * page that was asked for. A reply that parses without error replaces the list on page 0 or
 * extends it on later pages. The two reply titles filtered below are left out. Login errors open
 * the login screen. A failure undoes the page step, and onFinish ends the pull-to-refresh
 * animation after each request.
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

class NewsFragmentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final NewsFragment fragment;

	NewsFragmentHandler(NewsFragment newsFragment) {
		super();
		fragment = newsFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String Content) {
		super.onSuccess(statusCode, Content);
		// A non-200 status or an empty body changes nothing here.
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
				// Page 0 clears the list first, even when there are no pages, so a pull-down
				// refresh replaces it. Appends only while pageIndex is below totalpage.
				if (NewsFragment.pageIndex == 0) {
					if (!fragment.newsList.isEmpty()) {
						fragment.newsList.clear();
						fragment.adapter.notifyDataSetChanged();
					}
				}
				// Pages past the last add nothing. With totalpage 2, pageIndex 2 leaves the list
				// unchanged.
				if (nlresult.totalpage > NewsFragment.pageIndex) {

					// 过滤球友圈相关信息
					List<NewsBean> list = new ArrayList<NewsBean>();
					for (NewsBean bean : nlresult.items) {
						// Drops items with either of these two titles and keeps every other
						// message.
						if (!("PK回复".equals(bean.stitle) || "动态回复".equals(bean.stitle))) {
							list.add(bean);
						}
					}

					fragment.newsList.addAll(list);
					fragment.adapter.notifyDataSetChanged();

				}

				// Set after each successful reply, so the empty text can appear once data has
				// loaded.
				fragment.listView.setEmptyView(fragment.emptyView);
			}

		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable arg1, String Content) {
		super.onFailure(statusCode, arg1, Content);
		// Undoes the pull-up increment so the next pull retries the same page. Page 0 stays 0.
		if (NewsFragment.pageIndex > 0) {
			NewsFragment.pageIndex--;
		}
		Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.listView.onRefreshComplete();
	}

}
