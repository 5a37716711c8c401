package com.valsavia.module.ballwill.details;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.utils.StringUtils;

class BallWillDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillDetailsFragment fragment;

  BallWillDetailHandler(BallWillDetailsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  @Deprecated
  public void onSuccess(int statusCode, String content) {
    super.onSuccess(statusCode, content);
    if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
        // The result is checked before it is stored, so a null or error result keeps any
        // earlier detail.
        BallWillDetailResult result = JSON.parseObject(content, BallWillDetailResult.class);
      if (result == null) {
        Toast.makeText(this.fragment.getActivity(), "网络数据异常", Toast.LENGTH_SHORT).show();
      } else if (result.errinfo == null) {
        this.fragment.detailResult = result;
        this.fragment.fillData();
      } else {
        Toast.makeText(this.fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
      }
    }

  }

  @Override
  public void onFinish() {
    super.onFinish();
      // Placed in onFinish() rather than the success branch, so it runs whatever status or body came
      // back.
      this.fragment.refreshScrollView.onRefreshComplete();
  }
}
