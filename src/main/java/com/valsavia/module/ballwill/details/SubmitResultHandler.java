/*
 * Reports the result of a submit from the details fragment by toast only. It shows a fixed success
 * message when errinfo is null, the server's errinfo otherwise, and a data error message when the
 * body doesn't parse. Non-200 replies and empty bodies show nothing, and no fragment state
 * changes.
 */
package com.valsavia.module.ballwill.details;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class SubmitResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillDetailsFragment fragment;

  SubmitResultHandler(BallWillDetailsFragment fragment) {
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
        CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
      if (result == null) {
        Toast.makeText(this.fragment.getActivity(), "网络数据异常", Toast.LENGTH_SHORT).show();
      } else if (result.errinfo == null) {
        // The success text is fixed here; unlike CreateBallWillResultHandler, the server's
        // successinfo is not shown.
        Toast.makeText(this.fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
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
