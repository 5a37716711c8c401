/*
 * Reacts to the server reply to an action started from a BallWillMemberFragment. Only a 200 reply
 * with a non-null body that parses with no errinfo shows the server's successinfo and then calls
 * removeMemberLocal with the charge type name given at construction. A null parse or an errinfo
 * only shows a toast, and any other status gives no feedback.
 */
package com.valsavia.module.ballwill.details;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;

class ActionResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillMemberFragment fragment;
  /**
   * Passed unchanged to removeMemberLocal once the server reports success.
   */
  private final String chargeTypeName;

  ActionResultHandler(BallWillMemberFragment fragment, String chargeTypeName) {
    super();
    this.fragment = fragment;
    this.chargeTypeName = chargeTypeName;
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
    // This checks for null only, so an empty body still reaches the parser.
    if (statusCode == 200 && content != null) {
      CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
      if (result == null) {
        Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
      } else if (result.errinfo == null) {
        Toast.makeText(this.fragment.getActivity(), result.successinfo, Toast.LENGTH_SHORT).show();
        // Runs after the success toast and only when errinfo is null; any errinfo value, even an
        // empty one, takes the else branch.
        this.fragment.removeMemberLocal(this.chargeTypeName);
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
