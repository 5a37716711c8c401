/*
 * Loads a page of the coach list into CoachMainActivity. A 200 reply with a body is parsed as
 * ResCoachlist and shown through showCoachList, unless the requested page is past the total.
 * Errors are toasted, and a 未登录 error also opens login. onFinish ends the list's refresh state
 * whether the request succeeded or failed.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.ResCoachlist;

/**
 * 教练列表数据回调.
 */
class CoachListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachMainActivity activity;

    CoachListResponseHandler(CoachMainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            // coachList is overwritten before it is checked, so a body that fails to parse leaves
            // the activity's field null.
            activity.coachList = JSONObject.parseObject(content, ResCoachlist.class);

            if (activity.coachList == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = activity.coachList.getErrinfo();
            if (errinfo == null) {
                // With totalpage 3, a pageNum of 4 gives the no-more-data toast, while 0 to 3 show
                // the list; only page 0 is also written to coachmain.txt.
                if (Integer.parseInt(activity.coachList.getTotalpage()) < activity.pageNum) {
                    activity.showToast("没有更多数据了", Toast.LENGTH_SHORT);
                } else {
                    if (activity.pageNum == 0) {
                        FileUtils.writeFile("coachmain.txt", content, activity);
                    }

                    activity.showCoachList();
                }

            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
                if (errinfo.contains("未登录")) {
                    AppContext.activityClass = CoachMainActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }

            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.onRefreshComplete();
    }
}
