/*
 * Drives the payment screen for venue, coach, activity and training orders. onCreate binds views,
 * restores a pending order from preferences when a payment is continued, and loads discounts,
 * order details and the user's phone. It then computes the payable amount and wires the listeners.
 * refreshPrice derives the amount from the stored order total minus card, balance and discount
 * deductions. dispatchPay picks a submit method by the order type read from preferences, and each
 * method sends a request through ApiRequests with a response handler bound to this activity;
 * payByType hands the order to the WeChat, Alipay or UnionPay payer named by the selected box's
 * tag, and the static resOrder holds the pending order across instances and is saved to
 * preferences in onDestroy.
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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pay.channel.AlipayPayer;
import com.pay.channel.PayCallback;
import com.pay.channel.PayOrderInfo;
import com.pay.channel.UnionPayer;
import com.pay.channel.WeChatPayer;
import com.valsavia.model.venue.result.VenueListDiscountBean;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.dialog.ConfirmDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.Logger;
import com.valsavia.www.server.object1.ResOrderSubmit;
import com.valsavia.www.server.object1.VenuePayObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements PayCallback; the payers are built with this activity as their callback, and
 * onPaySuccess and showMessage are that interface's methods here.
 */
@SuppressWarnings("unchecked")
public class PayActivity2 extends BaseActivity implements PayCallback {

	private final String logTag = "PayActivity2";

	/**
	 * Order category name read from the "orderType_sel" preference; it selects the visible views,
	 * the submit request and the code passed to the success screen.
	 */
	private String orderType;

	/**
	 * Pending order shared by every instance through a static field; storeOrder sets it,
	 * parseBundle2 may rebuild it, and it is cleared on success or in onDestroy after its numbers
	 * are saved.
	 */
	public static ResOrderSubmit resOrder;

	/**
	 * Offers parsed from the "VenueDiscount" preference; refreshPrice may sort this list and
	 * remove the first-order entry from it, so its contents change between calls.
	 */
	public List<VenueListDiscountBean> discounts;

	/**
	 * Per-order arguments from the intent extras; only the fields for the current order type are
	 * filled.
	 */
	class OrderParams {
		ArrayList<String> orderDescs;
		List<VenuePayObj> payObjs;
		String trainOrderDesc;
		String bookType;
		String hours;
	}

	/**
	 * Payment-section views, bound in initPayFields and initPayBoxes.
	 */
	class PayViews {
		EditText phoneEdit;
		TextView changeTelView;
		TextView balanceNameView;
		TextView balanceValueView;

		TextView cardNameView;
		TextView savedMoneyView;
		ImageView deleteCardView;

		CheckBox cardPayBox;
		CheckBox balanceBox;
		TextView discountView;
		TextView payableView;	
		
		CheckBox wechatBox;
		CheckBox alipayBox;

		CheckBox unionBox;
		CheckBox vipBox;
		
	}
	
	class OrderViews {
		TextView nameView;
		TextView addressView;
		TableLayout tableLayout;
		TextView totalView;
	}

	PayViews payViews = new PayViews();

	private OrderParams orderParams;

	ConfirmDialog tipDialog;

	private CustomActionBar topBar;

	/**
	 * Coupon card returned by the card screen (request code 1030); while null, no card deduction
	 * is made and no coupon number is sent.
	 */
	MyCardListItemBean card;

	private TextView notifyText;

	private WeChatPayer wechatPayer;
	
	/**
	 * UnionPay results arriving in onActivityResult are forwarded to this payer's handler.
	 */
	private UnionPayer unionPayer;

	/**
	 * Channel codes; each is both a payBoxes key and the tag of its CheckBox, so payByType can
	 * read the channel back from the selected box.
	 */
	private final String wechatType = "3";
	private final String alipayType = "1";
	private final String unionType = "2";
	private final String vipType = "4";
	private final String defaultType = "0";

	private OrderViews orderViews = new OrderViews();

	/**
	 * Balance as text, parsed in refreshPrice only while the balance box is checked.
	 */
	String balanceAmount;
	/**
	 * Amount left to pay after deductions, clamped at zero; isFree reads it.
	 */
	double payableAmount;

	ResOrderSubmit pendingOrder;
	
	Button confirmButton;
	
	/**
	 * Box of the chosen channel; payByType reads its tag, so it must be set before a payment
	 * starts.
	 */
	CheckBox selectedPayBox;
	
	/**
	 * Channel code to CheckBox; used to attach one listener per channel and by uncheckOthers to
	 * keep a single choice.
	 */
	private HashMap<String,CheckBox> payBoxes = new HashMap<String, CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay2);
		// Order matters: views must be bound before parseBundle2 and initData write into them,
		// initData sets the order type that refreshPrice and setupListeners read, and parseBundle2
		// loads the discounts before initPayment calls refreshPrice.
		initViews();
		parseBundle2();
		initData();
		initPayment();
		setupListeners();
	}

	private void initPayment() {
		// The raw stored total is shown first; refreshPrice below overwrites it with the amount
		// after deductions.
		payViews.payableView.setText(mApplication.getPrefs()
				.getString("ORDER_totalPrice", "0.00")
				+ "元");
		
		wechatPayer = new WeChatPayer(this, this);
		unionPayer = new UnionPayer(this,this);
		// ORDER_totalPrice must hold a number here; with the empty default Double.valueOf throws
		// NumberFormatException.
		payableAmount = Double.valueOf(mApplication.getPrefs().getString("ORDER_totalPrice", ""));
		refreshPrice();
	}

	private void setupListeners() {
		topBar.setTitleName("确认支付");
		topBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new PaySuccessCloseListener(this));
		topBar.setRightButton("创建", View.GONE, null);

		// Only venue orders show the notice; all other types also hide the VIP row and disable its
		// box so it cannot be chosen.
		if (orderType.equals("场馆")) {
			notifyText.setVisibility(View.VISIBLE);
		} else {
			notifyText.setVisibility(View.GONE);
			((View) payViews.vipBox.getParent()).setVisibility(View.GONE);
			payViews.vipBox.setEnabled(false);
		}
		
		// Coach orders get no discount line, matching refreshPrice, which skips the discount step
		// for them.
		if (orderType.equals("教练")) {
			payViews.discountView.setVisibility(View.GONE);
		}
		
		
		payViews.balanceBox.setOnCheckedChangeListener(new RecalcCheckListener(this));
		
		// Each channel box gets its own listener carrying that box's channel code.
		Set<String> keySet = payBoxes.keySet();
		for(String payType : keySet){
			payBoxes.get(payType).setOnCheckedChangeListener(new PayTypeCheckedListener(this,payType));
		}
		
		confirmButton.setOnClickListener(new PaySubmitClickListener(this));

		findViewById(R.id.changeTelTextView).setOnClickListener(new PayActivity2ActionClickListener(this));
		((View)payViews.cardNameView.getParent()).setOnClickListener(new PayActivity2PriceClickListener(this));
	}



	

	// Applies the card, balance and discount deductions to the order total
	protected void refreshPrice() {
		// Recomputed from the stored total on every call, so deductions never stack; e.g. a total
		// of 100 with a card threshold "80" and deduction "10" gives 90, and a checked balance of
		// "20" then gives 70.
		Double amount = Double.parseDouble(mApplication.getPrefs().getString("ORDER_totalPrice",""));
		// parseCount truncates to int, so the card's threshold and deduction lose their fractions:
		// "80.9" counts as 80.
		if(card != null && amount >= parseCount(card.getMfullfee())){
			amount -= parseCount(card.getMfulldiv());
		}
		if(payViews.balanceBox.isChecked()){
			amount -= Double.parseDouble(balanceAmount);
			// The balance can bring the amount down to zero at most; the discount step may still
			// push it below zero, which the final clamp handles.
			if(amount <= 0){
				amount = 0d;
			}
		}
		
		payViews.discountView.setText("");
		if(!orderType.equals("教练")){
		if(discounts != null && !discounts.isEmpty()){
			// Only the value "1" means the first-order offer applies; any other value, including
			// the default "0", means it does not.
			String isFirstTag = mApplication.getPrefs().getString("isFirstOrder", "0");		
			int firstIndex = -1;			
			// Looks for an entry whose type contains "首单"; if several match, the last index wins.
			for(int j = 0; j < discounts.size(); ++j){
				if(discounts.get(j).getSdiscounttype().contains("首单")){
					firstIndex = j;
				}
			}
			
			// The first-order offer is subtracted with no threshold check and replaces every other
			// offer.
			if(firstIndex != -1 && "1".equals(isFirstTag)){
				amount -= parseAmount(discounts.get(firstIndex).getMdismoney());
				payViews.discountView.setText(discounts.get(firstIndex).getSdiscountname());
			}else {
				if(!"1".equals(isFirstTag) && firstIndex != -1){
					
					// Removed from the shared list itself, so it is gone for every later
					// recalculation as well.
					discounts.remove(firstIndex);
				}
				// Sorted by threshold, highest first, so the first threshold the amount reaches is
				// the largest one reachable; e.g. thresholds 100, 50 and 30 with an amount of 70
				// pick the 50 offer, subtract its money and stop, so only one offer ever applies.
				Collections.sort(discounts, new DiscountComparator());
				for(int i = 0; i < discounts.size(); ++i){
					if(amount >= parseAmount(discounts.get(i).getMbankfullpay())){
						amount -= parseAmount(discounts.get(i).getMdismoney());
						payViews.discountView.setText(discounts.get(i).getSdiscountname());
						break;
					}
				}	
			}
		}else {
			// With no offers, a stored saving text is shown instead and nothing is subtracted.
			String discountInfo = mApplication.getPrefs().getString("venue_save_inof", "");
			payViews.discountView.setText(discountInfo);
		}
		}
		
		
		
		// Final clamp; e.g. 20 minus a first-order offer of 30 gives 0, shown as "0.0元" because
		// the double is concatenated directly.
		payableAmount = amount;
		if(payableAmount <= 0){
			payableAmount = 0;
		}
		payViews.payableView.setText(payableAmount + "元");
	}
	
	/**
	 * Routes the confirmed payment by order type: only venue orders use payNo and pass through a
	 * confirmation dialog first, activity orders are sent with isFree false, and a null or
	 * unmatched type does nothing. The venue-training name carries a trailing space, the same
	 * string used by parseBundle and getPayTypeCode, so a stored value without it matches no
	 * branch.
	 */
	protected void dispatchPay(boolean isBalancePay ,String payType ,String payNo){
		if (orderType != null) {
			if (orderType.equals("场馆")) {
				showPayTipDialog(isBalancePay,payType,payNo);
			} else if (orderType.equals("教练")) {
				submitCoachBook(isBalancePay,payType);
			} else if (orderType.equals("活动")) {
				submitActivityJoin(false,isBalancePay,payType);
			} else if (orderType.equals("场馆培训 ")) {
				submitTrainOrder(isBalancePay, payType,"0");
			} else if (orderType.equals("教练培训")) {
				submitTrainOrder(isBalancePay, payType,"1");
			}
		}	
	}
		
	
	private void showPayTipDialog(final boolean isBalancePay, final String payType, final String payNo) {
		tipDialog = new ConfirmDialog(this);
		tipDialog.setHeaderVisibility(View.GONE);
		
		tipDialog.setMessage("\t\t亲，您的订单成功支付并经客服确认成功后，将无法退款，如有疑问请咨询客服");
		// The confirm listener is handed the same three arguments this method received.
		tipDialog.setConfirmListener(new PayActivity2ConfirmClickListener(this,isBalancePay,payType,payNo));
		tipDialog.show();
	}

	
	private void submitCoachBook(boolean isBalancePay, String payType) {
		PayActivity2CoachResponseHandler responseHandler = new PayActivity2CoachResponseHandler(
				this, payType);
		String token = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String uid = UserSession.getInstance(getApplicationContext()).getUserId();

		// reqMap is shared by every request here, so each builder clears it first; otherwise keys
		// such as scouponsno or orderno from an earlier request would be sent again.
		reqMap.clear();
		reqMap.put("appversion", "2.2.02");
		reqMap.put("iuserid", uid);
		reqMap.put("tokenkey", token);
		// Boolean flags go to the server as "1" or "0".
		reqMap.put("ispaybybalance", isBalancePay ? "1" : "0");
		reqMap.put("paytype", payType);
		reqMap.put("icoachid", mApplication.getPrefs().getString("CoachId", ""));
		reqMap.put("booktype", orderParams.bookType);
		reqMap.put("ihours", orderParams.hours);
		reqMap.put("smsmobile",
				payViews.phoneEdit.getText() != null ? payViews.phoneEdit
						.getText().toString() : "");
		
		// A coupon number is only sent when a card that has one was chosen.
		if(card != null && card.getScouponsno() != null){
			reqMap.put("scouponsno", card.getScouponsno());
		}

		// When a pending order exists, its order number and tn number go with the request.
		if (resOrder != null) {
			 if (resOrder.getOrderno() != null) {
			 reqMap.put("orderno", resOrder.getOrderno());
			 }
			 if (resOrder.getTnno() != null) {
			 reqMap.put("tnno", resOrder.getTnno());
			 }
		}
		ApiRequests.sendMap(responseHandler, "coachbooksubmit", reqMap);
	}

	private void submitTrainOrder(boolean isBalancePay, String payType,
			String type) {
		String price = mApplication.getPrefs().getString("ORDER_totalPrice", "0");
		// This local orderType shadows the field; it holds the training type from preferences and
		// is sent as "traintype".
		String orderType = mApplication.getPrefs().getString("ORDER_trainType", "0");
		String trainId = mApplication.getPrefs().getString("ORDER_trainId", "0");
		PayActivity2OrderSubmitHandler responseHandler = new PayActivity2OrderSubmitHandler(
				this, payType);
		String token = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String uid = UserSession.getInstance(getApplicationContext()).getUserId();

		reqMap.clear();
		reqMap.put("iuserid", uid);
		reqMap.put("tokenkey", token);
		reqMap.put("paytype", payType);
		reqMap.put("traintype", orderType);
		reqMap.put("ispaybybalance", isBalancePay ? "1" : "0");
		reqMap.put("iid", trainId);
		reqMap.put("price", price);
		reqMap.put("smsmobile",
				payViews.phoneEdit.getText() != null ? payViews.phoneEdit
						.getText().toString() : "");
		if (resOrder != null && resOrder.getOrderno() != null) {
			reqMap.put("orderno", resOrder.getOrderno());
		}
		ApiRequests.sendMap(responseHandler, "trainordersubmit", reqMap);
	}

	private void submitActivityJoin(boolean isFree,boolean isBalancePay,String payType) {
		String token = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String uid = UserSession.getInstance(getApplicationContext()).getUserId();

		reqMap.clear();
		reqMap.put("iid", mApplication.getPrefs().getString("HuodongId", ""));
		reqMap.put("iuserid", uid);
		reqMap.put("tokenkey", token);
		reqMap.put("Registernum",
				mApplication.getPrefs().getString("ORDER_huodong_Registernum", ""));
		reqMap.put("totalprice", mApplication.getPrefs().getString("ORDER_totalPrice", ""));
		reqMap.put("paytype", payType);
		// A free join rebuilds the map from scratch with pay type "0" and total "0", replacing the
		// real pay type and price.
		if (isFree) {
			reqMap.clear();
			reqMap.put("iid", mApplication.getPrefs().getString("HuodongId", ""));
			reqMap.put("iuserid", uid);
			reqMap.put("tokenkey", token);
			reqMap.put("Registernum",
					mApplication.getPrefs().getString("ORDER_huodong_Registernum", ""));
			reqMap.put("paytype", "0");
			reqMap.put("totalprice", "0");
		}
		SubmitResponseHandler responseHandler = new SubmitResponseHandler(this,
				isFree,payType);
		ApiRequests.sendMap(responseHandler, "activityjoin", reqMap);
	}

	

	/**
	 * Records the pending order and the submit time in milliseconds under "preorderTime".
	 */
	protected void storeOrder(ResOrderSubmit data){
		resOrder = data;
		mApplication.getPrefs().put("preorderTime",new Date().getTime() + "");
	}

	/**
	 * The phone-input dialog is shown and its buttons wired only while the activity is not
	 * finishing; both buttons receive the dialog, and the confirm button also receives the input
	 * field.
	 */
	final void showPhoneDialog() {
		View view = View.inflate(this, R.layout.inflate_input_phone, null);
		final Dialog progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(view);
		if (!isFinishing()) {
			progressDialog.show();
			final EditText editText = (EditText) view
					.findViewById(R.id.et_phone);

			Button dialog_yes = (Button) view.findViewById(R.id.dialog_yes);
			Button dialog_no = (Button) view.findViewById(R.id.dialog_no);
			dialog_yes.setOnClickListener(new PhoneConfirmClickListener(this,editText,progressDialog));
			dialog_no.setOnClickListener(new DismissClickListener(this,progressDialog));
		}
	}

	/**
	 * Follows the same pattern as showPhoneDialog, for entering a payment number.
	 */
	final void showPayNoDialog() {
		View view = View.inflate(this, R.layout.inflate_input_payno, null);
		final Dialog progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(view);
		if (!isFinishing()) {
			progressDialog.show();
			final EditText editText = (EditText) view.findViewById(R.id.et_payno);

			Button dialog_yes = (Button) view.findViewById(R.id.dialog_payno_yes);
			Button dialog_no = (Button) view.findViewById(R.id.dialog_payno_no);
			dialog_yes.setOnClickListener(new PayConfirmClickListener(this,editText,progressDialog));
			dialog_no.setOnClickListener(new CancelClickListener(this,progressDialog));
		}
	}

	/**
	 * The booked items are sent as a JSON string serialized by fastjson with sport type fixed at
	 * "0"; coupon and pending-order numbers are added the same way as for coach bookings.
	 */
	final void submitVenueOrder(boolean isBalancePay,String payType,String payNo) {
		OrderSubmitHandler responseHandler = new OrderSubmitHandler(this,payType);
		reqMap.clear();
		String token = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String uid = UserSession.getInstance(getApplicationContext()).getUserId();
		reqMap.put("iuserid", uid);
		reqMap.put("tokenkey", token);

		reqMap.put("items", JSON.toJSONString(orderParams.payObjs));
		reqMap.put("sporttype", "0");
		reqMap.put("ispaybybalance", isBalancePay ? "1" : "0");
		// 支付方式
		reqMap.put("paytype", payType);
		reqMap.put("payno", payNo);
		reqMap.put("smsmobile",
				payViews.phoneEdit.getText() != null ? payViews.phoneEdit
						.getText().toString() : "");
		
		if(card != null && card.getScouponsno() != null){
			reqMap.put("scouponsno", card.getScouponsno());
		}

		if (resOrder != null) {
			 if (resOrder.getOrderno() != null) {
			 reqMap.put("orderno", resOrder.getOrderno());
			 }
			 if (resOrder.getTnno() != null) {
			 reqMap.put("tnno", resOrder.getTnno());
			 }
		}
		ApiRequests.sendMap(responseHandler, "venuesordersubmit", reqMap);

	}




	

	/**
	 * Wraps the server order in a PayOrderInfo with only its order field set.
	 */
	protected PayOrderInfo buildPayResult(ResOrderSubmit data){
		PayOrderInfo info = new PayOrderInfo();
		info.order = data;
		return info;
	}
	
	protected void payByType(ResOrderSubmit data) {
		// Resets the stored total to "0.00" before paying, so any later refreshPrice starts from
		// zero.
		mApplication.getPrefs().put("ORDER_totalPrice", "0.00");
		// The balance goes through float, so "12" becomes "12.0"; a null or non-numeric balance
		// throws.
		String remain = String.valueOf(Float.parseFloat(data.getMbalance()));
		String sportType = mApplication.getPrefs().getString("ORDER_sportType","");
		String content = mApplication.getPrefs().getString("ORDER_name", "");

		// The tag is the channel code; the VIP code "4" or any other tag launches no payer.
		String payType = (String)selectedPayBox.getTag();
		if (payType.equals(wechatType)) {
			wechatPayer.pay(data, sportType, content, remain);
		} else if (payType.equals(alipayType)) {
			new AlipayPayer(this, this).pay(data, sportType, content, remain);
		} else if(payType.equals(unionType)){
			unionPayer.pay(data);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1030 is the card-selection result; the card arrives as JSON under "cardinfo" and is
		// parsed with fastjson.
		if (requestCode == 1030) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bundle b = data.getExtras();
				if (b != null) {
					card = JSONObject.parseObject(b.getString("cardinfo"),MyCardListItemBean.class);
					
					if (card != null) {
						payViews.cardNameView.setText(card.getScouponsdesc());
						refreshPrice();
					}
				}

				// Runs for any card held, including one kept from an earlier pick when no extras
				// arrived; the listener is attached after setChecked(true), so that call does not
				// invoke the new listener.
				if (card != null) {
					payViews.savedMoneyView.setText(String.format("%s元", card.getMmoney()));
					payViews.deleteCardView.setVisibility(View.GONE);
					payViews.cardPayBox.setVisibility(View.VISIBLE);
					payViews.cardPayBox.setChecked(true);
					payViews.cardPayBox.setOnCheckedChangeListener(new ResetSelectionListener(this));
				} 
			}
		} else {
			// Any other request code is treated as a UnionPay result carrying "pay_result" in its
			// extras.
			Bundle b1 = null;
			if (data != null) {
				b1 = data.getExtras();
			}
			String result = null;
			if (b1 != null){
				result = b1.getString("pay_result");
			}
			if(result != null && !"".equals(result)){
			Logger.info(logTag, "pay_result:" + result);
			Logger.info(logTag, "pay_result:" + result);
			// "success" in any letter case sends what 7 and drops the pending order, "fail" sends
			// 6, and any other non-empty result is sent with what left at 0.
			Message rebackMsg = new Message();
			if (result.equalsIgnoreCase("success")) {
				rebackMsg.what = 7;
				resOrder = null;
			} else if (result.equalsIgnoreCase("fail")) {
				rebackMsg.what = 6;
			}
			unionPayer.handler.sendMessage(rebackMsg);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Free when nothing is left to pay after deductions.
	 */
	protected boolean isFree(){
		return payableAmount <= 0;
	}

	/**
	 * Unchecks every channel box except the given one; e.g. choosing "1" clears the "3", "2" and
	 * "4" boxes.
	 */
	protected void uncheckOthers(String payType) {
		for(String key : payBoxes.keySet()){
			if(key != null && !key.equals(payType)){
				payBoxes.get(key).setChecked(false);
			}
		}
	}

	private void initData() {
		loadOrderArgs();
		initUserInfo();
	}

	/**
	 * Fills the phone field from the session and saves the number as "PhoneNum", then asks the
	 * server for user info.
	 */
	private void initUserInfo() {
		UserSession session = UserSession.getInstance(getApplicationContext());
		if (session != null) {
			payViews.phoneEdit.setText(session.getFactMobile());
			mApplication.getPrefs().put("PhoneNum", session.getFactMobile());
		}
		requestUserInfo();
	}

	

	private void requestUserInfo() {
		// "usrinfo" is only requested when the user is logged in.
		if (isLogin()) {
			BalanceResponseHandler responseHandler = new BalanceResponseHandler(
					this);
			String token = UserSession.getInstance(getApplicationContext()).getTokenKey();
			String uid = UserSession.getInstance(getApplicationContext()).getUserId();

			reqMap.clear();
			Logger.info(logTag, "iuserid:" + uid);
			reqMap.put("iuserid", uid);
			reqMap.put("tokenkey", token);

			ApiRequests.sendMap(responseHandler, "usrinfo", reqMap);
		}
	}
	
	public void logout(){
		UserSession.getInstance(getApplicationContext()).clear();
	}

	/**
	 * orderParams is created only when the intent carries extras; the submit methods and
	 * onPaySuccess read it, so they depend on those extras.
	 */
	private void loadOrderArgs() {
		orderType = mApplication.getPrefs().getString("orderType_sel", "");
		Bundle data = getIntent().getExtras();
		if (data != null) {
			orderParams = new OrderParams();
			parseBundle(data);
		}
	}

	private void parseBundle(Bundle data) {
		// Needs a non-blank order type; reads the descriptions and payload shared by all types,
		// then the type's own fields, and fills the header, table and total.
		if (orderType != null && orderType.trim().length() > 0) {
			orderParams.orderDescs = data.getStringArrayList("orderdes");

			Serializable obj = data.getSerializable("payobjs");
			if (orderType.equals("场馆")) {
				orderParams.payObjs = (List<VenuePayObj>) obj;
			} else if (orderType.equals("教练")) {
				orderParams.bookType = data.getString("booktype");
				orderParams.hours = data.getString("ihours");
			} else if (orderType.equals("教练培训")
					|| orderType.equals("场馆培训 ")) {
				orderParams.trainOrderDesc = getIntent().getStringExtra(
						"trainOrderDes");
			}
			fillOrderInfo();
			fillOrderTable(orderViews.tableLayout, orderParams.orderDescs);
			orderViews.totalView.setText(mApplication.getPrefs().getString("ORDER_totalPrice"
					, "") + "元");
		}
	}

	private void fillOrderInfo() {
		orderViews.nameView.setText(mApplication.getPrefs().getString("ORDER_name", ""));
		orderViews.addressView.setText(mApplication.getPrefs().getString("ORDER_address", ""));

	}

	/**
	 * Each description becomes one row, split on single spaces into cells; e.g. "A 18:00-19:00 50"
	 * gives three cells, and a double space yields an empty cell. A null or empty list adds
	 * nothing.
	 */
	private void fillOrderTable(TableLayout tableLayout,
			List<String> dateAndHour) {
		if (dateAndHour != null && dateAndHour.size() > 0) {
			for (String datehour : dateAndHour) {
				TableRow rowView = addRow(tableLayout);
				String[] column = datehour.split(" ");
				for (int i = 0; i < column.length; i++) {
					TextView cell = addCell(rowView);
					cell.setText(column[i]);
				}
			}
		}
	}

	private TextView addCell(TableRow rowView) {
		// Weight 1 makes every cell in a row share the width equally.
		TableRow.LayoutParams attr = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
		TextView cell = new TextView(rowView.getContext());
		rowView.addView(cell, attr);
		return cell;
	}

	private TableRow addRow(TableLayout tableLayout) {
		TableRow rowView = new TableRow(tableLayout.getContext());
		rowView.setPadding(2, 2, 2, 2);
		TableLayout.LayoutParams rowAttrs = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		tableLayout.addView(rowView, rowAttrs);
		return rowView;
	}

	/**
	 * Binds all views; it must run before anything writes to them.
	 */
	private void initViews() {
		initOrderViews();
		initPayFields();
		initPayBoxes();
		
		topBar = (CustomActionBar) findViewById(R.id.topBar);
		
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		notifyText = ((TextView) findViewById(R.id.tv_notify_pay2));
	}

	/**
	 * Registers each channel box under its code and tags it with the same code.
	 */
	private void initPayBoxes() {
		payViews.wechatBox = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);
		payViews.alipayBox = (CheckBox) findViewById(R.id.alipay_radio_btn);
		payViews.unionBox = (CheckBox) findViewById(R.id.union_radio_btn);
		payViews.vipBox = (CheckBox) findViewById(R.id.vip_radio_btn);
		
		payBoxes.put(wechatType, payViews.wechatBox);
		payBoxes.put(alipayType, payViews.alipayBox);
		payBoxes.put(unionType, payViews.unionBox);
		payBoxes.put(vipType, payViews.vipBox);
		
		payViews.wechatBox.setTag(wechatType);
		payViews.alipayBox.setTag(alipayType);
		payViews.unionBox.setTag(unionType);
		payViews.vipBox.setTag(vipType);
	}

	private void initPayFields() {
		payViews.phoneEdit = (EditText) findViewById(R.id.telNumEditText);
		payViews.changeTelView = (TextView) findViewById(R.id.changeTelTextView);
		payViews.balanceNameView = (TextView) findViewById(R.id.balanceNameTextView);
		payViews.balanceValueView = (TextView) findViewById(R.id.balance_value_textview);
		payViews.balanceBox = (CheckBox) findViewById(R.id.isBalancePayCheckBox);

		payViews.cardNameView = (TextView) findViewById(R.id.tv_card_name);
		payViews.savedMoneyView = (TextView) findViewById(R.id.tv_saved_money_card_pay);
		payViews.deleteCardView = (ImageView) findViewById(R.id.imgv_delete_card_pay);
		payViews.cardPayBox = (CheckBox) findViewById(R.id.cb_card_pay);

		payViews.payableView = (TextView) findViewById(R.id.payableTextView);
		payViews.discountView = (TextView) findViewById(R.id.tv_discount_pay_venue);
	}

	private void initOrderViews() {
		orderViews.nameView = (TextView) findViewById(R.id.name_textview);
		orderViews.addressView = (TextView) findViewById(R.id.address_textview);
		orderViews.tableLayout = (TableLayout) findViewById(R.id.tablelayout);
		orderViews.totalView = (TextView) findViewById(R.id.totalPriceTextView);
	}

	/**
	 * Maps the order type name to the code sent as "booktype" to the success screen, "0" through
	 * "5"; an unknown name gives "".
	 */
	public String getPayTypeCode(String typeName) {
		
		String paytype = "";

		if (typeName.equals("场馆")) {
			paytype = "0";
		} else if (typeName.equals("教练")) {
			paytype = "1";
		} else if (typeName.equals("场馆培训 ")) {
			paytype = "2";
		} else if (typeName.equals("教练培训")) {
			paytype = "3";
		} else if (typeName.equals("活动")) {
			paytype = "4";
		} else if (typeName.equals("充值")) {
			paytype = "5";
		}
		return paytype;
	}

	/**
	 * Clears the pending order and opens PaySuccessActivity with the order number, result "0" and
	 * the order type code, all in a Bundle under the "bundle" extra.
	 */
	@Override
	public void onPaySuccess(PayOrderInfo data) {
		resOrder = null;
		Intent intent = new Intent(this, PaySuccessActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("orderdes", orderParams.orderDescs);
		b.putString("orderno", data.order.getOrderno());
		b.putString("result", "0");
		b.putString("booktype", getPayTypeCode(orderType));
		if(data.order.getValidatecode() != null){
			b.putString("validatecode",data.order.getValidatecode());
		}
		intent.putExtra("bundle", b);
		startActivity(intent);
	}

	@Override
	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A pending order still held at destroy is saved as preOrderNo, preTnno and preVailcode,
		// which parseBundle2 reads back when the screen reopens with fromAct "ContinuePay"; the
		// static is cleared either way.
		if(resOrder != null){
		mApplication.getPrefs().put("preOrderNo", resOrder.getOrderno());
		mApplication.getPrefs().put("preTnno", resOrder.getTnno());
		mApplication.getPrefs().put("preVailcode", resOrder.getValidatecode());
		}
		resOrder = null;
	}

	/**
	 * Shows the notice by default (setupListeners hides it for non-venue types), rebuilds resOrder
	 * from the saved numbers for a continued payment, and falls back to an empty discount list
	 * when the preference is missing.
	 */
	private void parseBundle2(){
		Bundle extra = getIntent().getExtras();
		notifyText.setVisibility(View.VISIBLE);
		if(extra != null){
			String fromActivity = extra.getString("fromAct");
			if(fromActivity != null && "ContinuePay".equals(fromActivity)){
				resOrder = new ResOrderSubmit();
				String preOrderNo = mApplication.getPrefs().getString("preOrderNo", (String)null);
				 resOrder.setOrderno(preOrderNo);
				 String preTnno = mApplication.getPrefs().getString("preTnno", (String)null);
				 resOrder.setTnno(preTnno);
				 String validatecode = mApplication.getPrefs().getString("preVailcode", (String)null);
				 resOrder.setValidatecode(validatecode);
			}
		}
		discounts = JSONArray.parseArray(mApplication.getPrefs().getString("VenueDiscount", "[]"), VenueListDiscountBean.class);
	}

	/**
	 * Raw Comparator over discount beans, used by refreshPrice before choosing an offer.
	 */
	class DiscountComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareBankFull((VenueListDiscountBean) lhs, (VenueListDiscountBean) rhs);
		}
		
		/**
		 * E.g. lhs threshold 30 and rhs 100 give Double.compare(100, 30) = 1, so the 100 offer
		 * sorts first; a missing threshold counts as 0 and sorts after any positive one.
		 */
		public int compareBankFull(VenueListDiscountBean lhs, VenueListDiscountBean rhs){
			// The order is by full-pay threshold, highest first.
			return Double.compare(parseAmount(rhs.getMbankfullpay()), parseAmount(lhs.getMbankfullpay()));
		}
		
	}
	
	/**
	 * Null or empty gives 0; otherwise the value is parsed as a double and truncated toward zero,
	 * so "10.7" gives 10, and a non-numeric value throws.
	 */
	private int parseCount(String bonus) {
		if(bonus == null || "".equals(bonus)){
			return 0;
		}else {
			return (int) Double.parseDouble(bonus);
		}
	}
	
	/**
	 * Null or empty gives 0; other values keep their fractions, unlike parseCount.
	 */
	private double parseAmount(String amount) {
		if(amount == null || "".equals(amount)){
			return 0;
		}else {
			return Double.parseDouble(amount);
		}
	}
}
