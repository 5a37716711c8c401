/*
 * Handles one page of search results. It shows them appended or replacing, sets an error code when
 * a page is empty and advances the page index when it is not. append and keyword are fixed per
 * request, and the keyword is stored on the activity once a valid reply arrives.
 */
package com.valsavia.module.ballwill;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillSearchResult;
import com.valsavia.utils.StringUtil;

class BallWillSearchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BallWillSearchAct owner;
	private final boolean append;
	private final String keyword;
	BallWillSearchResponseHandler(BallWillSearchAct owner, boolean append, String keyword) {
		this.owner=owner; this.append=append; this.keyword=keyword;
	}

	@Override public void onStart() { super.onStart(); owner.pullListView.refreshData(); }

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode == 200 && StringUtil.isValid(content)) {
			BallWillSearchResult dataResult = JSON.parseObject(content, BallWillSearchResult.class);
			owner.showResults(dataResult.getListData(), append);
			if (dataResult.items.size() <= 0) {
				if (owner.adapter.getCount() <= 0)
					owner.pullListView.setErrorCode(1);
				else if (append && dataResult.items.size() <= 0)
					owner.pullListView.setErrorCode(3);
			} else {
				owner.pageIndex++;
				// While append is set and the adapter holds at most 20 rows, the next page is
				// requested at once; 8 rows after an appended page trigger another fetch.
				if (owner.adapter.getCount() <= 20 && append)
					owner.search(keyword, owner.pageIndex, append);
			}
			owner.keyWord = keyword;
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		owner.pullListView.setErrorCode(2);
	}

	@Override public void onFinish() { super.onFinish(); owner.pullListView.onLoadComplete(); }
}
