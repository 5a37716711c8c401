/*
 * Runs event sign-up as two steps that share the container fl_event_pay. In step 0 the
 * person-count fragment collects input and calls submitPayment with a PayEventBean. In step 1 a
 * confirmation fragment for that bean takes over. currentStep records which step is showing, and
 * handleBack uses it to step back or close. Activity results with request code 1030 go to the
 * confirmation fragment; any other result is read as a "pay_result" string and sent to the
 * success, failure or cancel handler.
 */
package com.valsavia.model.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.pay.channel.PayCallback;
import com.pay.channel.PayOrderInfo;
import com.valsavia.model.pay.event.PayConfirmFragment;
import com.valsavia.model.pay.event.PayEventPersonCountFragment;
import com.valsavia.model.pay.result.PayEventBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 此为活动购买的处理过程
 */
public class PayEventActivity extends BaseActivity implements PayCallback, PayEventPersonCountFragment.PaySubmitListener{
	
	private PayEventPersonCountFragment eventListFragment;
	private PayConfirmFragment confirmFragment;
	
	private CustomActionBar actionBar;
	
	/**
	 * 0 means the sign-up fragment is showing and 1 means the confirmation fragment is; only
	 * submitPayment and handleBack change it.
	 */
	private int currentStep = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_event);
		
		bindViews();
		showEventList();
	}
	
	private void bindViews() {
		actionBar = (CustomActionBar)findViewById(R.id.topBar_event_pay);
	}
	
	/**
	 * 显示活动报名页面
	 */
	private void showEventList() {
		actionBar.setTitleName("活动报名");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PayEventActivityClickListener(this));
		actionBar.setRightButton("创建", View.GONE, null);
		
		eventListFragment = PayEventPersonCountFragment.newInstance();
		
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment replaces whatever is in the container and is not added to the back stack,
		// so going back is done by hand in handleBack.
		ft.replace(R.id.fl_event_pay, eventListFragment);
		ft.commit();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1030){
			
			// The result is forwarded only when a confirmation fragment exists, the result is
			// RESULT_OK and data is present; otherwise it is dropped.
			if (this.confirmFragment != null
    				&& resultCode == RESULT_OK 
    				&& data != null) {
				this.confirmFragment.handleCardResult(data);
			}
		} else {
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
	            	// No PayOrderInfo exists on this path, so null is passed; onPaySuccess does
	            	// not read its argument.
	            	this.onPaySuccess(null);
	            } else if (str.equalsIgnoreCase("fail")) {
	                this.onPayFailed();
	            } else if (str.equalsIgnoreCase("cancel")) {
	            	this.onPayCancel();
	            }
	        }
	        
	        // Without any extras, including when data is null, the activity returns
	        // RESULT_CANCELED and closes. Extras that lack "pay_result" leave it open.
	        if (bundle == null) {
	        	this.setResult(RESULT_CANCELED);
	        	this.finish();
	        }
		}
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void submitPayment(PayEventBean obj) {
		actionBar.setTitleName("支付确认");
		confirmFragment = PayConfirmFragment.newInstance(obj);
		
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_event_pay, confirmFragment);
		ft.commit();
		
		// Set after the commit so that a later back press returns to the sign-up step.
		this.currentStep = 1;
	}

	@Override
	public void onPaySuccess(PayOrderInfo order) {
		// Opens the event success screen; this activity stays in the stack.
		ActivityLauncher.openEventSuccess(this);
	}

	/**
	 * Messages from the payment channel are ignored here.
	 */
	@Override
	public void showMessage(String message) {
		
	}
	
	public void onPayFailed() {
		this.showToast("支付失败！", Toast.LENGTH_SHORT);
	}
	
	public void onPayCancel() {
		
	}
	
	@Override
	public void onBackPressed() {
		// The system back button goes through the same step logic as handleBack instead of closing
		// the activity directly.
		handleBack();
	}
	
	/**
	 * From step 1 it shows the sign-up fragment again, reusing the existing instance when there is
	 * one, and resets to step 0; from step 0 it closes the activity.
	 */
	final void handleBack() {
		if (this.currentStep == 1) {
			actionBar.setTitleName("活动报名");
			if (eventListFragment == null) {
				eventListFragment = PayEventPersonCountFragment.newInstance();
			}
			FragmentManager fm = this.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_event_pay, eventListFragment);
			ft.commit();
			this.currentStep = 0;
		} else {
			this.finish();
		}
	}
	
}
