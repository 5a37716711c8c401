/*
 * Lets the user invite ball friends to a team or event, switching with a radio group between two
 * fragments. The my-friends fragment is created at start and the nearby fragment on first
 * selection, and both receive the action and target id from the launch extras. switchFragment
 * keeps currentFragment pointing at the visible fragment. It adds each fragment once and
 * afterwards only hides and shows it, so switching back does not recreate it.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.banner.NearbyFriendsFragment;
import com.valsavia.model.ballwill.friends.fragment.FriendsFragment;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 邀请球友类（带切换）
 * @see BallFriendsAct（分开界面）
 */
public class BallFriendsInviteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	//1.邀请加入球队2.邀请参加活动
	private int action = 1; 
	//球队ID或者活动ID
	private String sid;
	private FragmentManager fragmentManager;
	private FriendsFragment friendsFragment;
	private NearbyFriendsFragment nearbyFragment;
	private Fragment currentFragment;
	private CustomActionBar2 actionBar;//标题栏
	private RadioGroup radioGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballfriend_invite);
		readExtras();
		findViews();
		setupViews();
	}

	private void readExtras(){
		Bundle args = getIntent().getExtras();
		if (args != null) {
			// If the extras exist but lack "action", getInt returns 0 rather than the default 1.
			action = args.getInt("action");
			sid = args.getString("sid");
		}
	}
	
	//查找控件
	private void findViews(){
		actionBar = (CustomActionBar2) findViewById(R.id.bar_ballfriend);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_ballfriend_invite);
		
	}
	
	//初始化UI
	private void setupViews(){
		//标题栏
		actionBar.setTipCircleVisible(false);
		actionBar.setTitleName("邀请球友");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BallFriendsInviteCloseListener(this));
		actionBar.setRightButton(1, R.drawable.enveloppe, View.GONE, null);
		actionBar.setRightButton(2, R.drawable.img_top_search, View.GONE, null);//搜索
		fragmentManager = getSupportFragmentManager();
		// The friends fragment becomes the first content through replace. readExtras must run
		// before this so the fragment gets action and sid.
		friendsFragment = new FriendsFragment(this,action,sid);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_ballfriend_invite, friendsFragment);
		transaction.commit();
		currentFragment = friendsFragment;
		
		radioGroup.setOnCheckedChangeListener(this);
	}

	//选项卡切换
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_my_ballfriend_invite://我的球友
			switchFragment(currentFragment,friendsFragment);
			break;
		case R.id.rb_nearby_ballfriend_invite://附近的球友
			// Created lazily on the first switch to this tab and reused on later switches.
			if(nearbyFragment == null){
				nearbyFragment = new NearbyFriendsFragment(this,action,sid);
			}
			switchFragment(currentFragment,nearbyFragment);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * 切换Fragment
	 * @param from 正在显示的Fragment
	 * @param to 将要显示的Fragment
	 */
	public void switchFragment(Fragment from, Fragment to) { 
	    // Switching to the fragment already shown does nothing. Callers pass currentFragment as
	    // from, and currentFragment is updated before the transaction commits.
	    if (currentFragment != to) {
	        currentFragment = to; 
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
	        // A fragment not yet added must be added to the container once. After that it is only
	        // shown, which keeps its state.
	        if (!to.isAdded()) { // 判断是否被add过
	            transaction.hide(from) // 隐藏当前的fragment，add下一个到Activity中
	                    .add(R.id.fl_ballfriend_invite, to).commit(); 
	        	} 
	        	else {  
		            transaction.hide(from) // 隐藏当前的fragment，显示下一个
		                    	.show(to)
		                   		.commit(); 
	        	}
        }
	}
	

}
