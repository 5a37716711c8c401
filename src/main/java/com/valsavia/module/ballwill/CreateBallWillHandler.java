/*
 * Handles the create-club response for BallWillCreateActivity under a progress dialog shown in
 * onStart and dismissed in onFinish. On success it packs the new club's id and number from
 * CreateBallWillResult, plus the name still typed in nameEdit, into a Bundle. It then opens the
 * success screen with that Bundle and finishes the create screen. Server errors and failed
 * requests both show the same failure toast.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.result.CreateBallWillResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class CreateBallWillHandler extends AsyncHttpResponseHandler {
    final BallWillCreateActivity activity;

    CreateBallWillHandler(BallWillCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog shown here is dismissed in onFinish().
        activity.showProgressDialog("请稍候", "正在创建...");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CreateBallWillResult result = JSON.parseObject(content, CreateBallWillResult.class);
            if (result.errinfo == null) {

                // The keys BallId, BallNoCode and BallName must match the ones
                // CreateBallWillSuccessAct.fillBallInfo reads back.
                Bundle bundle = new Bundle();
                bundle.putString("BallId", result.iclubid);
                bundle.putString("BallNoCode", result.sclubno);
                String ballName = activity.nameEdit.getText().toString();
                bundle.putString("BallName", ballName);

                ActivityLauncher.openCreateBallWillSuccess((Context) activity, bundle);
                // Finishing after the launch takes the create screen off the back stack, so
                // pressing back on the success screen does not return to the filled form.
                activity.finish();
            } else {
                activity.showToast("创建失败!", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable arg1, String content) {
        super.onFailure(statusCode, arg1, content);
        activity.showToast("创建失败!", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dissmissProgressDialog();
    }
}
