/*
 * Handles the reply to the sign-in request sent by EventMemberFragment.submitSignIn. On a 200
 * reply whose parsed CmdBaseResult has no errinfo, it shows a success toast and raises two static
 * activity flags. It then resets the select-all icon and reloads members, which brings the local
 * marks back in line with the server. An error reply only shows its text. A non-200 reply or a
 * null body does nothing.
 */
package com.valsavia.model.event.addmember;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.activity.EventManagerActivity;

class SignInResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    SignInResultHandler(EventMemberFragment owner) {
        this.owner = owner;
    }

    final EventMemberFragment owner;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        if (statusCode == 200) {
            // Only a null body is rejected here, while the other handlers also reject an empty
            // body.
            if (content != null) {
                CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);

                if (result == null) {
                    Toast.makeText(owner.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                } else {

                    if (result.errinfo == null) {
                        Toast.makeText(owner.getActivity(), "签到成功", Toast.LENGTH_SHORT).show();
                        EventManagerActivity.reloadNeeded = true;
                        EventManagerActivity.refreshNeeded = true;
                        // deselectAll runs before the reload, and refreshMembers calls it again
                        // once the new list arrives.
                        owner.deselectAll();

                        owner.loadMembers();
                    } else {
                        Toast.makeText(owner.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                    }
                }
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
