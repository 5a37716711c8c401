/*
 * Shows the screen after signing up for an event: an animated banner, the user's club balance, and
 * buttons to share the event, top up or open the club's balance detail. Two event records are
 * used. eventDetail is parsed from the cached "EventDetail" JSON at start-up and supplies ids,
 * names and fees. detailResult supplies the balance and the sign-up list. onCreate reads the
 * cache, binds views, requests fresh details with the cached event id, then sets up the animation
 * and click listeners. Clicks are debounced per view id, and both the close button and back finish
 * with RESULT_OK.
 */
package com.valsavia.model.event.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.module.ballwill.BallWillLeftActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.widget.SharePopup2;

import java.util.HashMap;

/**
 * 活动报名最终页
 */
public class EventSuccessAct extends BaseActivity implements View.OnClickListener {
    private Button operButton;

    private Button shareButton;
    private TextView balanceText;
    private TextView insertMoneyText;
    private TextView checkDetailText;

    private ImageView animImage;
    /**
     * Parsed from the cache; with nothing cached, the "{}" default gives an object with null
     * fields rather than a null reference.
     */
    private EventDetailResult eventDetail;
    /**
     * Read for balance, membership and the sign-up list; shareEvent shows a toast while it is
     * null, but showBalance and the top-up branch read it without a check.
     */
    EventDetailResult detailResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_event_success);
        readEventDetail();
        bindViews();
        loadEventDetail();
        setupViews();
    }
    private void readEventDetail() {
        eventDetail = JSON.parseObject(new CacheStore(getApplicationContext(), "valsavia_data").getString("EventDetail", "{}"), EventDetailResult.class);
        // Broadcasts the event-list refresh action each time this screen is created.
        sendBroadcast(new Intent("com.valsavia.event.list.refresh"));
    }

    private void bindViews() {
        operButton = (Button) findViewById(R.id.operBtn);

        shareButton = (Button) findViewById(R.id.shareBtn);
        balanceText = (TextView) findViewById(R.id.tv_curmoney_ballwill_create_success);
        insertMoneyText = (TextView)findViewById(R.id.tv_insert_money_event_success);
        checkDetailText = (TextView) findViewById(R.id.tv_check_detail_event_success);

        animImage = (ImageView) findViewById(R.id.imgv_anim);
    }

    private void loadEventDetail() {
        EventDetailHttpHandler handler = new EventDetailHttpHandler(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = "";
        String token = "";
        if (session != null){
            userId = session.getUserId();
            token = session.getTokenKey();
        }
        // Uses the cached event id and the app's stored location; a null session leaves both
        // credentials empty.
        ApiRequests.clubEventsDetail(handler,"clubeventsdetail", userId, token, eventDetail.ieventsid, AppContext.latitude, AppContext.longitude,"0");
    }

    protected void showBalance() {
        // Parsing through Double reformats the text: "12" shows as 12.0 and "12.50" as 12.5; a
        // null or non-numeric balance throws.
        balanceText.setText(String.format("当前球会余额:%s元", String.valueOf(Double.parseDouble(detailResult.myclubbalance))));
        // The top-up and detail links become clickable only for club members ("1").
        if ("1".equals(detailResult.ismyclub)) {
            insertMoneyText.setOnClickListener(this);
            checkDetailText.setOnClickListener(this);
        }
    }

    private void setupViews() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.go_down_anim);
        // Keeps the banner at the animation's end position after it finishes.
        anim.setFillAfter(true);
        animImage.startAnimation(anim);
        // 8 is Paint.UNDERLINE_TEXT_FLAG, added to the paint's own flags.
        insertMoneyText.getPaint().setFlags(insertMoneyText.getPaint().getFlags() | 8);
        checkDetailText.getPaint().setFlags(checkDetailText.getPaint().getFlags() | 8);
        operButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);
    }

    /**
     * Needs detailResult because the sign-up list is built from it; every other part of the
     * message comes from the cached eventDetail.
     */
    protected void shareEvent() {
        if (detailResult == null) {
            showToast("网络异常，请稍后再试", Toast.LENGTH_SHORT);
        } else {
            HashMap<String,Object> dataMap = new HashMap<String, Object>();
            dataMap.put("title", "羽球生活-活动分享");
            dataMap.put("text", buildShareText());
            dataMap.put("imageurl", eventDetail.slogofile);
            dataMap.put("comment", buildEventInfo() + buildMemberListText() + "http://www.eventshare.example"+"/share/activity.html?id=" + eventDetail.ieventsid);
            dataMap.put("url", buildShareUrl());
            SharePopup2 popup = new SharePopup2(this, "羽球生活-活动分享", dataMap, 5);
            popup.showPopup();
            popup.setExitButton(false, null);
        }
    }
    private String buildShareUrl() {
        return "http://www.eventshare.example" + "/share/activity.html?id=" + eventDetail.ieventsid;
    }

    private String buildShareText() {
        return new StringBuffer().append("我报名参加了").append(eventDetail.sclubname)
                .append("的\"").append(eventDetail.sclubeventsname).append("\"活动，").append("邀请你快来报名吧!").toString();
    }
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    private String buildEventInfo() {
        StringBuffer eventBuffer = new StringBuffer();
        eventBuffer.append(eventDetail.sclubname).append("发布活动:\n").append(eventDetail.sclubeventsname).append("\n").append("场馆: ").append(eventDetail.svenuesname).append("\n").append("场地: ").append(eventDetail.ssite).append("\n").append("收费类型: ");
        // Fee type "0" lists member and guest prices for men and women, "1" the per-person
        // management fee, "2" a fixed label; any other value leaves the fee text empty.
        if ("0".equals(eventDetail.ifeetype)) {
            eventBuffer.append("固定费用制:");
            eventBuffer.append("会员:").append("男").append(eventDetail.mfeeman).append("元,").append("女").append(eventDetail.mfeewoman).append("元,");
            eventBuffer.append("临客:").append("男").append(eventDetail.mfeemant).append("元,").append("女").append(eventDetail.mfeewomant).append("元");
        } else if ("1".equals(eventDetail.ifeetype)) {
            eventBuffer.append("AA制 + 管理费\t").append("男").append(eventDetail.mmanagefee).append("\t").append("女\t").append(eventDetail.mmanagefeew).append("元/人次,");
        } else if ("2".equals(eventDetail.ifeetype)) {
            eventBuffer.append("会费制");
        }
        // The weekday comes from the first ten characters of deventsdate, so a shorter or null
        // date throws here.
        eventBuffer.append("\n时间: ").append(eventDetail.deventsdate).append("  ").append(StringUtils.getWeekday(eventDetail.deventsdate.substring(0, 10))).append("  ").append(eventDetail.stimefrom).append("-").append(eventDetail.stimeto).append("\n")
                .append("组织者: ").append(eventDetail.sorganizer)
                .append(" 联系方式: ").append(eventDetail.sorgmobile);
        return eventBuffer.toString();
    }
    private String buildMemberListText() {
        StringBuffer memberBuffer = new StringBuffer();

        memberBuffer.append("\n报名人员:");
        // Head count here is the single ipersonqty field; a missing value counts as 0 and that
        // entry is skipped.
        if (detailResult.items == null || detailResult.items.isEmpty()) {
            memberBuffer.append("暂无").append(",");
        } else {
            int counter = 1;
            for (int i = 0; i < detailResult.items.size(); i++) {
                int iqty = Integer.parseInt(valueOrDefault(detailResult.items.get(i).ipersonqty,"0"));
                if(iqty ==0){
                    continue;
                }
                if (iqty == 1) {
                    memberBuffer.append("\n\t");
                    memberBuffer.append("" + String.valueOf(counter));
                    memberBuffer.append(" . ");
                    memberBuffer.append(valueOrDefault(detailResult.items.get(i).smembername, ""));
                    counter++;
                } else {
                    if (iqty - 1 > 0) {
                        // A quantity of 2 starting at number 3 gives "3 . name" and "4 . name +1".
                        for (int remaining = iqty; remaining > 0; remaining--) {
                            memberBuffer.append("\n\t");
                            memberBuffer.append(String.valueOf(counter));
                            memberBuffer.append(" . ");
                            memberBuffer.append(valueOrDefault(detailResult.items.get(i).smembername, ""));
                            memberBuffer.append((iqty - remaining > 0) ? String.format(" +%d", iqty - remaining) : "");
                            counter++;
                        }
                    }
                }
            }
        }
        memberBuffer.append("\n使用\"羽球生活APP\"管理球会，报名简单，费用清晰。请大家踊跃参加活动!\n");
        return memberBuffer.toString();
    }

    private String valueOrDefault(String value, String defaultV) {
        return value == null || "".equals(value) ? defaultV : value;
    }
    @Override
    public void onClick(View v) {
        // A repeat tap on the same view id is dropped by the debouncer.
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            switch (v.getId()) {
                case R.id.operBtn:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.shareBtn:
                    shareEvent();
                    break;
                case R.id.tv_insert_money_event_success:
                    // Membership comes from the cached eventDetail, the balance from the
                    // fetched detailResult.
                    if (eventDetail != null && "1".equals(eventDetail.ismyclub)) {
                        Bundle data = new Bundle();
                        data.putInt("Action", 1);
                        data.putString("Param1", eventDetail.iclubid);
                        data.putString("sclubname", eventDetail.sclubname);
                        // The balance is passed as the raw fetched text with a currency suffix,
                        // not in the parsed form shown on screen.
                        data.putString("smyclubbalance", String.format("%s元", detailResult.myclubbalance));
                        ActivityLauncher.openPay((Context) this,data);
                    } else if (eventDetail != null && "0".equals(eventDetail.ismyclub)) {
                        Toast.makeText(this, "您还不是球会会员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_check_detail_event_success:
                    if (eventDetail != null && "1".equals(eventDetail.ismyclub)) {
                        Bundle data = new Bundle();
                        data.putString("iclubId", eventDetail.iclubid);
                        data.putString("sclubname", eventDetail.sclubname);
                        Intent intent = new Intent(this, BallWillLeftActivity.class);
                        intent.putExtras(data);
                        // The activity finishes right after launching the detail screen.
                        startActivityForResult(intent, 1);
                        finish();
                    } else if (eventDetail != null && "0".equals(eventDetail.ismyclub)) {
                        Toast.makeText(this, "您还不是球会会员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

}
