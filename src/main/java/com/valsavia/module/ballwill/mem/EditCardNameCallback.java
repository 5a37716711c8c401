/*
 * Response handler for a request that renames a member's card type. A progress dialog stays open
 * from start to finish. A 200 response with a body is parsed as CmdBaseResult: success shows a
 * toast and stores the new name on the card, while a server error or a transport failure only
 * shows a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class EditCardNameCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillCard card;
    /**
     * The requested name is kept here so it is applied to the card only after the server accepts
     * it.
     */
    private final String newName;

    EditCardNameCallback(BallWillCard ballWillCard, String str) {
        this.card = ballWillCard;
        this.newName = str;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown here and dismissed in onFinish().
        this.card.showProgressDialog("请稍候...", "处理中");
    }

    @Deprecated
    @Override
    public void onSuccess(int i, String str) {
        super.onSuccess(i, str);
        Log.i("请求主页面数据", "结果-------" + str);
        if (i == 200 && StringUtils.isNotEmpty(str)) {
            CmdBaseResult cmdBaseResult = JSON.parseObject(str, CmdBaseResult.class);
            // No errinfo means success; the return skips the error toast below.
            if (cmdBaseResult.errinfo == null) {
                this.card.showToast("修改成功", Toast.LENGTH_SHORT);
                this.card.setMemberType(this.newName);
                return;
            }
            this.card.showToast(cmdBaseResult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Deprecated
    @Override
    public void onFailure(int i, Throwable th, String str) {
        super.onFailure(i, th, str);
        // On a transport failure the card's member type is left as it was.
        this.card.showToast("网络故障", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.card.dissmissProgressDialog();
    }
}
