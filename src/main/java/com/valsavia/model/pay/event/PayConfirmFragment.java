/*
 * Event sign-up confirmation screen. The event detail comes from the "EventDetail" cache entry and
 * the PayEventBean from the fragment arguments. bindEventInfo fills the labels and needPay,
 * updatePayAmount turns needPay, the chosen coupon and the balance box into payAmount, and the
 * listeners are then wired. Coupon, balance and pay-box listeners in this package write into its
 * package-private fields and call back into updatePayAmount or uncheckOthers. Confirm sends a
 * one-entry JSON array through ApiRequests.clubEventsJoinSubmit. EventOrderHandler then either
 * opens the success screen or calls payByType, which hands orderSubmit to the WeChat, Alipay or
 * UnionPay payer.
 */
package com.valsavia.model.pay.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.pay.channel.AlipayPayer;
import com.pay.channel.UnionPayer;
import com.pay.channel.WeChatPayer;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.pay.PayEventActivity;
import com.valsavia.model.pay.result.PayEventBean;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.object1.ResOrderSubmit;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.HashMap;

/**
 * 支付确认页
 */
public class PayConfirmFragment extends BaseFragment implements View.OnClickListener {

    private PayEventBean payBean;
    private TextView eventNameView;
    private TextView timeView;
    private TextView personCountView;
    private TextView totalView;
    private TextView discountView;
    private TextView payView;
    TextView phoneView;
    private TextView balanceView;
    private CheckBox balanceCheckBox;
    TextView cardNameView;
    TextView saveMoneyView;
    CheckBox cardCheckBox;
    ImageView cardImageView;
    private CheckBox wechatCheckBox;
    private CheckBox alipayCheckBox;
    private CheckBox unionCheckBox;
    private TextView needPayView;
    /**
     * EventOrderHandler reads this button and re-enables it when a request finishes.
     */
    TextView confirmButton;
    private LinearLayout otherPayLayout;

    /**
     * 用户选中的优惠券
     */
    MyCardListItemBean selectedCard;

    /**
     * 扣除优惠券和余额后仍需支付的金额
     */
    int payAmount;

    /**
     * 用户选择的支付方式
     */
    CheckBox selectedPayBox;


    /**
     * 所有支付方式的选择框
     */
    private HashMap<String, CheckBox> payBoxes = new HashMap<>();

    /**
     * The bean is stored as a Serializable under "paybean", the key onViewCreated reads back.
     * Creating the fragment this way, rather than with the empty constructor, is what makes those
     * arguments present.
     */
    public static PayConfirmFragment newInstance(PayEventBean payBean) {
        PayConfirmFragment fragment = new PayConfirmFragment();
        Bundle args = new Bundle();
        args.putSerializable("paybean", payBean);
        fragment.setArguments(args);
        return fragment;
    }

    public PayConfirmFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_event_off, container, false);
        initViews(view);
        return view;
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        eventNameView = (TextView) view.findViewById(R.id.tv_name_event_pay);
        timeView = (TextView) view.findViewById(R.id.tv_time_event_pay);
        personCountView = (TextView) view.findViewById(R.id.tv_person_count_event_pay);
        totalView = (TextView) view.findViewById(R.id.tv_total_event_pay);
        discountView = (TextView) view.findViewById(R.id.tv_club_minus_event_pay);
        payView = (TextView) view.findViewById(R.id.tv_pay_event_pay);

        phoneView = (TextView) view.findViewById(R.id.tv_phone_event_pay);
        balanceView = (TextView) view.findViewById(R.id.tv_valsavia_balance_event_pay);
        balanceCheckBox = (CheckBox) view.findViewById(R.id.ck_valsavia_balance_event_pay);
        cardNameView = (TextView) view.findViewById(R.id.tv_card_name);
        saveMoneyView = (TextView) view.findViewById(R.id.tv_save_money_card_pay);
        cardCheckBox = (CheckBox) view.findViewById(R.id.cb_card_pay);
        cardImageView = (ImageView) view.findViewById(R.id.imgv_card_pay);
        wechatCheckBox = (CheckBox) view.findViewById(R.id.wechat_pay_radiobtn);
        alipayCheckBox = (CheckBox) view.findViewById(R.id.alipay_radio_btn);
        unionCheckBox = (CheckBox) view.findViewById(R.id.union_radio_btn);
        needPayView = (TextView) view.findViewById(R.id.tv_need_pay_event_pay);
        confirmButton = (TextView) view.findViewById(R.id.tv_sure_event_pay);
        otherPayLayout = (LinearLayout) view.findViewById(R.id.ll_other_pay_way);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the cache has no "EventDetail" entry, the "{}" default is parsed instead. fastjson
        // turns that into an object whose fields are unset rather than into null.
        CacheStore cache = new CacheStore(getActivity(), "valsavia_data");
        eventDetail = JSON.parseObject(cache.getString("EventDetail", "{}"), EventDetailResult.class);
        // With no detail or no arguments, the views stay unbound and no listeners are attached.
        if (eventDetail == null || getArguments() == null) {
            return;
        }

        payBean = (PayEventBean) getArguments().getSerializable("paybean");
        if (payBean == null) {
            return;
        }
        // Number parsing inside these calls can throw. For example, a needpay of "12.5" makes
        // Integer.parseInt fail. The exception becomes a toast, and the listeners may not be set,
        // leaving the buttons inactive.
        try {
            bindEventInfo(payBean);
            updatePayAmount();
            setupListeners();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void bindEventInfo(PayEventBean payBean) {
        eventNameView.setText(eventDetail.sclubeventsname);
        timeView.setText(String.format("活动时间: %s  %s - %s", eventDetail.deventsdate, eventDetail.stimefrom, eventDetail.stimeto));
        personCountView.setText(String.format("人数合计: %s男，%s女", payBean.mancount, payBean.womancount));
        totalView.setText(String.format("费用合计: %s元", payBean.totlafee));
        // The club balance deduction is shown only when payBean.clubbalance is "1"; any other
        // value shows 0元.
        discountView.setText(String.format("余额抵扣: %s元", "1".equals(payBean.clubbalance) ? eventDetail.myclubbalance : "0"));
        payView.setText(String.format("%s元", payBean.needpay));

        phoneView.setText(UserSession.getInstance(getActivity()).getFactMobile());
        balanceView.setText(String.format("%s元", eventDetail.myyuqiubalance));
        // A balance that is zero, negative, null or empty disables the balance box, so it cannot
        // be ticked.
        if (parseMoney(eventDetail.myyuqiubalance) <= 0) {
            balanceCheckBox.setEnabled(false);
        }

        // needPay is a whole number; a null or empty needpay gives 0.
        needPay = parseCount(payBean.needpay);
    }

    /**
     * 活动实际需要支付的金额
     */
    private int needPay;

    /**
     * These pay-type codes are the keys of payBoxes and the tags of the boxes. The tag value is
     * what submitEvent sends as paytype and what payByType branches on.
     */
    private final String wechatType = "3";
    private final String alipayType = "1";
    private final String unionType = "2";

    /**
     * 更新需要支付的金额。在优惠券和玉球账户余额选择联动。
     */
    final void updatePayAmount() {
        // The coupon's reduction applies only when needPay reaches its full-fee threshold. For
        // example, needPay 100, mfullfee "80" and mfulldiv "20" give 80. With needPay 60 and the
        // same coupon, nothing is subtracted.
        int btobepaid = needPay;
        if (null != selectedCard && btobepaid >= parseCount(selectedCard.getMfullfee())) {
            btobepaid -= parseCount(selectedCard.getMfulldiv());
        }
        int myyuqiudls = 0;
        if (balanceCheckBox.isChecked()) {
            // The balance may carry decimals; the fractional part is dropped for this whole-number amount.
            String myValsaviaAcount = eventDetail.myyuqiubalance.trim();

            // For example, a balance of "30.9" becomes 30, and with 80 still due, payAmount
            // becomes 50.
            myyuqiudls = (int) parseMoney(myValsaviaAcount);

            payAmount = btobepaid - myyuqiudls;
        } else {
            payAmount = btobepaid;
        }
        // Negative results are clamped to 0. For example, 50 due with a balance of 80 gives 0,
        // which hides the other pay methods so that confirm submits without a pay type.
        if (payAmount <= 0) {
            payAmount = 0;
        }
        if (payAmount == 0) {
            otherPayLayout.setVisibility(View.GONE);
        } else {
            otherPayLayout.setVisibility(View.VISIBLE);
        }
        needPayView.setText(String.format("%s元", String.valueOf(payAmount)));
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // Setting these listeners does not fire them, so the first updatePayAmount in
        // onViewCreated runs only once. Later balance toggles trigger it again.
        balanceCheckBox.setOnCheckedChangeListener(new PayAmountCheckListener(this));
        setupCardSection();
        setupPayBoxes();
        confirmButton.setOnClickListener(this);
        phoneView.setOnClickListener(this);
    }

    /**
     * 优惠券部分。如果已经报名了，则不需要优惠券的选择。隐藏掉优惠券的选择视图。
     */
    private void setupCardSection() {
        // When the user has already joined, the whole coupon row, the parent of cardNameView, is
        // hidden. The cast below requires that parent to be a LinearLayout.
        if ("1".equals(eventDetail.isjoin)) {
            LinearLayout parent = (LinearLayout) cardNameView.getParent();
            parent.setVisibility(View.GONE);
        }
        View parent = (View) cardNameView.getParent();
        parent.setOnClickListener(new CardClickListener(this));
    }

    /**
     * 对优惠券选择结果的处理
     */
    public void handleCardResult(Intent data) {
        // data must be non-null. The card arrives as JSON in the "cardinfo" extra. If extras are
        // missing but a card was chosen earlier, the block below runs again for that card.
        Bundle extras = data.getExtras();
        if (extras != null) {
            selectedCard = JSONObject.parseObject(extras.getString("cardinfo"), MyCardListItemBean.class);
            if (selectedCard != null) {
                cardNameView.setText(selectedCard.getScouponsdesc());
                updatePayAmount();
            }
        }
        if (selectedCard != null) {
            saveMoneyView.setText(String.format("%s元", selectedCard.getMmoney()));
            cardImageView.setVisibility(View.GONE);
            cardCheckBox.setVisibility(View.VISIBLE);
            // Checking the box here can only fire a checked event, which CardCheckListener
            // ignores. Setting the listener on each result replaces the earlier one.
            cardCheckBox.setChecked(true);
            // 给cardBox增加响应函数
            cardCheckBox.setOnCheckedChangeListener(new CardCheckListener(this));
        }
    }

    /**
     * 设置各个支付方式的监听器
     */
    private void setupPayBoxes() {
        // HashMap iteration order is unspecified, but each box receives a listener built with its
        // own key, so the order does not matter.
        payBoxes.put(wechatType, wechatCheckBox);
        payBoxes.put(alipayType, alipayCheckBox);
        payBoxes.put(unionType, unionCheckBox);
        // 在tag属性中存放支付方式
        wechatCheckBox.setTag(wechatType);
        alipayCheckBox.setTag(alipayType);
        unionCheckBox.setTag(unionType);
        for (String key : payBoxes.keySet()) {
            payBoxes.get(key).setOnCheckedChangeListener(new PayBoxCheckListener(this, key));
        }
    }

    /**
     * 取消其他支付方式的选择
     */
    protected void uncheckOthers(String payType) {
        // Unchecking each other box fires its PayBoxCheckListener with false. That listener leaves
        // selectedPayBox alone, because the box being unchecked is a different one.
        for (String num : payBoxes.keySet()) {
            if (num != null && !payType.equals(num)) {
                CheckBox box = payBoxes.get(num);
                box.setChecked(false);
            }
        }
    }

    /**
     * null and "" give 0. Text that is not a plain integer, such as "12.5" or " 3", throws
     * NumberFormatException.
     */
    public int parseCount(String count) {
        return count != null && !"".equals(count) ? Integer.parseInt(count) : 0;
    }

    /**
     * null and "" give 0.0. Otherwise the text is parsed as a double, so "30.9" gives 30.9.
     */
    public double parseMoney(String money) {
        return money != null && !"".equals(money) ? Double.parseDouble(money) : 0d;
    }

    /**
     * EventOrderHandler sets this field. Any later submitEvent from this fragment sends its order
     * number as payOrderNo.
     */
    public ResOrderSubmit orderSubmit;
    /**
     * 活动详情
     */
    private EventDetailResult eventDetail;

    @Override
    public void onClick(View v) {
        // Repeat clicks on the same view id, as judged by ClickDebouncer, are dropped before the
        // switch.
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        switch (v.getId()) {

            // 点击手机号码
            case R.id.tv_phone_event_pay:
                showPhoneDialog();
                break;

            // 点击完成
            case R.id.tv_sure_event_pay:
                onConfirmClick();
                break;
        }
    }

    /**
     * 点击确认按钮
     */
    private void onConfirmClick() {
        if (phoneView.getText() == null || "".equals(phoneView.getText())) {
            Toast.makeText(getActivity(), "请输入手机号",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A payAmount of 0 means the coupon and balance cover the cost. submitEvent(null) then
        // leaves paytype out of the JSON.
        if (payAmount == 0) {
            submitEvent(null);
        } else {
            // 需要支付
            if (selectedPayBox == null) {
                Toast.makeText(getActivity(), "请选择支付方式",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The tag set in setupPayBoxes is "3" for WeChat, "1" for Alipay or "2" for
                // UnionPay.
                String payType = selectedPayBox.getTag().toString();
                submitEvent(payType);
            }
        }
    }

    /**
     * 提交活动报名
     */
    private void submitEvent(String payType) {
        // The button stays disabled until EventOrderHandler.onFinish, which blocks a second
        // submission while the request is running.
        confirmButton.setEnabled(false);
        EventOrderHandler handler = new EventOrderHandler(this, payType);
        UserSession session = UserSession.getInstance(getActivity());
        String userId = session.getUserId();
        String securityToken = session.getTokenKey();
        String eventId = eventDetail.ieventsid;
        String maleCount = payBean.mancount;
        String femaleCount = payBean.womancount;
        String isPayByBalance = balanceCheckBox.isChecked() ? "1" : "0";
        String isPayByClubBalance = payBean.clubbalance;
        // This is an empty string when no coupon is chosen or the coupon has no number, and
        // buildSubmitJson then omits scouponsno.
        String cardNo = selectedCard != null && selectedCard.getScouponsno() != null ? selectedCard.getScouponsno() : "";
        String eventListJson = buildSubmitJson(eventId, userId, maleCount, femaleCount, payType, isPayByBalance, isPayByClubBalance,
                phoneView.getText().toString(), cardNo);
        String payOrderNo = orderSubmit == null ? null : orderSubmit.getOrderno();
        // 已报名时传 "1"，否则不传
        String isSignUp = eventDetail.eventstatus != null && eventDetail.eventstatus.equals("已报名") ? "1" : null;
        ApiRequests.clubEventsJoinSubmit(handler, userId, securityToken, eventDetail.iclubid, eventListJson, payOrderNo, isSignUp);
    }

    private String buildSubmitJson(String eventId, String userId, String maleCount, String femaleCount, String payType,
                                   String isPayByBalance, String isPayByClubBalance, String mobile, String cardNo) {
        // The result is a one-element array holding the event id, user id, male and female counts,
        // both balance flags and the SMS mobile. paytype and scouponsno are added only when
        // present.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("iclubeventsid", eventId);
        object.put("ijoincustomerid", userId);
        object.put("imanqty", maleCount);
        object.put("iwomanqty", femaleCount);
        if (payType != null) {
            object.put("paytype", payType);
        }
        object.put("ispaybyyuqiubalance", isPayByBalance);
        object.put("ispaybyclubbalance", isPayByClubBalance);
        object.put("smsmobile", mobile);
        if (cardNo != null && !cardNo.equals("")) {
            object.put("scouponsno", cardNo);
        }
        jsonArray.add(object);
        return jsonArray.toString();
    }

    private WeChatPayer wechatPayer;
    private UnionPayer unionPayer;

    /**
     * payType and orderSubmit must be non-null, and the host activity must be a PayEventActivity
     * for the casts to succeed. A WeChat type fails both later comparisons, so each known type
     * starts exactly one payer, and an unknown type starts none. WeChat and Alipay are charged
     * orderSubmit's mbalance.
     */
    protected void payByType(String payType) {
        if (wechatType.equals(payType)) {
            // The WeChat and UnionPay payers are kept in fields, whereas the Alipay payer is
            // created and used inline.
            wechatPayer = new WeChatPayer(getActivity(), (PayEventActivity) getActivity());
            wechatPayer.pay(orderSubmit, "活动", eventDetail.sclubeventsname, orderSubmit.getMbalance());
        }
        if (payType.equals(alipayType)) {
            (new AlipayPayer(getActivity(), (PayEventActivity)getActivity()))
                    .pay(orderSubmit, "活动", eventDetail.sclubeventsname, orderSubmit.getMbalance());
        } else if (payType.equals(unionType)) {
            unionPayer = new UnionPayer(getActivity(), (PayEventActivity) getActivity());
            unionPayer.pay(orderSubmit);
        }
    }

    /**
     * 对手机号码对话框的处理
     */
    private void showPhoneDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.inflate_input_phone,
                null);
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(dialogView);
        // When the activity is finishing, the dialog is never shown and its buttons get no
        // listeners.
        if (getActivity().isFinishing())
            return;
        dialog.show();
        EditText editText = (EditText) dialogView.findViewById(R.id.et_phone);
        Button okButton = (Button) dialogView.findViewById(R.id.dialog_yes);
        Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_no);
        // OK is handled by a PhoneConfirmListener built with the edit text and the dialog; cancel
        // is handled by a DismissListener built with the dialog.
        okButton.setOnClickListener(new PhoneConfirmListener(this, editText, dialog));
        cancelButton.setOnClickListener(new DismissListener(this, dialog));
    }
}
