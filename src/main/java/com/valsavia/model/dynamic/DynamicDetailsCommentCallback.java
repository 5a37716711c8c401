/*
 * Handles the server's reply after a comment is posted on a dynamic's details screen. A 200 reply
 * with a body is parsed into DynamicDetailsRepeatBean. On success the keyboard, the input hint and
 * the reply target fields are reset. The new comment is then either appended to backItems locally
 * or fetched again through loadDetails, and a FocusSearchRunnable is posted through a Handler. A
 * server error is shown as a toast. A network failure or any other status shows nothing, because
 * onFailure adds nothing to the superclass.
 */
package com.valsavia.model.dynamic;

import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsRepeatBean;
import com.valsavia.utils.StringUtils;

class DynamicDetailsCommentCallback extends AsyncHttpResponseHandler {
    final DynamicDetailsActivity activity;

    DynamicDetailsCommentCallback(DynamicDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        // A non-200 status or an empty body is ignored with no toast.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            DynamicDetailsRepeatBean result = null;
            result = JSON.parseObject(content,
                    DynamicDetailsRepeatBean.class);

            if (null == result) {
                Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
            } else {
                // A null errinfo means the comment was accepted.
                if (null == result.errinfo) {
                    Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT)
                            .show();
                    StringUtils.hideKeyboard(activity);
                    // The hint goes back to the default prompt, undoing any reply-to-user hint
                    // that was set before.
                    activity.chatInput.setHint("请输入...");

                    // 清除之前的评论信息
                    activity.replyUserId = "";
                    activity.replyUserName = "";
                    activity.replyBackId = "";
                    activity.replyUserId = "";
                    // 添加回复内容到聊天记录列表
                    if (activity.pageIndex + 1 == activity.replyListOffset) {
                        // This local append happens only when pageIndex + 1 equals
                        // replyListOffset; otherwise the list is refreshed through loadDetails
                        // instead. The new item's author id is the stored iuserid, not a value
                        // taken from the response.
                        DynamicDetailsBackitemsBean bean = new DynamicDetailsBackitemsBean(
                                result.getIdynamicbackid(), null, result.getShfname(),
                                result.getShfhead(), result.getShfcontent(),
                                result.getDhftime(), result.getItouserid(),
                                result.getStoname(), activity.mApplication
                                        .getPreferences().getString("iuserid", ""), result
                                        .getIbacktodynamicbackid(), null);
                        activity.backItems.add(bean);
                        // Without this call the adapter would not redraw the appended comment.
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.loadDetails();
                    }
                    // new Handler() is bound to the current thread's Looper, so
                    // FocusSearchRunnable runs on this thread after the current callback returns
                    // and the list update above is queued.
                    new Handler().post(new FocusSearchRunnable(this));

                } else {
                    // On a server error only errinfo is shown, and the reply target and the input
                    // are left as they were.
                    Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT)
                            .show();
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
