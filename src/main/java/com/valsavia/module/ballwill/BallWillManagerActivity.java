/*
 * Hosts a club's management screens in one fragment container, chosen by a RadioGroup of tabs and,
 * for the finance tab, a second group of sub-tabs. The start fragment is picked from the firstView
 * extra and put in with replace. Later sub-tab changes go through switchTab and switchFragment,
 * which create each fragment once and then hide and show them so they keep their state.
 * currentFragment tracks what is visible, and onActivityResult forwards each result to a fragment
 * chosen by request code.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valsavia.beans.ClubMember;
import com.valsavia.beans.VenueItem;
import com.valsavia.module.ballwill.details.BallWillDetailsFragment;
import com.valsavia.module.ballwill.details.BallWillFinanceHistoryFragment;
import com.valsavia.module.ballwill.details.BallWillMemberFragment;
import com.valsavia.module.ballwill.details.FinancialWithdrawFragment;
import com.valsavia.module.ballwill.details.ManagerEventFragment;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class BallWillManagerActivity extends BaseActivity {
	private CustomActionBar2 actionBar;
	private RadioGroup tabGroup;
	String iclubId;
	String memberType;
	public static boolean needRefresh = false;
	ImageView teachImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_manager);

		this.loadArguments();
		this.bindViews();
		this.setupViews();
		this.setListeners();
	}

	/**
	 * Extras are read without a null check, so the caller must always pass a bundle.
	 */
	private void loadArguments() {
		Bundle extras = this.getIntent().getExtras();
		this.iclubId = extras.getString("iclubid");
		this.memberType = extras.getString("mymembertype");
		this.clubName = extras.getString("iclubName");
		this.firstView = extras.getString("firstView");
	}

	private void bindViews() {
		this.teachImage = (ImageView) findViewById(R.id.imgv_teach_ballwill_manager);
		this.actionBar = (CustomActionBar2) findViewById(R.id.bar_ballwill_manager);
		this.tabGroup = (RadioGroup) findViewById(R.id.radioGroup_ballwill_manager);
		this.financeGroup = (RadioGroup) findViewById(R.id.radioGroup_finacial);
		this.financeDetailButton = (RadioButton) findViewById(R.id.rb_detail_ballwill_financial);
	}

	private void setupViews() {
		SharedPreferences teach = this.getSharedPreferences("teachState",
				Context.MODE_PRIVATE);
		// The tutorial overlay shows only while isFirstMng is unset or true. The flag is written
		// false straight away, so the overlay appears only on the first open even if it is never
		// dismissed.
		boolean isFirst = teach.getBoolean("isFirstMng", true);
		if (isFirst) {
			this.teachImage.setVisibility(View.VISIBLE);
		}
		SharedPreferences.Editor editor = teach.edit();
		editor.putBoolean("isFirstMng", false);
		editor.commit();

		this.actionBar.setTipCircleVisible(false);
		this.actionBar.setTitleName(this.clubName);
		this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new ManagerCloseListener(this));
		this.actionBar.setRightButton(1, R.drawable.icon_share_logo, View.GONE,
				null);
		this.actionBar.setRightButton(2, R.drawable.img_top_search2,
				View.GONE, null);

		// Members of type 管理员 do not get the finance sub-tab bar.
		if ("管理员".equals(this.memberType)) {
			this.financeGroup.setVisibility(View.GONE);
		}

		this.fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		// firstView "1" opens the finance tab on its first sub-tab, with ManagerEventFragment held
		// in detailFragment. "2" opens the detail tab, with BallWillDetailsFragment held in
		// financeFragment. Any other value, including null, opens BallWillMemberFragment.
		if ("1".equals(firstView)) {
			// On this path the finance bar is made visible for any member type except 管理员.
			if (!"管理员".equals(memberType)) {
				this.financeGroup.setVisibility(View.VISIBLE);
			}
			this.tabGroup.check(R.id.rb_financial_ballwill_manager);
			// currentTabId records the finance sub-tab, and financeDetailButton is checked to
			// match the fragment being shown.
			this.currentTabId = R.id.rb_detail_ballwill_financial;
			this.financeDetailButton.setChecked(true);
			this.detailFragment = ManagerEventFragment
					.newInstance(this.iclubId);
			transaction.replace(R.id.fl_ballwill_manager, this.detailFragment);
			transaction.commit();
			this.currentFragment = this.detailFragment;
		} else if ("2".equals(firstView)) {
			this.tabGroup.check(R.id.rb_detail_ballwill_manager);
			this.financeFragment = BallWillDetailsFragment
					.newInstance(this.iclubId);
			transaction.replace(R.id.fl_ballwill_manager, this.financeFragment);
			transaction.commit();
			this.currentFragment = this.financeFragment;
		} else {
			this.clubFragment = BallWillMemberFragment.newInstance(this.iclubId,
					this.memberType);
			transaction.replace(R.id.fl_ballwill_manager, this.clubFragment);
			transaction.commit();
			this.currentFragment = this.clubFragment;
		}
		this.teachImage.setOnClickListener(new ManagerHideClickListener(this));
	}

	private void setListeners() {
		this.tabGroup
				.setOnCheckedChangeListener(new ManagerTabCheckListener(this));
		this.financeGroup
				.setOnCheckedChangeListener(new ManagerTabChangeListener(this));
	}

	RadioGroup financeGroup;
	RadioButton financeDetailButton;
	private final int tabOne = 1;
	private final int tabTwo = 2;
	private final int tabThree = 3;
	private String clubName;
	private FragmentManager fragmentManager;
	BallWillMemberFragment clubFragment;
	private ManagerEventFragment detailFragment;
	private FinancialWithdrawFragment receiptFragment;
	private BallWillFinanceHistoryFragment historyFragment;
	BallWillDetailsFragment financeFragment;
	Fragment currentFragment;
	int currentTabId = 0;
	private String firstView = "";

	/**
	 * Handles the three finance sub-tabs only and ignores other ids. Each fragment is built on
	 * first use and reused afterwards.
	 */
	void switchTab(int tabId) {
		switch (tabId) {
		case R.id.rb_detail_ballwill_financial:
			this.currentTabId = R.id.rb_detail_ballwill_financial;
			if (detailFragment == null) {
				detailFragment = ManagerEventFragment.newInstance(this.iclubId);
			}
			this.switchFragment(currentFragment, detailFragment);
			break;

		case R.id.rb_get_ballwill_financial:
			this.currentTabId = R.id.rb_get_ballwill_financial;
			if (receiptFragment == null) {
				receiptFragment = FinancialWithdrawFragment.newInstance(
						this.iclubId, this.memberType);
			}
			this.switchFragment(currentFragment, receiptFragment);
			break;

		case R.id.rb_history_ballwill_financial:
			this.currentTabId = R.id.rb_history_ballwill_financial;
			if (historyFragment == null) {
				historyFragment = BallWillFinanceHistoryFragment
						.newInstance(this.iclubId);
			}
			this.switchFragment(currentFragment, historyFragment);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results are routed by request code. 10 becomes a venue for financeFragment, 1010 updates
		// a member in clubFragment, 1 to 3 and 1015 go to financeFragment, and 105 goes to
		// receiptFragment. Only codes 1 to 3 pass resultCode on.
		switch (requestCode) {
		case 10:
			this.handleVenueResult(data);
			break;

		case 1010:
			this.clubFragment.updateMemberFromIntent(data);
			break;

		case 1:
		case 2:
		case 3:
			if (this.financeFragment != null) {
				this.financeFragment.handleActivityResult(requestCode, resultCode, data);
			}
			break;
			
		case 105:
			this.receiptFragment.onBankAdded(data);
			break;
			
		case 1015:
			this.financeFragment.onChargeTypeResult(data);
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A venue is passed on only when both SelVenceId and SelVenceName are non-empty; isNew
	 * defaults to false when it is absent.
	 */
	private void handleVenueResult(Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				VenueItem venue = new VenueItem();
				venue.iid = bundle.getString("SelVenceId");
				venue.name = bundle.getString("SelVenceName");
				venue.isnewvenues = bundle.getBoolean("isNew");
				if (venue.iid != null && !"".equals(venue.iid)
						&& venue.name != null && !"".equals(venue.name)) {
					this.financeFragment.addVenue(venue);
				}
			}
		}
	}

	/**
	 * Forwards to clubFragment.adjustBalance, so the member fragment must already have been
	 * created.
	 */
	public void updateMember(double modifiedPosition, ClubMember member) {
		this.clubFragment.adjustBalance(modifiedPosition, member);
	}

	/**
	 * 切换Tab
	 */
	public void switchFragment(Fragment from, Fragment to) {
		// Nothing happens when the target is already current. currentFragment is updated before
		// the commit, and from is only hidden, never removed, so every fragment opened stays in
		// the manager.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = this.fragmentManager
					.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fl_ballwill_manager, to)
						.commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
}
