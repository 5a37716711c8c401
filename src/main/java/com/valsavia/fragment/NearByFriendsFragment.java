/*
 * Lists nearby ball friends page by page in a pull-to-refresh list. Tapping a person either opens
 * their dynamic list or invites them, depending on action. pageIndex is shared state: pulling down
 * resets it to 0 and replaces the list, pulling up appends the current page, and each non-empty
 * page advances it. Server errors appear as toasts, and an error whose text contains the
 * not-logged-in phrase opens login with BallFriendsMainActivity as the next screen.
 */
package com.valsavia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.BallFriendsInviteActivity;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.adapter.NearbyAdapter;
import com.valsavia.model.ballwill.friends.result.GetNearbyFriendsResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

public class NearByFriendsFragment extends Fragment implements AdapterView.OnItemClickListener,
    PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView ptrlv;
	private NearbyAdapter adapter;
	/**
	 * The next page to request. It starts at 0 and only moves forward after a page that has items.
	 */
	private int pageIndex = 0;
	/**
	 * 0 means browse and is the default for the first two constructors. 1 means an event invite,
	 * and any other value a club invite.
	 */
	private int action = 0;
	private String sid;//球会或者赛事的id
	private Activity context;
	private BallFriendsInviteActivity inviteActivity;
	
	public NearByFriendsFragment() {
	}
	
	public NearByFriendsFragment(Activity context) {
		this.context=context;
	}

	/**
	 * Used for inviting: sid is the club or event id the invite targets.
	 */
	public NearByFriendsFragment(BallFriendsInviteActivity context, int action,String sid) {
		this.context=context;
		this.action = action;
		this.sid=sid;
		this.inviteActivity=context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nearby_ballfriend,
		    container, false);
		ViewUtils.inject(this, view);
		ptrlv = (PullToRefreshListView) view
		    .findViewById(R.id.ptrlv_nearby_friend);
		ptrlv.setOnRefreshListener(this);
		// BOTH enables pull-down refresh as well as pull-up loading of more items.
		ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new NearbyAdapter(getActivity());
		ptrlv.setAdapter(adapter);
		ptrlv.setOnItemClickListener(this);
		// The first load replaces the list rather than appending.
		loadData(false);
		return view;
	}

	private void loadData(final boolean isAdd) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			};

			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						GetNearbyFriendsResult result = JSON.parseObject(content,
						    GetNearbyFriendsResult.class);
						if (result == null) {
							Toast.makeText(getActivity(),"网络异常", Toast.LENGTH_SHORT).show();
						}else if (result.errinfo == null) {
							refreshNewTipDataAndView(result, isAdd);
						} else {
							Toast.makeText(getActivity(),result.errinfo, Toast.LENGTH_SHORT).show();
							if (result.errinfo.contains("未登录")) {
								AppContext.toNextAct=BallFriendsMainActivity.class;
								ActivitySwitcher.goLogin(getActivity());
							}
						}
					}
				}
			};

			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				Toast.makeText(getActivity(),"网络异常", Toast.LENGTH_SHORT).show();
			};

			public void onFinish() {
				super.onFinish();
				// Ends the refresh animation after success or failure alike.
				ptrlv.onRefreshComplete();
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
		// Sends the page number together with the coordinates from AppContext.getIgisx and
		// AppContext.getIgisy.
		HttpClient.getNearFriends(listener, userId, tokenKey, null,
		    pageIndex + "", AppContext.getIgisx() + "", AppContext.getIgisy()
		        + "");
	}

	protected void refreshNewTipDataAndView(GetNearbyFriendsResult result, boolean isAdd) {
		adapter.setDataList(result.items, isAdd);
		adapter.notifyDataSetChanged();
		// Example: the first load returns 10 items, so pageIndex becomes 1. If pulling up for page
		// 1 returns none, pageIndex stays 1 and the next pull-up asks for page 1 again.
		if (result.items.size() > 0) {
			pageIndex++;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (action==0) {
			Bundle bundle = new Bundle();
			// The pull-to-refresh list counts its header in item positions, hence position - 1
			// when reading the adapter.
			bundle.putSerializable("ipubisherid", adapter.getItem(position - 1).icustomerid);
			bundle.putString("userName", adapter.getItem(position - 1).scustomername);
			ActivitySwitcher.goPkDynamicList(getActivity(), bundle, 1);
		}else {
			invitFriendJoinBall(sid,adapter.getItem(position - 1).icustomerid);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting before the load makes the request ask for the first page, and isAdd false
		// replaces the existing rows.
		pageIndex = 0;
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}
	
	private void invitFriendJoinBall(String sid, String icustomerid) {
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
						CmdBaseResult cmdresult = JSON.parseObject(content,
						    CmdBaseResult.class);
						if (cmdresult == null) {
							Toast.makeText(getActivity(),"网络异常", Toast.LENGTH_SHORT).show();
						}else if (cmdresult.errinfo == null) {
							Toast.makeText(getActivity(), cmdresult.successinfo, Toast.LENGTH_SHORT).show();
							// The invite screen closes only on success. An errinfo reply leaves it
							// open.
							inviteActivity.finish();
						} else {
							Toast.makeText(getActivity(),cmdresult.errinfo, Toast.LENGTH_SHORT).show();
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
		// action 1 invites to the event with id sid. Any other value invites to the club with id
		// sid.
		if (action==1) {
			HttpClient.invitJoinEventReq(handler, userId,
			    tokenKey, sid, icustomerid);
		} else {
			HttpClient.invitBallWillReq(handler, userId,
			    tokenKey, sid, icustomerid);
		}
	}
}
