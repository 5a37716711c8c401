/*
 * Lists the clubs returned by ApiRequests.clubList for the session's user in a pull-to-refresh
 * list. onCreate finds the views, attaches the adapter to ballList, binds listeners and loads the
 * list. showBalls replaces ballList's contents in place and notifies the adapter. When a result
 * arrives for request code 1004, the isCollect and isMyClub extras are written into the club at
 * selectedPosition, so that row updates without another request.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.BallWill;
import com.valsavia.module.ballwill.adapter.BallWillAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyBallActivity extends BaseActivity {

    private CustomActionBar2 actionBar;
    PullToRefreshListView listView;
    BallWillAdapter adapter;
    /**
     * ballList is passed to the adapter and afterwards is only changed in place, never reassigned.
     */
    private List<BallWill> ballList = new ArrayList<BallWill>();
    private final int requestCode = 1004;
    /**
     * selectedPosition is static, so it keeps its value across instances. applyResult uses it as
     * an index into ballList, so it must be set before a 1004 result arrives and be below
     * ballList.size().
     */
    static int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ballwill_layout);
        findViews();
        setupList();
        bindListeners();
        loadMyBalls();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViews() {
        actionBar = (CustomActionBar2) this.findViewById(R.id.topbar);
        listView = (PullToRefreshListView) this.findViewById(R.id.pulllistview1);
    }

    private void setupList() {
        adapter = new BallWillAdapter(this, ballList);
        listView.setAdapter(adapter);
        // Only pulling from the start is enabled, so the list can be refreshed from the top but
        // has no pull-to-load-more at the end.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        actionBar.setTipCircleVisible(false);
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new MyBallPullRefreshListener(this));
        listView.setOnItemClickListener(new MyBallItemClickListener(this));

        actionBar.setRightButton(1, R.drawable.img_add,
                View.GONE, null);
        actionBar.setRightButton(2,
                R.drawable.img_top_search2, View.GONE, null);
        actionBar.setLeftButton(0,
                R.drawable.bg_status_left_goback,
                new MyBallBackClickListener(this));
        actionBar.setTitleName("我的球会");

    }

    final void loadMyBalls() {

        // Every call sends the same fixed arguments; only the session values and the current
        // AppContext location can differ between calls.
        String city = "";

        MyBallListResponseHandler handler = new MyBallListResponseHandler(this);

        String userId = "";
        String tokenKey = "";

        UserSession session = UserSession.getInstance(this.getApplicationContext());
        if (session != null) {
            userId = session.getUserId();
            tokenKey = session.getTokenKey();
        }

        ApiRequests.clubList(handler, userId, tokenKey,
                AppContext.getLatitude(), AppContext.getLongitude(), null,
                0,
                0,
                "1", city,
                "");
    }

    protected void showBalls(List<BallWill> balls) {

        // A null or empty result keeps the old rows and only shows a toast, so a refresh that
        // returns nothing does not clear the list.
        if (balls != null && balls.size() > 0) {
            ballList.clear();
            ballList.addAll(balls);
            adapter.notifyDataSetChanged();

        } else {
            Toast.makeText(this, "没有更多球会了", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1004:
                applyResult(ballList, data);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void applyResult(List<BallWill> ballList, Intent data) {

        // resultCode is not checked, so any returned data with extras is applied.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String isCollect = bundle.getString("isCollect");
                String isMyClub = bundle.getString("isMyClub");

                // An empty or missing flag leaves the stored value alone; for example, isCollect
                // "1" with isMyClub absent changes only iscollect.
                if (isCollect != null && !"".equals(isCollect)) { // 判断是否收藏标记
                    ballList.get(selectedPosition).iscollect = isCollect;
                }
                if (isMyClub != null && !"".equals(isMyClub)) { // 判断是否加入标记
                    ballList.get(selectedPosition).ismyclub = isMyClub;
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
