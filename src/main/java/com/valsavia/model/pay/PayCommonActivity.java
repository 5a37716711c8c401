/*
 * Shows one order, whose number arrives as the Intent extra "orderNo", and lets the user pay it
 * through one of three channels, each chosen by a checkbox. The order is loaded in onCreate. Once
 * showOrderInfo fills in the title, price and remark, the submit button becomes clickable. On
 * submit, the checked box's tag is sent to the server as the pay type, and startPay hands the
 * returned data to the matching channel payer. Results come back through the PayCallback methods,
 * or, for the union channel, through onActivityResult, which forwards them to the union payer's
 * handler.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.channel.AlipayPayer;
import com.pay.channel.PayCallback;
import com.pay.channel.PayOrderInfo;
import com.pay.channel.UnionPayer;
import com.pay.channel.WeChatPayer;
import com.valsavia.model.pay.result.PayCommonResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.ResOrderSubmit;

import java.util.HashMap;

public class PayCommonActivity extends BaseActivity implements View.OnClickListener, PayCallback{
	
	// 单据编号
	private String orderNo;
	
	// 支付渠道
	private final String wechatType = "3";
	/**
	 * Each type code is used in three ways: as a key in payBoxes, as its checkbox's tag, and as
	 * the payType sent to the server and compared in startPay.
	 */
	private final String alipayType = "1";
	private final String unionType = "2";
	
	/**
	 * Maps each type code to its checkbox and is filled in setupViews; uncheckOthers walks it to
	 * keep only one box checked.
	 */
	private HashMap<String, CheckBox> payBoxes = new HashMap<>();
	
	// Views
	private CustomActionBar actionBar;
	/**
	 * onClick reads this box's tag as the pay type; while it is null, submitting only shows a
	 * toast.
	 */
	CheckBox selectedBox;
	private TextView titleView, priceView, remarkView;
	private CheckBox wechatRadio, alipayRadio, unionRadio;
	TextView submitView;
	
	// 支付
	private WeChatPayer wechatPay;
	private AlipayPayer alipayPay;
	private UnionPayer unionPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_common);
		
		readIntent();
		// A missing or empty order number stops here, so no views are bound, no listeners are set
		// and no order is loaded.
		if (orderNo == null || "".equals(orderNo)) {
			Toast.makeText(this, "您的应用不是最新版本，该功能暂不可用，请升级到最新版本后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		bindViews();
		setupViews();
		
		loadOrder();
	}
	
	/**
	 * 取得传递的订单编号；
	 */
	private void readIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null)
			this.orderNo = bundle.getString("orderNo");
	}
	
	/**
	 * 处理界面初始化工作；
	 */
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_pay_common);
		titleView = (TextView)findViewById(R.id.tv_title_pay_common);
		priceView = (TextView)findViewById(R.id.tv_price_pay_common);
		remarkView = (TextView)findViewById(R.id.tv_remark_pay_common);
		wechatRadio = (CheckBox) findViewById(R.id.wechat_pay_radiobtn);
		alipayRadio = (CheckBox) findViewById(R.id.alipay_radio_btn);
		unionRadio = (CheckBox) findViewById(R.id.union_radio_btn);
		submitView = (TextView)findViewById(R.id.tv_submit_pay_common);
	}
	
	/**
	 * 设置标题栏及支付方式选项；
	 */
	private void setupViews() {
		actionBar.setTitleName("支付");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PayCommonCloseClickListener(this));
		actionBar.setRightButton("创建球会", View.GONE, null);
		
		payBoxes.put(wechatType, wechatRadio);
		payBoxes.put(alipayType, alipayRadio);
		payBoxes.put(unionType, unionRadio);
		
		wechatRadio.setTag(wechatType);
		alipayRadio.setTag(alipayType);
		unionRadio.setTag(unionType);
		
		// Each box's listener is given that box's own type code, so a change can be traced back to
		// its channel.
		for (String key : payBoxes.keySet()) {
			payBoxes.get(key).setOnCheckedChangeListener(new PayCommonPaymentMethodListener(this, key));
		}
	}
	
	/**
	 * Unchecks every box whose key differs from payType and leaves payType's own box alone; for
	 * example, payType "1" unchecks the boxes for "3" and "2".
	 */
	protected void uncheckOthers(String payType) {
		for (String key : payBoxes.keySet()) {
			if (key != null && !payType.equals(key)) {
				payBoxes.get(key).setChecked(false);
			}
		}
	}
    
    /**
     * 根据订单编号，加载订单相关信息；
     */
    private void loadOrder() {
    	final PayCommonResultHandler orderHandler = new PayCommonResultHandler(this);
		final UserSession SESSION = UserSession.getInstance(getApplicationContext());
		// The request carries the session's user id and token along with the order number; the
		// reply goes to orderHandler rather than returning here.
		ApiRequests.customerWebOrderInfo(orderHandler, SESSION.getUserId(), SESSION.getTokenKey(), orderNo);
	}
    
    protected void showOrderInfo(PayCommonResult result) {
    	this.titleView.setText(result.ordername);
    	this.priceView.setText(result.mfeemoney);
    	this.remarkView.setText(result.sremark);
    	
    	// The submit listener is attached only here, so submitting is impossible until the order
    	// details have been shown.
    	this.submitView.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		// Repeated taps on the same view within the debounce window are dropped before any action
		// runs.
		if (ClickDebouncer.isRepeatClick(v.getId()))
			return;
		
		switch(v.getId()){
		case R.id.tv_submit_pay_common:
			if (selectedBox == null) {
				this.showToast("请选择支付方式", Toast.LENGTH_SHORT);
				return;
			}
			
			// The tag is one of the three type codes set in setupViews, for example "3" for the
			// WeChat box.
			String payType = selectedBox.getTag().toString();
			
			submitOrder(payType);
			break;
		}
	}
    
    private void submitOrder(String payType) {
    	// Submit is disabled before the request goes out, so a second tap cannot send another pay
    	// request while this one is pending.
    	this.submitView.setEnabled(false);
    	final PayCommonResultWithTypeHandler resultHandler = new PayCommonResultWithTypeHandler(this, payType);
		final UserSession SESSION = UserSession.getInstance(getApplicationContext());
    	ApiRequests.customerWebOrderPay(resultHandler, SESSION.getUserId(), SESSION.getTokenKey(), this.orderNo, payType);
    }
    
    /**
     * Converts the server result to a ResOrderSubmit. The WeChat and Alipay payers also get a
     * fixed label, the order name and the order's balance; the union payer gets only the object.
     */
    protected void startPay(String payType, PayCommonResult result) {
    	ResOrderSubmit obj = result.toOrderSubmit();
    	
    	if (wechatType.equals(payType)) {
    		wechatPay = new WeChatPayer(this, this);
        	wechatPay.pay(obj, "活动", result.ordername, obj.getMbalance());
    	}
    	
		// A pay type that matches none of the three codes starts no payer.
		if (payType.equals(alipayType)) {
			alipayPay = new AlipayPayer(this, this);
			alipayPay.pay(obj, "活动", result.ordername, obj.getMbalance());
		} else if (payType.equals(unionType)) {
			unionPay = new UnionPayer(this, this);
			unionPay.pay(obj);
		}
    }

	@Override
	public void onPaySuccess(PayOrderInfo orderInfo) {
		showToast("支付成功！", Toast.LENGTH_SHORT);
		// The activity closes once a channel reports success.
		finish();
	}

	@Override
	public void showMessage(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads "pay_result" from the returned extras and maps success to what 7, fail to 6 and
        // cancel to 8; any other non-empty value leaves what at its default of 0.
        Bundle bundle = null;
        if (data != null){
            bundle = data.getExtras();
        }
        String str = null;
        if (bundle != null) {
            //支付结果
            str = bundle.getString("pay_result");
        }
        if (str != null && !"".equals(str)) {
            Message msg = new Message();
            //此处根据返回的"pay_result"
            //success-表示支付成功
            //fail -表示支付失败
            //cancel-表示支付取消
            if (str.equalsIgnoreCase("success")) {
                msg.what = 7;
            } else if (str.equalsIgnoreCase("fail")) {
                msg.what = 6;
            } else if (str.equalsIgnoreCase("cancel")) {
            	msg.what = 8;
            }
            // The message is forwarded only if startPay created a union payer in this activity
            // instance.
            if (unionPay != null) {
                unionPay.handler.sendMessage(msg);
            }
        }
        // super runs in every case, whether or not a pay result was found.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
