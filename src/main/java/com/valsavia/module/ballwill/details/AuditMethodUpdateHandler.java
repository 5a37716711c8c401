/*
 * Handles the reply to a request that changes the audit method. Only a 200 reply with a non-empty
 * body that parses with no errinfo writes the method given at construction into
 * detailResult.iauditmethod and shows a success toast. A null parse or an errinfo shows a toast
 * and keeps the old value.
 */
package com.valsavia.module.ballwill.details;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class AuditMethodUpdateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillDetailsFragment fragment;
  /**
   * The new method value, held here until the server accepts it.
   */
  private final String auditMethod;

  AuditMethodUpdateHandler(BallWillDetailsFragment fragment, String auditMethod) {
    super();
    this.fragment = fragment;
    this.auditMethod = auditMethod;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  @Deprecated
  public void onSuccess(int statusCode, String content) {
    super.onSuccess(statusCode, content);
    Log.i("请求成功， 结果： ", "" + statusCode + content);
    if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
      CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
      if (result == null) {
        Toast.makeText(this.fragment.getActivity(), "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
      } else if (result.errinfo == null) {
        // Stored only after the server confirms, so a rejected change leaves the earlier method in
        // detailResult.
        this.fragment.detailResult.iauditmethod = this.auditMethod;
        Toast.makeText(this.fragment.getActivity(), "更改成功", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this.fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
      }
    }

  }

  @Override
  @Deprecated
  public void onFailure(int statusCode, Throwable error, String content) {
    super.onFailure(statusCode, error, content);
    // Logs the status, the error message and any body together.
    Log.i("请求成功， 结果： ", "" + statusCode + error.getMessage() + content);
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }
}
