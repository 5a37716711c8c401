/*
 * Shows one coupon's details. The list item arrives as JSON in the cardbean extra, is drawn at
 * once from its own fields, and is then completed by a detail request keyed by its coupon number.
 * bindCard fills the title, amount, status stamps and validity dates from the list item.
 * showCardDetail later fills the use time, use type and rule text from the server's detail bean.
 * When the extra is missing, the screen only shows a toast and no view is bound or requested.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.MyCardDetailBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 *@Description: 我的卡券 卡券详情界面
 */
public class MyCardInfoActivity extends BaseActivity {

    private CustomActionBar actionBar;
    private TextView cardNameText, moneyText, ruleText, validityText, useTimeText,
            useProjectText;
    private ImageView usedImage, uselessImage;
    private LinearLayout usageRecordLayout;
    /**
     * Null when the intent has no extras or the cardbean JSON parses to nothing; onCreate checks
     * this before any view work.
     */
    private MyCardListItemBean cardItem;
    /**
     * Parses server dates written year-month-day with dashes; outFormat rewrites them with dots
     * for display.
     */
    private SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    private SimpleDateFormat outFormat = new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_info);
        
        readCardFromIntent();
        // Without a card the activity stays open with its unbound layout; initViews is skipped, so
        // no view fields are set.
        if(cardItem == null){
            showToast("暂无信息", Toast.LENGTH_SHORT);
        }else{
            initViews();
            bindCard();
            loadCardDetail(cardItem.getScouponsno());
        }
    }

    private void readCardFromIntent(){
        Bundle b = getIntent().getExtras();
        if(b != null){
            cardItem = JSONObject.parseObject(b.getString("cardbean"),
                    MyCardListItemBean.class);
        }
    }
    
    private void initViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_my_card_info);
        cardNameText = (TextView) findViewById(R.id.tv_card_name_my_card_info);
        usedImage = (ImageView) findViewById(R.id.imgv_used_my_card_info);
        moneyText = (TextView) findViewById(R.id.tv_money_my_card_info);
        ruleText = (TextView) findViewById(R.id.tv_rule_my_card_info);
        validityText = (TextView) findViewById(R.id.tv_time_my_card_info);
        usageRecordLayout = (LinearLayout) findViewById(R.id.ll_record_my_card_info);
        useTimeText = (TextView) findViewById(R.id.tv_use_time_my_card_info);
        useProjectText = (TextView) findViewById(R.id.tv_use_project_my_card_info);
        uselessImage = (ImageView) findViewById(R.id.imgv_useless_my_card_info);
    }
    
    private void bindCard(){
        actionBar.setTitleName("我的卡券");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new MyCardInfoCloseListener(this));
        actionBar.setRightText("创建球会", View.GONE, null);
        
        // The coupon type code decides how the name and amount are built. For 62 the name combines
        // threshold and discount: mfullfee 100 and mfulldiv 20 give 满100减20元, with 20元 as the
        // amount. For 61 the name uses mfulldiv but the amount shows mmoney. 68 and 69 use mmoney
        // for both, and any other code shows the description text.
        if ("61".equals(cardItem.getIcouponstype())) {
            cardNameText.setText(String.format("%s元优惠券",
                    cardItem.getMfulldiv()));
            moneyText.setText(String.format("%s元", cardItem.getMmoney()));
        } else if ("62".equals(cardItem.getIcouponstype())) {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format("满%s", cardItem.getMfullfee())).append(
                    String.format("减%s元", cardItem.getMfulldiv()));
            cardNameText.setText(sb);
            moneyText.setText(String.format("%s元", cardItem.getMfulldiv()));
        } else if ("68".equals(cardItem.getIcouponstype()) ) {
            cardNameText.setText(String.format("%s元优惠券", cardItem.getMmoney()));
            moneyText.setText(String.format("%s元", cardItem.getMmoney()));
        } else if ("69".equals(cardItem.getIcouponstype()) ) {
            cardNameText.setText(String.format("%s元优惠券", cardItem.getMmoney()));
            moneyText.setText(String.format("%s元", cardItem.getMmoney()));
        }else{
            cardNameText.setText(cardItem.getScouponsdesc());
            moneyText.setText(String.format("%s元", cardItem.getMmoney()));
        }
        // Usage status: 1 shows the used stamp above other views plus the usage record. 2 shows
        // the unavailable stamp and hides the record. Anything else hides both stamps and the
        // record. The 1 branch leaves uselessImage as the layout sets it.
        if ("1".equals(cardItem.getIusetype())) {// 已使用
            usedImage.setVisibility(View.VISIBLE);
            usedImage.bringToFront();
            usageRecordLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(cardItem.getIusetype())) {// 不可用
            usedImage.setVisibility(View.GONE);
            uselessImage.setVisibility(View.VISIBLE);
            uselessImage.bringToFront();
            usageRecordLayout.setVisibility(View.GONE);
        }else{
            usedImage.setVisibility(View.GONE);
            uselessImage.setVisibility(View.GONE);
            usageRecordLayout.setVisibility(View.GONE);
        }
        // Builds 有效时间:start-end; each end reads 未知 when it is missing or cannot be parsed.
        StringBuffer sb = new StringBuffer();
        sb.append("有效时间:").append(formatDate(cardItem.getDeffdate())).append("-")
                .append(formatDate(cardItem.getDfaildate()));
        validityText.setText(sb);
    }

    private void loadCardDetail(String couponNO) {
        // Runs after bindCard, so the basic fields are already visible while the detail request is
        // pending.
        MyCardDetailResponseHandler responseHandler = new MyCardDetailResponseHandler(this);
        UserSession us = UserSession.getInstance(getApplicationContext());
        String iuserid = "";
        String tokenkey = "";
        if (us != null) {
            iuserid = us.getUserId();
            tokenkey = us.getTokenKey();
        }

        ApiRequests.customerCouponsDetail(responseHandler, iuserid, tokenkey,
                couponNO);
    }

    protected void showCardDetail(MyCardDetailBean bean) {
        // A null use time or use type is shown as empty text.
        useTimeText.setText(defaultString(bean.getDusetime(),""));
        useProjectText.setText(defaultString(bean.getSusetype(), ""));
        ruleText.setText(bean.getSremark());
    }

    private String defaultString(String s, String ds) {
        return ((s == null) ? ds : s);
    }

    private String formatDate(String originDate) {
        if (originDate == null || "".equals(originDate)) {
            return "未知";
        }
        // Starts as 未知, so a ParseException leaves that placeholder instead of the raw input.
        // DateFormat.parse(String) reads only a leading date, so text with a time part after the
        // date still formats.
        String date = "未知";
        try {
            date = outFormat.format(inFormat.parse(originDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
