/*
 * Shows the user's message list with pull-down refresh and pull-up paging. loadNews requests one
 * page for the static pageIndex. NewsFragmentHandler reads the same pageIndex to decide whether to
 * clear and append, steps it back on failure and ends the refresh animation. Taps open a screen
 * chosen by the message title. Long presses go through NewsLongClickListener to a confirm dialog,
 * whose NewsDeleteListener removes the item from the adapter.
 */
package com.valsavia.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.valsavia.model.sysinfo.adapters.NewsAdapter;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页
 */
public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	// 下拉刷新
	PullToRefreshListView listView;

	/**
	 * Shown by the list when it has no rows. It is attached after each successful reply.
	 */
	TextView emptyView;

	/**
	 * Raw list position of the last tapped row, read by deleteSelectedItem.
	 */
	private int selectedPosition;

	/**
	 * 消息列表
	 */
	List<NewsBean> newsList = new ArrayList<NewsBean>();

	/**
	 * 消息列表适配器
	 */
	NewsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ballmanger_test,
				container, false);

		// 绑定视图
		ViewUtils.inject(this, rootView);

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.ptrlistview_won);
		emptyView = (TextView) rootView.findViewById(R.id.tv_nosource_show);
		initListView();

		appContext = (AppContext) getActivity().getApplication();
		return rootView;
	}

	private AppContext appContext;

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page, which replaces the list.
		pageIndex = 0;
		loadNews();

	}

	/**
	 * 页数
	 */
	static int pageIndex = 0;

	private void initListView() {
		listView.setOnRefreshListener(this);
		// BOTH enables pull down, which reloads page 0, and pull up, which asks for the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// newsList is handed to the adapter. The handler edits newsList and then notifies the
		// adapter.
		adapter = new NewsAdapter(getActivity(), newsList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 长按删除
		listView.getRefreshableView().setOnItemLongClickListener(new NewsLongClickListener(this));
	}

	protected void showDeleteDialog(int position) {

		AlertDialogBuilder builder = new AlertDialogBuilder(
				getActivity());
		builder.setTitle("提示");
		builder.setMessage("确定删除本条信息吗？");
		builder.setPositiveButton("确定", new NewsDeleteListener(this, position));
		builder.setNegativeButton("取消", new NewsCancelListener(this));
		builder.setCancelable(false);
		builder.create().show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedPosition = position;
		// List positions are one ahead of adapter indices here. Tapping position 1 reads item 0.
		NewsBean news = adapter.getNews(position - 1);
		// Messages without a title, and titles not matched below, do nothing.
		if (news.stitle != null) {
			// 点击跳转好友
			Bundle bundle = new Bundle();
			bundle.putString("userName", news.sender);
			bundle.putString("ipubisherid", news.senderid);
			// The two friend titles open the same screen with codes 1018 and 1, passing the sender
			// name and id.
			if ("请求加为好友".equals(news.stitle)) {
				ActivityLauncher.openDynamicPkList(getActivity(), bundle,
						1018);
			} else if ("加为好友".equals(news.stitle)) {
				ActivityLauncher.openDynamicPkList(getActivity(), bundle,
						1);
			}else if("球馆场地预约成功".equals(news.stitle)){
				// The three booking titles open the same order screen with action 1, 2 or 0, but
				// only when the message carries a bill id.
				if(news.ibillid!=null){
					Bundle data=new Bundle();
					data.putString("action", "1");
					data.putString("ivenuesbookid", news.ibillid);
					ActivityLauncher.openVenueOrderThird(getActivity(), data);
				}
			}else if("球馆场地预约失败".equals(news.stitle)){
				if(news.ibillid!=null){
					Bundle data=new Bundle();
					data.putString("action", "2");
					data.putString("ivenuesbookid", news.ibillid);
					ActivityLauncher.openVenueOrderThird(getActivity(), data);
				}
			}else if("场馆预订付款成功".equals(news.stitle)){
				if(news.ibillid!=null){
					Bundle data=new Bundle();
					data.putString("action", "0");
					data.putString("ivenuesbookid", news.ibillid);
					ActivityLauncher.openVenueOrderThird(getActivity(), data);
				}
			}
		}

	}

	public void loadNews() {

		NewsFragmentHandler newsHandler = new NewsFragmentHandler(this);

		String amuid = "";
		String aut = "";
		UserSession user = UserSession.getInstance(getActivity()
				.getApplicationContext());
		if (user != null) {
			amuid = user.getUserId();
			aut = user.getTokenKey();
		}

		// Requests 20 messages for pageIndex. NewsFragmentHandler applies the reply.
		ApiRequests.messageList(newsHandler, amuid, aut, "0", pageIndex, "20");

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新第一页
		pageIndex = 0;
		loadNews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 加载下一页
		pageIndex++;
		// Incremented before the reply arrives. The handler decrements it if the request fails,
		// and nothing is appended once pageIndex reaches totalpage.
		loadNews();
	}

	public void deleteSelectedItem() {
		// Uses the last tapped position with the same offset as onItemClick. The long-press path
		// deletes by its own position instead.
		adapter.deleteItem(selectedPosition - 1);
	}

}
