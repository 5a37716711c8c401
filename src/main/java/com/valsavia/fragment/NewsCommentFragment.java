/*
 * Shows a paged, pull-to-refresh list of messages requested with type "2". It keeps only items
 * with the two reply titles it checks and opens the matching detail screen on a tap. onResume and
 * pull-down reset the shared page counter to 0, and pull-up advances it before loadData runs. The
 * response handler clears the list for page 0, filters the items, then appends them. A long press
 * asks for confirmation before the adapter removes the row.
 */
package com.valsavia.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.sysinfo.adapter.NewsSystemInfoAdapter;
import com.valsavia.model.sysinfo.result.GetNewsListResult;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, OnItemClickListener {
	private PullToRefreshListView ptrlv;
	private List<NewsBean> list = new ArrayList<NewsBean>();
	/**
	 * Static, so one zero-based page counter is shared by every instance of this class and sent
	 * with each request.
	 */
	private static int page = 0;
	private NewsSystemInfoAdapter adapter;
	private TextView tvNoNews;

	/***************************** 生命周期 ***********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ballmanger_test, null);
		ViewUtils.inject(this, view);
		ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlistview_won);
		tvNoNews = (TextView) view.findViewById(R.id.tv_nosource_show);
		initPtrlv();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests page 0, so the response replaces the list.
		page = 0;
		loadData();
	}

	/***************************** 初始化布局 ***********************************/
	private void initPtrlv() {
		ptrlv.setOnRefreshListener(this);
		ptrlv.setMode(Mode.BOTH); // 刷新的模式：上拉，下拉
		// The adapter holds the list that loadData fills, so rows change only after
		// notifyDataSetChanged.
		adapter = new NewsSystemInfoAdapter(getActivity(), list, this);
		ptrlv.setAdapter(adapter);
		ptrlv.setOnItemClickListener(this);
		ptrlv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				initDialog(position);
				// Consuming the long press keeps onItemClick from also firing for the same touch.
				return true;
			}
		});
	}
	
	protected void initDialog(final int position) {
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(
				getActivity());
		builder.setTitle("提示");
		builder.setMessage("确定删除本条信息吗？");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A tap for which isFastDClick returns true neither removes the row nor
						// dismisses the dialog.
						if(!FastDoubleClick.isFastDClick(DialogInterface.BUTTON_POSITIVE)){
							// position - 1 turns the list position into an adapter index, as in
							// onItemClick; position 1 removes item 0.
							adapter.removeNews(position - 1);
							dialog.dismiss();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(!FastDoubleClick.isFastDClick(DialogInterface.BUTTON_NEGATIVE)){
							dialog.dismiss();
						}
					}
				});
		// Only the two buttons can close the dialog.
		builder.setCancelable(false);
		builder.create().show();
	}

	/***************************** 数据请求 ***********************************/
	public void loadData() {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200) {
					if (!CommonUtils.getResultVail(content)) {
						return;
					}
					GetNewsListResult result = JSON.parseObject(content,
							GetNewsListResult.class);
					if (result == null) {
						Toast.makeText(getActivity(), "网络异常",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (result.errinfo == null) {
						// 加载数据处理
						if (result.totalpage > page) {
							// Old rows stay until page 0 data arrives, so they survive a failed
							// refresh.
							if (page == 0 && !list.isEmpty()) {
								list.clear();
							}
							// Items with other titles are dropped, so a page of 20 may add fewer
							// rows, or none, and still counts as a loaded page.
							List<NewsBean> listBeans = new ArrayList<NewsBean>();
							for (NewsBean news : result.items) {
								if ("PK回复".equals(news.stitle)
										|| "动态回复".equals(news.stitle)) {
									listBeans.add(news);
								}
							}
							list.addAll(listBeans);
							// 更新
							adapter.notifyDataSetChanged();
						}
						// 空视图处理
						ptrlv.setEmptyView(tvNoNews);
					} else {
						Toast.makeText(getActivity(), result.errinfo,
								Toast.LENGTH_SHORT).show();
						if (result.errinfo.contains("未登录")) {
							// The login screen is given NewsInfoActivity as the screen to return
							// to.
							AppContext.toNextAct = NewsInfoActivity.class;
							ActivitySwitcher.goLogin(getActivity());
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				// page is left as it is here: a failed pull-up from 1 to 2 keeps page at 2, so the
				// next pull-up requests page 3.
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Called after success or failure, which releases the pull indicator either way.
				ptrlv.onRefreshComplete();
			}
		};
		LocalUserInfo localUserInfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String userid = "";
		String tokenkey = "";
		// A missing user still sends the request, with an empty id and token.
		if (localUserInfo != null) {
			userid = localUserInfo.getUserId();
			tokenkey = localUserInfo.getTokenKey();
		}
		String type = "2";
		String pagesize = "20";
		HttpClient.getMessageList(listener, userid, tokenkey, type, page,
				pagesize);
	}

	/***************************** 监听回调 ***********************************/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 0;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		++page;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The adapter index is position - 1, and a title other than the two reply titles opens
		// nothing.
		if ("PK回复".equals(adapter.getItem(position - 1).stitle)) {
			bundle.putString("ipkId", adapter.getItem(position - 1).ibillid);
			Intent intent = new Intent(getActivity(), PkDetailsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if ("动态回复".equals(adapter.getItem(position - 1).stitle)) {
			bundle.putString("idynamicid", adapter.getItem(position - 1).ibillid);
			// A reply of this kind goes through ActivitySwitcher with the id under idynamicid,
			// while the PK branch starts PkDetailsActivity directly with ipkId.
			ActivitySwitcher.goDynamicDetailsAct(getActivity(), bundle, 1);
		}
	}
}
