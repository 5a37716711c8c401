/*
 * Lists the user's ball friend history in a pull-to-refresh list that loads more pages on demand.
 * loadHistory requests the page numbered by the page field, 20 entries at a time, and passes a
 * load-more flag to its response handler. showHistory gives the items and that flag to the
 * adapter, and moves page forward only when the response held items.
 */
package com.valsavia.model.ballwill.friends;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.ballwill.friends.adapter.NearbyFriendsAdapter;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.widget.XListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class BallWillHistoryAct extends BaseActivity {
	private CustomActionBar actionBar;
	PulltorefreshListView pullListView;
	XListView listView;
	NearbyFriendsAdapter historyAdapter;
	//历史记录页码，从0开始
	int page = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   	setContentView(R.layout.ballwill_history_layout);
   		// findViews must run first, because setupList uses the action bar and the list views.
   		findViews();
		setupList();
		loadHistory(false);
	}
	
	//加载球友记录
	final void loadHistory(boolean isLoadmore){
		BallWillHistoryResponseHandler handler = new BallWillHistoryResponseHandler(this,isLoadmore);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String userSession = "";
		if(session != null){
			userId  = session.getUserId();
			userSession = session.getTokenKey();
		}
		// Sends the page index as a string, so page 2 becomes "2", with a page size of "20".
		ApiRequests.customerAttentionList(handler, userId, userSession,""+page + "", "20", "0");
	}
	
	//显示球友记录
	protected void showHistory(GetBallFriendsResult result,boolean isLoadmore){
		historyAdapter.updateFriends(result.items,isLoadmore);
		historyAdapter.notifyDataSetChanged();
		//下一次历史页数
		if(result.items.size() > 0){
			page++;
		}
	}
	
	private void setupList(){
		// 标题
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BallWillHistoryCloseListener(this));
        actionBar.setTitleName("球友记录");
        actionBar.setRightImgButton(R.drawable.img_person_add, View.GONE, null);
        actionBar.setRightButton("", View.GONE, null);
        //设置pullListView
		listView.setPullLoadEnable(true);
		listView.setDivider(new ColorDrawable(Color.GRAY));
		listView.setDividerHeight(1);
		historyAdapter = new NearbyFriendsAdapter(this);
		listView.setAdapter(historyAdapter);
		//加载更多历史球友
		listView.setXListViewListener(new BallWillHistoryRefreshListener(this));
		//选择球友
		listView.setOnItemClickListener(new BallWillHistoryItemClickListener(this));
		pullListView.setPulltorefreshListViewCallback(new BallWillHistoryPullRefreshListener(this));
	}
	
	private void findViews(){
		// 标题
        actionBar = (CustomActionBar) findViewById(R.id.topBar);
		pullListView = (PulltorefreshListView) findViewById(R.id.pullListview);
		// The scrolling list is the one inside the pull-to-refresh container, not a separate view.
		listView = pullListView.getListView();
	}
}
