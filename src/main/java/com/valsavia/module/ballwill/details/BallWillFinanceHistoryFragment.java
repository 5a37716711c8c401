/*
 * Shows a club's paged payment history in a pull-to-refresh list. onCreateView wires the list,
 * adapter and empty view, then requests the first page. Pulling down, pulling up or tapping the
 * empty view sets pageIndex and calls loadHistory, which sends ApiRequests.clubPayList with the
 * club id from the arguments. When the reply arrives, FinanceHistoryResponseHandler reads
 * pageIndex to decide whether to clear items before appending, so pageIndex must already hold the
 * requested page when loadHistory runs. items is the list handed to the adapter; the handler fills
 * it and then calls notifyDataSetChanged.
 */
package com.valsavia.module.ballwill.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.OnlineCountHistoryBean;
import com.valsavia.beans.OnlineCountHistoryItemsBean;
import com.valsavia.module.ballwill.adapter.OnlineCountHistoryAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BallWillFinanceHistoryFragment extends BaseFragment implements android.view.View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {


	/**
	 * Pages are counted from zero, and the handler clears the earlier rows only when pageIndex is
	 * 0.
	 */
	private static final int FIRST_PAGE = 0;
	/**
	 * The page size is sent to the server as a string, so each request asks for ten rows.
	 */
	private static final String PAGE_NUMBER = "10";

	//历史记录
	PullToRefreshListView listView;
	TextView emptyView;
	OnlineCountHistoryAdapter adapter;
	OnlineCountHistoryBean historyBean;
	List<OnlineCountHistoryItemsBean> items;
	/**
	 * Holds the page last requested; on a network failure the handler steps it back by one so that
	 * a failed pull-up can be retried.
	 */
	int pageIndex;

	public BallWillFinanceHistoryFragment()
	{
		items = new ArrayList<OnlineCountHistoryItemsBean>();
		pageIndex = FIRST_PAGE;
	}

	/**
	 * Stores the club id under the "iclubid" argument key, which loadHistory reads back; without
	 * arguments an empty club id is sent.
	 */
	public static BallWillFinanceHistoryFragment newInstance(String clubid)
	{
		BallWillFinanceHistoryFragment ballwillFinanceHistoryFragment = new BallWillFinanceHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("iclubid", clubid);
		ballwillFinanceHistoryFragment.setArguments(bundle);
		return ballwillFinanceHistoryFragment;
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, 
			Bundle bundle)
	{
		View view = layoutinflater.inflate(R.layout.fragment_ballwill_finace_history, viewgroup, false);
		listView = (PullToRefreshListView)view.findViewById(R.id.ptrlv_ballwill_finace_history);
		emptyView = (TextView)view.findViewById(R.id.tv_ballwill_finace_history);
		listView.setOnRefreshListener(this);
		// BOTH enables both gestures: pulling down reloads page 0 and pulling up asks for the next
		// page.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		adapter = new OnlineCountHistoryAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		// Requests page pageIndex, which the constructor set to FIRST_PAGE.
		loadHistory();
		emptyView.setOnClickListener(this);
		return view;
	}

	private void loadHistory()
	{
		FinanceHistoryResponseHandler financehistoryresponsehandler = new FinanceHistoryResponseHandler(this);
		UserSession usersession = UserSession.getInstance(getActivity().getApplicationContext());
		// Page index and page size go as decimal strings, so page 2 of size 10 sends "2" and "10";
		// the empty string before them is passed as it stands.
		ApiRequests.clubPayList(financehistoryresponsehandler, usersession.getUserId(),
				usersession.getTokenKey(), getArguments() != null ? getArguments().getString("iclubid") : "",
						"", String.valueOf(pageIndex), PAGE_NUMBER);
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		pageIndex = 0;
		loadHistory();
	}

	// 上拉加载下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		// Advances before the request so the handler appends rather than clears; from page 0 this
		// asks for page 1.
		pageIndex = 1 + pageIndex;
		loadHistory();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.tv_ballwill_finace_history: 
			// Tapping the empty view acts as a retry from the first page.
			pageIndex = 0;
			loadHistory();
			break;
		}
	}
}
