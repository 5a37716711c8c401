/*
 * Shows a paged list of events for the club whose id arrives as the "iclubId" extra, fetched
 * through HttpClient.getPayedEventList. onCreate must read the extra, then bind the views, then
 * attach listeners, then load, because the listeners and the response handler use views found in
 * findViewByIds. Each response is parsed with fastjson and passed to refreshListData, which feeds
 * the adapter and advances pageIndex only when a page returned items. Pull-to-refresh and the
 * retry callback reset pageIndex to 0 and replace the list, while load-more keeps pageIndex and
 * appends.
 */
package com.valsavia.model.event.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.adapter.EventListAdapter;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.widget.XListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.WeekDateObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 球会管理员的活动页面
 */
public class BallEventManagerAct extends BaseActivity {

	private CustomActionBar topBar; // 顶部bar
	private PulltorefreshListView pullListView;
	private XListView xListView; // 主页Listview便于设置参数
	public EventListAdapter eventListAdapter;
	/**
	 * Same object as pullListView once findViewByIds has run; listView likewise mirrors xListView.
	 */
	public PulltorefreshListView pulllistview;
	public XListView listView;

	/** 跳转过来携带的数据 **/
	private String iclubId;

	/**
	 * Page to request next; starts at 0 and rises by one per non-empty page. For example, a first
	 * page of ten items moves it to 1, and a following empty load-more leaves it at 1.
	 */
	public int pageIndex;
	public WeekDateObj obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ball_event_layout);
		loadBundleData();
		findViewByIds();
		setListeners();
		loadEventList(false);
	}

	private void setListeners() {
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Waits one second before the reset and reload; resetting pageIndex to 0 with
				// isAdd false makes the response replace the current rows instead of appending.
				pulllistview.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageIndex = 0;
						loadEventList(false);
					}
				}, 1000);
			}

			@Override
			public void onLoadMore() {
				pulllistview.postDelayed(new Runnable() {

					@Override
					public void run() {
						loadEventList(true);
					}
				}, 1000);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is shifted down by one before lookup, so list position 1
				// reads adapter item 0.
				mApplication.getEventDetail(BallEventManagerAct.this,
						eventListAdapter.getItem(position - 1).ieventsid, false);
			}
		});
		pulllistview
				.setPulltorefreshListViewCallback(new PulltorefreshListView.PulltorefreshListViewCallback() {
					@Override
					public void onLoadClick() {
						pageIndex = 0;
						loadEventList(false);
					}
				});
	}
	
	/**加载活动列表**/
	protected void loadEventList(final boolean isAdd) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pulllistview.start();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Any other status, or a response that fails CommonUtils.getResultVail, is dropped
				// without changing the list or the error code.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					GetManagerEventListResult result = JSON.parseObject(
							content, GetManagerEventListResult.class);
					if (result.errinfo == null) {						
						refreshListData(result.items, isAdd);
						// Checked after the adapter holds the new data: an empty adapter sets code
						// 1, while an append that brought no items to a non-empty list sets code
						// 3.
						if (eventListAdapter.getCount() <= 0) {
							pulllistview.setErrorCode(1);
						} else if (isAdd && (result.items == null || result.items.size() <= 0)) {
							pulllistview.setErrorCode(3);
						}
					} else {
						// A non-null errinfo is shown as a toast and leaves the list unchanged.
						showToast(result.errinfo, Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				pulllistview.setErrorCode(2);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the loading state begun in onStart
				// is ended either way.
				pulllistview.success();
			}
		};

		LocalUserInfo localUserInfo = LocalUserInfo
				.getInstance(getApplicationContext());
		String useriId = "";
		String tokenKey = "";
		// Without a LocalUserInfo instance the request goes out with an empty user id and token.
		if (localUserInfo != null) {
			useriId = localUserInfo.getUserId();
			tokenKey = localUserInfo.getTokenKey();
		}
		String iEventType = "";
		String state = "30";
		String dateDay = "";
		String pwd = "";
		String eventId = "";
		// iclubId is null if the activity was started without extras; the other filter arguments
		// are fixed values set just above.
		HttpClient.getPayedEventList(listener, useriId, tokenKey, iclubId,
				pageIndex + "", state, iEventType, dateDay, pwd, eventId);
	}

	/**刷新数据**/
	protected void refreshListData(List<EventBean> items, boolean isAdd) {
		// A null result is replaced by an empty list so setDataList never receives null.
		eventListAdapter.setDataList(items != null ? items : new ArrayList<EventBean>(), isAdd);
		eventListAdapter.notifyDataSetChanged();
		if (items != null && items.size() > 0){
			pageIndex++;
		}
	}

	private void findViewByIds() {
		topBar = (CustomActionBar) findViewById(R.id.topBar);
		pullListView = (PulltorefreshListView) findViewById(R.id.pullListview);
		pulllistview = pullListView;
		// 主页面设置
		eventListAdapter = new EventListAdapter(this, true);
		xListView = pullListView.getListView();
		listView = xListView;
		xListView.setPullLoadEnable(true);
		xListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		xListView.setDividerHeight(0);
		xListView.setAdapter(eventListAdapter);
	}

	/**获取携带的数据**/
	private void loadBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			iclubId = bundle.getString("iclubId");
		}
	}

}
