/*
 * Venue booking payment screen. onCreate reads the booking, detail, discount and date values saved
 * in preferences, builds the detail rows, sends a balance request and prices the order through
 * recalculatePrice. The card picker result, the balance box and the pay boxes all lead back into
 * recalculatePrice, payAmount or payTypeBox. A submit goes through a confirmation dialog to
 * submitOrder, and startPayment hands the server result to the WeChat, Alipay or UnionPay payer;
 * their outcomes come back through the PayCallback methods and onActivityResult. A saved
 * VenueOrderNo locks the remark and phone fields and turns Back into a cancel prompt.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pay.channel.AlipayPayer;
import com.pay.channel.PayCallback;
import com.pay.channel.PayOrderInfo;
import com.pay.channel.UnionPayer;
import com.pay.channel.WeChatPayer;
import com.valsavia.model.pay.result.PayVenueBean;
import com.valsavia.model.venue.result.VenueListDiscountBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.dialog.ConfirmDialog;
import com.valsavia.widget.dialog.EditContentPopup;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.ResOrderSubmit;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PayVenueActivity extends BaseActivity implements View.OnClickListener, PayCallback {
	private CustomActionBar actionBar;
	private TextView dateText;
	private LinearLayout detailContainer;
	TextView remarkText, phoneText, balanceText;
	String vipNo;
	CheckBox balanceCheckBox;
	private LinearLayout cardLayout;
	TextView cardNameText, savedMoneyText;
	CheckBox cardCheckBox;
	ImageView deleteCardImage;
	private TextView discountText, needPayText;
	private CheckBox wechatCheckBox, alipayCheckBox,unionCheckBox;
	private TextView totalText;
	TextView submitText;
	private LinearLayout payWayLayout;
	private RelativeLayout phoneLayout;
	/**
	 * Raw booking string read from preferences and passed unparsed to the submit request.
	 */
	private String venueOrderInfo;
	/**
	 * JSON list of booked time slots, parsed only by showOrderDetails.
	 */
	private String venueOrderDetailJson;
	EditContentPopup inputDialog;
	ConfirmDialog orderDialog;
	// 订场折扣表
	public List<VenueListDiscountBean> discountList;
	PayVenueBean payVenueBean;
	/**
	 * Card returned by the card picker; null means no card, which gives no card deduction in
	 * recalculatePrice and an empty coupon number in submitOrder.
	 */
	MyCardListItemBean selectedCard;
	/**
	 * Balance as a decimal string; it starts at "0", so checking the balance box before any
	 * balance is set deducts nothing.
	 */
	String balanceAmount = "0";
	/**
	 * Final amount due after every deduction, never left below zero by recalculatePrice;
	 * isPayAmountZero reads it.
	 */
	private double payAmount = 0D;
	/**
	 * Pay boxes keyed by the same string each box carries as its tag, so a tag can be matched
	 * against the key.
	 */
	private HashMap<String, CheckBox> payBoxes = new HashMap<String, CheckBox>();
	private final String wechatTag = "3";
	private final String alipayTag = "1";
	private final String unionTag ="2";
	private final String noneTag = "0";
	/**
	 * Static, so a submitted but unpaid order outlives this instance; it is cleared on pay success
	 * and on a "success" result in onActivityResult.
	 */
	public static ResOrderSubmit pendingOrderSubmit;
	/**
	 * Chosen pay box; onClick refuses to submit while it is null and money is due, and
	 * startPayment picks the payer from its tag.
	 */
	CheckBox payTypeBox;
	/**
	 * Only the UnionPay payer is kept, because its result comes back through onActivityResult and
	 * is forwarded to this payer's handler.
	 */
	private UnionPayer payHelper;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_venue);
		// 获取VIP编号
		vipNo = mApplication.getPreferences().getString("vipNo", "");
		// 获取订场信息
		venueOrderInfo = mApplication.getPreferences().getString("VenueOrderInfo", "");
		// 获取订单详情
		venueOrderDetailJson = mApplication.getPreferences().getString("venueOrderDetail", "");
		// 获取折扣信息
		discountList = JSONArray.parseArray(mApplication.getPreferences().getString("VenueDiscount", "[]"),
				VenueListDiscountBean.class);
		// 初始化
        actionBar = (CustomActionBar) findViewById(R.id.bar_venue_pay);
        dateText = (TextView) findViewById(R.id.tv_date_pay_venue_order);
        detailContainer = (LinearLayout) findViewById(R.id.ll_order_detail_venue_pay);
        remarkText = (TextView) findViewById(R.id.tv_remark_pay_venue_order);
        phoneText =  (TextView) findViewById(R.id.tv_phone_num_pay_venue_order);
        balanceText =  (TextView) findViewById(R.id.balance_value_textview);
        balanceCheckBox = (CheckBox) findViewById(R.id.cb_is_balance_pay);
        cardLayout = (LinearLayout) findViewById(R.id.ll_card_pay_venue);
        cardNameText =  (TextView) findViewById(R.id.tv_card_name);
        savedMoneyText =  (TextView) findViewById(R.id.tv_saved_money_card_pay);
        cardCheckBox = (CheckBox) findViewById(R.id.cb_card_pay);
        deleteCardImage = (ImageView) findViewById(R.id.imgv_delete_card_pay);
        discountText = (TextView) findViewById(R.id.tv_discount_pay_venue);
        needPayText =  (TextView) findViewById(R.id.tv_need_pay_venue);
        wechatCheckBox = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);
        alipayCheckBox =  (CheckBox) findViewById(R.id.alipay_radio_btn);
        unionCheckBox = (CheckBox) findViewById(R.id.union_radio_btn);
        totalText =  (TextView) findViewById(R.id.tv_total_venue_order_second);
        submitText =  (TextView) findViewById(R.id.tv_submit_venue_order_color);
        payWayLayout = (LinearLayout) findViewById(R.id.ll_pay_way_pay_venue);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_pay_venue);
        
        ImageView preStep = (ImageView) findViewById(R.id.imgv_pre_pay);
        TextView preStepText =  (TextView) findViewById(R.id.tv_pre_pay);

        ImageView step = (ImageView) findViewById(R.id.imgv_pay);
        TextView stepText =  (TextView) findViewById(R.id.tv_pay);
		//改变支付步骤样式
		preStep.setImageResource(R.drawable.img_step_done);
		step.setImageResource(R.drawable.img_step_yes);
		//设置字体大小
		preStepText.setTextSize(StringUtils.adjustTextSize(this, getResources().getDimension(R.dimen.middle_smalll_size_text)));
		stepText.setTextSize(StringUtils.adjustTextSize(this, getResources().getDimension(R.dimen.middle_size_text)));
		stepText.setTextColor(getResources().getColor(R.color.home_color));
		
        //获取余额
        PayVenueBalanceHandler reqGetBalance = new PayVenueBalanceHandler(this);
        String tokenKey = UserSession.getInstance(getApplicationContext()).getTokenKey();
        String userID = UserSession.getInstance(getApplicationContext()).getUserId();
        // reqMap is not declared in this class; clearing it keeps entries from any earlier request
        // out of this one.
        reqMap.clear();
        reqMap.put("iuserid",userID);
        reqMap.put("tokenkey",tokenKey);
        reqMap.put("appversion", "2.2.02");
        ApiRequests.sendMap(reqGetBalance, "usrinfo", reqMap);
		
		// 设置按钮显示
		actionBar.setTitleName("支付确认");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PayVenueBackClickListener(this));
		actionBar.setRightButton("创建球会", 8, null);
		// 日期
		dateText.setText(mApplication.getPreferences().getString("VenueDate", ""));
		// 订场明细
		showOrderDetails();
		//备注
		remarkText.setText(mApplication.getPreferences().getString("venueOrderRemark", ""));
		//手机号
		phoneText.setText(UserSession.getInstance(mApplication).getFactMobile());
		// 合计
		String totalString = mApplication.getPreferences().getString("ORDER_totalPrice", "0");
		// The total label shows the undiscounted price, while the need-pay label set here is
		// overwritten by recalculatePrice a few lines below.
		totalText.setText(String.format("￥%s", totalString));
		needPayText.setText(String.format("%s元", totalString));
		// payAmount starts at the raw total; a non-numeric saved total throws here, and the "0"
		// default covers only a missing key.
		payAmount = Double.parseDouble(totalString);
		// 计算折扣
		recalculatePrice();
		// 支付方式
		bindPayTypeListeners();
		// VIP订场隐藏余额抵扣、储值卡、支付方式和最终支付
		if (vipNo != null && !"".equals(vipNo)) {
			((TextView)findViewById(R.id.tv_show_pay_way)).setText("支付方式");
			// With a VIP number the pay way, balance, card and need-pay rows are hidden and the
			// VIP number row is shown, and onClick then skips the pay type check.
			payWayLayout.setVisibility(View.GONE);
			findViewById(R.id.yue_container).setVisibility(View.GONE);
			findViewById(R.id.ll_card_pay_venue).setVisibility(View.GONE);
			findViewById(R.id.line_card).setVisibility(View.GONE);
			findViewById(R.id.ll_needpay_venue_pay).setVisibility(View.GONE);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_pay_by_vip);
			TextView vipNoText = (TextView) findViewById(R.id.tv_vip_no);
			vipNoText.setText(vipNo);
			linearLayout.setVisibility(View.VISIBLE);
		}
		cardLayout.setOnClickListener(this);
		remarkText.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// Must run after the listeners above are attached: when an order number is already saved
		// it removes the remark and phone listeners, so calling it earlier would let them come
		// back.
		lockOrderInputs();
	}

	/**
	 * 显示订场明细
	 */
	private void showOrderDetails() {
		List<VenueOrderDetailListBean> list = new ArrayList<VenueOrderDetailListBean>();
		if (venueOrderDetailJson != null) {
			// Parsing an empty string can yield null instead of a list, which the check below
			// catches.
			list = JSONArray.parseArray(venueOrderDetailJson, VenueOrderDetailListBean.class);
		} else {
			return;
		}
		if (list == null || list.isEmpty()) {
			return;
		}
		List<VenueOrderDetailListBean> list1 = new ArrayList<VenueOrderDetailListBean>();
		List<VenueOrderDetailListBean> list2 = new ArrayList<VenueOrderDetailListBean>();
		// Only rows whose site type is exactly "普通" are shown as common courts; every other type,
		// including null, falls into the VIP group.
		for (VenueOrderDetailListBean bean : list) {
			if ("普通".equals(bean.getSsitetype())) {
				list1.add(bean);
			} else {
				list2.add(bean);
			}
		}
		// 普通场列表
		if (list1.size() > 0) {
			// 普通场标题
			View commonStyle = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail,
					new LinearLayout(this), false);
			TextView title = (TextView) commonStyle.findViewById(R.id.tv_style_title);
			TextView style = (TextView) commonStyle.findViewById(R.id.tv_style_content);
			TextView count = (TextView) commonStyle.findViewById(R.id.tv_style_count);
			title.setText("场地：");
			style.setText("普通场");
			// The site count for the whole group is taken from its first row only.
			count.setText(String.format("%s片", list1.get(0).getIsiteqty()));
			// Rows are inflated against a throwaway LinearLayout with attachToRoot false, so each
			// gets LinearLayout params but is attached only by this addView.
			detailContainer.addView(commonStyle);
			// 普通场时间
			for (int i = 0; i < list1.size(); i++) {
				View times = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail,
						new LinearLayout(this), false);
				TextView timeTitle = (TextView) times.findViewById(R.id.tv_style_title);
				TextView time = (TextView) times.findViewById(R.id.tv_style_content);
				TextView timeCount = (TextView) times.findViewById(R.id.tv_style_count);
				TextView price = (TextView) times.findViewById(R.id.tv_style_price);
				timeTitle.setText("时间：");
				if (i != 0) {
					// INVISIBLE rather than GONE keeps the label's width, so every time row lines
					// up under the first row's "时间：" label.
					timeTitle.setVisibility(View.INVISIBLE);
				}
				time.setText(new StringBuffer().append(list1.get(i).getStimefrom()).append("-")
						.append(list1.get(i).getStimeto()));
				timeCount.setText(String.format("%s小时", list1.get(i).getIhours()));
				price.setText(String.format("%s元/小时", list1.get(i).getMprice()));
				detailContainer.addView(times);
			}

		}
		// VIP场列表
		if (list2.size() > 0) {
			// VIP场标题
			View vipStyle = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail,
					new LinearLayout(this), false);
			// Built the same way as the common group, from the non-common rows.
			TextView title = (TextView) vipStyle.findViewById(R.id.tv_style_title);
			TextView style = (TextView) vipStyle.findViewById(R.id.tv_style_content);
			TextView count = (TextView) vipStyle.findViewById(R.id.tv_style_count);
			title.setText("场地：");
			style.setText("VIP场");
			count.setText(String.format("%s片", list2.get(0).getIsiteqty()));
			detailContainer.addView(vipStyle);
			// VIP场时间
			for (int i = 0; i < list2.size(); i++) {
				View times = LayoutInflater.from(this).inflate(R.layout.layout_venue_order_detail,
						new LinearLayout(this), false);
				TextView timeTitle = (TextView) times.findViewById(R.id.tv_style_title);
				TextView time = (TextView) times.findViewById(R.id.tv_style_content);
				TextView timeCount = (TextView) times.findViewById(R.id.tv_style_count);
				TextView price = (TextView) times.findViewById(R.id.tv_style_price);
				timeTitle.setText("时间：");
				if (i != 0) {
					timeTitle.setVisibility(View.INVISIBLE);
				}
				time.setText(new StringBuffer().append(list2.get(i).getStimefrom()).append("-")
						.append(list2.get(i).getStimeto()));
				timeCount.setText(String.format("%s小时", list2.get(i).getIhours()));
				price.setText(String.format("%s元/小时", list2.get(i).getMprice()));
				detailContainer.addView(times);
			}

		}
	}

	/**
	 * Each pay box gets its map key as its tag, so the tag that startPayment reads equals the key
	 * that uncheckOtherPayTypes skips.
	 */
	private void bindPayTypeListeners()
	{
		balanceCheckBox.setOnCheckedChangeListener(new PayVenueRefreshListener(this));
		payBoxes.put(wechatTag, wechatCheckBox);
		payBoxes.put(alipayTag, alipayCheckBox);
		payBoxes.put(unionTag, unionCheckBox);
		wechatCheckBox.setTag(wechatTag);
		alipayCheckBox.setTag(alipayTag);
		unionCheckBox.setTag(unionTag);
		Iterator<String> it = payBoxes.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			CheckBox box = payBoxes.get(key);
			// Each box's listener is given that box's key, so it knows which box was toggled.
			box.setOnCheckedChangeListener(new PayVenueCheckListener(this, key));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Taps repeated on the same view id are ignored before any dialog or request is started.
		if(ClickDebouncer.isRepeatClick(v.getId())){
            return;
        }
		switch (v.getId()) {
		case R.id.tv_remark_pay_venue_order://备注
			inputDialog = new EditContentPopup(this);
			inputDialog.setContent(remarkText.getText().toString());
			inputDialog.setHint("请填写备注");
			inputDialog.setTitle("备注");
			inputDialog.setConfirmListener(new PayVenuePhoneFillListener(this));
			inputDialog.show();
			break;
		case R.id.rl_phone_pay_venue://手机号码
			inputDialog = new EditContentPopup(this);
			inputDialog.setHint("请填写手机号码");
			inputDialog.setTitle("手机号码");
			inputDialog.setNumberInputType();
			inputDialog.setSingleLine();
			// The dialog opens with the current phone number, restricted to a single line of
			// numeric input.
			inputDialog.setContent(phoneText.getText().toString());
			inputDialog.setConfirmListener(new PayVenuePhoneConfirmListener(this));
			inputDialog.show();
			break;
		case R.id.ll_card_pay_venue://储值卡使用
			// The card list receives the undiscounted saved total, not payAmount.
			ActivityLauncher.openMyCardCanUseList(this,
					Double.valueOf(Double.parseDouble(mApplication.getPreferences().getString("ORDER_totalPrice", ""))));
			break;
		case R.id.tv_submit_venue_order_color://提交订单
			String phoneString = phoneText.getText().toString();
			if (!StringUtils.isMobileNumber(phoneString)) {
				showToast("请填写手机号", Toast.LENGTH_SHORT);
				return;
			}
			// 需要支付且非VIP订场时，必须选择支付方式
			if (!isPayAmountZero() && (vipNo == null || "".equals(vipNo)) && payTypeBox == null) {
				Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
				return;
			}

			// The order is not sent here; only the confirm listener of this dialog continues the
			// submission.
			showSubmitConfirmDialog();
			break;
		default:
			break;
		}
	}

    private void showSubmitConfirmDialog()
    {
		orderDialog = new ConfirmDialog(this);
		orderDialog.setMessageGravity(8);
		orderDialog.setMessage("\t\t亲，您的订单成功支付并经客服确认成功后，将无法退款，如有疑问请咨询客服");
		// The confirm listener holds this activity, so the submission continues from this
		// instance.
		orderDialog.setConfirmListener(new PayVenueSubmitListener(this));
		orderDialog.show();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This request code carries the card picker result; every other request code is treated as
		// a payment result below.
		if (requestCode == 1030) {// 选择储值卡
			if (resultCode == RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String cardJson = bundle.getString("cardinfo");
					selectedCard = JSONObject.parseObject(cardJson, MyCardListItemBean.class);
					if (selectedCard != null) {
						// 设置储值卡名称
						cardNameText.setText(selectedCard.getScouponsdesc());
						// The price is recalculated only when the returned JSON parsed into a
						// card.
						recalculatePrice();
					}
				}
				// 显示储值卡使用选项
				showCardInfo();
			}
		} else {
			// A missing intent, bundle or "pay_result" value is ignored without sending anything.
			Bundle bundle = data != null ? data.getExtras() : null;
			String result = bundle != null ? bundle.getString("pay_result") : null;
			if (result != null && !"".equals(result)) {
				Message msg = new Message();
				if (result.equalsIgnoreCase("success")) {
					msg.what = 7;
					// A successful payment clears the static pending order as well as signalling
					// the payer.
					PayVenueActivity.pendingOrderSubmit = null;
				} else if (result.equalsIgnoreCase("fail")) {
					msg.what = 6;
				}
				// The message is forwarded only when startPayment created a UnionPay payer;
				// otherwise it is dropped.
				if (payHelper != null) {
					payHelper.handler.sendMessage(msg);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示会员储值卡信息
	 */
	private void showCardInfo()
	{
		// Once a card is chosen the delete icon is hidden and a checked box is shown instead. On
		// the first call no listener is attached yet, so setChecked(true) fires nothing.
		if (selectedCard != null) {
			savedMoneyText.setText(String.format("%s元", selectedCard.getMmoney()));
			deleteCardImage.setVisibility(View.GONE);
			cardCheckBox.setVisibility(View.VISIBLE);
			cardCheckBox.setChecked(true);
			cardCheckBox.setOnCheckedChangeListener(new PayVenueCouponClearListener(this));
		}
	}

	/**
	 * 根据支付各种折扣，重新计算应支付的金额
	 */
	final void recalculatePrice() {
		// 总价
		Double price = Double.parseDouble(mApplication.getPreferences().getString("ORDER_totalPrice", ""));
		// 使用储值卡时需要减去
		if (selectedCard != null && price >= parseIntOrZero(selectedCard.getMfullfee())) {
			price = price - parseIntOrZero(selectedCard.getMfulldiv());
		}
		// 使用余额时需要减去
		if (balanceCheckBox.isChecked()) {
			// Balance comes off after the card and is clamped at zero here: price 100 with balance
			// "150" gives 0.
			price = price - Double.parseDouble(balanceAmount);
			// 如果为负数，直接显示为零
			if (price <= 0) {
				price = 0D;
			}
		}
		// 订场满就减计算
		discountText.setText("");
		if (discountList != null && !discountList.isEmpty()) {
			// 首单满减
			String isFirstOrder = mApplication.getPreferences().getString("isFirstOrder", "0");
			int firstOrderIndex = -1;
			// If several entries contain "首单", the last one found wins, because each match
			// overwrites the index.
			for (int i = 0; i < discountList.size(); i++) {
				if (discountList.get(i).getSdiscounttype().contains("首单")) {
					firstOrderIndex = i;
				}
			}
			// The first-order discount is applied alone, with no threshold check, to the price
			// left after card and balance; a negative result is clamped at the end.
			if (firstOrderIndex != -1 && "1".equals(isFirstOrder)) {
				price = price - parseDoubleOrZero(discountList.get(firstOrderIndex).getMdismoney());
				discountText.setText(discountList.get(firstOrderIndex).getSdiscountname());
			} else {
				// 除首单满减外还有其他的优惠选取最优
				if (!"1".equals(isFirstOrder) && firstOrderIndex != -1) {
					// The first-order entry is removed from discountList itself, so later calls no
					// longer find it.
					discountList.remove(firstOrderIndex);
				}
				// The list is sorted by threshold, largest first, and the first threshold the
				// price reaches wins: thresholds 200, 100 and 50 with price 150 apply the 100
				// entry's discount only.
				Collections.sort(discountList, new DiscountComparator());
				for (int i = 0; i < discountList.size(); i++) {
					if (price >= parseDoubleOrZero(discountList.get(i).getMbankfullpay())) {
						price = price - parseDoubleOrZero(discountList.get(i).getMdismoney());
						discountText.setText(discountList.get(i).getSdiscountname());
						break;
					}
				}
			}
		} else {
			// Without any discount entries the price is unchanged and a saved text from
			// preferences fills the label.
			String str = mApplication.getPreferences().getString("venue_save_inof", "");
			discountText.setText(str);
		}

		payAmount = price;
		// Discounts can push the price below zero, so it is clamped; the label then shows the
		// double's default text, for example "0.0元".
		if (payAmount <= 0) {
			payAmount = 0D;
		}
		// 最终支付金额
		needPayText.setText(payAmount + "元");
	}

	/**
	 * setChecked(false) on each other box fires that box's change listener, if it was checked.
	 */
	protected void uncheckOtherPayTypes(String payoutType) {
		Iterator<String> it = payBoxes.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key != null && !key.equals(payoutType)) {
				CheckBox box = payBoxes.get(key);
				box.setChecked(false);
			}
		}
	}

	/**
	 * True for zero and for any negative amount.
	 */
	protected boolean isPayAmountZero() {
		return payAmount <= 0D;
	}

	/**
	 * 提交订单
	 */
	final void submitOrder(boolean useBalance, String payMethodId, String payInfo) {
		// 防止用户频繁提交
		submitText.setEnabled(false);
		// The response handler is given the pay method id chosen for this submit.
		PayVenueOrderHandler reqSubmitVenueOrder = new PayVenueOrderHandler(this, payMethodId);
		String tokenKey = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String userID = UserSession.getInstance(getApplicationContext()).getUserId();
		// With no card, or a card without a number, an empty coupon number is sent.
		String couPonNo = selectedCard != null && selectedCard.getScouponsno() != null ? selectedCard.getScouponsno() : "";
		// An empty order number is sent as is when no order has been saved yet.
		String orderNo = mApplication.getPreferences().getString("VenueOrderNo", "");
		String remark = remarkText.getText() != null ? remarkText.getText().toString() : "";
		String applyDate = mApplication.getPreferences().getString("VenueDate", "");//场地日期
		String siteId = mApplication.getPreferences().getString("VenueId", "");
		// Balance use is sent as "1" or "0", and the raw booking string goes along unparsed.
		ApiRequests.venuesOrderSubmitNew(reqSubmitVenueOrder, userID, tokenKey, siteId, applyDate, payMethodId,
				useBalance ? "1" : "0", vipNo, couPonNo, phoneText.getText().toString(), remark, orderNo, venueOrderInfo);
	}

	/**
	 * 对于已经下单成功的订单禁止修改
	 */
	final void lockOrderInputs() {
		String tempOrderNo = mApplication.getPreferences().getString("VenueOrderNo", "");
		if (!"".equals(tempOrderNo)) {
			// 备注不能编辑
			remarkText.setOnClickListener(null);
			// 手机号码不能编辑
			phoneLayout.setOnClickListener(null);
		}
	}

	/**
	 * Stores the order in the static pendingOrderSubmit and records the current time in
	 * milliseconds under "preorderTime".
	 */
	protected void saveOrderSubmit(ResOrderSubmit orderSubmitData) {
		pendingOrderSubmit = orderSubmitData;
		mApplication.getPreferences().putString("preorderTime", new Date().getTime() + "");
	}

	protected PayOrderInfo createPayRequest(ResOrderSubmit orderSubmitData) {
		PayOrderInfo request = new PayOrderInfo();
		// Only the order is set; every other field of the request keeps its default.
		request.order = orderSubmitData;
		return request;
	}

	protected void startPayment(PayVenueBean submitData) {
		// Any error info from the server stops here, before a payer is created.
		if (submitData.errinfo != null) {
			return;
		}
		// The fee makes a round trip through float: "12" becomes "12.0" and "12.5" stays "12.5";
		// text that is not a number throws.
		String price = String.valueOf(Float.parseFloat(submitData.getMfeebal()));
		String sportType = mApplication.getPreferences().getString("ORDER_sportType", "");
		String title = mApplication.getPreferences().getString("ORDER_name", "");
		// The payer is chosen by the selected box's tag, and a tag that matches none of the three
		// tags below starts no payment.
		String payTypeTag = (String) payTypeBox.getTag();
		if (payTypeTag.equals(wechatTag)) {
			WeChatPayer wxPayHelper = new WeChatPayer(this, this);
			wxPayHelper.pay(submitData.getResOrder(), sportType, title, price);
			return;
		}

		if (payTypeTag.equals(alipayTag)) {
			AlipayPayer alipayHelper = new AlipayPayer(this, this);
			alipayHelper.pay(submitData.getResOrder(), sportType, title, price);
			return;
		}
		if (payTypeTag.equals(unionTag)) {
			// Stored in the field, unlike the other two payers, so that onActivityResult can reach
			// its handler.
			payHelper = new UnionPayer(this, this);
			payHelper.pay(submitData.getResOrder());
			return;
		}
	}

	@Override
	public void onPaySuccess(PayOrderInfo payData) {
		pendingOrderSubmit = null;
		// After this, any later read of the saved total sees "0.00".
		mApplication.getPreferences().putString("ORDER_totalPrice", "0.00");
		showSubmitSuccessDialog();
		return;
	}

	@Override
	public void onPayError(String hint) {
		Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Used for the card threshold and the card deduction in recalculatePrice.
	 */
	private int parseIntOrZero(String string) {
		if (string != null && !"".equals(string)) {
			// Null or "" yields 0; money such as "12.50" counts its whole yuan.
			return (int) Double.parseDouble(string);
		} else {
			return 0;
		}
	}

	/**
	 * 展示提交订单成功的提示框
	 */
	private void showSubmitSuccessDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setMessage("\t\t你的订单已提交成功，正在处理中！如有疑问请拨打客服电话进行咨询：400-000-0000\n客服服务时间：09:00-21:00");
		builder.setPositiveButton("确定", new PayVenueExitListener(this));
		builder.setNegativeButton("取消", new PayVenueLoginPromptListener(this));
		// Not cancelable, so the dialog can be closed only through one of its two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 展示取消订单的提示框
	 */
	final void showCancelOrderDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setMessage("是否撤销该订单？");
		builder.setPositiveButton("确认撤销", new PayVenueCancelOrderListener(this));
		builder.setNegativeButton("稍后支付", new PayVenueLeaveListener(this));
		// Not cancelable, so the user must choose between cancelling the order and paying later.
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 关闭订场订单
	 */
	protected void closeVenueOrder(String orderNo) {
		// Sends the close action for the given order number with the current user's id and token.
		PayVenueResultHandler reqCloseOrder = new PayVenueResultHandler(this);
		String tokenKey = UserSession.getInstance(this).getTokenKey();
		ApiRequests.orderAction(reqCloseOrder, "venuesorderclose", UserSession.getInstance(this).getUserId(), tokenKey,
				orderNo);
	}

	/**
	 * 已下单时返回先询问是否撤销订单
	 */
	@Override
	public void onBackPressed() {
		String orderTemp = mApplication.getPreferences().getString("VenueOrderNo", "");
		// An empty saved order number means nothing has been ordered yet, so Back behaves as
		// usual.
		if (!"".equals(orderTemp)) {
			showCancelOrderDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Null or an empty string gives 0; any other text that is not a number throws
	 * NumberFormatException.
	 */
	private double parseDoubleOrZero(String string) {
		if (string != null && !"".equals(string)) {
			return Double.parseDouble(string);
		} else {
			return 0;
		}
	}

	/**
	 * Raw Comparator, so every element it compares must be a VenueListDiscountBean or the cast
	 * throws.
	 */
	class DiscountComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			VenueListDiscountBean lhsData = (VenueListDiscountBean) lhs;
			VenueListDiscountBean rhsData = (VenueListDiscountBean) rhs;
			return compareByFullPay(lhsData, rhsData);
		}

		/**
		 * The arguments are swapped so that larger thresholds sort first: "50", "200" and "100"
		 * sort to 200, 100, 50, and an empty threshold counts as 0 and sorts last.
		 */
		public int compareByFullPay(VenueListDiscountBean lhs, VenueListDiscountBean rhs) {
			// Compared as doubles, so thresholds less than 1 apart still order correctly.
			return Double.compare(parseDoubleOrZero(rhs.getMbankfullpay()), parseDoubleOrZero(lhs.getMbankfullpay()));
		}
	}

}
