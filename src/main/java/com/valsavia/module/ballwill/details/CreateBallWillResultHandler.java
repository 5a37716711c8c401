/*
 * Reports the outcome of a create request from the details fragment by toast only. It shows the
 * server's successinfo when errinfo is null, errinfo otherwise, and a network message when the
 * body doesn't parse. Non-200 codes and empty bodies give no feedback, and no fragment state
 * changes here.
 */
package com.valsavia.module.ballwill.details;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.CreateBallWillResult;
import com.valsavia.utils.StringUtils;

class CreateBallWillResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillDetailsFragment fragment;

  CreateBallWillResultHandler(BallWillDetailsFragment fragment) {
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
        // Parsed as CreateBallWillResult, though only errinfo and successinfo are read below.
        CreateBallWillResult result = JSON.parseObject(content, CreateBallWillResult.class);
      if (result == null) {
        Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
      } else if (result.errinfo == null) {
        Toast.makeText(this.fragment.getActivity(), result.successinfo, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this.fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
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
