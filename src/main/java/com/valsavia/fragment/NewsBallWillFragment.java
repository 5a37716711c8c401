/*
 * Shows a paged, pull-to-refresh list of messages requested with type "1", and opens a screen
 * chosen by each tapped message's title. onResume and both pull gestures set the shared page
 * counter and then call loadData. Its response handler clears the list only for page 0, appends
 * the items and notifies the adapter, and it steps the counter back after a failed request. A long
 * press asks for confirmation before the adapter removes the row. Tapping an event invitation
 * first fetches the event details and caches them as JSON, then switches screens.
 */
package com.valsavia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.sysinfo.adapter.NewsSystemInfoAdapter;
import com.valsavia.model.sysinfo.result.GetNewsListResult;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsBallWillFragment extends Fragment implements
		OnRefreshListener2<ListView>, OnItemClickListener {
	private PullToRefreshListView ptrlv;
	private List<NewsBean> list = new ArrayList<NewsBean>();
	/**
	 * Static, so one counter is shared by every instance of this class; it is the zero-based page
	 * index sent to the server and compared with totalpage.
	 */
	private static int page = 0;
	private NewsSystemInfoAdapter adapter;
	private TextView tvNoNews;
	private AppContext mApplication;

	/***************************** 生命周期 ***********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ballmanger_test, null);
		ViewUtils.inject(this, view);
		ptrlv = (PullToRefreshListView) view
				.findViewById(R.id.ptrlistview_won);
		tvNoNews = (TextView) view.findViewById(R.id.tv_nosource_show);
		initPtrlv();
		// Kept for getEventDetail, which builds its CacheStore from the application object rather
		// than the activity.
		mApplication = (AppContext) getActivity().getApplication();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts again from the first page. Only a page 0 response clears the list before adding
		// items.
		page = 0;
		loadData();
	}

	/***************************** 初始化布局 ***********************************/
	private void initPtrlv() {
		ptrlv.setOnRefreshListener(this);
		// With both directions enabled, pulling down calls onPullDownToRefresh and pulling up
		// calls onPullUpToRefresh.
		ptrlv.setMode(Mode.BOTH); // 刷新的模式：上拉，下拉
		// The adapter wraps the same list instance that loadData changes, so the rows refresh only
		// through notifyDataSetChanged after each change.
		adapter = new NewsSystemInfoAdapter(getActivity(), list, this);
		ptrlv.setAdapter(adapter);
		ptrlv.setOnItemClickListener(this);
		ptrlv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				initDialog(position);
				// Returning true consumes the long press, so onItemClick does not also fire for
				// the same touch.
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
						// When isFastDClick returns true the tap does nothing, not even dismiss,
						// and the dialog stays open.
						if (!FastDoubleClick
								.isFastDClick(DialogInterface.BUTTON_POSITIVE)) {
							// Long-press positions are one ahead of adapter indices, as in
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
						if (!FastDoubleClick
								.isFastDClick(DialogInterface.BUTTON_NEGATIVE)) {
							dialog.dismiss();
						}
					}
				});
		// Not cancelable, so only one of the two buttons closes the dialog.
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
					// A response rejected by getResultVail ends here without a toast, and onFinish
					// still stops the refresh indicator.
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
							// The list is cleared only once page 0 data has arrived, so old rows
							// stay visible while a refresh is in flight and survive a failed one.
							if (page == 0 && !list.isEmpty()) {
								list.clear();
							}
							list.addAll(result.items);
							// 更新
							adapter.notifyDataSetChanged();
						}
						// 空视图处理
						ptrlv.setEmptyView(tvNoNews);
					} else {
						Toast.makeText(getActivity(), result.errinfo,
								Toast.LENGTH_SHORT).show();
						if (result.errinfo.contains("未登录")) {
							// Records the screen to return to after login before handing off to
							// the login screen.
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
				super.onFailure(statusCode, error, content);
				// Undoes the increment from onPullUpToRefresh: page 2 pulled up becomes 3, and a
				// failure brings it back to 2, while page 0 is left at 0.
				if (page > 0) {
					--page;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, which releases the pull indicator in both cases.
				ptrlv.onRefreshComplete();
			}
		};
		LocalUserInfo localUserInfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String userid = "";
		String tokenkey = "";
		// Without a stored user the request still goes out, with an empty user id and token.
		if (localUserInfo != null) {
			userid = localUserInfo.getUserId();
			tokenkey = localUserInfo.getTokenKey();
		}
		String type = "1";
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
		// The counter moves before the request. It is rolled back if the request fails, but not if
		// it returns nothing.
		++page;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count one leading row before the data, so position - 1 is the index into the
		// adapter.
		NewsBean newsBean = adapter.getItem(position - 1);
		// Each branch needs an exact title match, and a message whose title matches none of them
		// does nothing.
		if (newsBean.stitle != null && "邀请好友参加活动".equals(newsBean.stitle)) {
			getEventDetail(getActivity(), newsBean.ibillid, false);
		} else if (newsBean.stitle != null && "邀请好友加入球会".equals(newsBean.stitle)) {
			Bundle bundle = new Bundle();
			bundle.putString("iclubId", newsBean.ibillid);
			Intent intent = new Intent(getActivity(),
					BallWillDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (newsBean.stitle != null && "新成员申请".equals(newsBean.stitle)) {
			Bundle bundle = new Bundle();
			bundle.putString("userName", newsBean.sender);
			bundle.putString("ipubisherid", newsBean.senderid);
			ActivitySwitcher.goPkDynamicList(getActivity(), bundle, 1);
		} else if (newsBean.stitle != null && "扣费通知".equals(newsBean.stitle)) {
			// This branch opens nothing when the bill id is null or empty.
			if(newsBean.ibillid != null && !"".equals(newsBean.ibillid)){
				Bundle bundle = new Bundle();
				bundle.putString("iclubeventsid", newsBean.ibillid);
				ActivitySwitcher.goEventPayedInfoAct(getActivity(), bundle);
			}
		}
	}

	// 获取活动详情
	public void getEventDetail(final Context context,
			final String ieventsid,  final boolean isMangerZq) {
		// Details are fetched before navigating. On success the parsed result, with the requested
		// ieventsid set on it, is stored as JSON under the key EventDetail in the valsavia_data
		// store, and only then is goEventDetail called.
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200) {
					if (!CommonUtils.getResultVail(content)) {
						return;
					}
					EventDetailResult mDetailData = JSON.parseObject(content,
							EventDetailResult.class);
					// Set from the argument, so the cached copy carries the id that was requested.
					mDetailData.ieventsid = ieventsid;
					if (mDetailData.errinfo == null) {
						CacheStore spUtil = new CacheStore(
								mApplication, "valsavia_data");
						spUtil.putString("EventDetail",
								JSONObject.toJSONString(mDetailData));
						ActivitySwitcher.goEventDetail(context);
					} else {
						Toast.makeText(getActivity(), mDetailData.errinfo,
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ",
						statusCode + error.getMessage() + content);
			}
		};
		LocalUserInfo localUserInfo = LocalUserInfo.getInstance(getActivity()
				.getApplicationContext());
		String userid = "";
		String tokenkey = "";
		if (localUserInfo != null) {
			userid = localUserInfo.getUserId();
			tokenkey = localUserInfo.getTokenKey();
		}
		// isMangerZq switches to the other action; onItemClick here always passes false.
		String action = "clubeventsdetail";
		if(isMangerZq){
			action = "clubzeventsdata";
		}
		// The location from AppContext.getIgisx and getIgisy is sent along with the event id.
		HttpClient.getEventDetail(listener, action, userid,
				tokenkey, ieventsid, AppContext.getIgisx(),
				AppContext.getIgisy(), "0");
	}
}
