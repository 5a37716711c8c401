/*
 * Hosts an InviteFriendsFragment under an action bar titled 邀请球友. onCreate reads the club id,
 * invite type and event id from the extras, sets up the bar, and then places the fragment with the
 * invite type and this activity. The club and event ids are static, so getClubId and getEventId
 * work without an instance and return the values from the most recently created one.
 */
package com.valsavia.module.ballwill.mem;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valsavia.banner.InviteFriendsFragment;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class InviteBallFriendActivity extends BaseActivity{
	// 标题栏
	private CustomActionBar2 actionBar;
	private FragmentManager fragmentManager;
	private static String clubId;
	private String inviteType;
	private static String eventId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_ballfriend);
		// readExtras runs first because the fragment is built with inviteType.
		readExtras();
		initActionBar();
		showInviteFragment();
	}
	
	private void readExtras(){
		Bundle extras = getIntent().getExtras();
			clubId = extras.getString("iclubid");
			inviteType = extras.getString("inviteType");
			eventId = extras.getString("iclubeventsid");
	}
	
	private void initActionBar() {
		actionBar = (CustomActionBar2) findViewById( R.id.topBar );
		actionBar.setTipCircleVisible(false);
	    actionBar.setTitleName("邀请球友");
	    actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new InviteCloseClickListener(this));
	    actionBar.setRightButton(1, R.drawable.ball_logo_icon, 8, null);
	    actionBar.setRightButton(2, R.drawable.img_person_add, 8, null);
	}
	
	private void showInviteFragment(){
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.framelayout_invite_ballfriend, new InviteFriendsFragment(inviteType,this));
		transaction.commit();
	}

	/**
	 * Returns an empty string when no value has been read or the extra was absent.
	 */
	public static String getClubId(){
		return clubId != null ? clubId : "";
	}
	
	public static String getEventId(){
		return eventId != null ? eventId : "";
	}
}
