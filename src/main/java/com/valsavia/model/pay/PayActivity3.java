/*
 * Runs the sign-up and payment screen for a club event. It reads the cached event detail as JSON,
 * works out a total from the per-sex fees, the head counts, the user's own price and an organizer
 * waiver, and then takes off a card discount and the balances to get the amount still to pay. The
 * count buttons, balance boxes, payment-method boxes and card row are wired to listener objects
 * that are given this activity. Those listeners call back into updatePayable, submitOrder,
 * payByType and showPhoneDialog. initViews must run before fillEventData, and fillEventData must
 * run before bindListeners, because bindListeners reads eventDetail and the fees that
 * fillEventData sets.
 */
package com.valsavia.model.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.pay.channel.AlipayPayer;
import com.pay.channel.PayCallback;
import com.pay.channel.PayOrderInfo;
import com.pay.channel.UnionPayer;
import com.pay.channel.WeChatPayer;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.Logger;
import com.valsavia.www.server.object1.ResOrderSubmit;

import java.util.HashMap;

/**
 * 活动报名支付
 */
public class PayActivity3 extends BaseActivity implements PayCallback {
	
	/**
	 * Null until loadEventDetail runs inside fillEventData; almost every method dereferences it
	 * without a check.
	 */
	EventDetailResult eventDetail; // 活动报名详情
	/**
	 * Maximum minus joined head count, or 999999 when the event has no limit; a preset group
	 * larger than this is ignored.
	 */
	int remainingQty = 0; // 剩余可加入人数

	private WeChatPayer wechatPayTask;
	private UnionPayer unionPayTask;

	private LinearLayout payWayLayout; // 付款方式布局
	MyCardListItemBean card;// 卡卷

	/**
	 * Total before the card and balances; updatePayable subtracts from a copy, so only
	 * fillEventData and updateRemark change this value.
	 */
	int payAmount = 0; // 合计金额
	/**
	 * Its order number is sent with each join request; it is cleared after a successful payment so
	 * the next submit carries no number.
	 */
	public ResOrderSubmit order; // 订单

	private CustomActionBar topBar;
	TextView totalPriceView;
	Button confirmButton;
	CheckBox payAgreeBox;

	private int manFee = 0; // 男人收费价格
	private int womanFee = 0; // 女人收费价格
	/**
	 * Written only by updatePayable and clamped there, so it never goes below 0.
	 */
	private int remainingAmount = 0; // 剩余(待支付)收费

	private final String logTag = "PayActivity2";
	/** 支付方式 */
	private final String wechatPayType = "3";
	private final String alipayType = "1";
	private final String unionPayType = "2";
	private final String cardPayType = "4";
	private final String freeType = "0";
	
	private EventViews eventViews = new EventViews();
	PaymentViews paymentViews = new PaymentViews();
	/**
	 * Maps each payment type code ("3", "1", "2") to its checkbox; filled by initPayBoxes and
	 * walked by bindListeners and uncheckOthers.
	 */
	private HashMap<String, CheckBox> payTypeBoxes = new HashMap<String, CheckBox>();
	private boolean needsUniqueOrderNo = false; // 微信支付时是否给订单号加随机后缀

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because every findViewById in initViews reads from it.
		this.setContentView(R.layout.layout_pay3);
		this.initViews(); // 初始化UI控件:获取UI控件对象

		try {
			this.fillEventData(); // 填充活动数据
			// bindListeners comes after fillEventData because it hands manFee and womanFee over by
			// value; if it ran first the count buttons would get 0 for both fees.
			this.bindListeners();// 绑定监听器
		} catch (Exception ex) {
			// If the event data cannot be parsed, bindListeners is skipped, so the screen shows
			// but its buttons get no listeners.
			ex.printStackTrace();
			Toast.makeText(this, "数据格式化异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 载入活动详情
	 */
	private void loadEventDetail() {
		// With the default "{}" every field of the result is null, and fillEventData then throws
		// on the first field it dereferences; onCreate catches that.
		String eventDetailJson = new CacheStore(mApplication, "valsavia_data").getString("EventDetail", "{}");

		this.eventDetail = JSON.parseObject(eventDetailJson, EventDetailResult.class);
	}

	/**
	 * 是否允许无余额付款
	 * 
	 * @return
	 */
	public boolean allowsNoBalanceJoin() {
		boolean allow = false;
		// Only the exact string "1" allows it; null or any other value means the club balance is
		// really deducted.
		if (this.eventDetail.ballownobaljoin != null && this.eventDetail.ballownobaljoin.equals("1")) {
			allow = true;
		}

		return allow;
	}

	/**
	 * 剩余(待支付)金额是否为0
	 * 
	 * @return
	 */
	protected boolean isAmountZero() {
		// A check for at or below zero is enough, because updatePayable never stores a negative
		// amount.
		return (remainingAmount <= 0);
	}

	/**
	 * 为界面控件添加事件监听器：报名按钮、男女人数加减按钮、余额支付选项、支付方式选项、更改手机号及卡券选择
	 */
	@SuppressWarnings("deprecation")
	private void bindListeners() {
		// mysex must not be null; any value other than "男" is treated as female here.
		boolean isMan = eventDetail.mysex.equals("男");

		// 男、女加减监听器添加
		this.setupCountButtons(
				eventViews.manButton1, eventViews.manButton2, eventViews.manCount, eventViews.womanCount,
				eventViews.womanButton1, eventViews.womanButton2, this.manFee, this.womanFee, isMan);
		this.setupCountButtons(
				eventViews.womanButton1, eventViews.womanButton2, eventViews.womanCount, eventViews.manCount,
				eventViews.manButton1, eventViews.manButton2, this.womanFee, this.manFee, !isMan);

		// "付款"按钮点击事件添加
		this.confirmButton.setOnClickListener(new PayActivity3PayClickListener(this));

		// "会所余额(结算)"单击付款监听器设置
		this.paymentViews.ballBalancePayBox.setOnCheckedChangeListener(new PayActivity3ClubBalanceCheckListener(this));
		// 羽球余额选中监听器设置
		this.paymentViews.valsaviaPayBox.setOnCheckedChangeListener(new PayActivity3ValsaviaBalanceCheckListener(this));

		// 支付方式选中监听器设置
		for (String key : this.payTypeBoxes.keySet()) {
			this.payTypeBoxes.get(key).setOnCheckedChangeListener(new PayActivity3PaymentMethodListener(this, key));
		}

		// "更改手机号"设置监听器
		this.findViewById(R.id.changeTelTextView).setOnClickListener(new PayActivity3ActionClickListener(this));

		// "优惠卡"item设置监听器
		((View) this.paymentViews.cardName.getParent()).setOnClickListener(new PayActivity3RechargeClickListener(this));

	}

	/**
	 * 取消选中其它支付方式
	 * 
	 * @param exclude
	 */
	protected void uncheckOthers(String exclude) {
		// exclude must not be null, or equals throws; boxes with other keys are cleared, and the
		// excluded box keeps its state.
		for (String key : this.payTypeBoxes.keySet()) {
			if (key != null && !exclude.equals(key))
				this.payTypeBoxes.get(key).setChecked(false);
		}
	}

	/**
	 * 为人数加减按钮添加单击事件监听器
	 * 
	 * @param sub
	 * @param add
	 * @param subNumField
	 * @param addNumField
	 * @param subCount
	 * @param addCount
	 * @param subFee
	 * @param addFee
	 * @param isMalePrice
	 */
	private void setupCountButtons(ImageButton sub, ImageButton add, TextView subNumField, TextView addNumField,
			ImageButton subCount, ImageButton addCount, int subFee, int addFee, boolean isMalePrice) {
		// sub and add are this sex's minus and plus buttons and subNumField is this sex's count.
		// addNumField, subCount and addCount belong to the other sex. The decrease listener gets
		// the other sex's plus button and the increase listener gets its minus button, and each
		// gets the arguments in the order its constructor expects.
		sub.setOnClickListener(new PayActivity3DecreaseClickListener(this, addNumField, subNumField, sub, add,
				addCount, isMalePrice, addFee, subFee));
		add.setOnClickListener(new PayActivity3IncreaseClickListener(this, subNumField, addNumField, add, sub,
				subCount, isMalePrice, addFee, subFee));
	}

	/**
	 * 更新参加活动须知
	 */
	@SuppressWarnings("deprecation")
	public void updateRemark() {
		TextView remark = ((TextView) this.findViewById(R.id.remark_tv));

		// The waiver note is shown only while the user has not yet joined (isjoin is not "1"); its
		// text follows the user's sex.
		if (isOrganizerFree() && !"1".equals(eventDetail.isjoin)) {
			remark.setVisibility(View.VISIBLE);

			String sex = eventDetail.mysex;
			if (sex != null && sex.equals("男")) {
				remark.setText("注:该活动组织者报名免一人(男)费用");
			} else {
				remark.setText("注:该活动组织者报名免一人(女)费用");
			}
		} else {
			if (eventDetail.mprice != null && !"".equals(eventDetail.mprice) && !"1".equals(eventDetail.isjoin)) {
				remark.setVisibility(View.VISIBLE);
				// The personal price is cut to whole yuan, so an mprice of "35.5" shows as 35元/人次.
				remark.setText("注:适用本人\"" + eventDetail.sclubpricename + "\"收费类型"
						+ (int) Double.parseDouble(eventDetail.mprice) + "元/人次");
			} else if ("1".equals(eventDetail.isjoin)) {
				// For a user who has already joined, both the note and the card row are hidden; if
				// no branch matches, the note keeps the visibility set in the layout.
				remark.setVisibility(View.GONE);
				((LinearLayout) this.paymentViews.cardName.getParent()).setVisibility(View.GONE);
			}
		}
		// fillEventData calls this before it displays the total, so a negative result from the
		// waiver arithmetic is shown as 0.
		if (this.payAmount < 0) { // 负数金额按 0 处理
			this.payAmount = 0;
		}
	}

	/**
	 * Works on a local copy so the stored total is never reduced; only remainingAmount and the
	 * visible payable text change. Example: total 100, card threshold 80 with discount 20 gives
	 * 80, club balance 50 gives 30, Valsavia balance 40 gives -10, which is clamped to 0 and hides
	 * the payment methods.
	 */
	protected void updatePayable() {
		int payAmount = this.payAmount;
		boolean enoughtBalance = true;
		// A card whose threshold is null or empty parses to 0, so its discount always applies;
		// with threshold 80 and a total of 79 nothing is taken off.
		if ((card != null && payAmount >= parseIntOrZero(card.getMfullfee()))) {
			payAmount -= parseIntOrZero(card.getMfulldiv());
		}
		if (this.paymentViews.ballBalancePayBox.isChecked()) {
			// When no-balance joining is allowed, checking the club balance clears the whole
			// amount whatever the balance is.
			if (this.allowsNoBalanceJoin()) {
				payAmount = 0;
			} else {
				// Balances count their whole yuan.
				payAmount -= (int) Double.parseDouble(this.eventDetail.myclubbalance.trim());
			}
			// false here means the balances already cover the amount, so nothing is left to pay by
			// card or app.
			if (payAmount <= 0) {
				enoughtBalance = false;
			}
		}
		// The Valsavia balance is deducted only if the club balance did not already bring the amount
		// to 0 or below.
		if (enoughtBalance && this.paymentViews.valsaviaPayBox.isChecked()) {
			// myyuqiubalance must be non-null numeric text, or parseDouble throws.
			payAmount -= (int) Double.parseDouble(this.eventDetail.myyuqiubalance.trim());
			if (payAmount <= 0) {
				enoughtBalance = false;
			}
		}

		if (!enoughtBalance) {
			this.payWayLayout.setVisibility(View.GONE);
		} else {
			this.payWayLayout.setVisibility(View.VISIBLE);
		}

		this.remainingAmount = payAmount;
		if (this.remainingAmount <= 0) {
			this.remainingAmount = 0;
		}

		// This later check decides the final visibility, so the payment methods are hidden exactly
		// when nothing is left to pay.
		if (this.remainingAmount == 0) {
			this.payWayLayout.setVisibility(View.GONE);
		} else {
			this.payWayLayout.setVisibility(View.VISIBLE);
		}

		this.paymentViews.payableText.setText(remainingAmount + "元");
	}

	/**
	 * 提交订单
	 * 
	 * @param paytype
	 */
	final void submitOrder(final String paytype) {
		// Disabled before the request goes out, so a second tap cannot send another join request
		// while this one is running.
		confirmButton.setEnabled(false);

		PayActivity3EventSubmitHandler requestHandler = new PayActivity3EventSubmitHandler(this, paytype);
		String token = "";
		String userId = "";

		// Without a session, userId and token stay empty strings and are sent that way.
		UserSession sessionTask = UserSession.getInstance(getApplicationContext());
		if (sessionTask != null) {
			userId = sessionTask.getUserId();
			token = sessionTask.getTokenKey();
		}

		// The counts are read from the count text views, which the plus and minus listeners keep
		// up to date.
		String manNum = eventViews.manCount.getText().toString();
		String womanNum = eventViews.womanCount.getText().toString();
		String ispaybyyuqiubalance = this.paymentViews.valsaviaPayBox.isChecked() ? "1" : "0";
		String ispaybyclubbalance = this.paymentViews.ballBalancePayBox.isChecked() ? "1" : "0";

		String card = "";
		if (this.card != null && this.card.getScouponsno() != null) {
			card = this.card.getScouponsno();
		}
		String orderJson = this.buildOrderJson(this.eventDetail.ieventsid, userId, manNum + "", womanNum + "", paytype,
				ispaybyyuqiubalance, ispaybyclubbalance, this.paymentViews.telNumber.getText().toString(), card);
		// null on the first submit and after a successful payment; otherwise the earlier order
		// number is sent again.
		String no = order == null ? null : order.getOrderno();
		// Same test as isSignedUp: "1" when the status is already signed up, otherwise null.
		String sign = eventDetail.eventstatus != null && eventDetail.eventstatus.equals("已报名") ? "1" : null;
		// 活动报名
		ApiRequests.clubEventsJoinSubmit(requestHandler, userId, token, eventDetail.iclubid, orderJson, no, sign);
	}

	/**
	 * 是否已报名
	 * 
	 * @return
	 */
	public boolean isSignedUp() {
		return eventDetail.eventstatus != null && eventDetail.eventstatus.equals("已报名");
	}

	/**
	 * 剩余(待支付)金额是否已付清
	 * 
	 * @return
	 */
	protected boolean isRemainingPaid() {
		return (remainingAmount <= 0);
	}
	
	/**
	 * 组建报名需要的活动订单JSON
	 * 
	 * @param eventsId
	 *            活动ID
	 * @param userId
	 *            用户ID
	 * @param manNum
	 *            男人数
	 * @param womanNum
	 *            女人数
	 * @param payType
	 *            支付类型
	 * @param isPayByValsaviaBalance
	 *            是否用羽球余额支付
	 * @param ispaybyclubbalance
	 *            是否用会所余额支付
	 * @param tel
	 *            电话
	 * @param card
	 *            卡卷NO
	 * @return
	 */

	private String buildOrderJson(String eventsId, String userId, String manNum, String womanNum, String payType,
			String isPayByValsaviaBalance, String ispaybyclubbalance, String tel, String card) {

		// The result is a one-element JSON array. paytype is left out when null, and scouponsno is
		// left out when empty, so a request with no card carries no coupon key.
		JSONArray list = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("iclubeventsid", eventsId);
		jsonObj.put("ijoincustomerid", userId);
		jsonObj.put("imanqty", manNum);
		jsonObj.put("iwomanqty", womanNum);
		if (payType != null)
			jsonObj.put("paytype", payType);
		jsonObj.put("ispaybyyuqiubalance", isPayByValsaviaBalance);
		jsonObj.put("ispaybyclubbalance", ispaybyclubbalance);
		jsonObj.put("smsmobile", tel);
		if (card != null && !card.equals("")) {
			jsonObj.put("scouponsno", card);
		}
		list.add(jsonObj);

		return list.toString();
	}

	/**
	 * 判断组织者是否免费
	 * 
	 * @return
	 */
	public boolean isOrganizerFree() {
		// A null organizer id becomes "" so equals cannot throw. The waiver needs borgnonfee "1",
		// the current user as organizer and no earlier sign-up.
		String organizerId = eventDetail.iorganizerid == null ? "" : eventDetail.iorganizerid;
		return eventDetail.borgnonfee != null && eventDetail.borgnonfee.equals("1")
				&& organizerId.equals(UserSession.getInstance(getApplicationContext()).getUserId()) && !isSignedUp();
	}
	
	/**
	 * 填充活动信息
	 */
	private void fillEventData() {
		this.topBar.setTitleName("确认支付");
		this.topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PayActivity3CloseClickListener(this));
		this.topBar.setRightButton("创建", View.GONE, null);

		// 活动基本信息
		this.loadEventDetail();

		// 加载剩余可加入人数
		if (this.eventDetail.imaxpersonqty != null && !this.eventDetail.imaxpersonqty.equals("0")
				&& !this.eventDetail.imaxpersonqty.equals("不限制")) {
			this.remainingQty = Integer.parseInt(this.eventDetail.imaxpersonqty)
					- Integer.parseInt(this.eventDetail.ijoinpersonqty);
		} else {
			// Rewritten so the header below shows "不限制" instead of "0" or null.
			this.eventDetail.imaxpersonqty = "不限制";
			this.remainingQty = 999999;
		}

		// 会所余额、羽球余额
		this.paymentViews.ballBalanceValue.setText(String.format("%s元", this.eventDetail.myclubbalance));
		this.paymentViews.valsaviaBalanceValue.setText(String.format("%s元", this.eventDetail.myyuqiubalance));

		// 活动名
		this.eventViews.ballWillName.setText(this.eventDetail.sclubeventsname);

		// 球会 + 参与人数
		this.eventViews.eventName.setText(this.eventDetail.sclubname + "     已报名 (" + this.eventDetail.ijoinpersonqty + "/"
				+ this.eventDetail.imaxpersonqty + ")");

		// 费用类型为 0 时按男女单价计费
		if (this.eventDetail.ifeetype.equals("0")) {
			// When ismyclub is "1" the mfeeman/mfeewoman prices are used, otherwise
			// mfeemant/mfeewomant; ismyclub must not be null.
			String man = this.eventDetail.ismyclub.equals("1") ? this.eventDetail.mfeeman : this.eventDetail.mfeemant;

			// The fee is cut to whole yuan for the sums, but the label keeps the raw text, so
			// "45.8" is charged as 45.
			this.manFee = (int) Double.parseDouble(man);
			this.eventViews.manLabel.setText("男" + man + "元/人次");

			String woman = this.eventDetail.ismyclub.equals("1") ? this.eventDetail.mfeewoman
					: this.eventDetail.mfeewomant;
			this.womanFee = (int) Double.parseDouble(woman);
			this.eventViews.womanLabel.setText("女" + woman + "元/人次");

			// The user counts as one person of their own sex. With a personal price set, a user
			// who has already joined pays the sex fee and a new one pays mprice. Without it, the
			// sex fee is used, and the organizer waiver sets the amount to 0.
			if (this.eventDetail.mysex.equals("男")) {
				this.eventViews.manCount.setText("1");
				if (this.eventDetail.mprice != null && !"".equals(this.eventDetail.mprice)) {
					if ("1".equals(this.eventDetail.isjoin)) {
						this.payAmount = this.manFee;
					} else {
						this.payAmount = (int) Double.parseDouble(this.eventDetail.mprice);// 本人收费类型价格
					}
				} else {
					payAmount = this.manFee;
				}
				if (isOrganizerFree() && !"1".equals(this.eventDetail.isjoin)) {
					this.payAmount = 0;
				}
			} else {
				this.eventViews.womanCount.setText("1");
				if (this.eventDetail.mprice != null && !"".equals(this.eventDetail.mprice)) {
					if ("1".equals(this.eventDetail.isjoin)) {
						this.payAmount = this.womanFee;
					} else {
						this.payAmount = (int) Double.parseDouble(this.eventDetail.mprice);// 本人收费类型价格
					}
				} else {
					this.payAmount = this.womanFee;
				}
				if (isOrganizerFree() && !"1".equals(this.eventDetail.isjoin)) {
					this.payAmount = 0;
				}
			}

			// The preset counts replace the single user only when both are present and fit into
			// remainingQty; otherwise the one-person amount above stands.
			if(this.eventDetail.menCount != null && this.eventDetail.womenCount != null) {
				
				if(this.remainingQty >= (Integer.parseInt(this.eventDetail.menCount) + Integer.parseInt(this.eventDetail.womenCount))) {
					
					this.eventViews.manCount.setText(this.eventDetail.menCount);
					this.eventViews.womanCount.setText(this.eventDetail.womenCount);

					if (isOrganizerFree()) {
						if (this.eventDetail.mysex.equals("男")) {
							// The organizer's own place is free. With manFee 30, womanFee 20, 2
							// men and 1 woman, a male organizer pays 30*1+20*1=50. With 0 men and
							// 1 woman it gives -10, which is clamped to 0.
							this.payAmount = this.manFee * (Integer.parseInt(this.eventDetail.menCount) - 1) + this.womanFee * Integer.parseInt(this.eventDetail.womenCount) <= 0 ? 0 : this.manFee * (Integer.parseInt(this.eventDetail.menCount) - 1) + this.womanFee * Integer.parseInt(this.eventDetail.womenCount);
						} else {
							this.payAmount = this.manFee * Integer.parseInt(this.eventDetail.menCount)
									+ this.womanFee * (Integer.parseInt(this.eventDetail.womenCount) - 1) <= 0 ? 0
									: this.manFee * Integer.parseInt(this.eventDetail.menCount)
									+ this.womanFee * (Integer.parseInt(this.eventDetail.womenCount) - 1);
						}
						// 已报名时按全部人数计费
						if ("1".equals(this.eventDetail.isjoin)) {
							this.payAmount = this.manFee * Integer.parseInt(this.eventDetail.menCount)
									+ this.womanFee * Integer.parseInt(this.eventDetail.womenCount);
						}
					} else {
						if (this.eventDetail.mprice != null && !"".equals(this.eventDetail.mprice)) {
							if (this.eventDetail.mysex.equals("男")) {
								// The user's place costs mprice instead of the sex fee. With 2
								// men, 1 woman, manFee 30, womanFee 20 and mprice 25, a male user
								// pays 30+25+20=75; with 0 men the amount is 0.
								this.payAmount = ((Integer.parseInt(this.eventDetail.menCount) - 1 >= 0) ? (this.manFee * (Integer.parseInt(this.eventDetail.menCount) - 1) + (int)Double.parseDouble(this.eventDetail.mprice) + this.womanFee * Integer.parseInt(this.eventDetail.womenCount))
										: 0);
							} else {
								this.payAmount = ((Integer.parseInt(this.eventDetail.womenCount) - 1 >= 0) ? (this.manFee * Integer.parseInt(this.eventDetail.menCount) + this.womanFee * (Integer
										.parseInt(this.eventDetail.womenCount) - 1) + (int)Double
										.parseDouble(this.eventDetail.mprice))
										: 0);
							}
							// 已报名时按全部人数计费
							if ("1".equals(this.eventDetail.isjoin)) {
								this.payAmount = this.manFee * Integer.parseInt(this.eventDetail.menCount)
										+ this.womanFee * Integer.parseInt(this.eventDetail.womenCount);
							}
						} else {
							// Without a personal price or waiver, each person pays the fee for
							// their sex.
							this.payAmount = this.manFee * Integer.parseInt(this.eventDetail.menCount) + this.womanFee
									* Integer.parseInt(this.eventDetail.womenCount);
						}
					}
				} 
			}
			
		}
		
		// 参与活动须知
		this.updateRemark();
		// 合计
		this.totalPriceView.setText(payAmount + "元");

		// Computes remainingAmount and the payable text from the total just shown.
		this.updatePayable();

		// 默认手机号
		this.paymentViews.telNumber.setText(UserSession.getInstance(getApplicationContext()).getFactMobile());

		// 非会员、管理员、财务管理员、会长时隐藏余额支付
		String userType = this.eventDetail.mymembertype;
		// A null member type leaves the balance section visible; any type outside the four listed
		// hides it.
		if (userType != null && !userType.equals("会员") && !userType.equals("管理员") && !userType.equals("财务管理员") && !userType.equals("会长")) {
			findViewById(R.id.yue_container).setVisibility(View.GONE);
		}
	}

	/**
	 * 显示输入手机号的对话框
	 */
	@SuppressWarnings("deprecation")
	final void showPhoneDialog() {
		View view = View.inflate(this, R.layout.inflate_input_phone, null);
		Dialog progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(view);

		// If the activity is finishing, the dialog is never shown and its buttons get no
		// listeners.
		if (!this.isFinishing()) {
			progressDialog.show();
		} else {
			return;
		}

		EditText et_phone = (EditText) view.findViewById(R.id.et_phone);
		Button yes = (Button) view.findViewById(R.id.dialog_yes);
		Button no = (Button) view.findViewById(R.id.dialog_no);

		// The confirm listener gets the input field and the dialog so it can read the number and
		// close the dialog.
		yes.setOnClickListener(new PayActivity3PhoneConfirmListener(this, et_phone, progressDialog));
		no.setOnClickListener(new PayActivity3DialogDismissListener(this, progressDialog));
	}

	/**
	 * 初始化所有ui
	 */
	private void initViews() {
		this.initEventViews();
		this.initPaymentViews();
		this.initPayBoxes();

		this.topBar = (CustomActionBar) this.findViewById(R.id.topBar);
		this.payWayLayout = (LinearLayout) findViewById(R.id.payway_linear);
		this.totalPriceView = (TextView) this.findViewById(R.id.totalPriceTextView);
		this.confirmButton = (Button) this.findViewById(R.id.confirm_btn);
	}
	private void initPayBoxes() {
		// 支付类型选项
		this.paymentViews.wechatPayBox = (CheckBox) this.findViewById(R.id.wechat_pay_radiobtn);
		this.paymentViews.alipayBox = (CheckBox) this.findViewById(R.id.alipay_radio_btn);
		this.paymentViews.unionPayBox = (CheckBox) this.findViewById(R.id.union_radio_btn);

		// The keys match wechatPayType, alipayType and unionPayType, and the tags carry the same
		// codes.
		this.payTypeBoxes.put("3", this.paymentViews.wechatPayBox);
		this.payTypeBoxes.put("1", this.paymentViews.alipayBox);
		this.payTypeBoxes.put("2", this.paymentViews.unionPayBox);

		// 以支付类型作为标记
		this.paymentViews.wechatPayBox.setTag("3");
		this.paymentViews.alipayBox.setTag("1");
		this.paymentViews.unionPayBox.setTag("2");
	}
	private void initPaymentViews() {
		this.paymentViews.telNumber = (EditText) this.findViewById(R.id.telNumEditText);
		this.paymentViews.changeTel = (TextView) this.findViewById(R.id.changeTelTextView);
		this.paymentViews.ballBalanceName = (TextView) this.findViewById(R.id.ballbalanceNameTextView);
		this.paymentViews.ballBalanceValue = (TextView) this.findViewById(R.id.ballbalance_value_textview);
		this.paymentViews.ballBalancePayBox = (CheckBox) this.findViewById(R.id.isballBalancePayCheckBox);
		this.paymentViews.valsaviaBalanceName = (TextView) this.findViewById(R.id.yuqiubalanceNameTextView);
		this.paymentViews.valsaviaBalanceValue = (TextView) this.findViewById(R.id.valsavia_balance_value_textview);
		this.paymentViews.valsaviaPayBox = (CheckBox) this.findViewById(R.id.cb_valsavia_pay);
		this.paymentViews.cardName = (TextView) this.findViewById(R.id.tv_card_name);
		this.paymentViews.cardPayText = (TextView) this.findViewById(R.id.tv_save_money_card_pay);
		this.paymentViews.cardPayImage = (ImageView) this.findViewById(R.id.imgv_card_pay);
		this.paymentViews.cardPayBox = (CheckBox) this.findViewById(R.id.cb_card_pay);
		this.paymentViews.payableText = (TextView) this.findViewById(R.id.payableTextView);
	}

	private void initEventViews() {
		this.eventViews.eventName = (TextView) this.findViewById(R.id.event_name_textview);
		this.eventViews.ballWillName = (TextView) this.findViewById(R.id.ballwillname_textview);
		this.eventViews.manButton1 = (ImageButton) this.findViewById(R.id.manBtn1);
		this.eventViews.manButton2 = (ImageButton) this.findViewById(R.id.manBtn2);
		this.eventViews.womanButton1 = (ImageButton) this.findViewById(R.id.womanBtn1);
		this.eventViews.womanButton2 = (ImageButton) this.findViewById(R.id.womanBtn2);
		this.eventViews.manLabel = (TextView) this.findViewById(R.id.manText);
		this.eventViews.womanLabel = (TextView) this.findViewById(R.id.womanText);
		this.eventViews.manCount = (TextView) this.findViewById(R.id.manNum);
		this.eventViews.womanCount = (TextView) this.findViewById(R.id.womanNum);
	}

	@Override
	public void onPaySuccess(PayOrderInfo order) {
		// Cleared so the next join request starts without an order number.
		this.order = null;
		ActivityLauncher.openEventSuccess(this);
	}

	@Override
	public void showMessage(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	/**
	 * 处理选择卡券及支付结果的返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 1030 with RESULT_OK and data is the card-selection result; 1030 with any other outcome
		// does nothing here.
		if (requestCode == 1030 && resultCode == Activity.RESULT_OK && data != null) {
			// 选择卡券返回的处理
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String cardInfo = bundle.getString("cardinfo");
				// The card JSON is parsed into the bean, and the payable amount is recomputed only
				// when parsing yields a card.
				this.card = JSONObject.parseObject(cardInfo, MyCardListItemBean.class);
				if (card != null) {
					this.paymentViews.cardName.setText(card.getScouponsdesc());
					this.updatePayable();
				}
			}
			if (card != null) {
				this.paymentViews.cardPayText.setText(String.format("%s元", card.getMmoney()));

				this.paymentViews.cardPayImage.setVisibility(View.GONE);
				this.paymentViews.cardPayBox.setVisibility(View.VISIBLE);
				// The box is checked before the listener is attached, so on the first selection
				// this programmatic check does not reach the new listener.
				this.paymentViews.cardPayBox.setChecked(true);

				this.paymentViews.cardPayBox
						.setOnCheckedChangeListener(new PayActivity3BalanceUncheckedListener(this));
			}

		} else if (requestCode != 1030) {

			// 支付页面返回的处理
			Bundle bundle = null;
			// Any other request code is handled as a return from a payment page; its extras may be
			// missing.
			if (data != null) {
				bundle = data.getExtras();
			}
			String payResult = null;
			if (bundle != null) {
				payResult = bundle.getString("pay_result");

			}
			// 银联支付结果的处理
			if (!(payResult == null || "".equals(payResult))) {

				Logger.info(logTag, "pay_result:" + payResult);
				Logger.info(logTag, "pay_result:" + payResult);

				Message msg = new Message();
				if (payResult.equalsIgnoreCase("success")) {
					// 交易成功，清除数据
					msg.what = 7;
					this.order = null;
				} else if (payResult.equalsIgnoreCase("fail")) {
					msg.what = 6;
				} else if (payResult.equalsIgnoreCase("cancel")) {
					msg.what = 8;
				}

				// Forwarded only when payByType has created a UnionPayer in this activity.
				if (unionPayTask != null) {
					unionPayTask.handler.sendMessage(msg);
				}
			}
			// A result with no extras, including a null intent, cancels and closes this screen.
			if (bundle == null) {
				this.setResult(RESULT_CANCELED); // 返回“取消”
				this.finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 按支付方式发起支付
	 * 
	 * @param paytype
	 */
	protected void payByType(String paytype) {
		// 微信支付
		if (this.wechatPayType.equals(paytype)) {
			// The WeChat check is a separate if, but its code "3" matches neither later branch, so
			// each call starts at most one payer; order must be set by then.
			wechatPayTask = new WeChatPayer(this, this);
			if (this.needsUniqueOrderNo) {
				String no = order.getOrderno();
				// Appends "_" and a random number from 0 to 99999, so "E100" could become
				// "E100_4821".
				order.setOrderno(no + "_" + (int) (Math.random() * 100000));
			}
			// The order's balance is passed as the amount, with "活动" and the event name as the
			// description.
			wechatPayTask.pay(order, "活动", this.eventDetail.sclubeventsname, order.getMbalance());
		}

		// 支付宝支付
		if (paytype.equals(alipayType)) {
			AlipayPayer alipayTask = new AlipayPayer(this, this);
			alipayTask.pay(order, "活动", this.eventDetail.sclubeventsname, order.getMbalance());
		} else if (paytype.equals(unionPayType)) {
			// 银联支付
			unionPayTask = new UnionPayer(this, this);
			unionPayTask.pay(order);
		}
	}
	
	/**
	 * String转换成数字，null或空字符串返回0
	 * 
	 * @param numberString
	 * @return 转换后的数字
	 */
	private int parseIntOrZero(String numberString) {
		// Only null and "" map to 0; money such as "12.50" counts its whole yuan.
		if (numberString != null && !"".equals(numberString)) {
			// Text that is not a number makes parseDouble throw NumberFormatException.
			return (int) Double.parseDouble(numberString);
		} else {
			return 0;
		}
	}

	/**
	 * Holds the event and head-count views. In each pair, button1 is passed as the minus button
	 * and button2 as the plus button.
	 */
	class EventViews {
		TextView eventName;
		TextView ballWillName;

		ImageButton manButton1, manButton2;
		ImageButton womanButton1, womanButton2;
		TextView manLabel, womanLabel;
		TextView manCount, womanCount;
	}

	/**
	 * Filled by initPaymentViews and initPayBoxes; the listeners reach it through the activity.
	 */
	class PaymentViews {
		EditText telNumber;
		TextView changeTel;
		TextView ballBalanceName;
		TextView ballBalanceValue;
		CheckBox ballBalancePayBox;
		TextView valsaviaBalanceName;
		TextView valsaviaBalanceValue;
		CheckBox valsaviaPayBox;
		TextView cardName;
		TextView cardPayText;
		ImageView cardPayImage;
		CheckBox cardPayBox;
		TextView payableText;

		CheckBox wechatPayBox;
		CheckBox alipayBox;
		CheckBox unionPayBox;
	}
}
