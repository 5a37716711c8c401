/*
 * Shows a home feed of dynamic and PK items in a pull-to-refresh list. On the default tab, a
 * header above the list holds an auto-scrolling banner pager with dot indicators and up to three
 * hot-topic links. Loading a first page shows the cached JSON for the current tab at once, then
 * requests it from the server; later pages are appended. The server result is cached only when it
 * differs from the stored copy. Two radio tabs set pageType ("" or "1"); a response is dropped if
 * the tab changed while it was in flight. A Timer advances the banner every five seconds through
 * the main-thread mHandler, and the pager wraps around by jumping from its padding pages onto the
 * matching real pages.
 */
package com.valsavia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.activity.moudle.index.BannerResult;
import com.valsavia.fragment.TopicHotAdvFragment;
import com.valsavia.home.HomeActivity;
import com.valsavia.home.result.DynpkResultBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.adapter.DynPkListAdapter;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.CreateNewDynamicPkWindow;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own radio tabs and to the banner pager, so tab switches and banner swipes come
 * back into this fragment's state.
 */
public class DynpkFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{
	public RadioGroup radioGroup;
	private PullToRefreshListView Ptrlv;
	private DynPkListAdapter adapter; 
	/**
	 * Only the constructor that takes an activity sets this; onCreateView skips setup while it is
	 * null.
	 */
	private HomeActivity context;
	private Button button; 
	private CreateNewDynamicPkWindow pop; 
	private View headView;
	private TopicHotFragmentAdapter fragmentAdapter;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Pager index that is shown next; it starts at 1, the first real banner when padding pages are
	 * present.
	 */
	private int pagerPage=1;
	private LinearLayout llDot;
	/**
	 * Index of the highlighted dot, counted over real banners rather than pager pages.
	 */
	private int dotPosition=0;
	//页面头部话题推荐
	private TextView tvFirstTopic,tvSecondTopic,tvThirdTopic,tvMoreTopic;
	
	private List<DynamicPkListBean> list = new ArrayList<DynamicPkListBean>(); 
	private int page=0;
	/**
	 * True once onCreateView has done setup and the first load, so onResume does not repeat them.
	 */
	private boolean flag;
	private String pageType="";
	/**
	 * The pageType used by the last load; a mismatch in loadAllData means the tab changed and the
	 * list must be reset.
	 */
	private String pageType2="";
	/**
	 * Data index of the last clicked row; backFromDetail uses it to know which row to update.
	 */
	private int curPosition=0;
	private DynpkResultBean result;
 
	/**
	 * Message code the list adapter sends through handler when a like count changes.
	 */
	private int what=11;
	public DynpkFragment(HomeActivity context) {
		this.context = context;
	}
	public DynpkFragment() { } 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_home_dynpk_main, container, false);
		button=(Button) view.findViewById(R.id.right_btn);
		radioGroup=(RadioGroup) view.findViewById(R.id.radiogroup);
		Ptrlv=(PullToRefreshListView) view.findViewById(R.id.ptrlv_dynPK);
		headView= inflater.inflate(R.layout.layout_topic_hot_head, null);
		viewPager=(ViewPager) headView.findViewById(R.id.viewpager_topic_hot);
		llDot=(LinearLayout) headView.findViewById(R.id.ll_dot_topic_hot);
		
		tvFirstTopic=(TextView) headView.findViewById(R.id.tv_first_hot_topic);
		tvSecondTopic=(TextView) headView.findViewById(R.id.tv_second_hot_topic);
		tvThirdTopic=(TextView) headView.findViewById(R.id.tv_third_hot_topic);
		tvMoreTopic=(TextView) headView.findViewById(R.id.tv_more_hot_topic);
		// BOTH turns on pull-down (reload page 0) and pull-up (next page).
		Ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
		if(context!=null){
			initUI();
			loadAllData();
			flag=true;
		}
		return view;
	}
	private void initUI() {
		button.setOnClickListener(new View.OnClickListener() {
 			@Override
			public void onClick(View v) {
 				// If login is needed the user is sent to log in; otherwise a popup offers to
 				// create a dynamic or a PK.
 				if (CommonUtils.checkNeedLogin(((HomeActivity) getActivity()).mApplication)) {
 					((HomeActivity) getActivity()).goBackLogin();
				}else{
 					pop = new CreateNewDynamicPkWindow(getActivity());
					pop.setCreateDynamic(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getActivity(),DynamicCreateActivity.class);
							// FLAG_ACTIVITY_NO_USER_ACTION keeps the launch from counting as a
							// user-initiated leave, so onUserLeaveHint is not called on the home
							// activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							getActivity().startActivity(intent);
							pop.disMiss();
						}
					});
					pop.setCreatePk(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getActivity(),PkCreateActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							getActivity().startActivity(intent);
							pop.disMiss();
						}
					});
					pop.show();
				}
			}
		});
		
		radioGroup.setOnCheckedChangeListener(this);
		setPagerHeight();
		ListView mList = Ptrlv.getRefreshableView();
		// The header must be added before setAdapter below, or the list will not show it.
		mList.addHeaderView(headView);
		// The adapter shares this fragment's list and posts like changes back through handler.
		adapter = new DynPkListAdapter(context, list,handler);
		Ptrlv.setAdapter(adapter);
		Ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { 
				// Pull-down restarts from page 0, so refreshData replaces the list instead of
				// appending.
				page = 0;
				loadAllData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { 
				// page is raised before the request; loadData2 lowers it again if the request
				// fails.
				page++;
				loadAllData();
			}
		});
 		
		Ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
   				// The first two list positions are treated as non-data rows; for example position
   				// 5 maps to data index 3.
   				if(position<2){
   					return;
   				}
   				curPosition=position-2;
   				Bundle bundle=new Bundle();
   				// Type "0" opens dynamic details with request code 1013; any other type opens PK
   				// details with 1014.
   				if("0".equals(adapter.getItem(curPosition).getItype())){
   					bundle.putString("idynamicid", adapter.getItem(curPosition).getId());
   					ActivitySwitcher.goDynamicDetailsAct(getActivity(),bundle,1013);
   					
   				}else{
   					bundle.putString("ipkId", adapter.getItem(curPosition).getId());
   					ActivitySwitcher.goPkDetailsAct(getActivity(),bundle,1014);
   				} 
			}
		});
		// Builds an initial fragment list from the empty banner list, which yields one placeholder
		// page and hidden dots.
		fragmentsChanged();
	}
	
	private ImageView[] imgDots=null;
	private void fillPagerData(){
			final List<TopicListBeanItems> hotTopics=result.getHottopics();
		// The loop covers every topic, but only indices 0 to 2 fill a label, so extra topics are
		// ignored and fewer than three leave labels as they were.
		for (int i = 0; i < hotTopics.size(); i++) {
			switch (i) {
			case 0:
				tvFirstTopic.setText(String.format("1.%s", hotTopics.get(0).getStopic()));
				tvFirstTopic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// FastDoubleClick keyed by view id blocks repeat taps opening the same
						// screen twice.
						if(!FastDoubleClick.isFastDClick(v.getId())){
							Bundle bundle=new Bundle();
							bundle.putString("stopic", hotTopics.get(0).getStopic());
							bundle.putString("itopicId", hotTopics.get(0).getItopicid());
							ActivitySwitcher.goTopicDPListAct(context,bundle);
						}
					}
				});
				break;
			case 1:
				tvSecondTopic.setText(String.format("2.%s", hotTopics.get(1).getStopic()));
				tvSecondTopic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!FastDoubleClick.isFastDClick(v.getId())){
							Bundle bundle=new Bundle();
							bundle.putString("stopic", hotTopics.get(1).getStopic());
							bundle.putString("itopicId", hotTopics.get(1).getItopicid());
							ActivitySwitcher.goTopicDPListAct(context,bundle);
						}
					}
				});
				break;
			case 2:
				tvThirdTopic.setText(String.format("3.%s", hotTopics.get(2).getStopic()));
				tvThirdTopic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!FastDoubleClick.isFastDClick(v.getId())){
						Bundle bundle=new Bundle();
						bundle.putString("stopic", hotTopics.get(2).getStopic());
						bundle.putString("itopicId", hotTopics.get(2).getItopicid());
						ActivitySwitcher.goTopicDPListAct(context,bundle);
					}
					}
				});
				break;
			default:
				break;
			}
		}
		// Opens topic selection for a result, with topicType "2" and request code 1.
		tvMoreTopic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!FastDoubleClick.isFastDClick(v.getId())){
				Bundle bundle=new Bundle();
				bundle.putString("topicType", "2");
				ActivitySwitcher.getTopicForResult(context, bundle, 1);
			}
			}
		});
			
	}
	@Override
	public void onResume() {
		super.onResume();
		// When setup did not run in onCreateView, it runs here instead.
		if(!flag){
			initUI();
			loadAllData(); 
		}
		// Snaps off a padding page before the timer restarts.
		setCurrentItem();
		startTask();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		stopTask();
	}
	/**
	 * Cancelling the Timer also discards its scheduled task; isTaskRun is cleared so
	 * onPageScrollStateChanged knows to restart it.
	 */
	private void stopTask(){
		isTaskRun=false;
		if(mTimer!=null){
			mTimer.cancel();
		}
	}
	/**
	 * Stops any earlier timer first, so only one Timer ever drives the pager; with one page or
	 * fewer nothing is scheduled.
	 */
	private void startTask(){
		stopTask();
		if(fragments.size()>1){
			isTaskRun=true;
			mTimer=new Timer();
			// Runs on the Timer thread, so it only bumps pagerPage and hands the page change to
			// mHandler on the main thread.
			mTask=new TimerTask() {
				
				@Override
				public void run() {
					pagerPage++;
					mHandler.sendEmptyMessage(0);
				}
			};
			// First advance after 2 s, then every 5 s.
			mTimer.schedule(mTask, 2000, 5000);
		}
	}
	
	/**
	 * Rebuilds the banner pager from the latest result, with the timer stopped while the fragment
	 * list and adapter are swapped.
	 */
	private void initViewPager(){
		stopTask();
		banneritems = result.getBanneritems(); 
		fragmentsChanged();
		fragmentAdapter=new TopicHotFragmentAdapter(context.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(DynpkFragment.this);
		startTask();
	}
	private List<BannerResult> banneritems = new ArrayList<BannerResult>();
	
	/**
	 * For n > 1 banners the list becomes [last, b1..bn, first], n + 2 pages; with 3 banners that
	 * gives [b3, b1, b2, b3, b1].
	 */
	private void fragmentsChanged(){
		fragments=new ArrayList<Fragment>();
		if (banneritems != null && !banneritems.isEmpty()) {
		if (banneritems.size() != 1) {
			fragments.add(new TopicHotAdvFragment(
					banneritems.get(banneritems.size() - 1).sbannerurl,
					context, banneritems.get(banneritems.size() - 1).slinkurl,banneritems.get(banneritems.size() - 1).sharelogofile));
			for (BannerResult bean : banneritems) {
				fragments.add(new TopicHotAdvFragment(bean.sbannerurl, context,bean.slinkurl,bean.sharelogofile));
			}
			fragments.add(new TopicHotAdvFragment(banneritems.get(0).sbannerurl,
					context,banneritems.get(0).slinkurl,banneritems.get(0).sharelogofile));
		} else {
			fragments.add(new TopicHotAdvFragment(banneritems.get(0).sbannerurl, 
					context,banneritems.get(0).slinkurl,banneritems.get(0).sharelogofile));
		}
	} else {
		// With no banners a single placeholder page with empty URLs keeps the pager non-empty.
		fragments.add(new TopicHotAdvFragment("", context,"",""));
	}
	
	if (banneritems != null && !banneritems.isEmpty()) {
		// One dot per real banner, not per pager page, with the first one highlighted.
		imgDots = new ImageView[banneritems.size()];
		llDot.setVisibility(View.VISIBLE);
		llDot.removeAllViews();
		for (int i = 0; i < imgDots.length; i++) {
			imgDots[i] = new ImageView(context);
			if (i == 0) {
				imgDots[i].setBackgroundResource(R.drawable.home_dot_02);
			} else {
				imgDots[i].setBackgroundResource(R.drawable.home_dot_01); 
			}
			imgDots[i].setPadding(10, 10, 10, 10);
			 
			llDot.addView(imgDots[i]);
		}
	} else {
		llDot.setVisibility(View.GONE);
	}
		
	}
	
	private void setPagerHeight(){
    	android.view.ViewGroup.LayoutParams params=viewPager.getLayoutParams();
    	// Integer math gives a 3:8 height to width ratio; a 1080 px wide screen gives 1080/8*3 =
    	// 405 px.
    	params.height=BaseActivity.screenWidth/8*3;
    	viewPager.requestLayout();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radiobtn_selector_left:
			pageType="";
			headView.setPadding(0, 0, 0, 0);
			headView.setVisibility(View.VISIBLE);
			break;
		case R.id.radiobtn_selector_right:
			pageType="1";
			// A negative top padding equal to the measured height, together with GONE, collapses
			// the header row on the "1" tab.
			int h=headView.getMeasuredHeight();
			headView.setPadding(0, -1*h, 0, 0);
			headView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// A tab switch always reloads from the first page.
		page=0;
		loadAllData(); 
	}
	 
	/**
	 * On page 0 the list is replaced; on other pages the rows are appended.
	 */
	public void refreshData(List<DynamicPkListBean> relist) { 
		if(page==0) { 
				list.clear();
		}
		list.addAll(relist);
		adapter.notifyDataSetChanged();
	}

	private void loadAllData() {
		// A new adapter on a cleared list drops the old tab's rows before anything for the new tab
		// is shown.
		if(!pageType.equals(pageType2)){
			pageType2=pageType;
			list.clear();
			adapter = new DynPkListAdapter(context, list,handler);
			Ptrlv.setAdapter(adapter);
		} 
		// Only a first-page load reads the cache, stored per tab under "dynpkContent" plus
		// pageType.
		if(page==0){
			CacheStore sharedPreferencesUtil = new CacheStore(context.getApplicationContext(), "valsavia_data");
			String json=sharedPreferencesUtil.getString("dynpkContent"+pageType,"");
			if(!"".equals(json)){
				result=JSON.parseObject(json,DynpkResultBean.class);
				refreshData(result.getItems());
			
				// Banner and hot topics exist only on the default tab, whose pageType is "".
				if("".equals(pageType)){
					initViewPager();
					fillPagerData();
				}
			}
		}
		// The network request always follows, even after cached data has been shown.
		loadData2();
	}
	private void loadData2() {   
		// Captures the tab at request time so a late response for another tab can be recognised.
		final String reqType=pageType;
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {super.onStart();} 
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) { 
				super.onSuccess(statusCode, content);
				if(!reqType.equals(pageType)){
					return;
				}
				if(statusCode==200 && CommonUtils.getResultVail(content)){
						result=JSON.parseObject(content,DynpkResultBean.class);
						if(result==null){
							Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show(); 
						}else{
							if(result.errinfo==null){
								// For page 0 the list is only redrawn and re-cached when the
								// response text differs from the cached copy, which was already
								// shown.
								if(page==0){
									CacheStore sharedPreferencesUtil = new CacheStore(context.getApplicationContext(), "valsavia_data");
									String oldContent=sharedPreferencesUtil.getString("dynpkContent"+pageType,"");
									if(!oldContent.equals(content)){
										List<DynamicPkListBean> dynitems = result.getItems();  
										refreshData(dynitems); 
										if("".equals(pageType)){
											initViewPager();
											fillPagerData();
										}
										sharedPreferencesUtil.putString("dynpkContent"+pageType, content);
									}
								}else{
									List<DynamicPkListBean> dynitems = result.getItems();  
									refreshData(dynitems); 
									if("".equals(pageType)){
										initViewPager();
										fillPagerData();
									}
								} 
								
							}else{
								Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
								// Rolls back the page raised by pull-up, so the next pull-up asks
								// for the same page again; for example a failed page 2 leaves page
								// at 1.
								if(page>0){
									page--;
								}
								// An error text containing the not-logged-in phrase sends the user
								// back to login.
								if(result.errinfo.contains("未登录")){
									((HomeActivity) getActivity()).goBackLogin();
								}
							}
						}
					 }
			}  
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				// Rolls back only when the tab is unchanged, since a tab switch has already reset
				// page to 0.
				if(reqType.equals(pageType)&&page>0){
					page--;
				}
				super.onFailure(statusCode, error, content); 
			}

			@Override
			public void onFinish() {
				super.onFinish(); 
				// Ends the pull-to-refresh spinner whether the request succeeded or failed.
				Ptrlv.onRefreshComplete();
			}
		};
		// Without stored user info the request goes out with empty user id and token.
		LocalUserInfo userInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
		String userId = "",imeiCode = "";
		if (userInfo != null) {
			userId = userInfo.getUserId();
			imeiCode = userInfo.getTokenKey();
		}
		// Sends the current page index as text, the literal "5" and the tab type.
		HttpClient.getDynPk(listener, userId,imeiCode,null,null,String.valueOf(page),"5",pageType); 
	}
	
	/**
	 * Applies like count, comment count and liked state returned by a detail screen to the row at
	 * curPosition, updating both the model and the row views found by tag.
	 */
	public void backFromDetail(Intent data){
		if(data!=null){
			Bundle bundle=data.getExtras();
			if(bundle!=null){
				String ipraiseqty=bundle.getString("ipraiseqty");
				String ibackqty=bundle.getString("ibackqty");
				String ismypraise=bundle.getString("ismypraise");
				TextView tvGood= (TextView) Ptrlv.findViewWithTag("tvGood"+curPosition);
				TextView tvComment= (TextView) Ptrlv.findViewWithTag("tvComment"+curPosition);
				ImageView imgIsGood = (ImageView) Ptrlv.findViewWithTag("imgIsGood"+curPosition);
				
				list.get(curPosition).setIbackqty(ibackqty);
				tvGood.setText(ipraiseqty);
				tvComment.setText(ibackqty);
				
				if("1".equals(ismypraise)){
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);
				}else{
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
				}
				
			}
		}
	}
	
	
	/**
	 * Receives like updates from the list adapter: obj is the row key string, arg2 the new count,
	 * arg1 == 1 selects the liked icon.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//根据what识别信息所要进行的操作
			if(msg.what==what){
				TextView tvGood= (TextView) Ptrlv.findViewWithTag("tvGood"+(String)msg.obj);
				ImageView imgIsGood = (ImageView) Ptrlv.findViewWithTag("imgIsGood"+(String)msg.obj);
				tvGood.setText(new StringBuilder(String.valueOf(msg.arg2)).toString());
				if(msg.arg1==1){
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);
				}else{
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
				}
			}
		}
	};
	
	/*
	 * 设置页面刷新暂停
	 * */
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is idle: snap off any padding page and resume auto-scroll. State 1 is dragging:
		// stop the timer so it does not fight the user.
		if(state==0&&!isTaskRun){
			setCurrentItem();
			startTask();
		}else if(state==1&&isTaskRun){
			stopTask();
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
		// Keeps pagerPage in step with swipes so the next timer tick advances from the visible
		// page.
		pagerPage=position;
		if(fragments.size()>1){
			// Padding pages map to the dot of the real banner they copy; with 5 pages, page 0 maps
			// to dot 2, page 4 to dot 0 and page 2 to dot 1.
			if(pagerPage==0){
				dotPosition=fragments.size()-3;
			}else if(pagerPage==fragments.size()-1){
				dotPosition=0;
			}else{
				dotPosition=pagerPage-1;
			}
		}else{
			dotPosition=0;
		}
		for(int i=0;i<imgDots.length;i++){
			if(dotPosition==i){
				imgDots[i].setBackgroundResource(R.drawable.home_dot_02);
			}else{
				imgDots[i].setBackgroundResource(R.drawable.home_dot_01);
			}
		}
	}
	
	private boolean isTaskRun;
	/**
	 * Moves from a padding page to its real twin without animation, so the loop looks seamless.
	 */
	private void setCurrentItem(){
		if(pagerPage==0){
			// Page 0 copies the last banner; with n > 1 banners that banner sits at index n, for
			// example 3 when there are 3 banners.
			pagerPage=banneritems.size()>1?banneritems.size():0;
		}else if(pagerPage==fragments.size()-1&&pagerPage!=0){
			// The final page copies the first banner, which sits at index 1.
			pagerPage=1;
		} 
		viewPager.setCurrentItem(pagerPage, false);
	} 
	/**
	 * Created on the thread that builds the fragment, so the Timer's messages run setCurrentItem
	 * on that thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setCurrentItem();
		}

	};
	/**
	 * Serves the banner fragments by position from the given list, using the activity's support
	 * FragmentManager.
	 */
	class TopicHotFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> list = null;

		public TopicHotFragmentAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
	 
}
