/*
 * Hosts the ball friends home screen with three tabs (my friends, chat and nearby), swapping one
 * fragment in a shared container. selectedTab records the active tab so a repeated tap does
 * nothing, and updateTabColors repaints all three tabs for the chosen index. onResume refreshes
 * the unread chat badge and creates the chatManager used by both the chat tab and the
 * friend-removal result; this works because onResume runs before any tab click or activity result
 * is handled. The friends and nearby fragments are created once and reused, while the chat
 * fragment is built anew on every switch to it.
 */
package com.valsavia.model.ballwill.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.banner.ChatListFragment;
import com.valsavia.banner.NearbyFriendsFragment;
import com.valsavia.model.ballwill.friends.fragment.FriendsFragment;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ChatManager;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

public class BallFriendsMainActivity extends BaseActivity implements View.OnClickListener{
	 private CustomActionBar2 actionBar;//标题栏
	 private LinearLayout myFriendsTab;
	 private TextView myFriendsText;
	 private RelativeLayout chatTab;
	 private TextView chatText;
	 private TextView chatCountText;
	 private LinearLayout nearbyTab;
	 private TextView nearbyText;
	 private FragmentManager fragmentManager;
	 private	FriendsFragment    friendsFragment;
	 private	NearbyFriendsFragment nearbyFragment;
	 private ChatManager chatManager;//聊天数据库操作类
	 private int selectedTab;//所选择的Tab
	 public static boolean needRefresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballfriends_main);
		// Tab 0 matches the friends fragment that setupViews places first.
		selectedTab = 0;//默认选中tab
		findViews();
		setupViews();
	}
	
	@Override
	protected void onResume() {
		//更新消息条数
		String usrId = UserSession.getInstance(getApplicationContext()).getUserId();
		// A new ChatManager is created on each resume and kept for the chat tab and for cleanup
		// after a friend is removed.
		chatManager = new ChatManager(this);
		String chcount = chatManager.getUnreadCount(usrId);
		// The badge appears only for a non-null count other than "0". For example "3" is shown,
		// while null or "0" hides it.
		if (chcount != null && !"0".equals(chcount)) {
			chatCountText.setText(chcount);
			chatCountText.setVisibility(View.VISIBLE);
		}else {
			chatCountText.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	//查找ID
	private void findViews(){
		// 标题
        actionBar = (CustomActionBar2) findViewById(R.id.bar_ballfriend);
		//我的球友
		myFriendsTab = (LinearLayout) findViewById(R.id.ll_my_ballfriend);
		myFriendsText = (TextView) findViewById(R.id.tv_my_ballfriend);
		//隔话
		chatTab = (RelativeLayout) findViewById(R.id.rl_chat_ballfriend);
		chatText = (TextView) findViewById(R.id.tv_chat_ballfriend);
		chatCountText = (TextView) findViewById(R.id.tv_count_chat_ballfriend);
		//附近
		nearbyTab = (LinearLayout) findViewById(R.id.ll_nearby_ballfriend);
		nearbyText = (TextView) findViewById(R.id.tv_nearby_ballfriend);
	}
	
	//初始化UI
	private void setupViews(){
		//标题栏
		actionBar.setTipCircleVisible(false);
		actionBar.setTitleName("球友");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BallFriendsMainCloseListener(this));
        actionBar.setRightButton(1, R.drawable.enveloppe, View.GONE, new BallFriendsMainInviteListener(this));
        actionBar.setRightButton(2, R.drawable.img_top_search, View.VISIBLE, new BallFriendsMainHistoryListener(this));
        nearbyFragment = new NearbyFriendsFragment(this);
        friendsFragment = new FriendsFragment(this);
        fragmentManager  = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.framelayout_ballfriend_main, friendsFragment);
		transaction.commit();
		//点击选项卡监听器
		myFriendsTab.setOnClickListener(this);
		chatTab.setOnClickListener(this);
		nearbyTab.setOnClickListener(this);
	}
	
	//选项卡点击事件
	@Override
	public void onClick(View view) {
		 // 防止快速点击多次
        if (ClickDebouncer.isRepeatClick(view.getId()))
            return;
        
        // The transaction is opened before the switch but committed only when the tapped tab
        // differs from selectedTab.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
		switch(view.getId()){
		//我的球友
		case R.id.ll_my_ballfriend:
			if (selectedTab != 0) {
				selectedTab = 0;
				transaction.replace(R.id.framelayout_ballfriend_main, friendsFragment);
				transaction.commit();
				updateTabColors(0);
			}
			break;
		//隔话
		case R.id.rl_chat_ballfriend:
			if (selectedTab != 1) {
				selectedTab = 1;
				// Builds a fresh chat list fragment each time, using the current chatManager.
				transaction.replace(R.id.framelayout_ballfriend_main, new ChatListFragment(chatManager, this));
				transaction.commit();
				updateTabColors(1);
			}
			break;
		//附近
		case R.id.ll_nearby_ballfriend:
			if (selectedTab != 2) {
				selectedTab = 2;
				transaction.replace(R.id.framelayout_ballfriend_main, nearbyFragment);
				transaction.commit();
				updateTabColors(2);
			}
			break;
		}
		
	}
	//更新选项卡的颜色
	private void updateTabColors(int index){
		// The chosen tab gets a home_color background with white text, and the other two get a
		// bgColor background with home_color text. An index outside 0 to 2 changes nothing.
		switch(index){
		case 0://选中“我的球友”
			myFriendsTab.setBackgroundColor(getResources().getColor(R.color.home_color));
			myFriendsText.setTextColor(getResources().getColor(R.color.white));
			chatTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
			chatText.setTextColor(getResources().getColor(R.color.home_color));
			nearbyTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
			nearbyText.setTextColor(getResources().getColor(R.color.home_color));
			break;
		case 1://选中"隔话"
			myFriendsTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
			myFriendsText.setTextColor(getResources().getColor(R.color.home_color));
			chatTab.setBackgroundColor(getResources().getColor(R.color.home_color));
			chatText.setTextColor(getResources().getColor(R.color.white));
			nearbyTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
			nearbyText.setTextColor(getResources().getColor(R.color.home_color));
			break;
		case 2://选中“附近”
			myFriendsTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
			myFriendsText.setTextColor(getResources().getColor(R.color.home_color));
			chatTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
			chatText.setTextColor(getResources().getColor(R.color.home_color));
			nearbyTab.setBackgroundColor(getResources().getColor(R.color.home_color));
			nearbyText.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1017 returns the outcome from a friend's page. An isMyFriend value of "0"
		// means the friendship has ended.
		case 1017: {
			//从球友删除返回
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String ismyfriend = bundle.getString("isMyFriend");
					String friendid = bundle.getString("friendid");
					if ("0".equals(ismyfriend)// 不是好友了
					) {
							// Removes the friend from the list. If an id came back, it also
							// deletes the chat session and messages stored for that friend and the
							// current user.
							friendsFragment.removeSelectedFriend();
						 // 删除好友后删除会话信息
						if (null != friendid) {
							chatManager.deleteSession(UserSession.getInstance(getApplicationContext()).getUserId(), friendid);
							chatManager.deleteMessages(friendid, UserSession.getInstance(getApplicationContext()).getUserId());
						}
					}
				}
			}
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
}
