/*
 * Shows the user's club memberships and balances in a pull-down-to-refresh list, and a tapped row
 * opens that club's balance screen. onCreateView caches the host activity, binds the views,
 * attaches the adapter to the field list and starts the first request. Pulling down sends the
 * request again, and so does resuming while MyAccountActivity.needBallwillRefresh is set. A
 * successful response without errinfo goes to fillData, which refills the list in place. Tapping a
 * row stores its index in selectedPosition and starts BallWillLeftActivity through the host
 * activity; ballwillLeftChanged later writes the returned balance into that stored row.
 */
package com.valsavia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.BallWillLeftActivity;
import com.valsavia.use.account.result.BallWillBalanceBean;
import com.valsavia.use.account.result.BallWillBalanceResult;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.user.adapter.MyAccountBallwillAdapter;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户球会
 *
 */
public class MyAccountBallwillFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView ptrlv;
    private TextView tvNosource;
    private List<BallWillBalanceBean> list=new ArrayList<>();
    private MyAccountBallwillAdapter adapter;
    /**
     * Host activity, cached so that the balance screen started from a row reports its result to
     * it. The cast in onCreateView requires the host to be a MyAccountActivity.
     */
    private MyAccountActivity context;
    /**
     * Index into list of the last tapped row, or -1 before any tap. ballwillLeftChanged updates
     * only this row.
     */
    private int selectedPosition=-1;//选中的位置

    public MyAccountBallwillFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context==null){
            if ((MyAccountActivity)getActivity()!=null)
                context=(MyAccountActivity)getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_my_account_venue,container,false);
        findViewByIds(view);
        initUI();
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        // The static flag is cleared before reloading, so one request to refresh triggers one
        // reload.
        if (MyAccountActivity.needBallwillRefresh){
            MyAccountActivity.needBallwillRefresh=false;
            loadData();
        }
        super.onResume();
    }

    private void findViewByIds(View view){
        ptrlv = (PullToRefreshListView)view.findViewById(R.id.ptrlv_my_account);
        tvNosource = (TextView)view.findViewById(R.id.tv_nosource_show);
    }

    private void initUI(){
        // The text becomes visible only once fillData registers tvNosource as the empty view, so
        // it cannot show before the first successful load.
        tvNosource.setText("您还不是球会成员");
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);//设置从上向下滑动刷新
        adapter = new MyAccountBallwillAdapter(list,getActivity());
        ptrlv.setAdapter(adapter);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnItemClickListener(this);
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
                // A detached fragment has no activity for Toasts or views, so the response is
                // dropped.
                if (getActivity()==null){
                    return;
                }

                // A non-200 status, or a body rejected by CommonUtils.getResultVail, leaves the
                // current list unchanged and shows no message.
                if(statusCode == 200 && CommonUtils.getResultVail(content)){

                    BallWillBalanceResult result = JSON.parseObject(content, BallWillBalanceResult.class);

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

        // Needs the fragment attached, because getActivity() is dereferenced here. Without stored
        // user info the request goes out with an empty id and token.
        LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        String userId = "";
        String tokenKey = "";
        if (info != null) {
            userId = info.getUserId();
            tokenKey = info.getTokenKey();
        }

        HttpClient.ballvipList(listener,userId,tokenKey,"0","0");//请求我的查询页面

    }

    protected void fillData(BallWillBalanceResult result) {

        // The list handed to the adapter in initUI is cleared and refilled rather than replaced,
        // and then the adapter is notified.
        list.clear();
        list.addAll(result.items);
        adapter.notifyDataSetChanged();
        ptrlv.setEmptyView(tvNosource);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the data index, so position 1 selects list item 0.
        // The same shifted index is kept for ballwillLeftChanged.
        selectedPosition=position-1;
        BallWillBalanceBean bean=adapter.getItem(position-1);
        Bundle myMoneyBundle=new Bundle();
        myMoneyBundle.putString("iclubId",bean.iclubid);
        myMoneyBundle.putString("sclubname",bean.sclubname);
        Intent intent=new Intent(context, BallWillLeftActivity.class);
        intent.putExtras(myMoneyBundle);
        // Started from the host activity, so the result with request code 1031 arrives at
        // MyAccountActivity rather than at this fragment.
        context.startActivityForResult(intent,1031);
    }

    //刷新余额
    public void ballwillLeftChanged(Intent data){
        if (data!=null){
            String ballwillMoney= data.getExtras().getString("leftMoney");
            // Requires a non-empty amount and a stored row index that still lies inside the list,
            // which may have shrunk after a reload.
            if (ballwillMoney!=null&&!"".equals(ballwillMoney)&&selectedPosition!=-1&&selectedPosition<list.size()){
                try {
                    // The amount is parsed as a double and truncated toward zero, e.g. "88.9"
                    // becomes "88元". A non-numeric value throws NumberFormatException, which is
                    // caught below, and the row keeps its old balance.
                    list.get(selectedPosition).mclubbalance=String.format("%d元",(int) Double.parseDouble(ballwillMoney));
                    adapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
