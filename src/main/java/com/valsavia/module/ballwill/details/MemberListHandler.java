/*
 * Loads the club member list into the fragment. On a 200 reply with a non-empty body and no
 * errinfo, it stores the result in memberList, redraws it through refreshMembers and writes the
 * raw body to a file named after the club id. A null parse or an errinfo only shows a toast.
 */
package com.valsavia.module.ballwill.details;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;

class MemberListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final BallWillMemberFragment fragment;

  MemberListHandler(BallWillMemberFragment fragment) {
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
    if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
      // The result is checked before it is stored, so a null or error result keeps the list held
      // before.
      BallWillMMListResult result = JSON.parseObject(content, BallWillMMListResult.class);
      if (result == null) {
        Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
      } else if (result.errinfo == null) {
        this.fragment.memberList = result;
        // Passes the field just set, so the view and memberList hold the same result.
        this.fragment.refreshMembers(this.fragment.memberList);
        // The file name is the club id followed by mng.txt, so club 42 gives 42mng.txt. The whole
        // reply is saved only after the list has been shown.
        FileUtils.writeFile(String.format("%smng.txt", this.fragment.clubId), content, this.fragment.getActivity());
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
