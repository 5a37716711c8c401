/*
 * Turns the search response into calls on HomeSearchActivity: HTTP 200 with a non-empty body is
 * parsed into a HomeSearchBean with fastjson. A null parse result gives a toast, a null errinfo
 * sends the bean to showResult, and otherwise errinfo itself is shown as a toast; other status
 * codes or empty bodies produce nothing here.
 */
package com.valsavia.home;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.home.result.HomeSearchBean;
import com.valsavia.utils.StringUtils;

class SearchResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final HomeSearchActivity activity;

	SearchResultHandler(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String result) {
		super.onSuccess(statusCode, result);
		if (statusCode == 200 && StringUtils.isNotEmpty(result)) {
			HomeSearchBean searchResult = JSON.parseObject(result, HomeSearchBean.class);
			if (searchResult == null) {
				activity.showToast("", Toast.LENGTH_SHORT);
			} else if (searchResult.errinfo == null) {
				activity.showResult(searchResult);
			} else {
				activity.showToast(searchResult.errinfo, Toast.LENGTH_SHORT);
			}
		}
	}
}
