/*
 * Shows the list of users who praised a dynamic or a PK, loaded one page at a time from the
 * server. onCreate reads the intent extras, binds the views, sets up the action bar and list, and
 * then sends the first request. The extras must be read before setupViews, because praiseQty
 * decides whether the list can be pulled to load more. Each request sends pageIndex and pageSize,
 * and the reply is handled by PraiseListCallback.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.adapter.PraiseAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.PraiselistBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AllGoodListActivity extends BaseActivity {
	
	private CustomActionBar actionBar;
	PullToRefreshListView listView;
	
	private int praiseQty;
	private String targetId;
	private String requestType;
	
	PraiseAdapter adapter;
	int pageIndex = 0;
	private final static int pageSize = 20;
	List<DynamicDetailsPraiseItemsBean> praiseItems = new ArrayList<DynamicDetailsPraiseItemsBean>();
	PraiselistBean praiseList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allgood_list);
		loadIntentExtras();
		initViews();
		setupViews();
		requestData();
	}

	/**
	 * Without extras, targetId and requestType stay null and praiseQty stays 0, so the list ends
	 * up in DISABLED mode.
	 */
	private void loadIntentExtras() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			praiseQty = b.getInt("ipraiseqty");
			int from = b.getInt("from");
			targetId = b.getString("id");
			// 0: 来自动态, 其他: 来自PK
			if (from == 0)
				requestType = "dynamicpraiselist";
			else
				requestType = "pkpraiselist";
		}
	}
	
	private void initViews() {
		actionBar = (CustomActionBar) this
				.findViewById(R.id.bar_good_list);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.lv_good);
	}
	
	private void setupViews() {
		// 设置抬头
		actionBar.setTitleName("点赞人列表");
		actionBar.setRightButton("创建球会", View.GONE, null);
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new AllGoodFinishClickListener(this));
		actionBar.setRightImgButton(R.drawable.icon_share_logo, View.GONE, null);
		
		// 下拉刷新先不做
		if (praiseQty > 20) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
		adapter = new PraiseAdapter(praiseItems, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new AllGoodListRefreshListener(this));
		listView.setOnItemClickListener(new AllGoodListItemClickListener(this));
	}
	
	/**
	 * Sends the stored user id and token (empty strings when absent), the target id, and the page
	 * size and index as strings. On the first call these are "20" and "0".
	 */
	final void requestData() {
		ApiRequests.dynamicPraiseList(new PraiseListCallback(this), mApplication
		.getPrefs().getString("iuserid", ""), mApplication.getPrefs().getString(
		"tokenkey", ""), targetId, String.valueOf(pageSize), String.valueOf(pageIndex), requestType);
	}
}
