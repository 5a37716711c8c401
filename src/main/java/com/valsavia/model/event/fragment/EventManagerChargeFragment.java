/*
 * Shows a club event's member charge list with settlement totals, and lets an authorized member
 * either settle the charges or share them. The event arrives through the fragment arguments.
 * loadData fetches the charge summary over HTTP and refills the list the adapter shows.
 * refreshListView then works out the per-person price, and calculateAll sums the footer totals.
 * checkButtonShow picks which footer action is visible. Settling goes through a confirmation popup
 * to submit, which reloads the data and sets static refresh flags that other screens read.
 */
package com.valsavia.model.event.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubEventGetBean;
import com.valsavia.beans.ClubEventSubmitBean;
import com.valsavia.beans.EventBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.adapter.ClubEventGetListAdapter;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.module.ballwill.BallWillLeftActivity;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.Base64Utils;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.ShareWindowNew;
import com.valsavia.widget.popview.EventSubmitPopView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own click, pull-refresh and row-click listener, so the single onClick has to
 * dispatch on the view id.
 */
public class EventManagerChargeFragment extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{
    private PullToRefreshListView ptrlv;
    private TextView tvTotalPerson, tvTotalInsert, tvNeedPay, tvPayClubMoney, tvPayOnline, tvShare, tvSubmit;
    private RelativeLayout rlShare, rlSubmit;

    /**
     * The adapter holds this same list instance, and loadData clears and refills it in place, so
     * new rows appear without recreating the adapter.
     */
    public List<EventJoinMemBean> list = new ArrayList<EventJoinMemBean>();
    /**
     * Holds the last parsed summary response; refreshListView, calculateAll, IsOrgerJoin and
     * checkButtonShow read it without null checks and only run after a successful load, while
     * showDialog checks it before use.
     */
    private ClubEventGetBean bean;
    private ClubEventGetListAdapter adapter;
    private EventSubmitPopView popwindow;
    private EventBean eventBean;
    private static final String EVENT_BEAN = "eventBean";

    /**
     * The event is stored in the arguments bundle rather than a field, so the framework restores
     * it when it recreates the fragment.
     */
    public static EventManagerChargeFragment getInstance(EventBean eventBean){
        EventManagerChargeFragment fragment = new EventManagerChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EVENT_BEAN, eventBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_manager_charge, container, false);
        findViewByIds(view);

        // With no arguments, no listeners are attached and no data is requested.
        if (getArguments()!=null){
            eventBean = (EventBean) getArguments().getSerializable(EVENT_BEAN);
            initUI();
            loadData();
        }

        return view;
    }



    @Override
    public void onResume() {
        //因为是无条件加载的，所以要控制一下刷新
        if (EventManagerActivity.needChargeRefresh){
            EventManagerActivity.needChargeRefresh = false;
            loadData();
        }
        super.onResume();
    }

    private void findViewByIds(View view) {
        ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv_charge_event_manager);
        //头部View
        tvTotalPerson = (TextView) view.findViewById(R.id.tv_total_person_event_manager_charge);
        tvTotalInsert = (TextView) view.findViewById(R.id.tv_total_insert_event_manager_charge);
        tvNeedPay = (TextView) view.findViewById(R.id.tv_total_needpay_event_manager_charge);
        tvPayClubMoney = (TextView) view.findViewById(R.id.tv_total_clubpay_event_manager_charge);
        tvPayOnline = (TextView) view.findViewById(R.id.tv_total_onlinepay_event_manager_charge);
        //底部View
        rlShare = (RelativeLayout) view.findViewById(R.id.rl_share_charge_event_manager);
        tvShare = (TextView) view.findViewById(R.id.tv_import_share_event_manager_charge);
        tvSubmit = (TextView) view.findViewById(R.id.tv_settle_event_manager_pay);
        rlSubmit = (RelativeLayout) view.findViewById(R.id.rl_submit_charge_event_manager);

    }

    private void initUI() {
        // Pull-down only: every pull reloads the whole list instead of paging.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnItemClickListener(this);
        tvSubmit.setOnClickListener(this);

        tvShare.setOnClickListener(this);
    }

    public void loadData() {
        // Returns early while detached, because the response handling and the user info lookup
        // both need the activity.
        if (getActivity() == null) return;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the refresh spinner stops in
                // either case.
                ptrlv.onRefreshComplete();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A non-200 status or null content changes nothing on screen apart from the
                // spinner stopping.
                if (statusCode == 200 && content != null) {
                    bean = JSON.parseObject(content, ClubEventGetBean.class);
                    if (bean == null) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else if (bean.errinfo == null) {//正常
                        // An empty item list keeps the previous rows and totals and only shows a
                        // toast.
                        if (bean.items == null || bean.items.size() <= 0) {//无更多数据
                            AppContext.showToast("没有更多数据了", Toast.LENGTH_SHORT);
                        } else {

                            // The adapter is built only when it is missing or empty, so the
                            // organizer id, the free flag (borgnonfee equal to "1") and the fee
                            // type are fixed from the first non-empty response; later responses
                            // only replace the list contents.
                            if (adapter == null || adapter.getCount() <= 0) {
                                boolean isfree = false;
                                if (bean.borgnonfee != null && bean.borgnonfee.equals("1")) {
                                    isfree = true;
                                }
                                adapter = new ClubEventGetListAdapter(list, getActivity(), 0, bean.iorganizerid, isfree, eventBean.ifeetype);
                                ptrlv.setAdapter(adapter);
                            }

                            // clear plus addAll keeps the instance shared with the adapter rather
                            // than assigning a new list.
                            list.clear();
                            list.addAll(bean.items);
                            // This must come after the list is refilled, because calculateAll
                            // walks adapter.getList().
                            refreshListView();
                            checkButtonShow();
                        }
                    } else {
                        Toast.makeText(getActivity(), bean.errinfo, Toast.LENGTH_SHORT).show();
                        // When the error text contains the not-logged-in phrase, the screen to
                        // return to is recorded in AppContext.toNextAct before the login screen
                        // opens.
                        if (bean.errinfo.contains("未登录")) {
                            AppContext.toNextAct = EventManagerActivity.class;
                            ActivitySwitcher.goLogin(getActivity());
                        }
                    }
                }
            }
        };

        LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        String curUserId = info.getUserId();
        String tokenKey = info.getTokenKey();

        // The user is identified by id and token key, and the event by ieventsid.
        HttpClient.getGetCount(handler, curUserId, tokenKey, eventBean.ieventsid);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // A second tap on the same view within FastDoubleClick's window is dropped, so the settle
        // popup or share window does not open twice.
        if (FastDoubleClick.isFastDClick(v.getId())){
            return;
        }

        switch (v.getId()){
            case R.id.tv_settle_event_manager_pay://收费
                showDialog();
                break;
            case R.id.tv_import_share_event_manager_charge://分享
                initShare();
                break;
            default:
                break;
        }
    }


    /**
     * 重新计算费率和显示
     */
    public void refreshListView() {
        // Both values arrive as strings and are parsed on each call; a non-numeric value throws
        // NumberFormatException.
        Double money = Double.parseDouble(bean.mpayouttotal);
        int allPeopleInt = Integer.parseInt(bean.itotalpersonqty);
        //人均费用
        if (IsOrgerJoin()) {
            allPeopleInt = allPeopleInt - 1;
        }
        Double onePeoPoint = money / allPeopleInt;
        // The share is rounded to the nearest whole unit before the management fee is added. For
        // example 100 / 3 = 33.33 rounds to 33, plus a fee of 5 gives 38.
        long aa = Math.round(onePeoPoint) + Integer.parseInt(bean.mmanagefee);
        adapter.setOnePrice(aa);

        //刷新ListView和底部的界面
        tvTotalPerson.setText(bean.itotalpersonqty);
        // Passes the same value as aa, narrowed to int; calculateAll sums per-member fields and
        // does not use it.
        calculateAll((int) Math.round(onePeoPoint) + Integer.parseInt(bean.mmanagefee));
    }

    /**
     * 检查按钮是否显示
     */
    protected void checkButtonShow() {
        // When bisfeehandler is "1" the current user is the fee handler and sees share instead of
        // settle; any other value shows settle instead.
        if ("1".equals(bean.bisfeehandler)) {
            //如果是财务管理员本身，则显示分享，不显示结算
            rlShare.setVisibility(View.VISIBLE);
            rlSubmit.setVisibility(View.GONE);
        } else {// 这时候显示结算
            rlShare.setVisibility(View.GONE);
            rlSubmit.setVisibility(View.VISIBLE);
        }

        // This check runs last and overrides the one above: a member type other than president
        // ("会长") or finance manager ("财务管理员") hides both actions.
        if (!"会长".equals(eventBean.mymembertype) && !"财务管理员".equals(eventBean.mymembertype)){
            rlShare.setVisibility(View.GONE);
            rlSubmit.setVisibility(View.GONE);
        }
    }


    /**
     * 计算统计数据
     */
    protected void calculateAll(int price) {
        // Every total is summed from each member's fields as the server sent them.
        int insert = 0;
        int needPay = 0;
        int payClub = 0;
        int payOnline = 0;
        for (EventJoinMemBean item : adapter.getList()) {
            insert += item.mfeepay;
            boolean isFree = false;
            if (item.icustomerid.equals(bean.iorganizerid)) {
                if (bean.borgnonfee != null && bean.borgnonfee.equals("1")) {
                    isFree = true;
                }
            }
            int count = Integer.parseInt(item.ifeepersonqty);
            if (isFree) {
                count--;
            }
            if (count <= 0) {

            }
            // This sum becomes the income figure in the settlement popup, which reads it back from
            // tvNeedPay.
            needPay += Integer.parseInt(item.mfeemoney);
            payClub += Integer.parseInt(item.mpaybyclubbalance);
            payOnline += Integer.parseInt(item.mpayonline);
        }

        tvTotalInsert.setText(String.valueOf(insert));
        tvNeedPay.setText(String.valueOf(needPay));
        tvPayClubMoney.setText(String.valueOf(Math.round(payClub)));
        tvPayOnline.setText(String.valueOf(payOnline));

    }

    /**
     * 判断发起者是否参加且免费
     */
    protected boolean IsOrgerJoin() {
        // Returns true only when the organizer appears among the items and borgnonfee is "1"; the
        // loop stops at the first match, and an absent organizer gives false.
        boolean isjoin = false;
        for (EventJoinMemBean cellb : bean.items) {
            if (cellb.icustomerid.equals(bean.iorganizerid)) {
                if (bean.borgnonfee != null && bean.borgnonfee.equals("1")) {
                    isjoin = true;
                } else {
                    isjoin = false;
                }
                break;
            }
        }
        return isjoin;
    }

    /**
     * 初始化分享数据
     */
    protected void initShare() {
        // Keys read by ShareWindowNew; the share link carries the event id encoded with
        // Base64Utils.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", eventBean.sclubeventsname);
        map.put("text", getShareText());
        map.put("imageurl", eventBean.slogofile);
        map.put("url", "http://www.share-site.example/share/fee.htm?id=" + Base64Utils.encodeBase64(eventBean.ieventsid));
        //显示分享界面
        ShareWindowNew window = new ShareWindowNew(getActivity(), "羽球生活", map, eventBean.iclubid, eventBean.ieventsid,eventBean,adapter.getList());
        window.show();
        window.setExitBallWillListener(false, null);
    }

    /**
     * 获取分享内容
     */
    private String getShareText() {
        // Builds the event date, then the start-end time, a CRLF, and a fixed caption meaning
        // "recharge and deduction details of signed-up members".
        final StringBuffer sb = new StringBuffer();
        sb.append(eventBean.eventsdate);
        sb.append(" ");
        sb.append(eventBean.stimefrom);
        sb.append("-");
        sb.append(eventBean.stimeto);// 时间
        sb.append("\r\n");

        sb.append("报名成员充值扣费明细");// 扣款明细

        return sb.toString();
    }


    /**
     * 显示结算确认dialog
     */
    private void showDialog() {
        // Blocks settling until a load has succeeded and the last response carried no error.
        if (bean == null || bean.errinfo != null) {
            Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            popwindow = new EventSubmitPopView(getActivity());
            popwindow.setTitle("活动结算确认");
            // Shows itotalpersonqty over iwillpersonqty, for example "12/16".
            popwindow.setPeopleCount(new StringBuffer().append(bean.itotalpersonqty).append("/").append(bean.iwillpersonqty)
                    .toString());
            // The income figure comes from the footer as last computed by calculateAll, not from
            // the response.
            popwindow.setEventGet(tvNeedPay.getText() == null ? "" : tvNeedPay.getText().toString());
            popwindow.setEventPay(bean.mpayouttotal);
            popwindow.setNoticeContent("\t\t对于以上结果确认吗？结算以后不能进行修改！");
            popwindow.setSureText("我要收费");
            popwindow.setCancelText("我再看看");
            popwindow.setOnSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // submit only starts the asynchronous request, so the popup closes without
                    // waiting for the result.
                    submit();
                    popwindow.disMiss();
                }
            });
            popwindow.show();
        }
    }


    /**
     * 提交结算
     */
    public void submit() {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int errorCode, String content) {
                super.onSuccess(errorCode, content);
                if (errorCode == 200) {
                    // When CommonUtils.getResultVail rejects the content, nothing is parsed and no
                    // message is shown.
                    if (CommonUtils.getResultVail(content)) {
                        // This local bean shadows the field, so a settlement response never
                        // replaces the loaded summary; only the loadData call below does.
                        ClubEventSubmitBean bean = JSON.parseObject(content, ClubEventSubmitBean.class);
                        if (bean == null) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else if (bean.getErrinfo() == null) {//正常
                            AppContext.showToast("结算成功", Toast.LENGTH_SHORT);
                            // After a successful settlement this list reloads while the screen is
                            // still open. The static flags make the other tabs and screens reload
                            // the next time they check them.
                            loadData();
                            EventManagerActivity.needMemberRefresh = true;
                            EventManagerActivity.needPayRefresh = true;
                            EventManagerActivity.isPay = true;

                            BallWillManagerActivity.needFinancialDetailRefresh = true;
                        } else {
                            AppContext.showToast(bean.getErrinfo(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onFailure(int errorCode, Throwable error, String content) {
                super.onFailure(errorCode, error, content);
                // Any failure shows only a generic connection toast and does not retry.
                AppContext.showToast("检查网络连接~", Toast.LENGTH_SHORT);

            }
        };

        // When info is null, empty strings are sent as the user id and token.
        LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        String userid = "";
        String tokey = "";
        if (info != null) {
            userid = info.getUserId();
            tokey = info.getTokenKey();
        }

        HttpClient.submitGetCount(handler, userid, tokey, eventBean.iclubid, eventBean.ieventsid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("iclubId", eventBean.iclubid);
        // Positions are offset by one from adapter indexes because the pull-to-refresh list puts
        // its header at position 0.
        bundle.putString("sclubname", adapter.getItem(position - 1).smembername);
        bundle.putString("icustomerid", adapter.getItem(position - 1).icustomerid);
        // Opens BallWillLeftActivity with the club id, the member name under the key "sclubname",
        // and the member's customer id.
        Intent intent = new Intent(getActivity(), BallWillLeftActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
