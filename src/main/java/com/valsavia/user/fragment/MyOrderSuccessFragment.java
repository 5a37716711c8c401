/*
 * Shows the signed-in user's orders for one action value in a pull-to-refresh list with
 * server-side paging. getInstance stores the action in the fragment arguments, and loadData sends
 * it with each page request. The `page` field is reset by pull-down, advanced by pull-up, and
 * rolled back in onFinish when no page arrived. fillData replaces the shared list on page 0 and
 * appends to it otherwise.
 */
package com.valsavia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.adapter.MyOrderAdapter;
import com.valsavia.user.result.MyOrderBean;
import com.valsavia.user.result.MyOrderListItemBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MyOrderSuccessFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Zero-based page index, read by loadData and fillData and adjusted by the refresh callbacks
     * and onFinish.
     */
    private int page = 0;
    private List<MyOrderListItemBean> list = new ArrayList<>();
    private MyOrderAdapter adapter;
    private PullToRefreshListView ptrlv;
    private MyOrderListActivity context;
    private TextView tvNoOrder;

    /**
     * The action is kept in the arguments Bundle rather than a field, and it is read back on every
     * loadData call.
     */
    public static MyOrderSuccessFragment getInstance(String action) {
        MyOrderSuccessFragment fragment = new MyOrderSuccessFragment();

        Bundle args = new Bundle();
        args.putString("action", action);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_continue, container, false);

        // Cached once. The host must be a MyOrderListActivity for this cast to succeed.
        if (context == null && (MyOrderListActivity) getActivity() != null) {
            context = (MyOrderListActivity) getActivity();
        }

        ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv_my_order);
        tvNoOrder = (TextView) view.findViewById(R.id.tv_no_source_order);

        // Sets up ptrlv and the adapter before loadData, whose callbacks use both.
        initUI();

        loadData();

        return view;
    }

    private void initUI() {
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setOnRefreshListener(this);

        adapter = new MyOrderAdapter(this.list, context);
        ptrlv.setAdapter(adapter);
    }

    private void loadData() {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // If the status is not 200 or the result check fails, nothing is shown, though
                // onFinish still runs.
                if (statusCode == 200) {
                    if (CommonUtils.getResultVail(content)) {
                        MyOrderBean result = JSON.parseObject(content, MyOrderBean.class);
                        if (result == null) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else if (result.errinfo == null) {
                            loaded = true;
                            fillData(result);
                        } else {
                            Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                            if (result.errinfo.contains("未登录")) {
                                AppContext.toNextAct = MyOrderListActivity.class;
                                ActivitySwitcher.goLogin(getActivity());
                            }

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
                ptrlv.onRefreshComplete();
                // Undoes the pull-up step when the request ended without a parsed page, for
                // example page 1 returns to 0.
                if (!loaded && page > 0) {
                    page--;
                }
            }
        };

        LocalUserInfo mUser = LocalUserInfo.getInstance(getActivity());
        String accessCode = mUser.getUserId() ; //用户ID
        String key = mUser.getTokenKey(); //凭证
        // Sends a request only when arguments exist, which is the case for fragments made by
        // getInstance. Without them, no request is made and the handler callbacks never run.
        if(this.getArguments() != null) {
            String ss = this.getArguments().getString("action");
            HttpClient.getMyOrder(handler,accessCode,key,String.valueOf(page),"8",ss);
        }
    }

    protected void fillData(MyOrderBean result) {
        // Page 0 discards the old rows and any later page adds rows to the end.
        if (page == 0) {
            list.clear();
        }
        list.addAll(result.getItems());
        adapter.notifyDataSetChanged();
        ptrlv.setEmptyView(tvNoOrder);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 0 makes the next fillData clear the list.
        page = 0;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances first so the request asks for the next page. If it fails, onFinish restores the
        // previous value.
        ++page;
        loadData();
    }
}
