/*
 * Manages a club's member list in two views: a grouped expandable list keyed by name initial with
 * a letter index, and a flat list used for text search or balance sorting. When arguments exist,
 * onCreateView binds views, requests the club price list, attaches listeners, shows the member
 * list cached in a local file, and then requests the member list from the server through
 * MemberListHandler. Member data lives in memberList, and memberById indexes its items by
 * icustomerid. refreshView regroups memberList.items into memberMap and groups and reapplies the
 * current search. Detail-screen edits, balance changes and removals update memberList and
 * memberById together before calling refreshView, and onPause writes memberList back to the cache
 * file.
 */
package com.valsavia.module.ballwill.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.module.ballwill.adapter.BallWillMemberAdapter;
import com.valsavia.module.ballwill.adapter.MemberListAdapter;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.view.dialog.AlertDialogBuilder;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.widget.expandable.SwipeMenuExpandableListView;
import com.valsavia.widget.swipe.SwipeMenuListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BallWillMemberFragment extends BaseFragment {
	
	// 会员列表查询条件
	EditText searchEdit;
	/**
	 * The member type from the arguments, handed to both adapters.
	 */
	private String memberType;

	// 会员列表
	SwipeMenuListView listView;
	// 搜索结果展示适配器
	MemberListAdapter searchAdapter;

	// 会员分组列表
	SwipeMenuExpandableListView groupListView;
	// 分组展示适配器
	BallWillMemberAdapter groupAdapter;
	// 分组点击跳转
	MyLetterListView letterView;
	// 排序点击选择
	TextView sortLetterView, sortArrowView;

	/**
	 * The balance sort direction used when the search text is empty; SortBalanceToggleListener
	 * flips it.
	 */
	boolean sortAscending;

	/**
	 * Index letters in group order. groupMembers never matches entry 0, and a name whose first
	 * letter is not A to Z falls into "#".
	 */
	private String[] letters = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "#" };

	/**
	 * Ordered groups for the expandable list. Each map holds exactly one entry whose key is the
	 * group title, which is why selectGroup can read it with keySet().iterator().next().
	 */
	private List<HashMap<String, List<ClubMember>>> groups;

	/**
	 * Members per initial, plus the managers list under its own fixed key; groupMembers rebuilds
	 * it on every refresh.
	 */
	private HashMap<String, List<ClubMember>> memberMap;

	/**
	 * Maps icustomerid to the member object; the update methods remove the object found here from
	 * memberList.items before re-adding it.
	 */
	private HashMap<String, ClubMember> memberById;

	private boolean loaded;


	private TextView balanceView;

	String clubId;

	/**
	 * The last member list from the cache or the server; while it is null, applyFilter does
	 * nothing.
	 */
	BallWillMMListResult memberList;

	List<BallWillAddChargeTypeBean> chargeTypes;

	public BallWillMemberFragment() {

		groups = new ArrayList<HashMap<String, List<ClubMember>>>();
		memberMap = new HashMap<String, List<ClubMember>>();
		memberById = new HashMap<String, ClubMember>();
		loaded = true;
		sortAscending = true;
		chargeTypes = new ArrayList<BallWillAddChargeTypeBean>();
	}

	public static BallWillMemberFragment newInstance(String clubId, String memberType) {
		BallWillMemberFragment f = new BallWillMemberFragment();
		Bundle args = new Bundle();
		args.putString("iclubid", clubId);
		args.putString("mymembertype", memberType);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_ballwill_manager_member, container, false);
		// Without arguments no views are bound and no requests are sent, so only the bare layout
		// shows.
		if (getArguments() != null) {
			clubId = getArguments().getString("iclubid");
			memberType=getArguments().getString("mymembertype");
			bindViews(view);
			loadMembers();
			bindListeners();
			// Cached members are shown at once, and the server request follows.
			loadLocalCache();
			fetchMembers();
		}
		return view;
	}

	private void bindViews(View view) {
		// The host must be a BallWillManagerActivity; any other activity makes this cast throw
		// ClassCastException.
		BallWillManagerActivity activity = (BallWillManagerActivity) getActivity();
		// 会员列表查询条件
		searchEdit = (EditText) view.findViewById(R.id.edt);
		// 搜索结果
		listView = (SwipeMenuListView) view.findViewById(R.id.listview);
		// 搜索后结果展示适配器
		searchAdapter = new MemberListAdapter(activity, memberType, clubId);
		listView.setAdapter(searchAdapter);

		balanceView = (TextView) view.findViewById(R.id.ballwill_balance_textview);

		// 会员列表
		groupListView = (SwipeMenuExpandableListView) view.findViewById(R.id.expandablelistview);
		// 会员列表展示适配器
		groupAdapter = new BallWillMemberAdapter(activity, false, memberType, clubId);
		groupListView.setAdapter(groupAdapter);

		letterView = (MyLetterListView) view.findViewById(R.id.letterView);

		sortLetterView = (TextView) view.findViewById(R.id.tv_cur_order_ballwill_member);
		sortArrowView = (TextView) view.findViewById(R.id.tv_sort_arrow);
	}

	private void bindListeners() {
		// 获取焦点时调整输入框
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		// 查询条件发生变化
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// 会员详情跳转
		listView.setOnItemClickListener(new MemberCardOpenListener(this));
		// 滑动删除菜单
		listView.setMenuCreator(new SwipeDeleteMenuCreator(this));
		// 删除事件
		listView.setOnMenuItemClickListener(new MemberSwipeDeleteListener(this));
		// 分组点击跳转
		letterView
				.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

		// 会员详情跳转
		groupListView.setOnChildClickListener(new MemberChildClickListener(this));
		// 分组展开事件
		groupListView.setOnGroupClickListener(new GroupExpandClickListener(this));
		// 滑动删除菜单
		groupListView.setMenuCreator(new ExpandableDeleteMenuCreator(this));
		// 删除事件
		groupListView
				.setOnMenuItemClickListener(new GroupMenuItemClickListener(this));

		// 排序点击选择
		sortLetterView.setOnClickListener(new SortLetterToggleListener(this));
		// 排序点击选择
		sortArrowView.setOnClickListener(new SortBalanceToggleListener(this));
	}

	/**
	 * Requests the club's price list through clubPriceList for AllChargeTypeHandler; when no
	 * session exists, an empty user id and token are sent.
	 */
	private void loadMembers() {
		AllChargeTypeHandler handler = new AllChargeTypeHandler(this);
		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String token = "";
		String customerId = "";
		if (session != null) {
			customerId = session.getUserId();
			token = session.getTokenKey();
		}
		ApiRequests.clubPriceList(handler, customerId, token, clubId);
	}

	/**
	 * Scrolls the expandable list to the first group whose title equals memberType2, and does
	 * nothing if no group matches.
	 */
	protected void selectGroup(String memberType2) {
		for (int i = 0; i < groups.size(); i++) {
			HashMap<String, List<ClubMember>> group = groups.get(i);
			String team = group.keySet().iterator().next();
			if (team.equals(memberType2)) {
				groupListView.setSelectedGroup(i);
				return;
			}
		}
	}

	public void filterMembers(String filter) {
		// The flat list shows when a filter is typed, or when the sort label holds the text
		// SortLetterToggleListener sets on switching to the flat list; otherwise the grouped list
		// and letter index come back.
		if (filter.length() > 0 || sortLetterView.getText().equals("首字母排序")) {
			// 显示搜索列表
			letterView.setVisibility(View.GONE);
			groupListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			sortArrowView.setVisibility(View.VISIBLE);
		} else {
			// 显示分组列表
			letterView.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			sortArrowView.setVisibility(View.GONE);
		}
		applyFilter(filter.toString());
	}

	@SuppressLint("DefaultLocale")
	final void applyFilter(String lowerCase) {
		if (memberList != null) {
			List<ClubMember> membersFound = new ArrayList<ClubMember>();
			List<ClubMember> membersSource = memberList.items;
			if (lowerCase.length() > 0) {
				// Any exception while matching, such as a member with a null name, mobile number
				// or code, shows a toast and falls back to the full unfiltered list.
				try {
					for (ClubMember member : membersSource) {
						// 会员名称查询
						if (member.sclubmembername
								.replace(" ", "").toLowerCase()
								.indexOf(lowerCase.toLowerCase()) >= 0) {
							membersFound.add(member);
						}
						// 只有输入长度大于6位数时才会查询手机号码
						else if (lowerCase.length() > 6) {
							// 手机号码和客户编码查询
							if (member.smobile.contains(lowerCase.toLowerCase())
									|| member.scustomercode.contains(lowerCase
											.toLowerCase())) {
								membersFound.add(member);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "搜索结果异常", Toast.LENGTH_SHORT)
							.show();
					// The recursive call passes an empty filter, which takes the branch without
					// matching, so it cannot land in this catch again.
					applyFilter("");
					return;
				}
			} else {
				membersFound.addAll(membersSource);
				// 排序
				if (sortAscending) {
					Collections.sort(membersFound,
							new MemberBalanceAscComparator(this));
				} else {
					Collections.sort(membersFound,
							new MemberBalanceDescComparator(this));
				}
			}
			searchAdapter.setMembers(membersFound);
		}
	}

	private void loadLocalCache() {
		// The cache file name is built from the club id, so club "12" reads "12mng.txt"; onPause
		// writes to the same name.
		String fileName = String.format("%smng.txt", clubId);
		String result = FileUtils.readFile(fileName, getActivity());
		if (result != null && !"".equals(result)) {
			memberList = JSON.parseObject(result, BallWillMMListResult.class);
			// Only a cached result without errinfo is shown.
			if (memberList != null && ((memberList).errinfo == null)) {
				refreshMembers(memberList);
				loaded = false;
			}
		}
	}

	private void fetchMembers() {
		MemberListHandler handler = new MemberListHandler(this);
		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String token = "";
		String customerId = "";
		if (session != null) {
			customerId = session.getUserId();
			token = session.getTokenKey();
		}
		ApiRequests.clubMemberList(handler, customerId, token, clubId, "0", "0",
				"", null);
	}

	/**
	 * memberById is rebuilt only when the result has items; a null or empty list leaves the
	 * previous index in place.
	 */
	void refreshMembers(BallWillMMListResult mmListResult) {
		loaded = true;
		if (mmListResult.items != null && !mmListResult.items.isEmpty()) {
			memberById.clear();
			for (ClubMember member : mmListResult.items) {
				memberById.put(member.icustomerid, member);
			}
		}
		refreshView(mmListResult);
	}

	/**
	 * Regroups the members, reloads the group adapter and expands every group, then shows the club
	 * balance truncated toward zero ("1234.9" shows 1234), so clubbalance must parse as a number.
	 * Finally it reapplies the current search text so the flat list matches the new data.
	 */
	protected void refreshView(BallWillMMListResult mmListResult) {
		groupMembers(mmListResult.items);
		buildGroups();
		groupAdapter.setGroups(groups);
		// 展开全部分组
		for (int i = 0; i < groups.size(); i++) {
			// Every group is expanded, including the managers group even when it is empty.
			groupListView.expandGroup(i);
		}
		// 显示球会余额
		balanceView.setText(String.valueOf((int) Double
				.parseDouble(mmListResult.clubbalance)));
		// 刷新查询直接展示
		if (!"".equals(searchEdit.getText().toString())) {
			filterMembers(searchEdit.getText().toString());
		} else {
			filterMembers("");
		}
	}

	@SuppressLint("DefaultLocale")
	private void groupMembers(List<ClubMember> items) {
		memberMap.clear();
		List<ClubMember> presidents = new ArrayList<ClubMember>();
		for (ClubMember clubMember : items) {
			String word = StringUtils.getFirstLetter(clubMember.sclubmembername
					.toUpperCase());
			boolean found = false;
			for (int i = 1; i < letters.length; i++) {// 第一个索引跳过
				if (word.equals(letters[i])) {
					found = true;
					break;
				}
			}
			if (!found) {
				word = "#";
			}
			List<ClubMember> member_in_group = memberMap.get(word);
			if (member_in_group == null) {
				memberMap.put(word, new ArrayList<ClubMember>());// 不存在则新建
			}
			if (!(clubMember.sclubmembertype.equals("会长")
					|| clubMember.sclubmembertype.equals("管理员") || clubMember.sclubmembertype
						.equals("财务管理员"))) {
				List<ClubMember> various_in_group = memberMap.get(word);
				various_in_group.add(clubMember);
				memberMap.put(word, various_in_group);
			} else {
				presidents.add(clubMember);
			}
		}
		// 会长、管理员单独分组
		memberMap.put("会长、管理员", presidents);
	}

	/**
	 * The managers group is always first, even when empty; letter groups follow in the order of
	 * letters, and only non-empty ones are added.
	 */
	private void buildGroups() {
		groups.clear();
		List<ClubMember> managersGroup = memberMap.get("会长、管理员");

		HashMap<String, List<ClubMember>> group = new HashMap<String, List<ClubMember>>();
		group.put("会长、管理员", managersGroup);
		// 显示会长、管理员
		groups.add(group);
		for (int i = 0; i < letters.length; i++) {

			List<ClubMember> nameGroup = memberMap.get(letters[i]);
			if (nameGroup != null && nameGroup.size() > 0) {
				HashMap<String, List<ClubMember>> eachGroup = new HashMap<String, List<ClubMember>>();
				eachGroup.put(letters[i], nameGroup);
				// 显示分组
				groups.add(eachGroup);
			}
		}
	}

	/**
	 * Applies changes returned from a member detail screen; name, type and customer id are
	 * required, otherwise nothing changes. Each changed field is written onto the object in
	 * memberById, and that object is removed from and re-added to memberList.items. A balance
	 * change also shifts clubbalance by the difference: a club total of 100 with an old balance of
	 * 20 and a new one of 35 gives 115. isRemoved "1" drops the member. One refreshView runs at
	 * the end if anything changed.
	 */
	public void updateMemberFromIntent(Intent data) {
		boolean refresh = false;
		if (data != null) {
			Bundle bundle = data.getExtras();
			String isRemoved = bundle.getString("isRemoved");
			String sclubmembertype = bundle.getString("sclubmembertype");
			String icustomerid = bundle.getString("icustomerid");
			String sclubmembername = bundle.getString("sclubmembername");
			String sclubpricename = bundle.getString("sclubpricename");
			String mbalance = bundle.getString("mbalance");
			if (sclubmembername == null || "".equals(sclubmembername)
					|| icustomerid == null || "".equals(icustomerid)
					|| sclubmembertype == null || "".equals(sclubmembertype)) {
				return;
			}
			if (sclubmembertype != null
					&& !"".equals(sclubmembertype)
					&& !sclubmembertype.equals(memberById.get(icustomerid).sclubmembertype)) {
				memberList.items.remove(memberById.get(icustomerid));
				memberById.get(icustomerid).sclubmembertype = sclubmembertype;
				memberList.items.add(memberById.get(icustomerid));
				refresh = true;
			}
			if (sclubmembername != null && !"".equals(sclubmembername)
					&& !sclubmembername.equals(memberById.get(icustomerid).sclubmembername)) {
				memberList.items.remove(memberById.get(icustomerid));
				memberById.get(icustomerid).sclubmembername = sclubmembername;
				memberList.items.add(memberById.get(icustomerid));
				refresh = true;
			}
			if (sclubpricename != null
					&& !sclubpricename.equals(memberById.get(icustomerid).sclubpricename)) {
				memberList.items.remove(memberById.get(icustomerid));
				memberById.get(icustomerid).sclubpricename = sclubpricename;
				memberList.items.add(memberById.get(icustomerid));
				refresh = true;
			}
			if (mbalance != null
					&& !"".equals(mbalance)) {
				// Balances are compared as doubles, so "20" and "20.0" count as equal and do not
				// trigger a refresh.
				double newBalance = Double.parseDouble(mbalance);
				String originalMbalance = memberById.get(icustomerid).mbalance;
				double origin = Double.parseDouble(originalMbalance == null || "".equals(originalMbalance) ? "0"
						: originalMbalance);
				if(newBalance != origin) {
					memberList.items.remove(memberById.get(icustomerid));
					// Stored back through String.valueOf, so 35 becomes "35.0".
					memberById.get(icustomerid).mbalance = String.valueOf(newBalance);
					memberList.items.add(memberById.get(icustomerid));
					refresh = true;
					// 刷新余额
					memberList.clubbalance = new BigDecimal(memberList.clubbalance)
							.add(BigDecimal.valueOf(newBalance)).subtract(BigDecimal.valueOf(origin)).toPlainString();
					balanceView.setText(memberList.clubbalance);
				}
			}
			if ("1".equals(isRemoved)) {
				memberList.items.remove(memberById.get(icustomerid));
				memberById.remove(icustomerid);
				refresh = true;
			}
			if (refresh) {
				refreshView(memberList);
			}
		}
	}

	/**
	 * Adds mbalance to clubbalance, so "50" with -12.5 gives "37.5". It then puts the given object
	 * in place of the stored member in both items and memberById and refreshes the views.
	 */
	public void adjustBalance(double mbalance, ClubMember member) {
		// 刷新余额
		memberList.clubbalance = new BigDecimal(memberList.clubbalance).add(BigDecimal.valueOf(mbalance)).toPlainString();
		balanceView.setText(memberList.clubbalance);
		memberList.items.remove(memberById.get(member.icustomerid));
		memberList.items.add(member);
		memberById.put(member.icustomerid, member);
		refreshView(memberList);
	}

	/**
	 * The positive button's DeleteItemDialogListener receives the member id, and because the
	 * dialog is not cancelable it can only be closed through its buttons.
	 */
	protected void confirmRemove(String memberId) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
				getActivity());
		dialogBuilder.setTitle("移出球会");
		dialogBuilder.setMessage("确定要将成员移出球会吗？");
		dialogBuilder
				.setPositiveButton("确定", new DeleteItemDialogListener(this, memberId));
		dialogBuilder.setNegativeButton("取消", new DismissDialogListener(this));
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}

	/**
	 * Sends the removal with the id wrapped as JSON by buildRemoveParams, and ActionResultHandler
	 * gets the same id for the reply.
	 */
	protected void removeMember(String memberId) {
		ActionResultHandler handler = new ActionResultHandler(this, memberId);
		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String token = "";
		String customerId = "";
		if (session != null) {
			customerId = session.getUserId();
			token = session.getTokenKey();
		}
		ApiRequests.clubMemberRemove(handler, customerId, token, clubId, buildRemoveParams(memberId));
	}

	/**
	 * Lowers the club total by the member's balance, for example "12.5" lowers it by 12.5.
	 * adjustBalance puts the member back into items, so the removal below must come after it.
	 */
	protected void removeMemberLocal(String memberId) {
		// 余额可能带小数（如 "12.5"），按小数解析
		adjustBalance(0 - Double.parseDouble(memberById.get(memberId).mbalance),
				memberById.get(memberId));
		memberList.items.remove(memberById.get(memberId));
		memberById.remove(memberId);
		// 刷新分组显示列表
		refreshView(memberList);
	}

	/**
	 * For id "42" this produces {"iremovecustomerid":"42"}.
	 */
	private String buildRemoveParams(String memberId) {
		JSONObject json = new JSONObject();
		json.put("iremovecustomerid", memberId);
		return json.toString();
	}
	
	@SuppressWarnings("unused")
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				this.getActivity().getResources().getDisplayMetrics());
	}

	/**
	 * Saves memberList under the same file name that loadLocalCache reads, so the next creation
	 * shows it before the server replies.
	 */
	@Override
	public void onPause() {
		// 保存会员列表信息至本地
		String fileName = String.format("%smng.txt", clubId);
		FileUtils.writeFile(fileName, JSONObject.toJSONString(memberList),
				getActivity());
		super.onPause();
	}
}
