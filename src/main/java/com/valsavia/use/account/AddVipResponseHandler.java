/*
 * Handles the reply to the add-venue-member request sent by AddVenceVipAct.addVip. On HTTP 200
 * with a non-empty body, it parses the body as CmdBaseResult and shows a toast. A null errinfo
 * shows the success text and sets RESULT_OK on the activity; otherwise the server's errinfo is
 * shown. Other status codes, empty bodies and failures show nothing to the user.
 */
package com.valsavia.use.account;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class AddVipResponseHandler extends AsyncHttpResponseHandler {

    final AddVenceVipAct activity;

    AddVipResponseHandler(
            final AddVenceVipAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        Log.i("请求主页面数据", "结果-------" + arg1);
        if (arg0 == 200 && StringUtils.isNotEmpty(arg1)) {
            CmdBaseResult result = JSON.parseObject(arg1, CmdBaseResult.class);
            if (result.errinfo == null) {
                activity.showToast("添加成功~~", Toast.LENGTH_SHORT);
                // setResult only records the result for the caller. The screen stays open until
                // the user leaves it.
                activity.setResult(Activity.RESULT_OK);
            } else {
                activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int arg0, Throwable arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
