/*
 * Shows the signed-in user's venue balances in a pull-to-refresh list, with an add-venue row that
 * opens the add-venue screen. Loading happens when the view is created and on each pull-down.
 * VenueListHandler parses the reply and calls showVenues, then stops the refresh animation through
 * the package-visible listView.
 */
package com.valsavia.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.session.UserSession;
import com.valsavia.use.account.result.VenceListResult;
import com.valsavia.use.account.result.VenueItemBean;
import com.valsavia.user.order.VenueBalanceAdapter;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAccountVenueFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	private VenueBalanceAdapter adapter;
	private TextView emptyView;
	//可以添加场馆
	private LinearLayout addLayout;
	
	/**
	 * Package-visible so that VenueListHandler can call onRefreshComplete.
	 */
	PullToRefreshListView listView;
	
	/**
	 * The adapter keeps this same list instance, so it is refilled in place and never reassigned.
	 */
	private List<VenueItemBean> venueList = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_account_venue, container, false);
		initViews(view);
		setupViews();
		// Requests data on every view creation; unlike the club fragment, there is no reload on
		// resume.
		loadVenues();
		return view;
	}
	
	
	private void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_my_account);
		addLayout = (LinearLayout) view.findViewById(R.id.add_linear);
		emptyView = (TextView) view.findViewById(R.id.tv_nosource_show);
	}
	
	private void setupViews() {
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		adapter = new VenueBalanceAdapter(venueList, getActivity());
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(this);
		// The listener holds this fragment to reach its activity when the add row is tapped.
		addLayout.setOnClickListener(new AddVenueClickListener(this));
	}
	
	
	private void loadVenues() {
		VenueListHandler handler = new VenueListHandler(this);
		
		// Without a session, empty credentials are sent.
		UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
		String icid = "";
		String spwd = "";
		if (session != null) {
			icid = session.getUserId();
			spwd = session.getTokenKey();
		}
		
		// The reply is handled asynchronously by VenueListHandler.
		ApiRequests.customerAccountV(handler, icid, spwd, "0", "0");
	}
	

	/**
	 * 场馆余额展示 
	 */
	protected void showVenues(VenceListResult result) {
		venueList.clear();
		venueList.addAll(result.items);
		adapter.notifyDataSetChanged();
		// The empty view is set only after data arrives, so an empty-list message appears only
		// once a load has succeeded.
		listView.setEmptyView(emptyView);
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadVenues();
	}
}
