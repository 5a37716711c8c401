/*
 * Lists club members in a pull-to-refresh list so one can be picked and added to an event. Two
 * adapters share the one ListView: the main list pages through all members, and the search list
 * pages through results for a keyword typed in and sent with the search button. Emptying the text
 * box swaps back to the main adapter. loadData sends one request with the current keyword and the
 * matching page counter, then passes the parsed result to fillData or fillSearchData. Tapping a
 * row opens a dialog whose confirm button submits that member for the event id given to
 * getInstance.
 */
package com.valsavia.model.event.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubMember;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.activity.EventAddBallwillMemberDialog;
import com.valsavia.model.event.activity.EventAddPeopleJoinActivity;
import com.valsavia.model.event.adapter.EventAddPeopleBallWillAdapter;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

public class EventAddPeopleBallwillFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener{
	private EditText edtSearch;
	private TextView tvSearch;
	private PullToRefreshListView ptrlv;
	
	/**
	 * Zero-based page index for browse mode: pull-down sets it to 0 and pull-up adds 1.
	 */
	private int page = 0;
	private EventAddPeopleBallWillAdapter adapter;
	private List<ClubMember> list = new ArrayList<ClubMember>();
	
	/**
	 * Holds the latest parsed response. fillData and fillSearchData read its items, so they may
	 * run only after it is set.
	 */
	private BallWillMMListResult result;
	
	private List<ClubMember> searchList = new ArrayList<ClubMember>();
	private EventAddPeopleBallWillAdapter searchAdapter;
	/**
	 * Page counter for search results, kept separate so searching never changes the browse list's
	 * paging.
	 */
	private int searchPage = 0;
	/**
	 * An empty string means browse mode. Every mode check compares against "", so this must not
	 * become null.
	 */
	private String keyword = "";
	
	/**
	 * The arguments carry the club id for member requests and the event id for adding. Without
	 * them, loadData sends nothing and confirming the dialog only shows a toast.
	 */
	public static EventAddPeopleBallwillFragment getInstance(String iclubid, String ieventid){
		EventAddPeopleBallwillFragment f = new EventAddPeopleBallwillFragment();
		Bundle b=new Bundle();
		b.putString("iclubid", iclubid);
		b.putString("ieventid", ieventid);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_add_ballwill, container, false);
		findViewByIds(view);
		initUI();
		
		// The first load runs in browse mode with page 0.
		loadData();
		
		return view;
	}
	
	private void findViewByIds(View view) {
		edtSearch = (EditText) view.findViewById(R.id.edt_search_charge_content);
		tvSearch = (TextView) view.findViewById(R.id.tv_search_charge_content);
		ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv_charge_ballwill);
	}
	
	private void initUI() {
		ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv.setOnRefreshListener(this);
		adapter = new EventAddPeopleBallWillAdapter(getActivity(), list);
		ptrlv.setAdapter(adapter);
		
		searchAdapter = new EventAddPeopleBallWillAdapter(getActivity(), searchList);
		
		initEditText();
		tvSearch.setOnClickListener(this);
		ptrlv.setOnItemClickListener(this);
	}
	
	private void initEditText(){
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied box changes the mode: the main adapter returns without a reload.
				// New text does not search until the search button is tapped.
				if(s.length() == 0){
					keyword = "";
					ptrlv.setAdapter(adapter);
				}
			}
		});
	}
	
	private void loadData() {
		// Snapshot for the handler below, because a search or a cleared box may change keyword
		// before the response arrives.
		final String requestKeyword = keyword;
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			/**
			 * 请求开始触发的动作
			 */
			@Override
			public void onStart() {
				super.onStart();
			}
			
			/**
			 * 请求成功触发的动作
			 */
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// A status other than 200, or content that CommonUtils.getResultVail rejects, is
				// dropped without a message. onFinish still ends the refresh.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					result = JSON.parseObject(content,BallWillMMListResult.class);
					if (result == null) {
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
					} else {
						if (result.errinfo == null) {
							// The target list is chosen by the keyword at the moment the request
							// was made.
							if("".equals(requestKeyword)){
								fillData();
							} else {
								fillSearchData();
							}
						} else {
							Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
							// When the error text holds the not-logged-in marker,
							// AppContext.toNextAct records the activity to come back to before the
							// login screen opens.
							if(result.errinfo.contains("未登录")) {
								AppContext.toNextAct = EventAddPeopleJoinActivity.class;
								ActivitySwitcher.goLogin(getActivity());
							}
						}
					}
				}
			}
			
			/**
			 * 请求失败触发的动作
			 */
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}
			
			/**
			 * 请求完成
			 */
			@Override
			public void onFinish() {
				super.onFinish();
				// This runs after both success and failure, so the pull indicator always stops.
				ptrlv.onRefreshComplete();
			}
		};
		
		LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
		String userId = info.getUserId();
		String tokenKey = info.getTokenKey();
		
		if(getArguments() != null){
			String iclubid = getArguments().getString("iclubid");
			// search mode pages through its own results
			int requestPage = "".equals(keyword) ? page : searchPage;
			// Requests 15 members per page. For example, two pull-ups in browse mode request page
			// 2, which holds members 31 to 45 if the server pages in steps of 15.
			HttpClient.getBallWillMMList(listener, userId, tokenKey, iclubid, String.valueOf(requestPage), "15", keyword, "");
		}
	}
	
	protected void fillData() {
		// Page 0 replaces the list contents, and any later page appends to them.
		if(page == 0){
			list.clear();
		}
		EventMemberBean bean = null;
		try {
			EventAddPeopleJoinActivity context = (EventAddPeopleJoinActivity) getActivity();
			// Reads the joined members stored under "eventJoinedList", defaulting to "{}". A
			// failed cast or parse is caught and leaves bean null, and then every fetched member
			// is added.
			bean = JSONObject.parseObject(context.mApplication.getSharePreUtils().getString("eventJoinedList", "{}"), EventMemberBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(bean != null && bean.items != null){
			List<ClubMember> memberList = new ArrayList<ClubMember>();
			// A fetched member is dropped if its icustomerid equals the id of any joined entry.
			// For example, fetched A, B, C with B already joined adds only A and C.
			for(ClubMember member:result.items){
				boolean flag = true;
				for(EventJoinMemBean joinBean:bean.items){
					if(member.icustomerid.equals(joinBean.icustomerid)){
						flag = false;
					}
				}
				if(flag){
					memberList.add(member);
				}
			}
			list.addAll(memberList);
		}else{
			list.addAll(result.items);
		}
		
		adapter.notifyDataSetChanged();
	}

	protected void fillSearchData() {
		// Same replace-or-append rule as fillData, but search results are not filtered against
		// joined members.
		if(searchPage == 0){
			searchList.clear();
		}
		searchList.addAll(result.items);
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// FastDoubleClick drops rapid repeat taps on the same view id.
		if(!FastDoubleClick.isFastDClick(v.getId())){
			switch (v.getId()) {
			case R.id.tv_search_charge_content:
				keyword = edtSearch.getText().toString();
				// A non-empty keyword restarts search at page 0 and swaps to the search adapter
				// before loading. An empty box leaves keyword as "", so later refreshes page the
				// browse list.
				if(keyword != null && !"".equals(keyword)){
					searchPage = 0;
					ptrlv.setAdapter(searchAdapter);
					loadData();
				} else {
					Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets only the page counter of the current mode.
		if("".equals(keyword)){
			page = 0;
		} else {
			searchPage = 0;
		}
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if("".equals(keyword)){
			page += 1;
		} else {
			searchPage += 1;
		}
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is lowered by one before lookup, and the adapter is picked by the current
		// mode.
		if("".equals(keyword)){
			showPop(adapter.getItem(position - 1));
		} else {
			showPop(searchAdapter.getItem(position - 1));
		}
	}
	
	private EventAddBallwillMemberDialog pop;
	
	/**
	 * Each tap builds a new dialog and stores it in pop. The confirm listener submits through pop,
	 * so it always uses the most recently built dialog.
	 */
	private void showPop(final ClubMember bean) {
		pop = new EventAddBallwillMemberDialog(getActivity(), bean.simagefile, bean.sclubmembername, bean.ssex);
		pop.setOnSureClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!FastDoubleClick.isFastDClick(v.getId())){
					// Without arguments there is no event id, so a toast is shown instead of
					// submitting.
					if(getArguments() != null){
						String ieventid = getArguments().getString("ieventid");
						pop.submitAddJoin(ieventid, bean.icustomerid);
					}else{
						Toast.makeText(getActivity(), "网络异常，暂时无法添加", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		pop.show();
	}
}
