/*
 * Shows the user's ball friends in an expandable list grouped by the first letter of each name. A
 * letter side bar jumps between groups and a flat list shows search results. onCreate reads the
 * launch extras, binds the views, wires the listeners and then requests the friend list.
 * showFriends sorts the result into friendsByLetter buckets, turns the non-empty buckets into
 * groups in the order of letters, and hands them to the expandable adapter. The action extra sets
 * the action bar layout and what a friend tap does: when it is 0 the tap opens that friend's page,
 * otherwise it invites the friend to the team or event whose id is in data1.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valsavia.model.ballwill.friends.adapter.FriendAdapter;
import com.valsavia.model.ballwill.friends.adapter.FriendsExpandableAdapter;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 选择球友界面
 */
public class BallFriendsAct extends BaseActivity {
	
    private CustomActionBar2 actionBar;
    ImageView leftImageView;
    ListView searchListView;
    EditText searchEdit;
    ExpandableListView expandableListView;
    FriendsExpandableAdapter friendsAdapter;
    FriendAdapter searchAdapter;
    
    MyLetterListView letterListView;
    GetBallFriendsResult result;
    //列表第一层以字母来分组，底下再是分组对应的球友信息
    private List<HashMap<String,List<FriendBean>>> groups = new ArrayList<HashMap<String,List<FriendBean>>>();
    //A-Z字母分组，对应每组数据对应的球友
	private String[] letters ={"↑",  "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};           
	/**
	 * Holds one bucket per letter. Each load clears it in groupByLetter, so afterwards it holds
	 * only the letters that actually have friends.
	 */
	private HashMap<String, List<FriendBean>> friendsByLetter = new HashMap<String,List<FriendBean>>();
	//0.查看球友 1.邀请加入球队 其他.邀请参与活动
	private int action = 0;
	private String data1;//邀请参加的球队id或活动id
	private String data2;
	
	/**
	 * Static flag checked on resume. When it is true the friend list is requested again and the
	 * flag is reset, so one set gives one reload.
	 */
	public static boolean needRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ballwill_friends_layout);
		// The order matters here. action must be read before setupListeners builds the action bar,
		// and findViews creates the searchAdapter that setupListeners attaches to the search list.
		readArguments();
		findViews();
		setupListeners();
		initLetterMap();
		reloadFriends();
	}
	
	/**
	 * 加载球友
	 */
	private void reloadFriends(){
		requestFriends();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			reloadFriends();
			needRefresh = false;
		}
	}
	
	private void readArguments(){
		Bundle args = getIntent().getExtras();
		if (null != args) {
			data1 = args.getString("Data1");
			// Bundle.getInt returns 0 when the extra is absent, which selects plain view mode.
			action = args.getInt("Action");
			data2 = args.getString("Data2");
		}
	}
	
	private void initLetterMap(){
		for(int i=0;i<letters.length;i++){
			friendsByLetter.put(letters[i],new ArrayList<FriendBean>());
		}
	}
	
	//获取球友列表
	private void requestFriends() {
		// The response goes to BallFriendsLoadHandler, which holds this activity. With no session
		// the request is still sent, with an empty user id and token.
		BallFriendsLoadHandler handler = new BallFriendsLoadHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String userSession = "";
		if(session != null){
			userId = session.getUserId();
			userSession = session.getTokenKey();
		}
		ApiRequests.customerFriendList(handler, userId, userSession, null, "0", "0");
	}
	
	//过滤
	final void filterFriends(String queckStr){
		List<FriendBean> currentFriends = new ArrayList<FriendBean>();
		String searched;
		// Works on the full result field, so it needs a completed load. Spaces are stripped from
		// each name before a case-insensitive substring test: for example "Li Ming" becomes
		// "liming" and matches the query "LiM".
		for(FriendBean bean : result.items){
			searched = bean.sfriendname.replace(" ", "").toLowerCase(Locale.getDefault());
			queckStr = queckStr.toLowerCase();
			if(searched.indexOf(queckStr) >= 0){
				currentFriends.add(bean);
			}
		}
		// Each call replaces the whole search list. An empty query matches every friend, because
		// indexOf of an empty string is 0.
		searchAdapter.refreshFriends(currentFriends);
	}
	
	protected void showFriends(GetBallFriendsResult result){
		groupByLetter(result.items);
		buildGroups();
		friendsAdapter.setGroups(groups);
		//默认展开
		for (int i = 0; i < groups.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}
	
	private void buildGroups(){
		// Groups are rebuilt from scratch in the order of letters, so the list is sorted by letter
		// and letters without friends are skipped. Each map holds exactly one letter key, and
		// selectGroup relies on that.
		groups.clear();
		List<FriendBean> friends;
		for(int i=0;i<letters.length;i++){
			friends = friendsByLetter.get(letters[i]);
			if((null != friends) && (friends.size() > 0)){
				HashMap<String,List<FriendBean>> letterMap = new HashMap<String,List<FriendBean>>();
				letterMap.put(letters[i], friends);
				groups.add(letterMap);
			}
		}
	}
	private void groupByLetter(List<FriendBean> friends){
		friendsByLetter.clear();
		String firstLetter;
		boolean found = false;
		for(FriendBean friend : friends){
			// The first letter must equal one of letters from index 1 onward, otherwise it falls
			// into "#". Because index 0 is skipped, even a returned "↑" is filed under "#".
			firstLetter = StringUtils.getFirstLetter(friend.sfriendname.toUpperCase(Locale.US));
			found = false;
			for(int i = 1;i < letters.length;i++){
				if(firstLetter.equals(letters[i])){
					found = true;
					break;
				}
			}
			if(!found){
				firstLetter = "#";
			}
			// Creates the bucket on first use, since the map was cleared above.
			if(null == friendsByLetter.get(firstLetter)){
				friendsByLetter.put(firstLetter, new ArrayList<FriendBean>());
			}
			friendsByLetter.get(firstLetter).add(friend);
		}
	}
	
	private void setupListeners(){
        actionBar.setTipCircleVisible(false);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BallFriendsCloseListener(this));
        // In selection mode the tabs give way to a fixed title. In view mode the tabs switch
        // between nearby friends and the user's own friends.
        if(action != 0){
        	actionBar.setTitleName("选择球友");
        	actionBar.setTipCircleVisible(false);
        }
        else{
        	actionBar.setTabs(new String[]{"附近的球友","我的球友"}, new BallFriendsRadioCheckListener(this));
        }
        // The envelope button shows only in view mode.
        actionBar.setRightButton(1, R.drawable.enveloppe, action != 0 ? View.GONE : View.VISIBLE, new BallFriendsInviteClickListener(this));
        actionBar.setRightButton(2, R.drawable.img_person_add, View.GONE, null);
        
        searchEdit.setOnFocusChangeListener(new BallFriendsFocusListener(this));
        searchEdit.addTextChangedListener(new BallFriendsSearchTextWatcher(this));
        letterListView.setOnTouchingLetterChangedListener(new BallFriendsLetterListener(this));
        
        expandableListView.setOnChildClickListener(new BallFriendsChildClickListener(this));
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new BallFriendsItemClickListener(this));
        expandableListView.setOnGroupClickListener(new BallFriendsGroupClickListener(this));
	}
	
	/**
	 * Restores the grouped view: hides the search results and shows the letter bar and the search
	 * row again.
	 */
	protected void showExpandableList(){
		expandableListView.setVisibility(View.VISIBLE);
		searchListView.setVisibility(View.GONE);
		letterListView.setVisibility(View.VISIBLE);
		findViewById(R.id.search_linear).setVisibility(View.VISIBLE);
	}
	
	protected void onFriendClicked(FriendBean friend){
        // In view mode a tap opens the friend's page with request code 1, passing the friend's
        // name and id. Any other action sends an invitation instead.
        if(action == 0){
        	Bundle args = new Bundle();
        	args.putString("userName", friend.sfriendname);
        	args.putString("ipubisherid", friend.ifriendid);
        	ActivityLauncher.openDynamicPkList(this, args, 1);
        }
        else{
        	inviteFriend(friend.ifriendid);
        }
	}
	
	//邀请球友
	private void inviteFriend(String friendid){
		BallFriendsCmdResponseHandler handler = new BallFriendsCmdResponseHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String userSession = "";
		if(session != null){
			userId = session.getUserId();
			userSession = session.getTokenKey();
		}
		// Action 1 invites the friend to the team whose id is in data1. Any other non-zero action
		// invites to the event with that id.
		if(action == 1){
			ApiRequests.clubInvite(handler, userId, userSession, data1, friendid);
		}
		else{
			ApiRequests.clubInviteEvents(handler, userId, userSession, data1, friendid);
		}
	}
	
	protected void selectGroup(String letter){
		for(int i=0;i<groups.size();i++){
			// Compares the touched letter with each group's single key. Letters without friends
			// have no group, so nothing is selected for them.
			if(groups.get(i).keySet().iterator().next().equals(letter)){
				expandableListView.setSelectedGroup(i);
				break;
			}
		}
	}
    private void findViews() {
        actionBar = (CustomActionBar2) findViewById(R.id.topBar);
        leftImageView = (ImageView) findViewById(R.id.left_img_view);
        searchEdit = (EditText) findViewById(R.id.edt);
     
        expandableListView = (ExpandableListView) findViewById(R.id.expandablelistview);
        friendsAdapter = new FriendsExpandableAdapter(this);
        expandableListView.setAdapter(friendsAdapter);
        
        searchListView = (ListView) findViewById(R.id.listview);
        searchAdapter = new FriendAdapter(this);
        letterListView = (MyLetterListView) findViewById(R.id.letterView);
    }
}
