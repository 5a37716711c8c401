/*
 * Shows the account's balances in a header and its trade records grouped into month sections, in a
 * pull-to-refresh expandable list that pages in both directions. loadData requests the current
 * page of 30 records. On success, fillData updates the header and appends the page's items to
 * dataCacheList, clearing it first when page is 0. It then rebuilds the month labels, mapBean and
 * the group list from the whole cache. calculateOrder labels each record through getMonthDate,
 * fillDateWord keeps the labels in first-seen order, and orderData turns each label into a
 * one-entry map so the groups follow that order. Pulling down resets page to 0, pulling up
 * increments it, a failed request steps it back, and onResume reloads from page 0 when
 * MyAccountActivity.needValsaviaRefresh is set.
 */
package com.valsavia.user.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.use.account.result.TradeBean;
import com.valsavia.use.account.result.ValsaviaTradeResult;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.user.adapter.MyAccountValsaviaAdapter;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 我的账户约球
 * 
 *
 */
public class MyAccountValsaviaFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, View.OnClickListener {
    private PullToRefreshExpandableListView ptrelv;
    /**
     * One single-entry map per month group, mapping the label to that month's records, in display
     * order. This is the list the adapter reads.
     */
    private List<HashMap<String,List<TradeBean>>> list = new ArrayList<HashMap<String,List<TradeBean>>>();
    //接收月查询数据map集合
    private HashMap<String,List<TradeBean>> mapBean=new HashMap<String,List<TradeBean>>();
    //日期月的文字集合
    private List<String> dateWords=new ArrayList<String>();
    //暂时缓存从上个页面返回的所有的list
    private List<TradeBean> dataCacheList=new ArrayList<TradeBean>();
    private MyAccountValsaviaAdapter adapter;
    private TextView tvInsertMoney;
    /**
     * Parses tradedate values of the form yyyy-MM-dd. A value in another form fails to parse, and
     * getMonthDate then puts it in the current-month group.
     */
    private SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    //获取月份格式
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月", Locale.getDefault());
    //年月格式
    private SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    /**
     * Zero-based page sent with each request. Pulls change it before loadData runs, and a failed
     * request steps it back.
     */
    private int page = 0; // 是 int page number
    private ExpandableListView expandableListView;
    private TextView tvTotalBalance,tvAccountBalance,tvRedpocketBalance;
    private View headView;
    private LinearLayout llHideView;
    private ImageView imgArrow;
    private RelativeLayout rlTotal;
    //是否显示隐藏布局
    private boolean isShow=false;

    public MyAccountValsaviaFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account_valsavia,container,false);
        findViewByIds(view);
        initUI();
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        if (MyAccountActivity.needValsaviaRefresh){
            MyAccountActivity.needValsaviaRefresh=false;
            page=0;
            loadData();
        }
        super.onResume();
    }

    private void findViewByIds(View view) {
        ptrelv = (PullToRefreshExpandableListView) view.findViewById(R.id.expandablelistview_valsavia_my_account);
        tvInsertMoney = (TextView) view.findViewById(R.id.tv_insert_money_my_account_valsavia);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_my_account_valsavia,null);
        tvTotalBalance = (TextView) headView.findViewById(R.id.total_textview);
        tvAccountBalance = (TextView) headView.findViewById(R.id.tv_cash_user_center);
        tvRedpocketBalance = (TextView) headView.findViewById(R.id.tv_redpocket_user_center);
        llHideView = (LinearLayout) headView.findViewById(R.id.ll_show_money_account);
        imgArrow = (ImageView) headView.findViewById(R.id.img_arrow_line);
        rlTotal = (RelativeLayout) headView.findViewById(R.id.rl_total_account);
    }

    private void initUI() {
        expandableListView = ptrelv.getRefreshableView();
        // Stays hidden until fillData first fills in the balances.
        headView.setVisibility(View.GONE);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        expandableListView.addHeaderView(headView);
        // BOTH lets pull-down reload from page 0 and pull-up fetch the next page.
        ptrelv.setMode(PullToRefreshBase.Mode.BOTH);//设置两用上下滑动刷新
        ptrelv.setOnRefreshListener(this);
        adapter = new MyAccountValsaviaAdapter(list, getActivity());
        expandableListView.setAdapter(adapter);
        rlTotal.setOnClickListener(this);
        tvInsertMoney.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click after expanding, so tapping a group header
                // never collapses it.
                expandableListView.expandGroup(groupPosition);
                return true;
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
                // A detached fragment has no activity for Toasts or views, so the response is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {
                    ValsaviaTradeResult result = JSON.parseObject(content, ValsaviaTradeResult.class);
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
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again. Page 0 is never taken below zero.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh indicator at either end
                // always stops.
                ptrelv.onRefreshComplete();
            }
        };
        // Needs the fragment attached, because getActivity() is dereferenced. Missing user info
        // sends an empty id and token.
        LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        String userId = "";
        String tokenKey = "";
        if (info != null) {
            userId = info.getUserId();
            tokenKey = info.getTokenKey();
        }
        // Requests the current page with a page size of 30 records.
        HttpClient.valsaviaTradeList(listener, userId, tokenKey, page,"30");

    }

    protected void fillData(ValsaviaTradeResult result) {
        headView.setVisibility(View.VISIBLE);
        //余额
        tvTotalBalance.setText(result.mbalance);
        tvAccountBalance.setText(result.mcash);
        // The red-packet and card amounts are summed into the single figure shown in
        // tvRedpocketBalance.
        double redCardMoney=0;
        try {
            //红包
            if (result.mredpocket!=null){
                // The last character is dropped before parsing, e.g. "12.50元" gives 12.50. The
                // length guard keeps the end index at 0 for an empty string, which parseDouble
                // then rejects.
                redCardMoney+=Double.parseDouble(result.mredpocket.substring(0,result.mredpocket.length()-1>=0?result.mredpocket.length()-1:0));
            }
            //卡券
            if (result.mcard!=null){
                // Uses the same stripping as above. Both parses share one try, so if the
                // red-packet value fails, the card amount is not added either.
                redCardMoney+=Double.parseDouble(result.mcard.substring(0,result.mcard.length()-1>=0?result.mcard.length()-1:0));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Formatted with two decimals, e.g. 12.50 plus 3 gives "15.50元". After a failed parse this
        // shows whatever was summed before the failure, possibly "0.00元".
        tvRedpocketBalance.setText(String.format("%.2f元",redCardMoney));
        // A first page starts a new cache. Later pages are appended, so earlier pages stay
        // visible.
        if (page==0){
            dataCacheList.clear();
        }
        // dateWords is cleared here and rebuilt from all cached records. orderData skips any
        // label with no records in mapBean.
        dateWords.clear();
        // The groups are rebuilt from scratch from the whole cache each time, not merged with the
        // new page.
        list.clear();
        mapBean.clear();
        // From here, dataCacheList holds every record from page 0 through the current page, in
        // response order.
        dataCacheList.addAll(result.items);

        // calculateOrder must run before orderData, because orderData reads the labels and buckets
        // it builds.
        calculateOrder(dataCacheList);

        orderData();

        // The adapter gets the same list instance that was passed to its constructor in initUI.
        adapter.setData(list);
        // Every group is expanded after each load, matching the group click handler, which only
        // expands.
        for (int i=0;i<list.size();i++){
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        if (!FastDoubleClick.isFastDClick(v.getId())){
            switch (v.getId()){
                case R.id.tv_insert_money_my_account_valsavia://充值
                    // Recharging requires a bound phone. Without one, a dialog offers binding and
                    // the recharge screen is not opened.
                    if (!CommonUtils.checkIsRealBindPhone(LocalUserInfo.getInstance(getActivity()).getUserPhone())){
                        showNeedBindPhoneDialog();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("Action", "0");
                    ActivitySwitcher.gotRechargeAct(getActivity(), bundle);
                    break;
                case R.id.rl_total_account:
                    // Toggles the breakdown under the total and swaps the arrow icon to match
                    // isShow.
                    if (isShow){
                        isShow=false;
                        llHideView.setVisibility(View.GONE);
                        imgArrow.setImageResource(R.drawable.iv_arrow);
                    }else{
                        isShow=true;
                        llHideView.setVisibility(View.VISIBLE);
                        imgArrow.setImageResource(R.drawable.iv_arrow_down);
                    }
                    break;
            }
        }
    }

    /**
     * 整理数据
     * @param list 交易记录
     */
    private void calculateOrder(List<TradeBean> list){
        // The current month is formatted once as yyyy-MM, so every record in this pass is compared
        // with the same month.
        Date curDate =  new Date(System.currentTimeMillis());
        String curMonth=beforeFormat.format(curDate);
        for (TradeBean bean:list){
            //按月份分组
            String date = getMonthDate(bean.tradedate,curMonth);
            // Registers the label in first-seen order. For example, records labelled A, B, A give
            // dateWords [A, B] and two buckets of sizes 2 and 1.
            fillDateWord(date);
            // A bucket is created the first time a label appears. Records keep their cache order
            // within it.
            if (mapBean.get(date)==null){
                mapBean.put(date,new ArrayList<TradeBean>());
            }
            List<TradeBean> cacheList=mapBean.get(date);
            cacheList.add(bean);
            mapBean.put(date,cacheList);
        }
    }

    private void orderData(){
        // Each label becomes its own one-entry map, so groups appear in the order their labels
        // were first seen, not sorted by date.
        for (int i=0;i<dateWords.size();i++){
            HashMap<String,List<TradeBean>> cacheMap=new HashMap<>();
            if (mapBean.get(dateWords.get(i))!=null){
                cacheMap.put(dateWords.get(i),mapBean.get(dateWords.get(i)));
            }else{
                continue;
            }
            list.add(cacheMap);

        }
    }

    private void fillDateWord(String keyword){
        // Null or empty labels are ignored. A label is appended only if no equal one is already
        // present, so each label occurs once.
        if (keyword != null && !"".equals(keyword)){
            if (dateWords.size()>0){
                boolean isContained = false;
                for (String str:dateWords){
                    if (keyword.equals(str)){
                        isContained =true;
                    }
                }
                if (!isContained){
                    dateWords.add(keyword);
                }
            }else{
                dateWords.add(keyword);
            }
        }
    }

    /**
     *
     * @param date 日期
     * @param curMonth 现在的时间,此时为年月
     * @return 分组用的月份文字
     */
    private String getMonthDate(String date,String curMonth) {
        String month="";
        // Records without a date are grouped under the current-month label.
        if (date == null || "".equals(date)) {
            month="本月";
        }else{
            try {
                // Normalises the date to yyyy-MM so it can be compared with curMonth. On
                // ParseException, month stays empty and the else branch below assigns the
                // current-month label.
                month=beforeFormat.format(originalFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(!"".equals(month)){
                //比较本月
                if (month.equals(curMonth)){
                    month="本月";
                }else if (month.startsWith(curMonth.substring(0,4))){//当同年时显示几月
                    try {
                        month=monthFormat.format(originalFormat.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //不同年时保留年月
            }else{
                month="本月";
            }
        }
        return month;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-down restarts from page 0, which makes fillData discard the cache.
        page = 0;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Incremented before the request; onFailure in loadData rolls it back.
        page++;
        loadData();
    }

    /**
     * 当未绑定手机返回
     */
    private void showNeedBindPhoneDialog() {
        BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(getActivity());
        builder.setTitleInvisible();
        builder.setMessage(getActivity().getResources().getString(R.string.need_bind_phone));
        builder.setPositiveButton("去绑定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each dialog button passes its own constant key to FastDoubleClick, -1 here and
                // -2 for the other, in place of a view id.
                if (!FastDoubleClick.isFastDClick(-1)){
                    // Starts the phone-binding screen through ActivitySwitcher from the host
                    // activity with an empty Bundle, then closes the dialog.
                    ActivitySwitcher.goBindPhoneActforResult(MyAccountValsaviaFragment.this.getActivity(),new Bundle());
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("忽略",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!FastDoubleClick.isFastDClick(-2)){
                    dialog.dismiss();
                }
            }
        });
        builder.setCancelable(false);//点击其它返回无效
        builder.create().show();
    }

}
