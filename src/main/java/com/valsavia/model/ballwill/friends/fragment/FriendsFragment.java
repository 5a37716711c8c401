/*
 * Shows the signed-in user's friends in a pull-to-refresh expandable list, with one group per
 * initial letter and a side letter bar that jumps to a group. Data flows from loadFriends through
 * ApiRequests to FriendsListCallback, which stores the result in friendsResult and calls
 * showFriends. showFriends buckets friends by letter, builds the ordered group list and hands it
 * to the adapter. mode picks the header: 0 adds contacts, QQ and WeChat invite rows and fetches
 * invite info, while 1 adds a search row and makes a friend tap send an invitation for searchId.
 * The package's listener and callback classes read and write the package-private fields directly.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.BallFriendsInviteActivity;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.adapter.FriendsExpandableAdapter;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ShareUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FriendsFragment extends BaseFragment implements
		View.OnClickListener {
	PullToRefreshExpandableListView pullToRefreshList;
	ExpandableListView expandableList;
	FriendsExpandableAdapter adapter;
	private MyLetterListView letterView;
	private TextView emptyView;

	private RelativeLayout phoneInviteRow;
	private RelativeLayout qqInviteRow;
	private RelativeLayout wechatInviteRow;

	private RelativeLayout searchRow;
	private String searchId;

	GetBallFriendsResult friendsResult;
	/**
	 * ChildClickListener sets this on each tap, and removeSelectedFriend reads it.
	 */
	String selectedFriendId;

	/**
	 * InviteInfoCallback fills this field. It stays null until that request succeeds, and the QQ
	 * and WeChat rows refuse to share while it is null.
	 */
	UserInviteFriendBean inviteInfo;

	/**
	 * Index 0 is only an entry on the bar: bucketFriends starts matching at index 1, so no friend
	 * is ever placed under it. This array's order also sets the order of the groups.
	 */
	private String[] letters = { "↑", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	/**
	 * Each element is a one-entry map from a letter to its friends, kept in letters order with
	 * empty letters left out. scrollToLetter relies on each map having exactly one key.
	 */
	private List<HashMap<String, List<FriendBean>>> groups = new ArrayList<HashMap<String, List<FriendBean>>>();
	private HashMap<String, List<FriendBean>> friendsByLetter = new HashMap<String, List<FriendBean>>();
	private int mode = 0; // 0 ：好友列表 1： 搜索
	private Activity activity;

	BallFriendsInviteActivity inviteActivity;
	BallFriendsMainActivity mainActivity;

	public static boolean needsRefresh = false;

	/**
	 * Leaves mode at 0 and both activity fields null, so any path that uses inviteActivity or
	 * mainActivity needs one of the other constructors.
	 */
	public FriendsFragment() {
		super();
	}

	/**
	 * Used with mode 1 for inviting. searchId is the id that inviteFriend sends and that the
	 * search screen receives, and InviteResultCallback finishes inviteActivity.
	 */
	public FriendsFragment(BallFriendsInviteActivity activity, int mode,
			String id) {
		super();
		this.activity = activity;
		this.mode = mode;
		this.searchId = id;
		this.inviteActivity = activity;
	}

	/**
	 * Used by the main friends screen. mode stays 0, and mainActivity supplies the application
	 * object that PhoneFriendsCallback needs.
	 */
	public FriendsFragment(BallFriendsMainActivity activity) {
		super();
		this.activity = activity;
		this.mainActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ballfriend_my,
				container, false);
		ViewUtils.inject(this, view);
		// Order matters: initViews inflates the header rows and creates the adapter, which
		// bindInviteRows and bindListeners then use. loadFriends runs last so the callback finds
		// the list ready.
		initViews(view);
		bindInviteRows();
		bindListeners();
		initLetterGroups();
		loadFriends();
		return view;
	}

	/**
	 * Pre-fills an empty bucket for each letter. bucketFriends clears the map before each fill, so
	 * this only matters before the first load.
	 */
	private void initLetterGroups() {
		for (int i = 0; i < letters.length; i++) {
			List<FriendBean> current = new ArrayList<FriendBean>();
			friendsByLetter.put(letters[i], current);
		}
	}

	private void bindInviteRows() {
		// Only mode 0 inflates these rows in initViews; in any other mode the row fields are null
		// and must not be touched.
		if (mode == 0) {
			ImageView img = (ImageView) phoneInviteRow
					.findViewById(R.id.imgv_icon_line);
			img.setImageResource(R.drawable.img_phone_ballfriend);
			TextView inviteName = (TextView) phoneInviteRow
					.findViewById(R.id.tv_title_line);
			inviteName.setText("邀请通讯录好友");
			phoneInviteRow.findViewById(R.id.img_arrow_line).setVisibility(
					View.GONE);

			img = (ImageView) qqInviteRow.findViewById(R.id.imgv_icon_line);
			img.setImageResource(R.drawable.img_qq_ballfriend);
			inviteName = (TextView) qqInviteRow
					.findViewById(R.id.tv_title_line);
			inviteName.setText("邀请QQ好友");
			qqInviteRow.findViewById(R.id.img_arrow_line).setVisibility(
					View.GONE);

			img = (ImageView) wechatInviteRow.findViewById(R.id.imgv_icon_line);
			img.setImageResource(R.drawable.img_wechat_ballfriend);
			inviteName = (TextView) wechatInviteRow
					.findViewById(R.id.tv_title_line);
			inviteName.setText("邀请微信好友");
			// The WeChat row is last in the header, so its divider is hidden as well.
			wechatInviteRow.findViewById(R.id.view_line).setVisibility(
					View.GONE);
			wechatInviteRow.findViewById(R.id.img_arrow_line).setVisibility(
					View.GONE);

			this.phoneInviteRow.setOnClickListener(this);
			this.qqInviteRow.setOnClickListener(this);
			this.wechatInviteRow.setOnClickListener(this);
		}

	}

	private void initViews(View view) {
		pullToRefreshList = (PullToRefreshExpandableListView) view
				.findViewById(R.id.expandablelistview_my_ballfriend);
		letterView = (MyLetterListView) view
				.findViewById(R.id.letterView_my_ballfriend);
		emptyView = (TextView) view.findViewById(R.id.tv_no_friend);

		expandableList = pullToRefreshList.getRefreshableView();
		// Mode 0 also starts the invite info request here, so QQ and WeChat sharing can work once
		// InviteInfoCallback has stored the result.
		if (this.mode == 0) {
			View headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_head_ballfriend_my, null);
			this.phoneInviteRow = (RelativeLayout) headerView
					.findViewById(R.id.rl_phone_ballfriend);
			this.qqInviteRow = (RelativeLayout) headerView
					.findViewById(R.id.rl_qq_ballfriend);
			this.wechatInviteRow = (RelativeLayout) headerView
					.findViewById(R.id.rl_wechat_ballfriend);
			expandableList.addHeaderView(headerView);
			loadInviteInfo();
		} else if (this.mode == 1) {
			View headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_search_view, null);
			this.searchRow = (RelativeLayout) headerView
					.findViewById(R.id.rl_tv_search);
			searchRow.setOnClickListener(this);
			expandableList.addHeaderView(headerView);
		}
		adapter = new FriendsExpandableAdapter(getActivity());
		expandableList.setAdapter(adapter);
		// Only pulling down from the top triggers FriendsRefreshListener, which reloads the whole
		// list.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshList
				.setOnRefreshListener(new FriendsRefreshListener(this));
	}

	private void loadInviteInfo() {
		AsyncHttpResponseHandler callback = new InviteInfoCallback(this);
		UserSession session = UserSession.getInstance(getActivity());
		ApiRequests
				.customerTdImage(callback, session.getUserId(),
						session.getTokenKey());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is a static field on BallFriendsMainActivity, so any screen can set it. The
		// list reloads once and the flag is reset.
		if (BallFriendsMainActivity.needRefresh) {
			loadFriends();
			BallFriendsMainActivity.needRefresh = false;
		}
	}

	/**
	 * Requests the full list with fixed friendId, fpathid and bfim arguments. The response arrives
	 * in FriendsListCallback, which also ends the refresh indicator when done.
	 */
	final void loadFriends() {
		AsyncHttpResponseHandler callback = new FriendsListCallback(this);
		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		String friendId = null;
		String fpathid = "0";
		String bfim = "0";
		ApiRequests.customerFriendList(callback, userId, tokenKey, friendId,
				fpathid, bfim);
	}

	protected void showFriends(GetBallFriendsResult result) {
		// A null or empty items list shows the empty text. bucketFriends then leaves every bucket
		// empty, so the adapter receives no groups.
		if (result.items == null || result.items.isEmpty())
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);

		bucketFriends(result.items);
		groupByLetter();
		adapter.setGroups(groups);
		// Every group is expanded after each refresh, and GroupClickListener keeps groups from
		// being collapsed.
		for (int i = 0; i < groups.size(); i++) {
			expandableList.expandGroup(i);
		}
	}

	private void groupByLetter() {
		groups.clear();
		HashMap<String, List<FriendBean>> group;
		List<FriendBean> child;
		// Example: if only buckets B and # are non-empty, groups becomes [{B}, {#}] in that order,
		// because # is last in letters.
		for (int i = 0; i < letters.length; i++) {
			group = new HashMap<String, List<FriendBean>>();
			child = friendsByLetter.get(letters[i]);
			if (child != null && child.size() > 0) {
				group.put(letters[i], child);
				groups.add(group);
			}
		}
	}

	private void bucketFriends(List<FriendBean> friends) {
		friendsByLetter.clear();
		if (friends == null) {
			return;
		}

		for (FriendBean f : friends) {
			// Upper-casing with Locale.US keeps the result independent of the device locale;
			// StringUtils.getFirstLetter then supplies the first letter.
			String letter = StringUtils.getFirstLetter(f.sfriendname
					.toUpperCase(Locale.US));
			boolean valid = false;
			// Any result not found among A to Z or # falls back to #. Example: a result of "B"
			// goes into the B bucket, while "1" goes into #.
			for (int j = 1; j < letters.length; j++) {
				if (letter.equals(letters[j])) {
					valid = true;
					break;
				}
			}

			if (!valid) {
				letter = "#";
			}
			// Buckets are created on demand because the map was cleared at the start of this
			// method.
			if (friendsByLetter.get(letter) == null) {
				List<FriendBean> current = new ArrayList<FriendBean>();
				friendsByLetter.put(letter, current);
			}
			friendsByLetter.get(letter).add(f);
		}
	}

	private void bindListeners() {
		showList();
		letterView.setOnTouchingLetterChangedListener(new LetterChangeBinder(
				this));

		expandableList.setOnChildClickListener(new ChildClickListener(this));
		expandableList.setOnGroupClickListener(new GroupClickListener(this));
	}

	protected void showList() {
		expandableList.setVisibility(View.VISIBLE);
		letterView.setVisibility(View.VISIBLE);
	}

	protected void onFriendClick(FriendBean friend) {
		if (mode == 0) {
			Bundle b = new Bundle();
			b.putString("ipubisherid", friend.ifriendid);
			b.putString("userName", friend.sfriendname);
			ActivityLauncher.openDynamicPkList(getActivity(), b, 1017);
		} else if (mode == 1) {
			inviteFriend(searchId, friend.ifriendid);
		}
	}

	protected void scrollToLetter(String letter) {
		for (int i = 0; i < groups.size(); i++) {
			// Each group has exactly one key. A letter with no friends has no group, so touching
			// it scrolls nothing.
			String current = groups.get(i).keySet().iterator().next();
			if (current.equals(letter)) {
				expandableList.setSelectedGroup(i);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_phone_ballfriend:
			// The check is made for package "com.valsavia.www". A denial shows a toast and
			// imports nothing.
			int permission = this.getActivity().getPackageManager()
					.checkPermission(android.Manifest.permission.READ_CONTACTS,
							"com.valsavia.www");
			boolean ret = permission == PackageManager.PERMISSION_GRANTED;
			if (!ret) {
				Toast.makeText(this.getActivity(), "您禁用了获取联系人权限，请开启权限后重试",
						Toast.LENGTH_SHORT).show();
				break;
			}
			importPhoneContacts();
			break;
		case R.id.rl_qq_ballfriend:
			// inviteInfo must be loaded, because buildShareParams reads it without a null check
			// for the link and image.
			if (this.inviteInfo == null) {
				Toast.makeText(this.getActivity(), "网络异常，暂时无法添加",
						Toast.LENGTH_SHORT).show();
				break;
			}
			ShareUtils.showShare(this.getActivity(), QQ.NAME, buildShareParams());
			break;
		case R.id.rl_wechat_ballfriend:
			if (this.inviteInfo == null) {
				Toast.makeText(this.getActivity(), "网络异常，暂时无法添加",
						Toast.LENGTH_SHORT).show();
				break;
			}
			ShareUtils.showWXShare(this.getActivity(), Wechat.NAME,
					buildShareParams());
			break;// 微信
		// Opens the search screen with the current mode and searchId; control then falls into
		// default.
		case R.id.rl_tv_search: {
			Bundle b = new Bundle();
			b.putInt("action", this.mode);
			b.putString("sid", this.searchId);
			ActivityLauncher.openSearchBallFriend(getActivity(), b);
		}

		default:
			break;
		}
	}

	private void importPhoneContacts() {
		HashMap<String, String> contactsMap = StringUtils
				.getContacts(getActivity());
		AsyncHttpResponseHandler callback = new PhoneFriendsCallback(this);
		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		// Contacts are sent as one comma-separated string. An empty result shows a toast and sends
		// no request.
		String contacts = joinKeys(contactsMap);
		if (contacts.length() > 0)
			ApiRequests.customerList(callback, userId, tokenKey, "", "0", "0",
					contacts);
		else
			Toast.makeText(getActivity(), "获取联系人数据为空", Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Callers must ensure inviteInfo is not null: the text copes with a missing code, but the link
	 * and image fields read inviteInfo directly.
	 */
	private HashMap<String, Object> buildShareParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", "羽球生活");
		StringBuilder sb = new StringBuilder(this.inviteInfo != null
				&& this.inviteInfo.getSinvitecode() != null ? String.format(
				"邀请码%s", this.inviteInfo.getSinvitecode()) : "");
		sb.append("打羽毛球，就上羽球生活！");
		params.put("text", sb.toString());
		params.put("url", "http://www.invite.example/ht/invitationcode.html?invid="
				+ this.inviteInfo.getSinvitecode());
		params.put("imageurl", this.inviteInfo.getStdimageurl());
		return params;
	}

	private String joinKeys(HashMap<String, String> contactsMap) {
		String ret = "";
		// A null or empty map gives an empty string.
		if (contactsMap != null && contactsMap.size() > 0) {
			for (String key : contactsMap.keySet()) {
				// Each key is placed in front of the result, so the order is reversed and a
				// trailing comma remains, which is cut off below. Example: keys a then b give
				// "a,", then "b,a,", then "b,a".
				ret = key + "," + ret;
			}
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	/**
	 * remove selected friend from the list and show the list again
	 * */
	public void removeSelectedFriend() {
		// Works on the cached friendsResult instead of reloading: the first item with the selected
		// id is removed, and the list is rebuilt through showFriends.
		if (friendsResult != null && selectedFriendId != null) {
			for (int i = 0; i < this.friendsResult.items.size(); i++) {
				if (selectedFriendId.equals(friendsResult.items.get(i).ifriendid)) {
					this.friendsResult.items.remove(i);
					break;
				}
			}
			showFriends(this.friendsResult);
		}
	}

	private void inviteFriend(String id2, String userId2) {
		AsyncHttpResponseHandler callback = new InviteResultCallback(this);
		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		// Mode 1 sends an event invitation, and other modes use the club invitation call. Both
		// responses go to InviteResultCallback.
		if (this.mode == 1) {
			ApiRequests.clubInviteEvents(callback, userId, tokenKey, id2,
					userId2);
		} else
			ApiRequests.clubInvite(callback, userId, tokenKey, id2, userId2);
	}

}
