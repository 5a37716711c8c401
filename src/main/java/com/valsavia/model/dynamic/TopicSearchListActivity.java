/*
 * Topic picker screen with three lists: recently used topics from preferences, hot topics from a
 * cached copy and then the server, and a paged, pull-to-refresh list of keyword search results.
 * Picking a topic goes through onTopicChosen, which either opens that topic's dynamic list or
 * saves the topic as recent and returns its name to the caller. pageIndex and keyword are shared
 * by the first hot request, the search button and both pull gestures, and each request reads them
 * when it is built.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.adapter.TopicListAdapter;
import com.valsavia.model.dynamic.result.TopicListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.model.dynamic.result.TopicRecentlyUsedBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	private EditText searchEdit;
	private TextView searchButton;
	private ScrollView scrollView;
	private ListViewInScroll nearlyTopicListView;
	private ListViewInScroll hotTopicListView;
	PullToRefreshListView resultListView;
	private FrameLayout resultContainer;
	private List<TopicListBeanItems> nearlyTopics;
	TopicListAdapter nearlyAdapter;
	private List<TopicListBeanItems> hotTopics;
	TopicListAdapter hotAdapter;
	private List<TopicListBeanItems> searchResults;
	TopicListAdapter searchAdapter;
	
	private String usedTopicJson;
	private TopicRecentlyUsedBean recentlyUsed;
	
	/**
	 * Zero-based page sent with every topic request, the first hot-topic request included. It is
	 * reset to 0 on a new search or pull-down and raised on pull-up.
	 */
	private int pageIndex = 0;
	boolean hotLoaded = false;
	/**
	 * Set true when a search starts; nothing in this class resets it.
	 */
	boolean searching = false;
	
	/**
	 * Last submitted search text, reused by both pull gestures so paging keeps the same query.
	 */
	private String keyword = "";
	private String topicType = "1"; //"2"：打开所选话题的动态列表；其他：返回所选话题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list_dynamic_create);
		// Intent data and the recent-topic JSON must be read before setupContent, which builds the
		// recent list from usedTopicJson.
		initIntentData();
		initViews();
		setupContent();
		loadHotTopics();
	}
	
	private void initIntentData(){
		Bundle b = getIntent().getExtras();
		if(b!=null){
			// When the extras lack this key, getString returns null and replaces the default "1";
			// onTopicChosen treats null like any value other than "2".
			topicType = b.getString("topicType");
		}
		// An empty string means no topics were ever saved; setupContent then leaves the recent
		// list hidden and recentlyUsed null.
		usedTopicJson = mApplication.getPrefs().getString("usedTopic", "");
	}
	
	private void initViews(){
		actionBar = (CustomActionBar)findViewById(R.id.bar_topic_list_create);
		searchEdit = (EditText)findViewById(R.id.edt_search_topic_list_create);
		searchButton = (TextView)findViewById(R.id.tv_search_topic_list_create);
		scrollView = (ScrollView)findViewById(R.id.sv_topic_list_create);
		nearlyTopicListView = (ListViewInScroll)findViewById(R.id.lv_use_nearly_topic_list_create);
		hotTopicListView = (ListViewInScroll)findViewById(R.id.lv_hot_topic_list_create);
		resultContainer = (FrameLayout)findViewById(R.id.fl_ptrlv_topic_list_create);
		resultListView = (PullToRefreshListView)findViewById(R.id.ptrlv_search_result_topic_list_create);
	}
	
	private void setupContent(){
		//标题设置
        actionBar.setTitleName("话题列表");
        //设置返回按钮的事件和背景图片
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new TopicSearchListClearClick(this));
        actionBar.setRightButton("创建球会", View.GONE, null);
        
        if(!"".equals(usedTopicJson)){
        	// A parsed bean with a non-empty list fills the recent list, and the bean is kept in
        	// recentlyUsed either way.
        	recentlyUsed = JSONObject.parseObject(usedTopicJson, TopicRecentlyUsedBean.class);
        	if(recentlyUsed.topicList != null && !recentlyUsed.topicList.isEmpty()){
        		nearlyTopicListView.setVisibility(View.VISIBLE);
        		findViewById(R.id.tv_use_nearly_topic_list_create).setVisibility(View.VISIBLE);
        		nearlyTopics = recentlyUsed.topicList;
                nearlyAdapter = new TopicListAdapter(nearlyTopics, this);
        		nearlyTopicListView.setAdapter(nearlyAdapter);
        	}
        }
        hotTopics = new ArrayList<TopicListBeanItems>();
        hotAdapter = new TopicListAdapter(hotTopics, this);
        hotTopicListView.setAdapter(hotAdapter);
        
        searchResults = new ArrayList<TopicListBeanItems>();
        searchAdapter = new TopicListAdapter(searchResults, this);
        // BOTH lets pull-down reload page 0 and pull-up fetch the next page for the same keyword.
        resultListView.setMode(PullToRefreshBase.Mode.BOTH);
        resultListView.setAdapter(searchAdapter);
        resultListView.setOnRefreshListener(this);
        
        hotTopicListView.setOnItemClickListener(new TopicSearchListFirstItemClick(this));
        nearlyTopicListView.setOnItemClickListener(new TopicSearchListSecondItemClick(this));
        resultListView.setOnItemClickListener(new TopicSearchListThirdItemClick(this));
        searchButton.setOnClickListener(this);
	}
	
	private void loadHotTopics(){
		String hotjson = mApplication.getPrefs().getString("hottopiclist", "");
		// A cached copy is shown first with local set to true, so a cached error raises no toast.
		// The network request below runs either way.
		if (hotjson!=null && !"".equals(hotjson)){
			TopicListBean hotcached = JSON.parseObject(hotjson, TopicListBean.class);
			hotLoaded = true;
			showHotTopics(hotcached, hotLoaded);
		}
		// An empty key with size 20 requests the hot list, using the current pageIndex, which is 0
		// at creation.
		searchTopics("", "20");
	}
	
	private void searchTopics(String searchKey, String searchSize){
		// Each call builds a new handler bound to this activity.
		TopicSearchListResponseHandler mAsyncHttpResponseHandler = new TopicSearchListResponseHandler(this);
		
		UserSession userInfo = UserSession.getInstance(getApplicationContext());
		String iuserid = "";
		String imobileat = "";
		// Without a session, an empty id and token are sent and the request still goes out.
		if (userInfo != null) {
			iuserid = userInfo.getUserId();
			imobileat = userInfo.getTokenKey();
		}
		ApiRequests.topicList(mAsyncHttpResponseHandler, iuserid, imobileat, searchKey, String.valueOf(pageIndex), searchSize);
	}
	
	void showHotTopics(TopicListBean items, boolean local){
		if (items == null) {
			if(!local){
				showToast("网络请求异常", Toast.LENGTH_SHORT);
			}
		} else if (items.errinfo == null) {
			
			// The list is cleared before refilling, so a clean reply with no items empties it and
			// leaves the cached copy unchanged.
			hotTopics.clear();
			hotAdapter.notifyDataSetChanged();
			
			if (items.getItems() != null && !items.getItems().isEmpty()) {
				hotTopics.addAll(items.getItems());
				hotAdapter.notifyDataSetChanged();
				// The whole reply is cached as JSON, and loadHotTopics reads it back on the next
				// launch.
				mApplication.getPrefs().putString("hottopiclist", JSONObject.toJSONString(items));
			}
			
		} else {
			if(!local){
				showToast(items.errinfo, Toast.LENGTH_SHORT);
			}
		}		
	}
	
	protected void showSearchResults(TopicListBean items) {
		if (items == null) {
			showToast("网络请求异常", Toast.LENGTH_SHORT);
		} else if (items.errinfo == null) {
			
			// Page 0 replaces the results and later pages append. Example: pageIndex 2 returning
			// 20 items grows the list by 20.
			if(pageIndex == 0){
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
			}
			
			// An empty page shows a no-match toast on page 0 and a no-more toast on later pages;
			// pageIndex is not rolled back.
			if (items.getItems() == null || items.getItems().isEmpty()) {
				if(pageIndex == 0){
					showToast("没有相关话题", Toast.LENGTH_SHORT);
				}else{
					showToast("没有更多话题了", Toast.LENGTH_SHORT);
				}
			} else {
				searchResults.addAll(items.getItems());
				searchAdapter.notifyDataSetChanged();
			}
			
		} else {
			showToast(items.errinfo, Toast.LENGTH_SHORT);
		}		
	}
	
	

	@Override
	public void onClick(View v) {
		// Clicks that ClickDebouncer reports as repeats for this view id are dropped.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_search_topic_list_create:
			keyword = searchEdit.getText().toString();
			// An empty keyword is rejected before any view switch, so the hot and recent lists
			// stay visible.
			if("".equals(keyword)){
				showToast("请输入搜索内容", Toast.LENGTH_SHORT);
				return;
			}
			searching = true;
			// Hides the hot and recent scroll area and shows the result list; nothing in this
			// class switches back.
			scrollView.setVisibility(View.GONE);
			resultContainer.setVisibility(View.VISIBLE);
			pageIndex = 0;
			searchTopics(keyword, "20");
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		// Back returns an empty topic name with result code 0, then runs the default back
		// handling.
		returnTopic("", 0);
		super.onBackPressed();
	}
	
	/**
	 * With topicType "2" the topic is opened, not saved as recent, and this screen stays open.
	 * Otherwise the topic is saved and returned to the caller with resultCode.
	 */
	final void onTopicChosen(String topicName, String topicId, int resultCode){
		if (topicType!=null && "2".equals(topicType)){
			forwardTopic(topicName, topicId);
		}else{
			saveRecentTopic(topicName, topicId);			
			returnTopic(topicName, resultCode);
		}
	}
	
	private void saveRecentTopic(String topicName, String topicId){
		TopicListBeanItems used = new TopicListBeanItems(topicName, topicId);
		if(recentlyUsed != null){
			boolean exist = false;
			// Duplicates are matched by topic id only, and a repeated pick keeps its old place in
			// the list.
			for(TopicListBeanItems bean : recentlyUsed.topicList){
				if(bean.getItopicid().equals(topicId)){
					exist = true;
				}
			}
			if(!exist){
				//list中不存在的话题才会被添加到列表中
				recentlyUsed.topicList.add(used);				
			}
			// Example: five saved topics plus a new one makes six, so index 0, the earliest added,
			// is dropped to get back to five.
			if(recentlyUsed.topicList.size() > 5){
				//只保留最近5个使用的话题
				recentlyUsed.topicList.remove(0);
			}
		}else{
			// A first pick with nothing loaded from preferences starts a fresh one-entry list.
			recentlyUsed = new TopicRecentlyUsedBean();
			recentlyUsed.topicList = new ArrayList<TopicListBeanItems>();
			recentlyUsed.topicList.add(used);			
		}
		// Every pick rewrites the whole list into preferences under usedTopic, which
		// initIntentData reads on the next start.
		String usedTopicsJson = JSONObject.toJSONString(recentlyUsed);
		mApplication.getPrefs().putString("usedTopic", usedTopicsJson);		
	}

	/**
	 * 打开话题动态列表
	 */
	private void forwardTopic(String topicName, String topicId){
		Bundle b = new Bundle();
		b.putString("stopic", topicName);
		b.putString("itopicId", topicId);
		ActivityLauncher.openTopicDynamicPkList(this, b);

	}
	void returnTopic(String topicName, int resultCode){
		Bundle b = new Bundle();
		b.putString("topic", topicName);
		Intent data = new Intent();
		data.putExtras(b);
		// The result is set before finish, so the caller receives the topic under the "topic" key.
		setResult(resultCode, data);
		finish();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts the current keyword at page 0 and replaces the results.
		pageIndex = 0;
		searchTopics(keyword, "20");
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up moves to the next page for the same keyword and appends its items.
		pageIndex++;
		searchTopics(keyword, "20");
	}
	
}
