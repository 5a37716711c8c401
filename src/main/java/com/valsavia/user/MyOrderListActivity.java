/*
 * Shows the user's orders inside one fragment container under a custom action bar, starting with a
 * MyOrderContinueFragment placed by a replace transaction. A RadioGroup listener drives
 * switchFragment, and currentFragment records which fragment is visible. Fragments are hidden and
 * shown rather than replaced, so each keeps its state after its first add. Leaving by back marks
 * the home screen's user-center tab before opening home.
 */
package com.valsavia.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.home.HomeActivity;
import com.valsavia.user.account.MyOrderContinueFragment;
import com.valsavia.user.account.MyOrderFragment;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class MyOrderListActivity extends BaseActivity {

	private CustomActionBar2 actionBar;
	private RadioGroup orderTypeGroup;
	private FragmentManager fragmentManager;
	MyOrderContinueFragment allOrderFragment;
	MyOrderFragment pendingOrderFragment;
	MyOrderFragment finishedOrderFragment;
	/**
	 * The fragment visible in fl_my_order; switchFragment and refreshCurrentFragment both compare
	 * against it by reference.
	 */
	Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist_my);

		findViews();
		initView();
	}

	private void findViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar_order_my);
		orderTypeGroup = (RadioGroup) findViewById(R.id.radioGroup_my_order);
	}

	private void initView() {
		actionBar.setTipCircleVisible(false);
		actionBar.setTitleName("我的订单");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new MyOrderListCloseListener(this));
		actionBar.setRightButton(1, R.drawable.enveloppe, View.GONE, null);
		actionBar.setRightButton(2, R.drawable.img_person_add, View.GONE, null);

		fragmentManager = getSupportFragmentManager();

		// This first fragment enters through replace, so it counts as added and a later switch
		// back to it takes the show branch.
		allOrderFragment = new MyOrderContinueFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_my_order, allOrderFragment);
		transaction.commit();
		currentFragment = allOrderFragment;
		bindListeners();
	}

	private void bindListeners() {
		orderTypeGroup.setOnCheckedChangeListener(new MyOrderListTabListener(this));
	}

	/**
	 * The caller must pass the fragment now shown as from, since only from is hidden. Passing the
	 * current fragment as to does nothing, so repeated taps on one tab start no transactions.
	 */
	public void switchFragment(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fl_my_order, to).commit(); // 隐藏当前的fragment,add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/**
	 * Only the all-orders fragment reloads. When any other fragment is current, this does nothing.
	 */
	public void refreshCurrentFragment() {
		if (currentFragment == allOrderFragment) {
			allOrderFragment.loadOrders();
		}
	}

	@Override
	public void onBackPressed() {
		// pendingTab is set inside exitToUserCenter before home opens. super.onBackPressed then
		// finishes this screen.
		exitToUserCenter();
		super.onBackPressed();
	}

	final void exitToUserCenter() {
		HomeActivity.pendingTab = "usercenter";
		ActivityLauncher.openHome((Context) this);
	}
}
