/*
 * Shows a club's paged history list, whose items are fetched with
 * HttpClient.onlineCountHistoryList and displayed in a pull-to-refresh list. The fragment is
 * created through getInstance, which stores the club id in its arguments, and loadData reads that
 * id back on every request. The `page` field drives paging. Pulling down or tapping the
 * empty-state text resets `page` to 0, and pulling up advances it. The response handler replaces
 * the shared list on page 0, appends to it on later pages, and steps `page` back when a request
 * fails.
 */
package com.valsavia.module.ballwill.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.OnlineCountHistoryBean;
import com.valsavia.beans.OnlineCountHistoryItemsBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.adapter.BallWillFinancialHistoryAdapter;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 球会对应的充值历史
 */
@SuppressLint("HandlerLeak") @SuppressWarnings("deprecation")
public class BallWillMngFinancialHistoryFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener{

	private BallWillFinancialHistoryAdapter adapter;
	private List<OnlineCountHistoryItemsBean> list = new ArrayList<OnlineCountHistoryItemsBean>();
	private PullToRefreshListView ptrlv;
	private TextView tvNoData;
	
	private OnlineCountHistoryBean bean;
	
	/**
	 * Zero-based page index sent with each request. It is only ever 0 or the result of pull-up
	 * increments that survived without a failure.
	 */
	private int page = 0;			//翻页参数
	
	/**
	 * The club id is stored under the "iclubid" key, which loadData reads. If the fragment has no
	 * arguments, loadData sends an empty id.
	 */
	public static BallWillMngFinancialHistoryFragment getInstance(String iClubId){
		BallWillMngFinancialHistoryFragment fragment = new BallWillMngFinancialHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("iclubid", iClubId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ballwill_finace_history, container, false);
		ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv_ballwill_finace_history);
		tvNoData = (TextView) view.findViewById(R.id.tv_ballwill_finace_history);
		
		ptrlv.setOnRefreshListener(this);
		// BOTH lets a pull from the top reach onPullDownToRefresh and a pull from the bottom reach
		// onPullUpToRefresh.
		ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter holds the same list instance that the response handler mutates, so
		// notifyDataSetChanged is enough to show new rows.
		adapter = new BallWillFinancialHistoryAdapter(getActivity(), list);
		ptrlv.setAdapter(adapter);
		
		loadData();
		
		tvNoData.setOnClickListener(this);
		
		return view;
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler(){
		
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The body is parsed only when the status is 200 and CommonUtils.getResultVail
				// accepts it. Otherwise nothing changes apart from onFinish ending the refresh.
				if(statusCode == 200 && CommonUtils.getResultVail(content)){
					bean = JSON.parseObject(content, OnlineCountHistoryBean.class);
					if(bean == null){
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
					}else{
						if(bean.getErrinfo() == null){
							
							// On page 0 the old rows are dropped so a refresh replaces them. Later
							// pages append, so after the first load and two pull-ups returning 10
							// items each, the list holds 30 rows.
							if(page == 0 && !list.isEmpty())	list.clear();
								ArrayList<OnlineCountHistoryItemsBean> listBeans = (ArrayList<OnlineCountHistoryItemsBean>) bean.getItems();
								list.addAll(listBeans);
								adapter.notifyDataSetChanged();
							
							//显示提示文字
							if(list.isEmpty()){
								ptrlv.setVisibility(View.GONE);
								tvNoData.setVisibility(View.VISIBLE);
							}else{
								ptrlv.setVisibility(View.VISIBLE);
								tvNoData.setVisibility(View.GONE);
							}
							
						}else{
							Toast.makeText(getActivity(), bean.getErrinfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		
			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
								  String content) {
				super.onFailure(statusCode, error, content);
				// This undoes the increment from onPullUpToRefresh. If page 2 fails, page returns
				// to 1, so the next pull-up asks for page 2 again. A failure on page 0 leaves it
				// at 0.
				if(page > 0)	page--;
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		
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
		String iclubid = "";
		if(getArguments() != null){
			iclubid = getArguments().getString("iclubid");
		}
		// The page index and a fixed page size of 10 are sent as strings.
		HttpClient.onlineCountHistoryList(mHandler, userId, tokenKey, iclubid, "", String.valueOf(page),"10");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 0;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page ++;
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ballwill_finace_history:
			page = 0;
			loadData();
			break;

		default:
			break;
		}
	}
	
}
