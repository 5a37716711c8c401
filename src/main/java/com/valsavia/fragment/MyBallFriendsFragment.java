/*
 * Shows the user's ball friends grouped by first letter in an expandable list, with a side letter
 * bar for jumping to a group and a search box that switches to a flat filtered list. onCreateView
 * wires the views, seeds groupMap with an empty bucket per letter and requests the friend list. On
 * a valid reply sortBallFriends files each friend into groupMap, fillDataList copies the non-empty
 * buckets in letters order into expandGroupList, and the adapter shows every group expanded.
 * Tapping a friend sends a club or event invite chosen by inviteType and then closes mContext.
 * getEventDetail is a separate request that caches an event and opens its screen.
 */
package com.valsavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.BallFriendsAct;
import com.valsavia.model.ballwill.friends.adapter.FriendAdapter;
import com.valsavia.model.ballwill.friends.adapter.SearchFriendAdapter;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.module.ballwill.mem.InviteBallFriendActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBallFriendsFragment extends Fragment {

	private EditText edt;
	private ExpandableListView expanableListView;
	private ListView listView;
	private MyLetterListView letterView;
	private FriendAdapter adapter;
	/**
	 * Each entry is a one-key map from a letter to that letter's friends. Entries follow the order
	 * of letters and include only non-empty buckets, so entry i is group i of the expandable list.
	 */
	private List<HashMap<String, List<FriendBean>>> expandGroupList = new ArrayList<HashMap<String, List<FriendBean>>>();
	private SearchFriendAdapter searchAdapter;
	private GetBallFriendsResult result;
	/**
	 * Index 0 ("↑") is skipped by sortBallFriends, so it never holds friends. "#" collects names
	 * whose first character is not A to Z.
	 */
	private String[] letters = { "↑", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	/**
	 * Letter buckets filled by sortBallFriends and read by fillDataList.
	 */
	private HashMap<String, List<FriendBean>> groupMap = new HashMap<String, List<FriendBean>>();
	/**
	 * "1" sends a club invite and "2" an event invite. Any other value sends nothing.
	 */
	private String inviteType;
	private BallFriendsAct context;
	private InviteBallFriendActivity mContext;
	private Button searchBtn;
	private AppContext baseApplication;

	/**
	 * The framework recreates the fragment through this after a turn of the phone or a restore.
	 */
	public MyBallFriendsFragment() {
	}

	/**
	 * With the no-argument constructor, inviteType and mContext stay null.
	 */
	public MyBallFriendsFragment(String inviteType, InviteBallFriendActivity mContext) {
		this.inviteType = inviteType;
		this.mContext = mContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for getEventDetail, which builds its CacheStore from the application.
		baseApplication = (AppContext) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_ballfriend, null);
		ViewUtils.inject(this, view);
		edt = (EditText) view.findViewById(R.id.edt_my_ballfriend);
		expanableListView = (ExpandableListView) view
		    .findViewById(R.id.expandablelistview_my_ballfriend);
		adapter = new FriendAdapter(getActivity());
		expanableListView.setAdapter(adapter);
		listView = (ListView) view.findViewById(R.id.listview_my_ballfriend);
		searchAdapter = new SearchFriendAdapter(getActivity());
		letterView = (MyLetterListView) view
		    .findViewById(R.id.letterView_my_ballfriend);
		
		// Listeners and buckets are set up before loadData, so they exist by the time the
		// asynchronous reply arrives.
		setListeners();
		initDataGroupList();
		loadData();
		return view;
	}

	private void initDataGroupList() {
		for (int i = 0; i < letters.length; i++) {
			groupMap.put(letters[i], new ArrayList<FriendBean>());
		}
	}

	private void loadData() {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();

			};

			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Only an HTTP 200 whose body passes CommonUtils.getResultVail is parsed. Any
				// other reply leaves the lists as they were.
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						result = JSON.parseObject(content,
						    GetBallFriendsResult.class);
						// A reply without items (no friends) is an empty list.
						if (result.items == null) {
							result.items = new ArrayList<FriendBean>();
						}
						refreshNewTipDataAndView(result);
					}
				}
			};

			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			};

			public void onFinish() {
				super.onFinish();
			};
		};
		// These stay empty strings if no LocalUserInfo instance is available.
		String userId = "";
		String tokenKey = "";
		LocalUserInfo info = LocalUserInfo.getInstance(getActivity()
		    .getApplicationContext());
		if (info != null) {
			userId = info.getUserId();
			tokenKey = info.getTokenKey();
		}
		HttpClient.getBallWillFriendList(listener, userId,
		    tokenKey, null, "0", "0");
	}

	/**
	 * Case-sensitive substring match against the names from the last successful load. Before a
	 * successful load it shows no results.
	 */
	private void loadData(String keyword) {
		List<FriendBean> resultList = new ArrayList<FriendBean>();
		List<FriendBean> list = this.result == null ? new ArrayList<FriendBean>() : this.result.items;
		for (FriendBean bean : list) {
			if (bean.sfriendname.indexOf(keyword) >= 0) {
				resultList.add(bean);
			}
		}
		searchAdapter.setDataList(resultList);
	}

	protected void refreshNewTipDataAndView(GetBallFriendsResult result) {
		sortBallFriends(result.items);
		fillDataList();
		adapter.setData(expandGroupList);
		// Expands every group so that all friends are visible without tapping.
		for (int i = 0; i < expandGroupList.size(); i++) {
			expanableListView.expandGroup(i);
		}
	}

	/**
	 * Example: buckets A=[amy], B=[Bob], #=[7x] with the rest empty give expandGroupList [{A},
	 * {B}, {#}]. That puts letter B at group index 1.
	 */
	private void fillDataList() {
		expandGroupList.clear();
		for (int i = 0; i < letters.length; i++) {
			List<FriendBean> friendList = groupMap.get(letters[i]);
			if (friendList != null && friendList.size() > 0) {
				HashMap<String, List<FriendBean>> listMap = new HashMap<String, List<FriendBean>>();
				listMap.put(letters[i], friendList);
				expandGroupList.add(listMap);
			}
		}
	}

	/**
	 * Each name is upper-cased before CommonUtils.getFirstChar, and the result is compared with
	 * letters from index 1. For "7x" the first character matches no letter, so the friend lands in
	 * "#".
	 */
	private void sortBallFriends(List<FriendBean> itemsresult) {
		for (FriendBean bean : itemsresult) {
			boolean isContainsChar = false;
			String firstChar = CommonUtils.getFirstChar(bean.sfriendname.toUpperCase());
			for (int i = 1; i < letters.length; i++) {
				if (firstChar.equals(letters[i])) {
					isContainsChar = true;
					break;
				}
			}
			if (!isContainsChar) {
				firstChar = "#";
			}
			// Creates a bucket if the key has none, so the add below always has a list.
			if (groupMap.get(firstChar) == null) {
				groupMap.put(firstChar, new ArrayList<FriendBean>());
			}
			List<FriendBean> beanList = groupMap.get(firstChar);
			beanList.add(bean);
		}
	}

	private void setListeners() {
		edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Any focus change, gained or lost, left-aligns the text and clears the hint.
				edt.setGravity(Gravity.LEFT);
				edt.setHint("");
			}
		});
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			    int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			    int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typed text shows only the flat search list and hides the letter bar and groups.
				// Clearing the box restores the grouped view.
				if (s.length() > 0) {
					loadData(s.toString());
					letterView.setVisibility(View.GONE);
					expanableListView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					letterView.setVisibility(View.VISIBLE);
					expanableListView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		};
		edt.addTextChangedListener(watcher);
		letterView
		    .setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {

			    @Override
			    public void onTouchingLetterChanged(String s) {
				    Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
				    selectText(s);
			    }
		    });

		expanableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			    int childPosition, long id) {
				// Returning true marks the click as handled.
				inviteBallFriend(inviteType, adapter.getChild(groupPosition,
				    childPosition).ifriendid);
				return true;
			}
		});

		listView.setAdapter(searchAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FriendBean bean = searchAdapter.getItem(position);
				inviteBallFriend(inviteType, bean.ifriendid);
			}
		});

		expanableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
			    int groupPosition, long id) {
				// Returning true after re-expanding means a group header tap never collapses its
				// group.
				expanableListView.expandGroup(groupPosition);
				return true;
			}
		});
		
	}

	protected void inviteBallFriend(String inviteType, String ifriendid) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						CmdBaseResult result = JSON.parseObject(content,
						    CmdBaseResult.class);
						if (result.errinfo == null) {
							Toast.makeText(getActivity(), result.successinfo,
							    Toast.LENGTH_SHORT).show();
						} else {
							Toast
							    .makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT)
							    .show();
						}
						// The screen closes after any valid reply, whether it carried successinfo
						// or errinfo.
						mContext.finish();
						
					}
				}
			};

			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage()
				    + content);
			};

			public void onFinish() {
				super.onFinish();
			};
		};
		String userId = "";
		String tokenKey = "";
		LocalUserInfo info = LocalUserInfo.getInstance(getActivity()
		    .getApplicationContext());
		if (info != null) {
			userId = info.getUserId();
			tokenKey = info.getTokenKey();
		}
		// The target id is read statically from InviteBallFriendActivity: the event id for "2" and
		// the club id for "1".
		if (inviteType.equals("2")) {
			HttpClient.invitJoinEventReq(handler, userId, tokenKey,
			    InviteBallFriendActivity.getIclubeventsid(), ifriendid);
		} else if (inviteType.equals("1")) {
			HttpClient.invitBallWillReq(handler, userId, tokenKey,
			    InviteBallFriendActivity.getIclubid(), ifriendid);
		}
	}

	protected void selectText(String s) {
		for (int i = 0; i < expandGroupList.size(); i++) {
			HashMap<String, List<FriendBean>> listMap = expandGroupList.get(i);
			// Each entry has exactly one key, so the iterator's first key is its letter. A letter
			// with no group, such as "↑", leaves the selection unchanged.
			if (listMap.keySet().iterator().next().equals(s)) {
				expanableListView.setSelectedGroup(i);
				break;
			}
		}
	}
	
	/**
	 * Saves the event detail as JSON under "EventDetail" in the "valsavia_data" preferences, then
	 * opens the event detail screen. isMangerZq picks which endpoint name is sent.
	 */
	public void getEventDetail(final Context context,final String ieventsid,final boolean isMangerZq) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						EventDetailResult mDetailData = JSON.parseObject(content, EventDetailResult.class);
						// The requested id is stored on the result before caching, whatever the
						// reply contained.
						mDetailData.ieventsid = ieventsid;
						if (mDetailData.errinfo == null) {
							CacheStore spUtil=new CacheStore(baseApplication, "valsavia_data");
							spUtil.putString("EventDetail", JSONObject.toJSONString(mDetailData));
							ActivitySwitcher.goEventDetail(context);
						}
					}
				}
			};

			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage()
				    + content);
			};

			public void onFinish() {
				super.onFinish();
			};
		};
		String userId = "";
		String tokenKey = "";
		LocalUserInfo info = LocalUserInfo.getInstance(getActivity()
		    .getApplicationContext());
		if (info != null) {
			userId = info.getUserId();
			tokenKey = info.getTokenKey();
		}
		// Sends the current AppContext latitude and longitude along with the event id.
		HttpClient.getEventDetail(handler, isMangerZq?"clubzeventsdata":"clubeventsdetail", userId,
		    tokenKey, ieventsid, AppContext.mLatitude, AppContext.mLongitude,
		    "0");
	}
}
