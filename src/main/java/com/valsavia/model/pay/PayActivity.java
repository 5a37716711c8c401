/*
 * 充值界面 for topping up either the user's own balance or a club's balance, chosen by the "Action"
 * extra read before any view is bound. onCreate reads the extras, starts a balance request, binds
 * the views, then shows or hides sections by mode and attaches listeners. The listener and handler
 * classes get this activity and work on its package-visible fields. submitOrder sends the recharge
 * request, and startPayment later hands the order to a WeChat, Alipay or UnionPay payer. Each
 * payer reports back through the PayCallback methods.
 */
package com.valsavia.model.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.channel.AlipayPayer;
import com.pay.channel.PayCallback;
import com.pay.channel.PayOrderInfo;
import com.pay.channel.UnionPayer;
import com.pay.channel.WeChatPayer;
import com.valsavia.home.HomeActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResOrderSubmit;

import java.util.HashMap;

/**
 * 充值界面
 */
public class PayActivity extends BaseActivity implements PayCallback {

	/**
	 * Fields with no access modifier can be reached by the listener classes built with this
	 * activity, which share its package.
	 */
	LinearLayout yueContentLayout;// 界面布局余额
	// 余额number
	EditText yueNumEdit;
	// 余额充值按钮
	private Button yueRechargeButton;
	// 余额ckbox
	CheckBox yueCheckBox;
	CheckBox hiddenCheckBox;

	private Button confirmButton;
	/**
	 * 0 selects the personal recharge; any other value selects the club recharge for param1. It
	 * stays 0 when the extras are missing, and getInt also returns 0 when "Action" is absent.
	 */
	private int actionType;// 充值类型
	/**
	 * Sent as the club key to clubRecharge, and used only when actionType is not 0.
	 */
	private String param1;// 俱乐部主键
	String pendingParam;
	private String clubName;// 俱乐部名称
	private String clubBalance;// 俱乐部余额
	/**
	 * Read by startPayment for the amount via getMbalancepay, so it must be set before that call.
	 * It is cleared once payment succeeds.
	 */
	public ResOrderSubmit order;// 生成订单的实体类
	private CustomActionBar actionBar;
	private TextView noticeText;
	private RelativeLayout ballwillTypeLayout;
	// 俱乐部名称
	private TextView ballwillNameText;
	// 钱包余额
	private TextView ballwillBalanceText;
	private LinearLayout dzqLayout;
	LinearLayout dzqContentLayout;// 代金券内容布局
	// 兑换编号
	EditText dzqNoEdit;
	// 兑换按钮
	private Button dzqRechargeButton;
	// 代金券ckbox
	CheckBox dzqCheckBox;

	private RelativeLayout yqshLayout;
	// 代金卡
	private LinearLayout moneyLayout;
	LinearLayout moneyContentLayout;// 代金卡内容布局
	EditText amountEdit;// 代金卡金额
	CheckBox moneyCheckBox;// 代金卡ckbox
	CheckBox yqshCheckBox;
	CheckBox wechatCheckBox;// 微信
	CheckBox alipayCheckBox;// 支付宝
	CheckBox unionCheckBox;// 银联
	// 余额
	private LinearLayout yueLayout;

	private final String wechatTypeCode = "3";// 微信支付
	private final String alipayTypeCode = "1";// 支付宝支付
	private final String unionTypeCode = "2";// 银联支付
	private final String yqshTypeCode = "4";

	private final String defaultTypeCode = "0";

	/**
	 * Maps a pay type code to its checkbox, using the same strings as the checkbox tags ("6", "3",
	 * "1", "2"). It is filled in initViews.
	 */
	private HashMap<String, CheckBox> payCheckBoxes = new HashMap<String, CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must come before initViews and setupViews, because both branch on
		// actionType. initViews must come before setupViews, which dereferences the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
		readIntentExtras();
		loadNotice();
		initViews();
		setupViews();
		HomeActivity.needRefresh = true;
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// Without extras, actionType stays 0 and the three strings stay null, so the screen opens
		// in personal mode.
		if (extras != null) {
			actionType = extras.getInt("Action");
			param1 = extras.getString("Param1");
			clubName = extras.getString("sclubname");
			clubBalance = extras.getString("smyclubbalance");
		}
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);

		ballwillTypeLayout = (RelativeLayout) findViewById(R.id.rl_ballwill_type);
		ballwillNameText = (TextView) findViewById(R.id.tv_ballwill_name);// 俱乐部名称
		ballwillBalanceText = (TextView) findViewById(R.id.tv_ballwill_balance);// 俱乐部余额

		dzqLayout = (LinearLayout) findViewById(R.id.dzq_linear);// 代金券布局
		dzqContentLayout = (LinearLayout) findViewById(R.id.dzq_content_linear);// 代金券内容布局
		dzqNoEdit = (EditText) findViewById(R.id.dzq_no_edt);// 代金券numberet
		dzqRechargeButton = (Button) findViewById(R.id.dzq_rechange_btn);// 代金券兑换

		dzqCheckBox = (CheckBox) findViewById(R.id.isdzq_ckbox);// 代金券ckbox

		moneyLayout = (LinearLayout) findViewById(R.id.money_linear);// 代金卡布局
		moneyCheckBox = (CheckBox) findViewById(R.id.ismoney_ckbox);// 代金卡ckbox

		moneyContentLayout = (LinearLayout) findViewById(R.id.money_content_linear);// 代金卡内容布局
		amountEdit = (EditText) findViewById(R.id.amount_edt);// 代金卡金额

		confirmButton = (Button) findViewById(R.id.confirm_btn);// 确认充值按钮

		yqshCheckBox = (CheckBox) findViewById(R.id.yqsh_pay_radiobtn);
		yqshLayout = (RelativeLayout) findViewById(R.id.rl_yqsh);
		wechatCheckBox = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);// 微信
		alipayCheckBox = (CheckBox) findViewById(R.id.alipay_radio_btn);// 支付宝
		unionCheckBox = (CheckBox) findViewById(R.id.union_radio_btn);// 银联

		// Each tag holds that box's pay type code, so code handed only the CheckBox can recover
		// the code. The tags match the payCheckBoxes keys.
		yqshCheckBox.setTag("6");
		wechatCheckBox.setTag("3");
		alipayCheckBox.setTag("1");
		unionCheckBox.setTag("2");

		payCheckBoxes.put("6", yqshCheckBox);
		payCheckBoxes.put("3", wechatCheckBox);
		payCheckBoxes.put("1", alipayCheckBox);
		payCheckBoxes.put("2", unionCheckBox);

		yueLayout = (LinearLayout) findViewById(R.id.yuqye_linear);// 余额界面布局
		yueContentLayout = (LinearLayout) findViewById(R.id.yuqye_content_linear);// 余额内容布局
		yueNumEdit = (EditText) findViewById(R.id.yue_num_edt);// 余额number
		yueRechargeButton = (Button) findViewById(R.id.yuqye_rechange_btn);// 余额充值
		yueCheckBox = (CheckBox) findViewById(R.id.isyuqye_money_ckbox);// 余额ckbox
		// In personal mode the balance section is hidden as a whole.
		if (actionType == 0) {
			yueLayout.setVisibility(View.GONE);
		}
		noticeText = (TextView) findViewById(R.id.tv_notice_content);// 提示信息
	}

	private void setupViews() {
		// Personal mode shows the coupon content and the card section with its content collapsed,
		// and hides the club header. Club mode shows the yqsh option and the club header. For
		// example, clubBalance "120.00" displays "余额: 120.00", and a null balance displays "余额:
		// null".
		if (actionType == 0) {
			dzqContentLayout.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.VISIBLE);
			moneyContentLayout.setVisibility(View.GONE);
			ballwillTypeLayout.setVisibility(View.GONE);
		} else {
			yqshLayout.setVisibility(View.VISIBLE);
			ballwillTypeLayout.setVisibility(View.VISIBLE);
			ballwillBalanceText.setText(String.format("余额: %s", clubBalance));
			ballwillNameText.setText(clubName);
		}
		actionBar.setTitleName("充值");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishClickListener(this));// 返回
		// The right-side text and image are both hidden, leaving only the back button.
		actionBar.setRightText("", View.GONE, null);
		actionBar.setRightImage(R.drawable.img_right_dot, View.GONE, null);

		dzqLayout.setOnClickListener(new PayCheckToggleListener(this));
		dzqCheckBox.setOnCheckedChangeListener(new PayCouponToggleListener(this));
		moneyLayout.setOnClickListener(new PayVoucherClickListener(this));
		moneyCheckBox.setOnCheckedChangeListener(new PayCardCheckListener(this));
		dzqRechargeButton.setOnClickListener(new CouponRedeemListener(this));
		confirmButton.setOnClickListener(new RechargeSubmitListener(this));
		bindPayCheckListeners();

		yueLayout.setOnClickListener(new PayToggleClickListener(this));
		yueCheckBox.setOnCheckedChangeListener(new PayVoucherCheckListener(this));
		yueRechargeButton.setOnClickListener(new PayActivityTransferClickListener(this));
	}

	private void bindPayCheckListeners() {
		// Each payment checkbox gets its own listener, so the choice between channels is handled
		// in those classes.
		yqshCheckBox.setOnCheckedChangeListener(new PayLeagueBalanceListener(this));
		wechatCheckBox.setOnCheckedChangeListener(new PayPresetAmountListener(this));
		alipayCheckBox.setOnCheckedChangeListener(new PayCustomAmountListener(this));
		unionCheckBox.setOnCheckedChangeListener(new PayOtherAmountListener(this));
	}

	protected void submitOrder(String amount, String memo, String payType) {
		// The handler keeps amount and payType so the response can be tied back to the chosen
		// channel. Credentials are read from the session on every call. The personal request
		// passes a fixed trailing "0", and the club request adds param1.
		RechargeResponseHandler handler = new RechargeResponseHandler(this, amount, payType);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getTokenKey();
		if (actionType == 0) {
			ApiRequests.recharge(handler, userId, token, amount, payType, memo, "0");
		} else {
			ApiRequests.clubRecharge(handler, userId, token, param1, amount, payType, memo);
		}
	}

	protected void startPayment(String payType) {
		// "3" starts WeChat, "1" Alipay and "2" UnionPay, and any other code, such as "6", starts
		// nothing. payType must be non-null for the equals calls. The activity is passed twice, as
		// the context and as the PayCallback.
		if ("3".equals(payType)) {
			new WeChatPayer(this, this).pay(order, "羽球生活", "充值", order.getMbalancepay());
		}

		if (payType.equals("1")) {
			new AlipayPayer(this, this).pay(order, "羽球生活", "充值", order.getMbalancepay());
		} else if (payType.equals("2")) {
			new UnionPayer(this, this).pay(order);
		}
	}

	@Override
	public void onPaySuccess(PayOrderInfo result) {
		// After the toast the order is dropped and the screen closes.
		Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
		order = null;
		this.finish();
	}

	@Override
	public void onPayError(String msg) {

	}

	public void loadNotice() {
		// Runs from onCreate before initViews, so view fields are still unbound when the request
		// is sent.
		UserBalanceHandler handler = new UserBalanceHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());

		ApiRequests.getUsrBalance(handler, session.getUserId(), session.getTokenKey());
	}

	protected void showNotice(String notice) {
		// A null or empty notice hides the text view; any other value is shown as given.
		// noticeText is bound in initViews.
		if (notice == null || "".equals(notice)) {
			noticeText.setVisibility(View.GONE);
		} else {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(notice);
		}
	}
}
