/*
 * Shows a payment result page from the values in the Intent's "bundle" extra: order number,
 * result, book type, an optional validation code and a list of description lines. Without a
 * validation code, the content stays hidden and the result is reported to the server's
 * "deliverysuccess" action, with the reply going to PaySuccessHandler. With a code, the content is
 * shown at once together with the stored phone number and the code, and validateShown is set. When
 * validateShown is set, pressing back also starts HomeActivity with CLEAR_TOP. Analytics sessions
 * follow onResume and onPause.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valsavia.home.HomeActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.List;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{

	private String result;
	private String bookType;
	private String orderNo;
	String validateCode;
	
	TextView orderSuccessView, orderFailView, phoneView, validateView;
	private TextView orderNoView;
	private LinearLayout descLayout;
	/**
	 * True only when a validation code arrived; onBackPressed uses it to decide whether to go
	 * home.
	 */
	boolean validateShown;
	private List<String> descList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_success);
		View content = findViewById(R.id.main_sv);
		// The content starts hidden; only the validation-code branch below makes it visible in
		// this class.
		content.setVisibility(View.GONE);
		
		// The launching Intent must carry a Bundle extra named "bundle"; if it is missing, the
		// next line fails on null.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		orderNo = bundle.getString("orderno");
		result = bundle.getString("result");
		bookType = bundle.getString("booktype");
		validateCode = bundle.getString("validatecode");
		// Unchecked cast: the "orderdes" value must be a list of strings, or null, which skips the
		// description lines.
		descList = (List<String>) bundle.get("orderdes");
		
		// initViews reads orderNo and descList, so it has to run after the bundle values are read.
		initViews();
		bindActions();
		
		if (validateCode == null) {
			deliverOrder(orderNo, result, bookType);
		} else {
			content.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_order_note).setVisibility(View.VISIBLE);
			this.validateShown = true;
			this.orderSuccessView.setVisibility(View.VISIBLE);
			this.orderFailView.setVisibility(View.GONE);
			// Falls back to an empty string when no "PhoneNum" preference is stored.
			String mobilePhone = mApplication.getPreferences().getString("PhoneNum", "");
			this.phoneView.setText("您的手机号: " + mobilePhone);
			this.validateView.setText("您的验证码: " + validateCode);
		}
		
	}
	
	private void initViews() {
		setTitle("支付成功");
		this.orderSuccessView = (TextView) findViewById(R.id.tv_ordersuccess);
		this.orderFailView = (TextView) findViewById(R.id.tv_orderfail);
		this.phoneView = (TextView) findViewById(R.id.tv_phone);
		this.validateView = (TextView) findViewById(R.id.tv_validatecode);
		this.descLayout = (LinearLayout) findViewById(R.id.ll_orderdescontent);
		this.orderNoView = (TextView) findViewById(R.id.tv_orderno);
		
		this.orderSuccessView.setVisibility(View.GONE);
		this.orderFailView.setVisibility(View.GONE);
		this.phoneView.setText("");
		this.validateView.setText("");
		this.orderNoView.setText(orderNo);
		
		// The layout is cleared first, so calling this again does not duplicate the description
		// lines.
		this.descLayout.removeAllViews();
		// 加入订单描述；
		if (this.descList != null) {
			for (String des : this.descList) {
				TextView descView = (TextView) View.inflate(this, R.layout.inflate_order_des, null);
				LinearLayout.LayoutParams txtlp1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are scaled by screenDpi; for example, with screenDpi 2 the left margin
				// is 10 px and the top margin is 20 px.
				txtlp1.setMargins((int) (5 * screenDpi), (int) (10 * screenDpi), 0, 0);
				descView.setLayoutParams(txtlp1);
				descView.setText(des);
				this.descLayout.addView(descView);
			}
		}
		
		// 隐藏此提示信息；
		findViewById(R.id.tv_order_note).setVisibility(View.GONE);
	}
	
	private void bindActions() {
		setLeftBtn(new PaySuccessActivityHomeClickListener(this), R.drawable.bg_status_left_goback);
		findViewById(R.id.btn_confirm).setOnClickListener(new PaySuccessActivityBackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * 通知服务端订单支付结果
	 * 
	 * @param orderno
	 *            订单号
	 * @param result
	 *            支付结果
	 * @param bookType
	 *            订单类型
	 */
	private void deliverOrder(String orderno, String result, String bookType) {
		// reqMap is inherited and shared, so it is cleared so that entries from earlier requests
		// are not sent with this one.
		reqMap.clear();
		String tokenke = UserSession.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = UserSession.getInstance(getApplicationContext()).getUserId();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenke);
		reqMap.put("orderno", orderno);
		reqMap.put("result", result);
		reqMap.put("booktype", bookType);
		// The result reaches PaySuccessHandler rather than returning here.
		ApiRequests.sendMap(new PaySuccessHandler(this), "deliverysuccess", reqMap);
	}
	
	@Override
	public void onBackPressed(){
		if (this.validateShown) {
			Intent intent1 = new Intent().setClass(this, HomeActivity.class);
			// CLEAR_TOP closes any activities above an existing HomeActivity; super.onBackPressed
			// then also finishes this page.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// 跳转到主页
			startActivity(intent1);
		}
	    
		super.onBackPressed();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Paired with onPause so the analytics agent records when this page is shown.
		MobclickAgent.onResume(this);
	}		 
	 
					 
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
}
