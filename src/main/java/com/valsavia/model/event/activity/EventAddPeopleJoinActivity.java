/*
 * Hosts the late-registration screen, where two fragments share the container
 * fl__add_event_manager and a radio group switches between them. onCreate reads the club and event
 * ids before setupViews, because the first fragment is built from those ids, placed in the
 * container at once and recorded as currentFragment. switchFragment hides the outgoing fragment
 * instead of replacing it and adds the incoming one only on first display, so each keeps its
 * views.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.valsavia.model.event.addmember.BallwillMemberFragment;
import com.valsavia.model.event.addmember.EventAddNewFragment;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class EventAddPeopleJoinActivity extends BaseActivity {
	private CustomActionBar actionBar;
	private RadioGroup joinRadioGroup;
	BallwillMemberFragment addPeopleFragment;
	EventAddNewFragment noJoinFragment;

	
	/**
	 * The fragment now shown; switchFragment compares against it to skip a switch to itself.
	 */
	Fragment currentFragment;
	private FragmentManager fragmentManager;
	private String clubId;
	String eventId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_add_nojoin);
		// Must precede setupViews, which passes clubId and eventId to the first fragment; with no
		// extras both stay null.
		this.readIntentExtras();
		this.bindViews();
		this.setupViews();
		this.bindListeners();
	}

	/**
	 * 读取意图参数
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.clubId = bundle.getString("iclubid");
			this.eventId = bundle.getString("ieventsid");
		}
	}

	/**
	 * 绑定视图组件
	 */
	private void bindViews() {
		this.actionBar = (CustomActionBar) this
				.findViewById(R.id.bar_event_add_nojoin);
		this.joinRadioGroup = (RadioGroup) this
				.findViewById(R.id.rg_event_add_nojoin);
	}

	/**
	 * 初始化组件数据
	 */
	private void setupViews() {
		this.actionBar.setTitleName("补报名");
		this.actionBar.setLeftButton(0,R.drawable.bg_status_left_goback,
				new AddPeopleJoinCloseListener(this));
		// 8 is the value of View.GONE, the same argument the event list screen passes for its date
		// button.
		this.actionBar.setRightButton("",8,null);
		this.fragmentManager = this.getSupportFragmentManager();
		this.addPeopleFragment = BallwillMemberFragment.newInstance(clubId,eventId);
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		ft.replace(R.id.fl__add_event_manager, this.addPeopleFragment);
		ft.commit();
		this.currentFragment = this.addPeopleFragment;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		this.joinRadioGroup.setOnCheckedChangeListener(new JoinTypeCheckListener(this));
	}

	/**
	 * 切换Fragment
	 */
	public void switchFragment(Fragment from, Fragment to) {
		if (this.currentFragment != to) {
			this.currentFragment = to;
			FragmentTransaction transaction = this.fragmentManager.beginTransaction();
			// The first display of a fragment adds it to the container; later ones only show it
			// again.
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.fl__add_event_manager, to)
						.commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}
	}
}
