/*
 * Lets the user confirm joining a club event and set how many men and women will come. onCreate
 * reads the cached event detail as JSON, fills the labels, puts 1 in the count box that matches
 * the user's sex, and wires the plus and minus buttons and the submit button. submitJoin builds a
 * one-element JSON array from the event ids and the two count boxes and sends it through
 * ApiRequests with a response handler. Any result from a started screen is passed back to the
 * caller before this screen closes.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 编辑活动人数Activity
 */
public class EventEditPersonNumActivity extends BaseActivity {

    private CustomActionBar actionBar;

    private TextView eventNameTextView, ballWillNameTextView;

    /**
     * 编辑人数相关
     */
    private ImageButton manButton1, manButton2, womanButton1, womanButton2;
    private EditText manNumEditText, womanNumEditText;

    /**
     * 确认参与按钮
     */
    Button joinButton;

    /**
     * 活动详情
     */
    private EventDetailResult eventDetail;

    /**
     * 剩余参与人数
     */
    private int remainingQuota;

    /**
     * The order matters here. showEventInfo needs both eventDetail and the bound views, and
     * setupListeners needs the views, so loading and binding must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_join_layout);

        // 读取缓存里的活动详情
        loadEventDetail();

        // 绑定各控件ID
        bindViews();

        // 显示活动各项信息
        showEventInfo();

        setupListeners();
    }

    /**
     * 读取缓存的活动详情
     */
    private void loadEventDetail() {
        CacheStore cacheStore = new CacheStore(getApplicationContext(), "valsavia_data");
        // When nothing is cached under EventDetail, the default {} parses to an EventDetailResult
        // with every field unset, so later reads of its strings find null.
        String cache = cacheStore.getString("EventDetail", "{}");
        eventDetail = JSON.parseObject(cache, EventDetailResult.class);
    }

    private void bindViews() {
        this.actionBar = (CustomActionBar) findViewById(R.id.topBar);

        this.eventNameTextView = (TextView) findViewById(R.id.event_name_textview);
        this.ballWillNameTextView = (TextView) findViewById(R.id.ballwillname_textview);

        // 编辑人数
        this.manButton1 = (ImageButton) findViewById(R.id.manBtn1);
        this.manButton2 = (ImageButton) findViewById(R.id.manBtn2);
        this.womanButton1 = (ImageButton) findViewById(R.id.womanBtn1);
        this.womanButton2 = (ImageButton) findViewById(R.id.womanBtn2);
        this.manNumEditText = (EditText) findViewById(R.id.edt_manNum);
        this.womanNumEditText = (EditText) findViewById(R.id.edt_womanNum);

        this.joinButton = (Button) findViewById(R.id.joinBtn);
    }

    private void showEventInfo() {

        // imaxpersonqty must hold integer text, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric text. A value of 0 or below is treated as
        // no limit.
        int quotaInt = Integer.parseInt(eventDetail.imaxpersonqty);

        // 显示活动名称
        this.ballWillNameTextView.setText(eventDetail.sclubeventsname);

        // 在编辑框内部显示性别人数
        if (eventDetail.mysex.equals("男")) {
            // Only the box that matches the user's sex gets 1. "男" picks the man box, and any
            // other value, including "女", picks the woman box.
            this.manNumEditText.setText("1");
        } else {
            this.womanNumEditText.setText("1");
        }

        // 显示俱乐部名称和已参与人数
        if (quotaInt > 0) {
            // For example, imaxpersonqty "20" and ijoinpersonqty "12" give remainingQuota 8 and a
            // label ending in (12/20).
            remainingQuota = quotaInt - Integer.parseInt(eventDetail.ijoinpersonqty);
            eventNameTextView.setText(eventDetail.sclubname + "     已报名 (" + eventDetail.ijoinpersonqty + "/" + eventDetail.imaxpersonqty + ")");
        } else {
            // 999999 stands for an unlimited event, so any count stays under it. The label shows
            // 不限 in place of the maximum.
            remainingQuota = 999999;
            eventNameTextView.setText(eventDetail.sclubname + "     已报名 (" + eventDetail.ijoinpersonqty + "/" + " 不限" + ")");
        }
    }

    private void setupListeners() {
        // 标题栏监听
        this.actionBar.setTitleName("参与确认");
        this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventEditPersonNumCancelListener(this));//绑定"返回"键事件
        this.actionBar.setRightButton("", View.GONE, null);//隐藏右侧文字按钮
        this.actionBar.setRightImgButton(R.drawable.img_right_dot, View.GONE, null);//隐藏右侧图片按钮

        // 男女人数的加减逻辑
        bindCountButtons(manButton1, manButton2, manNumEditText);
        // Each sex gets its own minus and plus pair and a text watcher, all bound to the same
        // EditText.
        bindCountButtons(womanButton1, womanButton2, womanNumEditText);

        // 活动参与点击
        this.joinButton.setOnClickListener(new EventEditPersonNumSubmitListener(this));

    }

    /**
     * 活动参与
     */
    protected void submitJoin() {

        // The button is disabled before the request is sent, so repeated taps cannot send a second
        // join while this one is under way.
        this.joinButton.setEnabled(false);

        EventSubmitResponseHandler resposeHandler = new EventSubmitResponseHandler(this);
        UserSession mUserSession = UserSession.getInstance(getApplicationContext());

        // If there is no session, the request goes out with an empty user id and token.
        String iuserid = "";
        String tokenKey = "";
        if (mUserSession != null) {
            iuserid = mUserSession.getUserId();
            tokenKey = mUserSession.getTokenKey();
        }

        //性别
        int ijoinsexman = eventDetail.mysex.equals("男") ? 1 : 0;
        // The sex flags work out as follows: "男" gives 1 and 0, "女" gives 0 and 1, and any other
        // value gives 0 and 0.
        int ijoinsexwoman = eventDetail.mysex.equals("女") ? 1 : 0;

        /*
        * 完成状态
        */
        String status = null;
        // 如果本活动已经参与过,则只用修该人数
        if (eventDetail.eventstatus != null && eventDetail.eventstatus.equals("已报名")) {
            // status "1" marks a head-count update for an event already joined. For a new join it
            // stays null.
            status = "1";
        }

        // The join payload has no pay type and no coupon (both null), and both balance-payment
        // flags are "0".
        ApiRequests.clubEventsJoinSubmit(resposeHandler, iuserid, tokenKey, eventDetail.iclubid, buildJoinJson(eventDetail.ieventsid, iuserid, "" + ijoinsexman, "" + ijoinsexwoman,
                null, "0", "0", null), null, status);
    }

    /**
     * Returns a JSON array string that holds one object. imanqty and iwomanqty are read as raw
     * text from the two count boxes at call time, so whatever the user typed is sent as is.
     * paytype and scouponsno are left out of the object when they are null.
     */
    private String buildJoinJson(String ieventsid, String iuserid, String ijoinsexman, String ijoinsexwomen,
                                 String paytype, String ispaybyyuqiubalance, String ispaybyclubbalance,
                                 String scouponsno) {
        JSONArray dataArr = new JSONArray();
        JSONObject dataJsonObj = new JSONObject();
        dataJsonObj.put("iclubeventsid", ieventsid);
        dataJsonObj.put("ijoincustomerid", iuserid);
        dataJsonObj.put("imanqty", manNumEditText.getText().toString());
        dataJsonObj.put("iwomanqty", womanNumEditText.getText().toString());
        if (paytype != null)
            dataJsonObj.put("paytype", paytype);
        dataJsonObj.put("ispaybyyuqiubalance", ispaybyyuqiubalance);
        dataJsonObj.put("ispaybyclubbalance", ispaybyclubbalance);
        if (scouponsno != null)
            dataJsonObj.put("scouponsno", scouponsno);
        dataArr.add(dataJsonObj);
        return dataArr.toString();
    }

    /**
     * 添加按钮逻辑
     *
     * @param btn_minus  减少按钮
     * @param btn_add    增加按钮
     * @param numberView 人数输入框
     */
    private void bindCountButtons(ImageButton btn_minus, ImageButton btn_add,
                                  EditText numberView) {

        // Each listener is given this activity and the EditText it works on, so the buttons and
        // the watcher all act on that one box.
        btn_minus.setOnClickListener(new PersonNumDecrementListener(this, numberView));
        btn_add.setOnClickListener(new PersonNumIncrementListener(this, numberView));
        numberView.addTextChangedListener(new PersonNumTextWatcher(this, numberView));
    }

    /**
     * 将结果回传给上一界面并关闭当前界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any request code, the child's result code and data go straight back to whoever
        // started this screen, and then this screen closes.
        setResult(resultCode, data);
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
