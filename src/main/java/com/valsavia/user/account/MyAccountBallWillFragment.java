/*
 * Shows the signed-in user's club accounts in a pull-to-refresh list and lets the user open a
 * club's detail screen for an entry. Loading starts when the view is created, on each pull-down,
 * and on resume when MyAccountActivity.sNeedRefresh is set. BallWillBalanceHandler delivers the
 * response through showResult. After a tapped club's screen returns, handleActivityResult rewrites
 * that row's balance in place using selectedPosition, which onItemClick recorded.
 */
package com.valsavia.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.module.ballwill.BallWillLeftActivity;
import com.valsavia.session.UserSession;
import com.valsavia.use.account.result.BallWillBalanceBean;
import com.valsavia.use.account.result.BallWillBalanceResult;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.user.order.BallWillBalanceAdapter;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户-球会里面的球会账户信息
 *
 */
public class MyAccountBallWillFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Cached host activity, used to start the club screen so that its result returns to
     * MyAccountActivity.
     */
    private MyAccountActivity activity;
    private BallWillBalanceAdapter adapter;
    private TextView emptyView;
    /**
     * Package-visible so that BallWillBalanceHandler can end the refresh animation.
     */
    PullToRefreshListView listView;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<BallWillBalanceBean> balanceList = new ArrayList<>();
    // 用来标识在查看列表中点击了哪一项
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The cast assumes this fragment is only ever hosted by MyAccountActivity.
        if (activity == null) {
            MyAccountActivity temp = (MyAccountActivity) getActivity();
            if (temp != null) {
                activity = temp;
            }
        }
        View view = inflater.inflate(R.layout.fragment_my_account_venue,
                container, false);
        initViews(view);
        setupViews();

        // A request goes out on every view creation, including when the fragment's view is
        // recreated.
        loadBalance();

        return view;
    }

    @Override
    public void onResume() {

        // 需要刷新时重新加载
        if (MyAccountActivity.sNeedRefresh) {

            // The shared flag is cleared before loading, so a single refresh request triggers only
            // one reload.
            MyAccountActivity.sNeedRefresh = false;

            loadBalance();
        }

        super.onResume();
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view
                .findViewById(R.id.ptrlv_my_account);
        emptyView = (TextView) view.findViewById(R.id.tv_nosource_show);

    }

    private void setupViews() {
        emptyView.setText("您还不是球会成员");
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        adapter = new BallWillBalanceAdapter(balanceList, getActivity());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    private void loadBalance() {
        BallWillBalanceHandler handler = new BallWillBalanceHandler(this);

        // With no session, an empty user id and token are sent.
        UserSession session = UserSession.getInstance(getActivity()
                .getApplicationContext());
        String icid = "";
        String spwd = "";
        if (session != null) {
            icid = session.getUserId();
            spwd = session.getTokenKey();
        }

        // The response arrives asynchronously in BallWillBalanceHandler, which calls showResult or
        // shows an error toast.
        ApiRequests.customerAccountC(handler, icid, spwd, "0", "0");
    }

    /**
     * 球会账户余额展示
     */
    protected void showResult(BallWillBalanceResult result) {
        // Replaces the contents rather than appending, so repeated refreshes do not duplicate
        // rows.
        balanceList.clear();
        balanceList.addAll(result.items);
        adapter.notifyDataSetChanged();

        // The empty view is attached only after the first successful load, so no message appears
        // while the first request is pending.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadBalance();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The pull-to-refresh list puts its header at adapter position 0. A tap on position 1
        // therefore maps to balanceList index 0.
        selectedPosition = position - 1;

        BallWillBalanceBean mBall = adapter.getItem(position - 1);

        Bundle bundle = new Bundle();
        bundle.putString("iclubId", mBall.iclubid);
        bundle.putString("sclubname", mBall.sclubname);

        Intent i = new Intent(activity, BallWillLeftActivity.class);
        i.putExtras(bundle);
        // Started through the activity with request code 1031, so the result reaches
        // MyAccountActivity rather than this fragment.
        activity.startActivityForResult(i, 1031);
    }

    public void handleActivityResult(Intent data) {
        if (null != data) {
            Bundle bundle = data.getExtras();
            // The returned club screen is expected to supply the remaining balance under
            // "leftMoney".
            String leftMoney = bundle.getString("leftMoney");

            // The bounds check guards against the list having been reloaded with fewer items since
            // the tap.
            if (null != leftMoney && !"".equals(leftMoney)
                    && -1 != selectedPosition && selectedPosition < balanceList.size()) {
                try {
                    // The cast truncates toward zero, e.g. "123.75" gives 123 and is shown as
                    // "123元".
                    int bal = (int) Double.parseDouble(leftMoney);
                    balanceList.get(selectedPosition).mclubbalance = String
                            .format("%d元", bal);

                    // 取得了正确的数据才刷新，否则抛出异常但不刷新
                    adapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
