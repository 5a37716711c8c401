/*
 * Loads every charge type into the fragment's shared chargeTypes list. On a 200 reply with a
 * non-empty body and no errinfo, it clears the list, puts the fixed "普通会员" entry with value
 * "delete" first, and then appends the server items. A null parse or an errinfo shows a toast and
 * leaves the list as it was.
 */
package com.valsavia.module.ballwill.details;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillAllChargeTypeBean;
import com.valsavia.utils.StringUtils;

class AllChargeTypeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillMemberFragment fragment;

  AllChargeTypeHandler(BallWillMemberFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  @Deprecated
  public void onSuccess(int statusCode, String content) {
    super.onSuccess(statusCode, content);
    Log.i("请求主页面数据", "结果-------" + content);
    if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
      BallWillAllChargeTypeBean bean = JSON.parseObject(content, BallWillAllChargeTypeBean.class);
      if (bean == null) {
        Toast.makeText(this.fragment.getActivity(), "网络数据异常", Toast.LENGTH_SHORT).show();
      } else if (bean.errinfo == null) {
        // Clearing first stops repeated loads from piling up duplicates, and it keeps the fixed
        // entry at index 0.
        this.fragment.chargeTypes.clear();
        this.fragment.chargeTypes.add(new BallWillAddChargeTypeBean("普通会员", "delete"));
        // Only the data list changes here; this handler calls nothing to redraw it.
        this.fragment.chargeTypes.addAll(bean.getItems());
      } else {
        Toast.makeText(this.fragment.getActivity(), bean.errinfo, Toast.LENGTH_SHORT).show();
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
  }
}
