/*
 * Drives the registration step where the user picks how many men and women to sign up for a club
 * event and sees the fee. Event details come from a cached JSON string parsed in onViewCreated.
 * showEventDetail then fills the labels, sets per-head fees, default counts and the notice, and
 * wires the listeners. Fee state flows one way: the count text views feed updateTotalFee, which
 * sets totalFee, and updatePayAmount subtracts the club balance when it is checked to get
 * payAmount. Tapping the button either posts the registration directly when nothing is due or
 * hands a PayEventBean to the host activity.
 */
package com.valsavia.model.pay.event;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.pay.PayEventActivity;
import com.valsavia.model.pay.result.PayEventBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 球赛报名，选择人数刷新
 */

public class PayEventPersonCountFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Receives the PayEventBean from onClick whenever an amount is still due.
     */
    private PaySubmitListener payListener;

    private TextView eventNameView;
    private TextView clubNameView;
    private TextView statusView;
    private TextView manPriceView;
    private TextView womanPriceView;

    /**
     * These views are package-visible so CountButtonListener can read and write them. The counts
     * are kept only as this text, and every fee computation re-parses it.
     */
    TextView manCountView;
    TextView womanCountView;

    private ImageButton manMinusButton;
    private ImageButton manPlusButton;
    private ImageButton womanMinusButton;
    private ImageButton womanPlusButton;

    private TextView noticeView;
    private TextView totalView;
    private TextView balanceView;

    /**
     * BalanceCheckListener reads this box and unchecks it itself when the balance cannot be used.
     */
    CheckBox balanceCheckBox;

    private TextView needPayView;
    /**
     * Disabled in submitRegistration and re-enabled by SubmitResponseHandler.onFinish.
     */
    TextView payButton;

    //和价格和优惠券信息相关的部分
    private TextView noticePayView;

    /**
     * Listeners are bound only after this parses to a non-null object, so the fee methods they
     * trigger always see it set.
     */
    EventDetailResult eventDetail;

    /**
     * Used only in initFees, to decide whether the preset men and women counts fit.
     */
    private int remainingSlots;  //剩余可报名人数
    private int manFee;  //每个男性费用
    private int womanFee;  //每个女性费用
    private int totalFee;  //总费用
    /**
     * Never below 0. A value of 0 makes the button register directly instead of going to payment.
     */
    private int payAmount;  //支付的总费用（可能扣除了球会余额支付）

    /**
     * One instance serves all four count buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new CountButtonListener(this);

    public static PayEventPersonCountFragment newInstance()
    {
        return new PayEventPersonCountFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        // The host is cast to PayEventActivity, so attaching to any other activity throws
        // ClassCastException.
        this.payListener = (PayEventActivity) activity;

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pay_event_person_count, container, false);

        //加载视图
        initViews(view);

        return view;
    }

    /**
     * 初始化工作，获取布局管理器中控件
     */
    private void initViews(View view)
    {
        eventNameView = (TextView) view.findViewById(R.id.tv_name_event_pay);
        clubNameView = (TextView) view.findViewById(R.id.tv_name_club_event_pay);
        statusView = (TextView) view.findViewById(R.id.tv_status_event_pay);
        manPriceView = (TextView) view.findViewById(R.id.tv_man_price_event_pay);
        womanPriceView = (TextView) view.findViewById(R.id.tv_woman_price_event_pay);

        manCountView = (TextView) view.findViewById(R.id.manNum);
        womanCountView = (TextView) view.findViewById(R.id.womanNum);

        manMinusButton = (ImageButton) view.findViewById(R.id.manBtn1);
        manPlusButton = (ImageButton) view.findViewById(R.id.manBtn2);
        womanMinusButton = (ImageButton) view.findViewById(R.id.womanBtn1);
        womanPlusButton = (ImageButton) view.findViewById(R.id.womanBtn2);

        noticeView = (TextView) view.findViewById(R.id.tv_notice_event_pay);
        totalView = (TextView) view.findViewById(R.id.tv_price_event_pay);
        balanceView = (TextView) view.findViewById(R.id.ballbalance_value_textview);

        balanceCheckBox = (CheckBox) view.findViewById(R.id.isballBalancePayCheckBox);

        needPayView = (TextView) view.findViewById(R.id.tv_need_pay_event_pay);
        payButton = (TextView) view.findViewById(R.id.tv_sure_event_pay);

        //和价格和优惠券信息相关的部分
        noticePayView = (TextView) view.findViewById(R.id.tv_notice_pay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //数据初始化
        // 读取缓存的活动详情
        CacheStore mCache = new CacheStore(getActivity(), "valsavia_data");
        // A missing cache entry falls back to an empty JSON object string rather than null.
        String strResult = mCache.getString("EventDetail", "{}");
        eventDetail = JSON.parseObject(strResult, EventDetailResult.class);

        // With no parsed detail, no listeners are attached, so the count and pay buttons do
        // nothing.
        if (eventDetail != null)
        {
            showEventDetail();
        }
    }

    //填充界面上的数据
    private void showEventDetail()
    {
        //初始化界面
        eventNameView.setText(eventDetail.sclubeventsname);
        clubNameView.setText(eventDetail.sclubname);

        //计算剩余的人数
        if ((eventDetail.imaxpersonqty == null) || eventDetail.imaxpersonqty.equals("0") || eventDetail.imaxpersonqty.equals("不限制"))
        {
            // A null, "0" or "不限制" maximum means unlimited. The field is rewritten so the status
            // line shows "不限", and remainingSlots gets a large cap.
            eventDetail.imaxpersonqty = "不限";
            remainingSlots = 999999;
        }
        else
        {
            // Both strings must be integer text. For example, a maximum of "20" with "12" joined
            // leaves 8 slots.
            remainingSlots = Integer.parseInt(eventDetail.imaxpersonqty) - Integer.parseInt(eventDetail.ijoinpersonqty);
        }
        statusView.setText("已报名 (" + eventDetail.ijoinpersonqty + "/" + eventDetail.imaxpersonqty + ")");

        //非会员，球会余额不显示
        balanceView.setText(String.format("%s元", eventDetail.myclubbalance));
        hideBalanceWhenNotMember();

        //初始化费用
        initFees();

        //显示提示
        updateNotice();

        //添加监听器
        bindListeners();

        payButton.setOnClickListener(this);
    }

    /**
     * 仅对会员显示球会余额
     */
    private void hideBalanceWhenNotMember()
    {
        // The whole parent row of the balance label is hidden when ismyclub is null, empty or "0",
        // not just the value text.
        if (eventDetail.ismyclub == null || "".equals(eventDetail.ismyclub) || "0".equals(eventDetail.ismyclub))
        {
            ((View) balanceView.getParent()).setVisibility(View.GONE);
        }
    }

    private void bindListeners()
    {
        manPlusButton.setOnClickListener(clickListener);
        manMinusButton.setOnClickListener(clickListener);
        womanPlusButton.setOnClickListener(clickListener);
        womanMinusButton.setOnClickListener(clickListener);

        // This is bound after initFees has already computed the pay amount, so the first
        // computation reads the box's layout state directly.
        balanceCheckBox.setOnCheckedChangeListener(new BalanceCheckListener(this));
    }

    /**
     * 更新总费用TextView
     */
    final void updateTotalFee()
    {
        //获取用户的输入
        int countMan = parseCount(manCountView.getText().toString());
        int countWoman = parseCount(womanCountView.getText().toString());

        //计算总费用
        if (this.isOrganizerFree())
        {
            //主办人免收本人费用，按用户性别减去一人的费用
            if (eventDetail.mysex.equals("男"))
            {
                // Drops one head of the user's own sex, never below zero. For example, a male user
                // with 1 man at 100 and 2 women at 80 gives 0*100 + 2*80 = 160.
                totalFee = ((countMan - 1) < 0 ? 0 : (countMan - 1)) * manFee + countWoman * womanFee;
            }
            else
            {
                totalFee = countMan * manFee + ((countWoman - 1) < 0 ? 0 : (countWoman - 1)) * womanFee;
            }
        }
        //按本人收费类型时，本人按本人价格计算，其余人按性别费用计算
        else if (this.isPerPersonFee())
        {
            //本人费用
            int priceSelf = (int) parseMoney(eventDetail.mprice);
            if (eventDetail.mysex.equals("男"))
            {
                // One head of the user's own sex is charged at mprice, truncated to int. For
                // example, a male user with 2 men at 100, 1 woman at 80 and mprice "60.5" gives
                // 100 + 80 + 60 = 240. With no man selected, the self price is skipped.
                if (countMan > 0)
                {
                    countMan--;
                    totalFee = countMan * manFee + countWoman * womanFee + priceSelf;
                }
                else
                    totalFee = countWoman * womanFee;
            }
            else
            {
                if (countWoman > 0)
                {
                    countWoman--;
                    totalFee = countMan * manFee + countWoman * womanFee + priceSelf;
                }
                else
                    totalFee = countMan * manFee;
            }
        }
        else
        {
            // For example, 2 men at 100 and 1 woman at 80 give 280.
            totalFee = countMan * manFee + countWoman * womanFee;
        }

        totalView.setText(String.format("费用合计: %s元", String.valueOf(totalFee)));
    }

    /**
     * Starts from the stored totalFee, so updateTotalFee must run first. The result also sets the
     * button label and the strike-through on the notice.
     */
    final void updatePayAmount()
    {
        //从总费用开始计算
        int amount = totalFee;

        //使用余额支付的话，扣除球会余额
        if (balanceCheckBox.isChecked())
        {
            if (this.isBalanceNotRequired())
            {
                // When joining without balance is allowed, a checked box brings the amount due to
                // 0 whatever totalFee is.
                amount = 0;
            }
            else
            {
                //球会余额
                int balance = (int) parseMoney(eventDetail.myclubbalance.trim());
                // The balance may carry decimals; the fractional part is dropped. Example: total
                // 140 with balance "100" leaves 40. Balance "200" gives -60, which is clamped below.
                amount = amount - balance;
            }
        }

        payAmount = amount;
        // Zero or less means nothing is left to pay, so the button reads 确认报名 and onClick submits
        // directly.
        if (payAmount <= 0)
        {
            payAmount = 0;
            setUnpayableStyle();
        }
        else
            setPayableStyle();

        needPayView.setText(payAmount + "元");
    }

    /**
     * 初始化和费用相关的数据
     */
    private void initFees()
    {
        //只有收费类型为0的时候才初始化
        if ("0".equals(eventDetail.ifeetype))
        {
            //获取男费用
            String temp;
            // Members (ismyclub "1") get mfeeman and mfeewoman, others mfeemant and mfeewomant.
            // The strings must be integer text for parseInt.
            if (eventDetail.ismyclub.equals("1"))
                temp = eventDetail.mfeeman;
            else
                temp = eventDetail.mfeemant;
            manFee = Integer.parseInt(temp);
            manPriceView.setText(String.format("男: %s元/人次", temp));

            //获取女费用
            if (eventDetail.ismyclub.equals("1"))
            {
                temp = eventDetail.mfeewoman;
            }
            else
            {
                temp = eventDetail.mfeewomant;
            }
            womanFee = Integer.parseInt(temp);
            womanPriceView.setText(String.format("女: %s元/人次", temp));

            //设置默认用户自己的性别参加
            if (eventDetail.mysex.equals("男"))
            {
                // The user counts as one head of their own sex by default, and the other count
                // keeps its layout value.
                manCountView.setText("1");
            }
            else
            {
                womanCountView.setText("1");
            }

            //有预设人数且不超过剩余名额时，使用预设人数
            if (eventDetail.menCount != null && eventDetail.womenCount != null)
            {
                // Presets replace the defaults only when both are present and their sum fits. For
                // example, with 8 slots left, presets "3" and "4" apply, while "5" and "4" keep
                // the defaults.
                if (remainingSlots >= (Integer.parseInt(eventDetail.menCount) + Integer.parseInt(eventDetail.womenCount)))
                {
                    manCountView.setText(eventDetail.menCount);
                    womanCountView.setText(eventDetail.womenCount);
                }
            }

            //在读取默认用户性别和人数后，进行一次更新，更新费用合计
            updateTotalFee();

            //更新费用合计后更新应该支付的费用
            updatePayAmount();
        }
    }

    /**
     * Shows which pricing rule applies. The organizer rule is checked before per-person pricing,
     * in the same order as updateTotalFee.
     */
    private void updateNotice()
    {
        //主办人免收本人费用
        if (isOrganizerFree())
        {
            //免收本人费用
            noticeView.setVisibility(View.VISIBLE);
            String mysex = eventDetail.mysex;
            // A null mysex falls through to the female wording.
            if (mysex != null && mysex.equals("男"))
            {
                noticeView.setText("注:该活动组织者报名免一人(男)费用");
            }
            else
            {
                noticeView.setText("注:该活动组织者报名免一人(女)费用");
            }
        }
        else if (isPerPersonFee())
        {
            //按本人收费
            noticeView.setVisibility(View.VISIBLE);
            // mprice is parsed as a double and truncated for display, so "60.5" shows as 60.
            noticeView.setText("注:" + "适用本人\"" + eventDetail.sclubpricename + "\"收费类型" + (int) Double.parseDouble(eventDetail.mprice) + "元/人次");
        }
        else
        {
            // In the plain case the notice is hidden only for users already joined. Otherwise it
            // keeps its layout visibility.
            if ("1".equals(eventDetail.isjoin))
            {
                //已报名，隐藏提示
                noticeView.setVisibility(View.GONE);
            }
        }

        if (totalFee < 0)
        {
            totalFee = 0;
        }
    }

    /**
     * 活动主办人是否免费报名
     */
    private boolean isOrganizerFree()
    {
        // A null organizer id becomes empty, so the comparison with the session user id cannot
        // throw.
        String organizerId = eventDetail.iorganizerid == null ? "" : eventDetail.iorganizerid;
        // The fee waiver must be "1", the user must be the organizer, and the user must not be
        // joined yet. A joined user pays normal per-sex fees.
        return eventDetail.borgnonfee != null //主办人是否免收本人费用
                && eventDetail.borgnonfee.equals("1")
                && organizerId.equals(UserSession.getInstance(getActivity()).getUserId())
                && !isJoined();  //当前用户还没有加入
    }

    /**
     * 是否已报名
     */
    public boolean isJoined()
    {
        return "1".equals(eventDetail.isjoin);
    }

    /**
     * 是否允许无余额报名
     */
    public boolean isBalanceNotRequired()
    {
        // True only for "1". Both BalanceCheckListener and updatePayAmount treat it as a full
        // waiver of the balance check.
        return eventDetail.ballownobaljoin != null
                && "1".equals(eventDetail.ballownobaljoin);
    }

    /**
     * 是否按本人费用
     */
    public boolean isPerPersonFee()
    {
        // An empty mprice counts as no self price. Once the user has joined, pricing falls back to
        // per-sex fees.
        return eventDetail.mprice != null  //有本人价格
                && !"".equals(eventDetail.mprice)
                && !isJoined();  //还没有加入
    }

    @Override
    public void onClick(View v)
    {
        //避免重复点击
        if (ClickDebouncer.isRepeatClick(v.getId()))
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.tv_sure_event_pay:
                // With nothing to pay, the registration is posted here with no coupon, and the
                // null keeps paytype out of the JSON. Otherwise the counts, total, balance flag
                // and amount go to the activity.
                if (payAmount == 0)
                {
                    submitRegistration(null);
                }
                else
                {
                    PayEventBean bean = new PayEventBean(manCountView.getText().toString(), womanCountView.getText().toString(), String.valueOf(totalFee), balanceCheckBox.isChecked() ? "1" : "0", String.valueOf(payAmount));
                    payListener.submitPayment(bean);
                }
                break;
        }
    }

    /**
     * 提交活动参加,不包括需要额外支付的情况
     */
    private void submitRegistration(String useCoupons)
    {
        //提交期间禁用支付按钮，避免多次重复
        payButton.setEnabled(false);

        // Its onFinish re-enables the button disabled above, whether the request succeeds or
        // fails.
        SubmitResponseHandler submitListener = new SubmitResponseHandler(this);

        UserSession session = UserSession.getInstance(getActivity());
        String customerId = session.getUserId();
        String tokenKey = session.getTokenKey();

        String manCount = manCountView.getText().toString();
        String womanCount = womanCountView.getText().toString();
        String useBalance = balanceCheckBox.isChecked() ? "1" : "0";
        // Platform-balance payment is sent as "0" on this path.
        String iescrowpayment = "0";
        String eventId = eventDetail.ieventsid;
        String clubId = eventDetail.iclubid;

        // The mobile is the session's getFactMobile value. The coupon argument is empty, so
        // scouponsno is left out.
        String params = this.buildSubmitJson(eventId, customerId, manCount, womanCount, useCoupons, iescrowpayment, useBalance, UserSession.getInstance(getActivity()).getFactMobile(), "");

        String smsorwxmobile = null;

        // smsorwxmobile stays null unless the cached event status is "已报名", in which case "1" is
        // sent.
        if (eventDetail.eventstatus != null && eventDetail.eventstatus.equals("已报名"))
        {
            //固定值
            smsorwxmobile = "1";
        }

        ApiRequests.clubEventsJoinSubmit(submitListener, customerId, tokenKey, clubId, params, "", smsorwxmobile);
    }

    /**
     * Wraps a single registration object in a JSON array and returns its text. By position,
     * payType maps to paytype, valsaviaBalancePay to ispaybyyuqiubalance and clubBalancePay to
     * ispaybyclubbalance.
     */
    private String buildSubmitJson(String eventsId, String customerId, String imanqty,
                                   String iwomanqty, String payType, String valsaviaBalancePay, String clubBalancePay,
                                   String mobile, String platformcoupons)
    {
        JSONArray jsonArray = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("iclubeventsid", eventsId);
        obj.put("ijoincustomerid", customerId);
        obj.put("imanqty", imanqty);
        obj.put("iwomanqty", iwomanqty);
        if (payType != null)
            obj.put("paytype", payType);
        obj.put("ispaybyyuqiubalance", valsaviaBalancePay);
        obj.put("ispaybyclubbalance", clubBalancePay);
        obj.put("smsmobile", mobile);
        if (platformcoupons != null && !platformcoupons.equals(""))
        {
            obj.put("scouponsno", platformcoupons);
        }

        jsonArray.add(obj);

        return jsonArray.toString();
    }

    //解析次数 文本性数据到整型
    public int parseCount(String text)
    {
        // Null or empty text gives 0. Any other non-integer text throws NumberFormatException.
        return (text != null && !"".equals(text)) ? Integer.parseInt(text) : 0;
    }

    //解析钱 文本性数据到浮点型
    public double parseMoney(String text)
    {
        // Null or empty text gives 0. Text that is not a number throws NumberFormatException.
        return (text != null && !"".equals(text)) ? Double.parseDouble(text) : 0;
    }

    private void setPayableStyle()
    {
        //设置可用的显示风格
        noticePayView.setTextColor(getResources().getColor(R.color.home_color));
        // This clears only the strike-through and keeps the other paint flags.
        noticePayView.getPaint().setFlags(noticePayView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Shown while an amount is due; setUnpayableStyle swaps in the registration label.
        payButton.setText("去支付");
    }

    private void setUnpayableStyle()
    {
        //显示划线文字
        noticePayView.setTextColor(getResources().getColor(R.color.gray_text_color));
        // This adds the strike-through and keeps the other paint flags.
        noticePayView.getPaint().setFlags(noticePayView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        payButton.setText("确认报名");
    }

    //activity回调接口
    public interface PaySubmitListener
    {
        /**
         * Implemented by the host activity cast in onAttach, and called from onClick only when
         * payAmount is above zero.
         */
        void submitPayment(PayEventBean bean);
    }

}
