/*
 * Lets the user pick a coupon to apply to an order whose fee arrives in the launching intent.
 * onCreate reads the fee, wires a pull-down list whose adapter also receives the fee, and requests
 * the user's coupons. A pull-down refresh repeats that request, and showCards replaces the
 * displayed items. Tapping a coupon whose minimum fee is met returns it as JSON under cardinfo
 * with RESULT_OK and finishes; pressing back returns RESULT_CANCELED.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.session.UserSession;
import com.valsavia.user.order.MyCardAdapter;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description: 订单 我的卡券 可用卡券列表界面
 */
public class MyCardCanUseListActivity extends BaseActivity 
    implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{

    private CustomActionBar actionBar;
    PullToRefreshListView listView;
    private TextView emptyView;
    private MyCardAdapter adapter;
    private List<MyCardListItemBean> cardItems = new ArrayList<MyCardListItemBean>();
    /**
     * Order fee compared against each coupon's threshold; 9999 is kept only when the intent has no
     * extras. If extras exist without curfee, Bundle.getDouble yields 0.0, so only coupons with an
     * empty or zero threshold qualify.
     */
    private double curFee = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_can_use);

        readFeeFromIntent();
        initViews();
        setupViews();
        loadCards();
    }
    
    private void readFeeFromIntent(){
        Bundle b = getIntent().getExtras();
        if(b != null){
            curFee = b.getDouble("curfee");
        }
    }

    private void initViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_can_use_my_card);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_can_use_my_card);
        emptyView = (TextView) findViewById(R.id.tv_nosource_show);
    }

    private void setupViews() {
        actionBar.setTitleName("可用卡券");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new MyCardCanUseConfirmListener(this));
        actionBar.setRightText("创建球会", View.GONE, null);
        
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        adapter = new MyCardAdapter(cardItems, this,curFee);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadCards() {
        MyCardListResponseHandler2 responseHandler = new MyCardListResponseHandler2(this);
        UserSession us = UserSession.getInstance(getApplicationContext());
        // Empty credentials are sent when there is no session, rather than skipping the request.
        String iuserid = "";
        String tokenkey = "";
        if (us != null) {
            iuserid = us.getUserId();
            tokenkey = us.getTokenKey();
        }

        ApiRequests.customerCouponsList(responseHandler,
                iuserid, tokenkey, "0", "0", "0");
    }

    protected void showCards(MyCardListBean bean) {
        // Clears and refills cardItems instead of reassigning it, because that list object is the
        // one handed to the adapter in setupViews.
        cardItems.clear();
        cardItems.addAll(bean.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Subtracting one skips the header row that the pull-to-refresh list places before the
        // adapter's items.
        MyCardListItemBean cardBean = adapter.getItem(position - 1);
        // A coupon is usable when the fee reaches its mfullfee threshold. For example, fee 80 with
        // threshold "100" shows the toast, while fee 100, or any fee with an empty threshold
        // (parsed as 0), selects the coupon.
        if(curFee >= parseFee(cardBean.getMfullfee())){
            // finishWithCard only sets the result; the finish() call below closes the screen.
            finishWithCard(JSONObject.toJSONString(cardBean), Activity.RESULT_OK);
            finish();
        }else{
            showToast("未达到使用条件，卡券暂不可用", Toast.LENGTH_SHORT);
        }
    }
    
    @Override
    public void onBackPressed() {
        // The placeholder "1" still fills cardinfo, so the caller finds the key on cancel too,
        // with RESULT_CANCELED marking that no card was chosen.
        finishWithCard("1",Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Packs beanjson under cardinfo into a fresh Intent and sets it as the activity result. It
     * does not finish the activity, so each caller decides when to close.
     */
    final void finishWithCard(String beanjson,int result){
        Bundle b = new Bundle();
        b.putString("cardinfo", beanjson);
        Intent data = new Intent();
        data.putExtras(b);
        setResult(result, data);
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCards();
    }
    
    private double parseFee(String feeStr){
        // Null or empty text counts as no threshold (0). Any other non-numeric text makes
        // Double.parseDouble throw NumberFormatException, which is not caught here.
        if(feeStr != null && !"".equals(feeStr)){
            return Double.parseDouble(feeStr);
        }else{
            return 0;
        }
    }
}
