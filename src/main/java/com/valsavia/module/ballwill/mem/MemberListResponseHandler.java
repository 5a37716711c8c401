/*
 * Receives one page of members for a charge category and merges it into the list state given at
 * construction. With refresh set, the state's members are cleared before the new items are added.
 * An empty or missing page shows a no-more-members toast but still notifies the adapter, so a
 * cleared list is redrawn empty. onFinish ends the list's refresh animation after every request,
 * whether it succeeds or fails.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.utils.StringUtils;

class MemberListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BallWillMemberChargeActivity activity;

    /**
     * The state object that owns the members list and its adapter. This handler writes only into
     * the one it was built with.
     */
    private final BallWillMemberChargeActivity.MemberListState holder;

    /**
     * When true, the existing members are dropped before this reply's items are added; when false,
     * the items are appended.
     */
    private final boolean refresh;

    MemberListResponseHandler(BallWillMemberChargeActivity activity, boolean refresh, BallWillMemberChargeActivity.MemberListState holder) {
        this.activity = activity;
        this.refresh = refresh;
        this.holder = holder;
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
        if (arg0 == 200) {
            if (StringUtils.isNotEmpty(arg1)) {
                BallWillMMListResult result = JSON
                        .parseObject(arg1,
                                BallWillMMListResult.class);

                if (result == null) {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (result.errinfo == null) {
                        // The list is cleared only after a valid reply, so a failed request or an
                        // errinfo reply keeps the old list on screen.
                        if (refresh) {
                            holder.members.clear();
                        }
                        if (result.items == null || result.items.isEmpty()) {
                            // 加载完毕后显示提示语
                            activity.showToast("此分类下没有更多成员", Toast.LENGTH_SHORT);
                        } else {
                            holder.members.addAll(result.items);
                        }
                        holder.adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, result.errinfo,
                                Toast.LENGTH_SHORT).show();
                    }
                }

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
        activity.listView.onRefreshComplete();
    }
}
