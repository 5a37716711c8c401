/*
 * Filters the club list for ClubeAccessRightActivity by the user's role in each club, appends the
 * clubs that pass to the activity's ballWills, then refreshes the list. Which filter applies
 * depends on the activity's action field, read when the response arrives. Clubs with a null role
 * are dropped in both modes.
 */
package com.valsavia.module.ballwill.bank;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.BallWill;
import com.valsavia.module.ballwill.result.BallWillListReuslt;
import com.valsavia.utils.StringUtils;

class ClubeBallWillResponseHandler extends AsyncHttpResponseHandler {
    ClubeBallWillResponseHandler(ClubeAccessRightActivity activity, String searchType, boolean isSearch) {
        this.activity = activity;
        // keyword and isAdd carry loadBallWills' searchType and isSearch unchanged through to
        // refreshList.
        this.keyword = searchType;
        this.isAdd = isSearch;
    }

    private final ClubeAccessRightActivity activity;
    private final String keyword;
    private final boolean isAdd;

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        if (statusCode == 200 && StringUtils.isNotEmpty(response)) {
            BallWillListReuslt ballWillResult = JSON.parseObject(response, BallWillListReuslt.class);
            if (ballWillResult.items != null) {
                // Mode 0 keeps only clubs where the role is "会长" or "财务管理员".
                if (activity.action == 0) {// 获取会长及财务管理员的球会
                    for (BallWill ballWill : ballWillResult.items) {
                        if (ballWill.mymembertype != null
                                && (ballWill.mymembertype.equals("会长") || ballWill.mymembertype.equals("财务管理员"))) {
                            activity.ballWills.add(ballWill);
                        }
                    }
                } else {// 获取身份不是会员或非会员的球会
                    // Any other mode keeps every role except "会员" and "非会员", so the two mode-0
                    // roles and any other title pass.
                    for (BallWill ballWill : ballWillResult.items) {
                        if (ballWill.mymembertype != null && (!ballWill.mymembertype.equals("会员"))
                                && (!ballWill.mymembertype.equals("非会员"))) {
                            activity.ballWills.add(ballWill);
                        }
                    }
                }
                // Runs whenever items is non-null, even if nothing matched, so an empty filtered
                // list still reaches the adapter.
                activity.refreshList(keyword, activity.ballWills, isAdd);
            }
        }
    }
}
