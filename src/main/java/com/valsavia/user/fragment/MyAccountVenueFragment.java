/*
 * Lists the user's venue memberships in a pull-down-to-refresh list, with a button that opens the
 * add-venue-membership screen. onCreateView binds the views, attaches the adapter to the
 * fragment's list and starts the first load, and each pull calls loadData again. loadData sends
 * the stored user id and token through HttpClient.venceVipList. A successful response with no
 * errinfo is handed to fillData, which refills the list in place and attaches the empty-state
 * text.
 */
package com.valsavia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.use.account.result.VenceListResult;
import com.valsavia.use.account.result.VenueItemBean;
import com.valsavia.user.adapter.MyAccountVenueAdapter;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户 场馆
 *
 */
public class MyAccountVenueFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView ptrlv;
    private TextView tvNosource;
    private LinearLayout btn_liner;
    /**
     * Handed to the adapter in initUI and refilled in place by fillData.
     */
    private List<VenueItemBean> list=new ArrayList<>();
    private MyAccountVenueAdapter adapter;

    public MyAccountVenueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Uses the same layout as the club fragment. add_linear is the extra view bound here.
        View view = inflater.inflate(R.layout.fragment_my_account_venue,container,false);
        findViewByIds(view);
        initUI();
        loadData();
        return view;
    }

    private void findViewByIds(View view){
        ptrlv = (PullToRefreshListView)view.findViewById(R.id.ptrlv_my_account);
        btn_liner = (LinearLayout)view.findViewById(R.id.add_linear);
        tvNosource = (TextView)view.findViewById(R.id.tv_nosource_show);
    }

    private void initUI(){
        // Pull-down only. The request always passes the same fixed "0","0" arguments, so there is
        // no paging.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);//设置从上向下滑动刷新
        adapter = new MyAccountVenueAdapter(list,getActivity());
        ptrlv.setAdapter(adapter);
        ptrlv.setOnRefreshListener(this);
        btn_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-membership screen from the host activity only when
                // FastDoubleClick.isFastDClick returns false for this view id.
                if (!FastDoubleClick.isFastDClick(v.getId())){
                    ActivitySwitcher.goAddVenueVipAct(MyAccountVenueFragment.this.getActivity());
                }
            }
        });
    }

    private void loadData() {
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------"+content);

                if(statusCode == 200 && CommonUtils.getResultVail(content)){

                    VenceListResult result = JSON.parseObject(content, VenceListResult.class);

                    // The detach check comes after parsing here, so a detached fragment still
                    // parses the body before dropping it.
                    if (getActivity() == null){
                        return;
                    }
                    // A null errinfo marks success; otherwise the server's message is shown and
                    // the list is kept as it was.
                    if (result==null){
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (result.errinfo==null){
                        fillData(result);
                    }else{
                        Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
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
                // onFinish follows both success and failure, so the refresh indicator stops either
                // way.
                ptrlv.onRefreshComplete();
            }

        };

        // Needs the fragment attached, because getActivity() is dereferenced. Without stored user
        // info the id and token are sent empty.
        LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        String userId = "";
        String tokenKey = "";
        if (info != null) {
            userId = info.getUserId();
            tokenKey = info.getTokenKey();
        }

        HttpClient.venceVipList(listener,userId,tokenKey,"0","0");//请求我的查询页面

    }

    protected void fillData(VenceListResult result) {

        // Contents are replaced in the list the adapter was built with, and then the adapter is
        // notified.
        list.clear();
        list.addAll(result.items);
        adapter.notifyDataSetChanged();
        // The list has no empty view until this first successful load, so tvNosource is not
        // attached as the empty view while the first request is pending.
        ptrlv.setEmptyView(tvNosource);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull reloads the whole list from the server.
        loadData();
    }
}
