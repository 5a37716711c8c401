/*
 * Shows the signed-in user's ball friends in a pull-to-refresh expandable list, grouped by the
 * upper-cased first character of each friend's name, with a letter bar that jumps to a group.
 * onCreateView picks a header by action: for 0, phone contacts, QQ and WeChat invite rows plus an
 * invite-code request; for 1, a search row. It then requests the list. A response flows through
 * refreshNewTipDataAndView, which fills groupMap via sortBallFriends and turns the non-empty
 * groups into expandGroupList in letters order for the adapter. Tapping a friend either opens that
 * friend's dynamic list or sends an invitation built from sid, and the cached result lets
 * deleteFriend regroup without a new request.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.BallFriendsInviteActivity;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.adapter.FriendAdapter;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.model.ballwill.friends.result.GetPhoneFriendsListResult;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ShareUtils;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyBallFriendsFragment extends Fragment implements View.OnClickListener{
	private Activity context;
	private PullToRefreshExpandableListView ptrelv;
	private ExpandableListView expanableListView;
	/**
	 * Index order used for grouping and display; "#" collects names whose first character is not
	 * A–Z, and "↑" is never chosen as a group key because sortBallFriends starts matching at index
	 * 1.
	 */
	private String[] letters = {"↑","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
	/**
	 * Holds only the non-empty groups, each as a single-entry map from letter to friends, in
	 * letters order; a list position equals the expandable group position, which selectText relies
	 * on.
	 */
	private List<HashMap<String,List<FriendBean>>> expandGroupList = new ArrayList<HashMap<String,List<FriendBean>>>();
	/**
	 * Letter-to-friends map, rebuilt by sortBallFriends on every successful load.
	 */
	private HashMap<String,List<FriendBean>> groupMap = new HashMap<String,List<FriendBean>>();
	private MyLetterListView letterView;
	private FriendAdapter adapter;
	private RelativeLayout rlPhone;
	private RelativeLayout rlQQFriend;
	private RelativeLayout rlWechatFriend;
	private RelativeLayout rlSearch;
	/**
	 * Friend id of the last tapped child row, read by deleteFriend.
	 */
	private String currentId;
	/**
	 * Last friend list response; deleteFriend edits its items in place.
	 */
	private GetBallFriendsResult result;
	private TextView tvNoFriend;
	/**
	 * 0 shows the invite header and opens a friend's dynamic list on tap; 1 shows a search header
	 * and sends an invitation on tap. Any other value gets no header.
	 */
	private int action = 0;
	private String sid;
	private BallFriendsMainActivity activity;
	private BallFriendsInviteActivity inviteActivity;
	/**
	 * Stays null until the invite-code request succeeds; the QQ and WeChat rows check it before
	 * sharing.
	 */
	private UserInviteFriendBean inviteResult;
	public static boolean isRefresh = false;
	
	/**
	 * Used when the framework recreates the fragment; context, sid and both activity references
	 * then stay null and action stays 0.
	 */
	public MyBallFriendsFragment(){
		
	}
	/**
	 * Invite mode: sid goes into the invitation request, and inviteActivity is finished once an
	 * invitation succeeds.
	 */
	public MyBallFriendsFragment(BallFriendsInviteActivity activity,int action,String sid){
		this.context = activity;
		this.action = action;
		this.sid = sid;
		inviteActivity = activity;
	}
	/**
	 * Main-screen mode; action stays 0 and sid stays null.
	 */
	public MyBallFriendsFragment(BallFriendsMainActivity activity){
		this.context=activity;
		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters: findViewByIds creates the header rows and the adapter that
		// initUI and setListeners use, and the empty groups exist before the first load.
		View view = inflater.inflate(R.layout.fragment_ballfriend_my, container, false);
		ViewUtils.inject(this, view);
		findViewByIds(view);
		initUI();
		setListeners();
		initDataGroupList();
		loadData();
		return view;
	}
	
	private void findViewByIds (View view) {
		ptrelv = (PullToRefreshExpandableListView) view.findViewById(R.id.expandablelistview_my_ballfriend);
		letterView = (MyLetterListView) view.findViewById(R.id.letterView_my_ballfriend);
		tvNoFriend = (TextView) view.findViewById(R.id.tv_no_friend);
		expanableListView = ptrelv.getRefreshableView();
		// Headers are added before the adapter is set on the list.
		if(action == 0) {
			View headMainView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_ballfriend_my, null);
			rlPhone = (RelativeLayout) headMainView.findViewById(R.id.rl_phone_ballfriend);
			rlQQFriend = (RelativeLayout) headMainView.findViewById(R.id.rl_qq_ballfriend);
			rlWechatFriend = (RelativeLayout) headMainView.findViewById(R.id.rl_wechat_ballfriend);
			expanableListView.addHeaderView(headMainView);
			// Requested while the header is built; until it succeeds, the share rows only show a
			// network error toast.
			loadInviteCode();
		}else if(action == 1) {
			View headSearchView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_view, null);
			rlSearch = (RelativeLayout) headSearchView.findViewById(R.id.rl_tv_search);
			rlSearch.setOnClickListener(this);
			expanableListView.addHeaderView(headSearchView);
		}
		adapter = new FriendAdapter(getActivity());
		expanableListView.setAdapter(adapter);
		// Only pull-down is enabled; each pull reloads the whole list, and the handler's onFinish
		// in loadData ends the refresh animation.
		ptrelv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		ptrelv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				loadData();
			}
			
		});
	}
	
	/**
	 * Fetches the invite code and share image used by the QQ and WeChat shares. Only a 200
	 * response accepted by CommonUtils.getResultVail is parsed; failures leave inviteResult null
	 * and show no message.
	 */
	private void loadInviteCode(){
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200) {
					if(CommonUtils.getResultVail(content)){
						inviteResult = JSONObject.parseObject(content, UserInviteFriendBean.class);
					}
				}
			};

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// A missing user record sends an empty id and token instead of skipping the request; the
		// other requests below do the same.
		LocalUserInfo userinfo = LocalUserInfo .getInstance (getActivity () );
		String userId = "";
		String token = "";
		if ( userinfo != null) {
			userId = userinfo.getUserId();
			token = userinfo.getTokenKey ();
		}
		HttpClient.getQrCode(handler , userId , token) ;
	}
	
	
	private void initUI() {
		// The shared row layout is reused three times: each row gets its own icon and title, all
		// arrows are hidden, and only the WeChat row, the last one, loses its divider.
		if(action == 0) {
			ImageView imgPhone = (ImageView) rlPhone.findViewById(R.id.imgv_icon_line);
			imgPhone.setImageResource(R.drawable.img_phone_ballfriend);
			TextView tvPhone = (TextView) rlPhone.findViewById(R.id.tv_title_line);
			tvPhone.setText("手机通讯录好友");
			rlPhone.findViewById(R.id.img_arrow_line).setVisibility(View.GONE);
			ImageView imgQQFriend = (ImageView) rlQQFriend.findViewById(R.id.imgv_icon_line);
			imgQQFriend.setImageResource(R.drawable.img_qq_ballfriend);
			TextView tvQQFriend = (TextView) rlQQFriend.findViewById(R.id.tv_title_line);
			tvQQFriend.setText("添加QQ好友");
			rlQQFriend.findViewById(R.id.img_arrow_line).setVisibility(View.GONE);
			ImageView imgWechatFriend = (ImageView) rlWechatFriend.findViewById(R.id.imgv_icon_line);
			imgWechatFriend.setImageResource(R.drawable.img_wechat_ballfriend);
			TextView tvWechatFriend = (TextView) rlWechatFriend.findViewById(R.id.tv_title_line);
			tvWechatFriend.setText("添加微信好友");
			rlWechatFriend.findViewById(R.id.view_line).setVisibility(View.GONE);
			rlWechatFriend.findViewById(R.id.img_arrow_line).setVisibility(View.GONE);
			rlPhone.setOnClickListener(this);
			rlQQFriend.setOnClickListener(this);
			rlWechatFriend.setOnClickListener(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads once when the main activity's static flag is set, then clears it so later
		// resumes skip the request.
		if(BallFriendsMainActivity.isRefresh){
			loadData();
			BallFriendsMainActivity.isRefresh = false;
		}
	}
	
	/**
	 *Function: 为每个索引字母创建一个空的分组列表
	 */
	private void initDataGroupList() {
		for (int i=0; i< letters.length; i++) {
			groupMap.put(letters[i], new ArrayList<FriendBean>());
		}
	}

	/**
	 * Requests the full friend list. A 200 response accepted by getResultVail is parsed. A null
	 * parse shows a network toast. An errinfo is shown as a toast and, if it contains the
	 * not-logged-in text, records BallFriendsMainActivity as the screen to return to and opens
	 * login.
	 */
	private void loadData() {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200) {
					boolean result4Vail = CommonUtils.getResultVail(content);
					if (result4Vail) {
						result = JSONObject.parseObject(content, GetBallFriendsResult.class);
						if (result == null) {
							Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						} else {
							if (result.errinfo == null) {
								refreshNewTipDataAndView(result);
							} else {
								Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
								if (result.errinfo.contains("未登录")) {
									AppContext.toNextAct = BallFriendsMainActivity.class;// 传递下一个要去的界面
									ActivitySwitcher.goLogin(getActivity());
								}
							}
						}
					}
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the pull-to-refresh spinner stops either way.
				ptrelv.onRefreshComplete();
			}
		};
		LocalUserInfo userinfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String userId = "";
		String token = "";
		if (userinfo != null) {
			userId = userinfo.getUserId();
			token = userinfo.getTokenKey();
		}
		HttpClient.getBallWillFriendList(handler, userId, token, null, "0", "0");
	}
	/**
	 * <p> Function: 数据结果分组 ，用于刷新列表和 新的view</p>
	 * @param result
	 */
	protected void refreshNewTipDataAndView(GetBallFriendsResult result) {
		// A null or empty item list clears the groups and shows the no-friend text instead of
		// leaving the previous list on screen.
		if(result.items != null &&!result.items.isEmpty()){
			sortBallFriends(result.items);
			fillDataList();
			adapter.setData(expandGroupList);
			tvNoFriend.setVisibility(View.GONE);
			// Every group is expanded after each load, and the group click listener keeps them
			// expanded.
			for(int i=0; i< expandGroupList.size();i++){
				expanableListView.expandGroup(i);
			}
		} else {
			expandGroupList.clear();
			adapter.setData(expandGroupList);
			tvNoFriend.setVisibility(View.VISIBLE);
		}
	}
	
	private void fillDataList(){
		// Walks letters rather than the map so groups come out in index order; e.g. friends only
		// under "B" and "#" give two groups, B at position 0 and # at position 1.
		expandGroupList.clear();
		for(int i = 0;i < letters.length;i++){
			List<FriendBean> friendList = groupMap.get(letters[i]);
			if(friendList != null && friendList.size() > 0){
				HashMap<String,List<FriendBean>> listMap = new HashMap<String,List<FriendBean>>();
				listMap.put(letters[i], friendList);
				expandGroupList.add(listMap);
			}
		}
	}
	
	
	
	/**
	 * 
	 * Function: 将 获取到的球友按首字母进行归类整合
	 * @param itemsresult
	 */
	private void sortBallFriends(List<FriendBean> itemsresult) {
		// Clearing also drops the empty lists made by initDataGroupList, so only characters that
		// occur get a list again; fillDataList skips the missing ones.
		groupMap.clear();
		boolean isContainsChar = false;
		for(FriendBean bean : itemsresult){
			// sfriendname must be non-null here. Upper-casing first means "anna" and "Anna" yield
			// the same first character and group.
			String firstChar = CommonUtils.getFirstChar(bean.sfriendname.toUpperCase());
			for(int i = 1; i < letters.length; i++){
				if(firstChar.equals(letters[i])){
					isContainsChar = true;
					break;
				}
			}
			// Any first character other than A–Z or "#" is filed under "#".
			if(!isContainsChar){
				firstChar = "#";
			}
			// Reset for each bean, since the flag is declared outside the loop.
			isContainsChar = false;

			// After the clear above, the map starts empty, so each key gets its list on first use;
			// a friend that appears twice in the response is added twice.
			if(groupMap.get(firstChar) == null){
				groupMap.put(firstChar, new ArrayList<FriendBean>());
			}
			List<FriendBean> beanList = groupMap.get(firstChar);
			beanList.add(bean);
		}
		
	}
	
	private void setListeners() {
		checkToMyFriends();
		// 为字母索引栏设置监听器
		letterView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		expanableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView listview, View view, int groupPosition, int childPosition, long id) {
				// The clicked child's id is stored before acting so deleteFriend can later remove
				// it.
				currentId = adapter.getChild(groupPosition, childPosition).ifriendid;
				executeItemClick(adapter.getChild(groupPosition, childPosition));
				return true;
			}
			
		});
		expanableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Expands and consumes the click, so a tap never collapses a group.
				expanableListView.expandGroup(groupPosition);
				return true;
			}
		});
	}
	
	protected void checkToMyFriends() {
		expanableListView.setVisibility(View.VISIBLE);
		letterView.setVisibility(View.VISIBLE);
	}
	
	
	protected void executeItemClick(FriendBean child) {
		// Action 0 opens the friend's dynamic list with the friend id and name; action 1 invites
		// the friend using sid.
		if (action == 0) {
			Bundle pbundle = new Bundle();
			pbundle.putString("ipubisherid", child.ifriendid);
			pbundle.putString("userName", child.sfriendname);
			ActivitySwitcher.goPkDynamicList(getActivity(), pbundle, 1017);
		} else if(action == 1) {
			// 被邀请人用户id
			invitFriendJoinBall(sid,child.ifriendid);
		}
	}
	
	/**
	 * 字母点击列表监听器
	 */
	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			selectText(s);
		}
	}
	
	/**
	 * Finds the group whose single key equals the touched letter and scrolls to it; a letter with
	 * no friends, including "↑", matches nothing and the list does not move.
	 */
	protected void selectText(String s) {
		for(int i = 0; i < expandGroupList.size() ; i++){
			HashMap<String,List<FriendBean>> listMap = expandGroupList.get(i);
			// Each map holds exactly one key, put there by fillDataList.
			String key = listMap.keySet().iterator().next();
			if(key.equals(s)){
				expanableListView.setSelectedGroup(i);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tv_search:
			Bundle searchBundle = new Bundle();
			searchBundle.putInt("action", action);
			searchBundle.putString("sid", sid);
			ActivitySwitcher.goSearchBallFriendAct(getActivity(), searchBundle);
			break;
		case R.id.rl_phone_ballfriend:
			// Checks READ_CONTACTS through the PackageManager for the app's package name; without
			// it, a toast is shown and no contacts are read.
			boolean checkReadContacts = getActivity().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, "com.valsavia.www") 
					== PackageManager.PERMISSION_GRANTED ? true : false;
			if(!checkReadContacts){
				Toast.makeText(getActivity(), "您禁用了获取联系人权限，请开启权限后重试", Toast.LENGTH_SHORT).show();
				break;
			}
			getContactList();
			break;
		case R.id.rl_qq_ballfriend:
			// inviteResult is still null if the invite-code request failed or has not finished;
			// getShareData needs it non-null.
			if (inviteResult == null) {
				Toast.makeText(getActivity(), "网络异常，暂时无法添加", Toast.LENGTH_SHORT).show();
			} else {
				ShareUtils.showShare(getActivity(), QQ.NAME,getShareData());
			}
			break;
		case R.id.rl_wechat_ballfriend:
			if (inviteResult == null) {
				Toast.makeText(getActivity(), "网络异常，暂时无法添加", Toast.LENGTH_SHORT).show();
			} else {
				ShareUtils.showWXShare(getActivity(), Wechat.NAME,getShareData());
			}
			break;
		default:
			break;
		}
	}

	/**
	 *Function: 上传手机通讯录 ， 获取好友列表
	 */
	private void getContactList() {
		// Reads local contacts, sends the map's keys joined with commas by getPhoneStr, and if the
		// server returns any matches, stores the raw response and opens the phone contacts screen.
		final HashMap<String, String> phoneNameMap = CommonUtils.getLocalPhones(getActivity());
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200) {
					boolean result4Vail = CommonUtils.getResultVail(content);
					if (result4Vail) {
						GetPhoneFriendsListResult result = JSON.parseObject(content, GetPhoneFriendsListResult.class);
						if (result == null) {
							Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						} else {
							if (result.errinfo == null) {
								// 进入通讯录列表界面
								if (result.items != null && result.items.size() > 0) {
									// The raw response is saved before switching screens, under
									// "contactMap" in "valsavia_data", for the phone contacts screen
									// to read.
									CacheStore sp = new CacheStore(((BallFriendsMainActivity) getActivity()).mApplication ,"valsavia_data");
									sp.putString("contactMap", content);
									ActivitySwitcher.goPhoneAct(getActivity());
								} else {
									Toast.makeText(getActivity(), "暂时没有联系人好友", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), "请求出现问题", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		LocalUserInfo userinfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
		String userId = "";
		String token = "";
		if (userinfo != null) {
			userId = userinfo.getUserId();
			token = userinfo.getTokenKey();
		}
		String phones = getPhoneStr(phoneNameMap);
		// An empty contact map yields an empty string, so no request is made.
		if(phones.length() > 0){
			HttpClient.getPhoneFriendList(handler, userId, token, "", "0", "0", phones);
		} else {
			Toast.makeText(getActivity(), "获取联系人数据为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 *Function: 获取分享的参数
	 *@return HashMap<String,Object>
	 */
	private HashMap<String, Object> getShareData() {
		// Callers check inviteResult for null first; the url and image entries read it without a
		// check.
		HashMap<String, Object> shareParams = new HashMap<String, Object>();
		shareParams.put("title", "羽球生活");
		// The invite-code prefix is added only when a code exists; otherwise the text is just the
		// slogan.
		shareParams.put("text", (inviteResult != null && inviteResult.getSinvitecode() != null ? String.format("邀请码%s", inviteResult.getSinvitecode()) : "") + "打羽毛球，就上羽球生活！");
		shareParams.put("url", "http://www.share.example/ht/invitationcode.html?invid=" + inviteResult.getSinvitecode());
		shareParams.put("imageurl", inviteResult.getStdimageurl());
		return shareParams;
	}
	
	private String getPhoneStr(HashMap<String, String> phoneNameMap){
		// Each key is prepended with a trailing comma and the final comma is cut off; e.g. keys
		// iterated as "111" then "222" give "111,", then "222,111,", and finally "222,111",
		// reversed from iteration order.
		String result = "";
		if(phoneNameMap != null && phoneNameMap.size() > 0){
			Set<String> keys = phoneNameMap.keySet();
			for(String key : keys){
				result = key + "," + result;
			}
			result = result.substring(0, result.length() - 1);
		}else{
			// A null or empty map returns an empty string, which getContactList treats as no
			// contacts.
			return "";
		}
		return result;
	}

	/**
	 * Removes the last tapped friend from the cached response and regroups locally without a new
	 * request; it returns quietly if nothing was loaded or tapped. Only the first item with a
	 * matching id is removed.
	 */
	public void deleteFriend() {
		if(result == null || currentId == null){
			return;
		}else{
			for(int i=0;i<result.items.size();i++){
				if(currentId.equals(result.items.get(i).ifriendid)){
					result.items.remove(i);
					break;
				}
			}
			refreshNewTipDataAndView(result);
		}
	}
	
	/**
	 * <p> Function: 邀请好友 加入赛事队伍</p>
	 */
	private void invitFriendJoinBall(String sid, String icustomerid) {
		// Sends an invitation for the given friend. On success it shows the server message and
		// finishes inviteActivity, which only the invite-mode constructor sets. Action 1 uses the
		// event-join request, and any other action uses the ball-will request.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						CmdBaseResult cmdresult = JSON.parseObject(content, CmdBaseResult.class);
						if (cmdresult == null) {
							Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						} else {
							if (cmdresult.errinfo == null) {
								Toast.makeText(getActivity(), cmdresult.successinfo, Toast.LENGTH_SHORT).show();
								inviteActivity.finish();
							} else {
								Toast.makeText(getActivity(), cmdresult.errinfo, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				// Logs the status, error message and body; no toast is shown on failure.
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		LocalUserInfo userinfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
		String userId = "";
		String token = "";
		if (userinfo != null) {
			userId = userinfo.getUserId();
			token = userinfo.getTokenKey();
		}
		if(action == 1) {
			HttpClient.invitJoinEventReq(handler, userId, token, sid, icustomerid);
		}else {
			HttpClient.invitBallWillReq(handler, userId, token, sid, icustomerid);
		}
	}
}
