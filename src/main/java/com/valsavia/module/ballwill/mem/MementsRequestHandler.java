/*
 * Wraps a member action request in a progress dialog, which onStart opens and onFinish closes. A
 * 200 reply with a body is parsed as a CmdBaseResult. No errinfo makes act.loadMembers reload the
 * list; otherwise errinfo is shown in a toast. A network failure shows 网络故障.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class MementsRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallMementsAct act;

    MementsRequestHandler(BallMementsAct act) {
        this.act = act;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress dialog opened here is closed in onFinish() below.
        act.showProgressDialog("请稍候...", "处理中");

    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        Log.i("请求主页面数据", "结果-------" + arg1);
        if (arg0 == 200) {
            if (StringUtils.isNotEmpty(arg1)) {
                CmdBaseResult result = JSON.parseObject(arg1, CmdBaseResult.class);
                if (result.errinfo == null) {
                    act.loadMembers();
                } else {
                    act.showToast(result.errinfo, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int arg0, Throwable arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);

        act.showToast("网络故障", Toast.LENGTH_SHORT);
    }

    /**
     * onFinish follows both success and failure, so the dialog is closed on either path.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        act.dissmissProgressDialog();
    }

}
