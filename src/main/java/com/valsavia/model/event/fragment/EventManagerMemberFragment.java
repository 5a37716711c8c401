/*
 * Runs the member tab of an event manager screen: it fetches the event's joined members, lists
 * them with leave rows last, shows arrived/expected counts and a fee total, and lets the organiser
 * mark members, submit sign-in, file leave for a member, edit an entry or share the event.
 * onCreateView must bind views and build the adapter in initUI before loadData, since fillData
 * fills the adapter's list. Each successful load also goes to the host through the loadJoinedList
 * callback set in onAttach. Static EventManagerActivity flags are shared state: isPay locks
 * editing, needMemberRefresh forces a reload on resume, and this tab raises needChargeRefresh and
 * needPayRefresh after changes.
 */
package com.valsavia.model.event.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.adapter.MemQianDaoListAdapter;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.module.ballwill.bank.EditJoinPersonNumDialog;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.ShareWindowNew;
import com.valsavia.widget.popview.ShowContentInfoPopView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, item-click, long-click and pull-to-refresh listener, so one instance
 * handles every list and button event; onClick tells the buttons apart by view id.
 */
public class EventManagerMemberFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemLongClickListener {

	private PullToRefreshListView ptrlv;

	private RelativeLayout rlSubmit;
	private TextView tvTotalPersonCount;
	private TextView tvTotalMoneyCount;
	private TextView tvAddJoinPerson;
	private TextView tvSubmit;
	private ImageView imgSelectAll;
	private TextView tvShare;

	/**
	 * Backing list shared with the adapter; fillData clears and refills it in place, so the
	 * adapter keeps seeing the same list object across reloads.
	 */
	private List<EventJoinMemBean> list = new ArrayList<EventJoinMemBean>();
	private MemQianDaoListAdapter adapter;

	private EventBean eventBean;

	/**
	 * Tracks the select-all checkbox; setNotSelectedAll and setSelectedAll keep it in step with
	 * the checkbox image.
	 */
	private boolean selectedAll = false;
	
	/**
	 * Holds the open edit dialog so that a second item click closes the previous one before
	 * opening a new one.
	 */
	private EditJoinPersonNumDialog dialog;


	/**
	 * Last successfully parsed member response; the share text reads its items, and sharing is
	 * refused while it is still null.
	 */
	private EventMemberBean bean;
	
	/**
	 * Host activity cast in onAttach; fillData calls it on every successful load.
	 */
	private loadJoinedList loadJoinedListCallBack;

	/**
	 * Packs the event into the arguments bundle under "eventBean", the key onCreateView reads
	 * back.
	 */
	public static EventManagerMemberFragment getInstance(EventBean eventbean) {
		EventManagerMemberFragment fragment = new EventManagerMemberFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("eventBean", eventbean);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * If the host is not an EventManagerActivity the cast throws, the exception is only printed,
	 * and the callback stays null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			loadJoinedListCallBack = (EventManagerActivity) activity;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_manager_member,
				container, false);
		findViewByIds(view);
		// Without arguments no event is known, so the list is neither wired up nor loaded.
		if (getArguments() != null) {
			this.eventBean = (EventBean) getArguments().getSerializable(
					"eventBean");
			initUI();
			loadData();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		// Another screen raises this flag to ask for a reload; it is cleared before loading so the
		// reload runs once per request.
		if(EventManagerActivity.needMemberRefresh){
			if(EventManagerActivity.isPay){
				// Once the event is paid, initUI is run again to hide the submit bar, and it also
				// rebuilds the adapter over the same list.
				initUI();
			}
			EventManagerActivity.needMemberRefresh = false;
			loadData();
		}
		super.onResume();
	}

	private void findViewByIds(View view) {
		ptrlv = (PullToRefreshListView) view
				.findViewById(R.id.ptrlv_member_event_manager);
		rlSubmit = (RelativeLayout) view
				.findViewById(R.id.rl_submit_member_event_manager);
		tvTotalPersonCount = (TextView) view
				.findViewById(R.id.tv_total_person_event_manager);
		tvTotalMoneyCount = (TextView) view
				.findViewById(R.id.tv_total_insert_event_manager);
		tvAddJoinPerson = (TextView) view
				.findViewById(R.id.tv_other_join_event_manager);
		tvSubmit = (TextView) view.findViewById(R.id.tv_submit_event_manager);
		imgSelectAll = (ImageView) view
				.findViewById(R.id.img_select_all_event_manager);
		tvShare = (TextView) view.findViewById(R.id.tv_share_event_manager);
	}

	/**
	 * Builds a new adapter around the shared list each time it is called and re-registers this
	 * fragment as the listener for the list and the three buttons.
	 */
	public void initUI() {
		ptrlv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		adapter = new MemQianDaoListAdapter((EventManagerActivity) getActivity(),
				list);
		ptrlv.setAdapter(adapter);
		if(EventManagerActivity.isPay){
			rlSubmit.setVisibility(View.GONE);
		}
		
		ptrlv.setOnRefreshListener(this);
		ptrlv.setOnItemClickListener(this);

		tvAddJoinPerson.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		tvShare.setOnClickListener(this);
	}

	/**
	 * Requests the whole member list for the event; on success it refills the list and recomputes
	 * the totals, and onFinish always ends the pull-to-refresh spinner, including after failures.
	 */
	public void loadData() {
		AsyncHttpResponseHandler responseHander = new AsyncHttpResponseHandler() {

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200) {
					// Only content that CommonUtils.getResultVail accepts is parsed; other 200
					// responses are ignored without a message.
					if(CommonUtils.getResultVail(content)){
						bean = JSON.parseObject(
								content, EventMemberBean.class);
						if (bean == null) {
							Toast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						} else if (bean.errinfo == null) {
							fillData(bean);
							calculateTotal(bean);
						} else {
							Toast.makeText(getActivity(), bean.errinfo,
									Toast.LENGTH_SHORT).show();
							
							// A "not logged in" error records this screen as the one to return to
							// and opens login.
							if(bean.errinfo.contains("未登录")){
								AppContext.toNextAct = EventManagerActivity.class;
								ActivitySwitcher.goLogin(getActivity());
							}
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ptrlv.onRefreshComplete();
			}
		};

		LocalUserInfo localUserInfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String iuserid = localUserInfo.getUserId();
		String tokenkey = localUserInfo.getTokenKey();
		String iclubeventsid = eventBean.ieventsid;
		String iclubid = eventBean.iclubid;
		String pageIndex = "0";
		String pageSize = "0";

		HttpClient.eventMemberList(responseHander, iuserid, tokenkey, iclubid,
				iclubeventsid, pageIndex, pageSize);
	}

	/**
	 * Runs only after initUI, because it notifies the adapter that initUI created.
	 */
	protected void fillData(EventMemberBean bean) {
		list.clear();
		// The raw response, in server order, goes to the host before any reordering.
		loadJoinedListCallBack.putJoinedList(bean);
		// members on leave (ismark "2") are listed after the others
		List<EventJoinMemBean> correctList = new ArrayList<EventJoinMemBean>();
		List<EventJoinMemBean> pauseList = new ArrayList<EventJoinMemBean>();
		if (bean.items != null)
		for(EventJoinMemBean memBean : bean.items){
			if("2".equals(memBean.ismark)){
				pauseList.add(memBean);
			}else{
				correctList.add(memBean);
			}
		}
		// Example: ismark values "0","2","1" are shown as "0","1","2", with the relative order
		// inside each group kept.
		list.addAll(correctList);
		list.addAll(pauseList);
		adapter.notifyDataSetChanged();
		
		// The checkbox image and select-all state are reset after each load. Its click listener is
		// detached when there are no members, so select-all cannot act on an empty list.
		setNotSelectedAll();
		if (bean.items == null || bean.items.isEmpty()) {
			imgSelectAll.setOnClickListener(null);
		} else {
			imgSelectAll.setOnClickListener(this);
		}
		// Long-click is only enabled after the first successful load, so leave requests can't be
		// made before the list exists.
		ptrlv.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id in quick succession are dropped by FastDoubleClick.
		if(FastDoubleClick.isFastDClick(v.getId())) return;
		switch (v.getId()) {
		case R.id.tv_other_join_event_manager:
			Bundle bundle = new Bundle();
			bundle.putString("iclubid", eventBean.iclubid);
			bundle.putString("ieventsid", eventBean.ieventsid);
			ActivitySwitcher.goAddPeopleJoinAct(
					(EventManagerActivity) getActivity(), bundle);
			break;

		case R.id.tv_share_event_manager:
			initSharePop();
			break;

		case R.id.tv_submit_event_manager:
			submitQianDao();
			break;

		// Toggles every non-leave row between "0" and "1" and leaves other values alone. Example:
		// "0","1","2","3" becomes "1","1","2","3" on select, and then "0","0","2","3" on deselect,
		// so a row already marked before select-all is cleared too.
		case R.id.img_select_all_event_manager:
			if (selectedAll) {
				imgSelectAll.setImageResource(R.drawable.ckbox_uchecked_bg);
				for (int i = 0; i < list.size(); i++) {
					if("1".equals(list.get(i).ismark)){
						list.get(i).ismark = "0";
					}
				}
				selectedAll = false;
			} else {
				imgSelectAll.setImageResource(R.drawable.ckbox_checked_bg);
				for (int i = 0; i < list.size(); i++) {
					if("0".equals(list.get(i).ismark)){
						list.get(i).ismark = "1";
					}
				}
				selectedAll = true;
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	/**
	 * Paid events refuse edits. Otherwise only rows whose samecustomerindex is "0" open the edit
	 * dialog, and closing it flags the charge tab for refresh and reloads this list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(EventManagerActivity.isPay){
			Toast.makeText(getActivity(), "本次活动已结算，不能进行其他操作", Toast.LENGTH_SHORT).show();
		}else{
			// position is offset by the pull-to-refresh header
			EventJoinMemBean bean = adapter.getItem(position - 1);
			if("0".equals(bean.samecustomerindex)){
				if (dialog != null) {
					dialog.close();
					dialog = null;
				}
				dialog = new EditJoinPersonNumDialog(getActivity(), eventBean.iclubid, eventBean.ieventsid, eventBean.ifeetype, bean);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						EventManagerActivity.needChargeRefresh = true;
						loadData();
					}
				});
				dialog.show();
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData();
	}

	/**
	 * Sends the adapter's sign list to the server; a null list or the empty JSON array "[]" sends
	 * nothing and shows nothing.
	 */
	public void submitQianDao() {
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if(statusCode == 200){
					if(content != null){
						CmdBaseResult bean = JSON.parseObject(content, CmdBaseResult.class);
						if(bean == null){
							Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						}else if(bean.errinfo == null){
							Toast.makeText(getActivity(), "签到成功", Toast.LENGTH_SHORT).show();
							// A successful sign-in changes the data on the charge and pay tabs, so
							// both are flagged for refresh before this list reloads.
							EventManagerActivity.needChargeRefresh = true;
							EventManagerActivity.needPayRefresh = true;
							setNotSelectedAll();
							loadData();
						}else{
							Toast.makeText(getActivity(), bean.errinfo, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		};

		LocalUserInfo localUserInfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		// Empty strings are sent when no local user info is available.
		String iuserid = "";
		String tokenkey = "";
		if (localUserInfo != null) {
			iuserid = localUserInfo.getUserId();
			tokenkey = localUserInfo.getTokenKey();
		}
		String iclubid = eventBean.iclubid;
		String ieventsid = eventBean.ieventsid;
		String sjoinpersonidlist = adapter.getSignList();
		if (sjoinpersonidlist != null && !"[]".equals(sjoinpersonidlist)) {
			HttpClient.clubeventsmark(responseHandler, iuserid, tokenkey,
					iclubid, ieventsid, sjoinpersonidlist);
		}
	}

	/**
	 * Counts every non-leave member as expected and members whose ismark is "1" or "3" as arrived,
	 * and sums mfeepay over all members, leave rows included. Example: ismark "0","1","2","3" with
	 * fees 10, 20, 0, 30 gives arrived/expected 2/3 and a total of 60.
	 */
	protected void calculateTotal(EventMemberBean bean) {
		try {
			int mIner = 0;
			int payedPerson = 0;
			int totalPerson = 0;
			if (bean.items != null)
			for (EventJoinMemBean memberBean : bean.items) {
				if(!"2".equals(memberBean.ismark)){
					totalPerson++;
				}
				if("1".equals(memberBean.ismark) || "3".equals(memberBean.ismark)){
					payedPerson++;
				}
				mIner += memberBean.mfeepay;
			}

			tvTotalMoneyCount.setText(String.format("充值总计：%s元",
					String.valueOf(mIner)));
			StringBuffer buffer = new StringBuffer();
			buffer.append("实到/应到：").append(payedPerson).append("/")
					.append(totalPerson).append("人");
			tvTotalPersonCount.setText(buffer.toString());
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), "数据格式化异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Only resets the flag and the image; row ismark values are left as they are.
	 */
	public void setNotSelectedAll() {
		selectedAll = false;
		imgSelectAll.setImageResource(R.drawable.ckbox_uchecked_bg);
	}

	public void setSelectedAll() {
		selectedAll = true;
		imgSelectAll.setImageResource(R.drawable.ckbox_checked_bg);
	}

	/**
	 * Paid events and rows already on leave ("2") consume the long press without a prompt;
	 * otherwise a confirmation popup asks before leaveEvent is called. The same header offset as
	 * item clicks applies to position.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(EventManagerActivity.isPay){
			Toast.makeText(getActivity(), "活动已经结算，不能代请假", Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		if("2".equals(adapter.getItem(position - 1).ismark)){
			return true;
		}
		// Captured as a final local so the popup's listener sends the id of the row that was
		// pressed, even if the list is reloaded in the meantime.
		final String iclubeventsjoinpersonid = adapter.getItem(position - 1).iclubeventsjoinpersonid;
		
		final ShowContentInfoPopView pop = new ShowContentInfoPopView(getActivity());
		pop.setTitle("提示");
		pop.setContent("您要为这名成员代请假吗？");
		pop.setOnSureClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leaveEvent(iclubeventsjoinpersonid);
				pop.disMiss();
			}
		});
		pop.show();
		return true;
	}

	/**
	 * Files leave for one join record and reloads the list on success; a "not logged in" error
	 * sets the event list screen as the return target before opening login.
	 */
	protected void leaveEvent(String iclubeventsjoinpersonid) {
		AsyncHttpResponseHandler resHandler = new AsyncHttpResponseHandler() {

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200) {
					if(CommonUtils.getResultVail(content)){
						CmdBaseResult cmdresult = JSON.parseObject(content,
								CmdBaseResult.class);
						if (cmdresult == null) {
							Toast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						} else if (cmdresult.errinfo == null) {
							AppContext.showToast(cmdresult.successinfo,
									Toast.LENGTH_SHORT);
							loadData();
						} else {
							AppContext.showToast(cmdresult.errinfo,
									Toast.LENGTH_SHORT);
							if (cmdresult.errinfo.contains("未登录")) {
								AppContext.toNextAct = EventListActivity.class;
								ActivitySwitcher.goLogin(getActivity());
							}
						}
					}
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

		};

		// Unlike loadData and submitQianDao, the user id and token come from the application's
		// shared preferences, with empty strings as defaults.
		AppContext application = (AppContext) getActivity().getApplication();
		String iuserId = application.getSharePreUtils().getString("iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString("tokenkey",
				"");

		HttpClient.levelEvent(resHandler, iuserId, tokeyKey,
				eventBean.ieventsid, "0", "", "", iclubeventsjoinpersonid);
	}
	
	/**
	 * Sharing needs both the event and a loaded member list, because the comment text is built
	 * from the event details and the current member names.
	 */
	private void initSharePop(){
		if(eventBean == null || bean == null){
			Toast.makeText(getActivity(), "暂时无法分享", Toast.LENGTH_SHORT).show();
		}else{
			HashMap<String, Object> shareParams = new HashMap<String, Object>();
			shareParams.put("title", "羽球生活-活动分享");
			shareParams.put("imageurl", eventBean.slogofile);
			shareParams.put("text", getShareContent());
			shareParams.put("comment", getShareData() + getStringText() + "http://www.share-site.example/share/activity.html?id=" + eventBean.ieventsid);
			shareParams.put("url", "http://www.share-site.example/share/activity.html?id=" + eventBean.ieventsid);
	        ShareWindowNew shareWindow = new ShareWindowNew(getActivity(), eventBean.sclubeventsname, shareParams, 5);
	        shareWindow.show();
	        shareWindow.setExitBallWillListener(false, null);
		}
	}
	
    /**
     * Builds the short share text from the club name and the event name.
     */
    private String getShareContent()
    {
      StringBuffer shareText = new StringBuffer();
        shareText.append(this.eventBean.sclubname);
        shareText.append("球会\"");
        shareText.append(this.eventBean.sclubeventsname);
        shareText.append("\"活动，快来报名吧！");
      return shareText.toString();
    }
    
    /**
     * Builds a multi-line summary of the event; the fee line depends on ifeetype "0", "1" or "2",
     * and any other value leaves the fee type empty.
     */
    private String getShareData()
    {
        StringBuffer eventInfo = new StringBuffer();
        eventInfo.append(this.eventBean.sclubname);
        eventInfo.append("发布活动:\n");
        eventInfo.append(this.eventBean.sclubeventsname);
        eventInfo.append("\n");
        eventInfo.append("场馆: ");
        eventInfo.append(this.eventBean.svenuesname);
        eventInfo.append("\n");
        eventInfo.append("场地: ");
        eventInfo.append(this.eventBean.ssite);
        eventInfo.append("\n");
        eventInfo.append("收费类型: ");
            
        if ("0".equals(this.eventBean.ifeetype)) {
            eventInfo.append("固定费用制:");
            eventInfo.append("会员:男");
            eventInfo.append(this.eventBean.mfeeman);
            eventInfo.append("元,女");
            eventInfo.append(this.eventBean.mfeewoman);
            eventInfo.append("元,临客:男");
            eventInfo.append(this.eventBean.mfeemant);
            eventInfo.append("元,女");
            eventInfo.append(this.eventBean.mfeewomant);
            eventInfo.append("元");
          }else if ("1".equals(this.eventBean.ifeetype)){
              // Equal men's and women's management fees print one figure; a null men's fee, or
              // different fees, prints both.
              if ((this.eventBean.mmanagefee != null) && (this.eventBean.mmanagefee.equals(this.eventBean.mmanagefeew))){
                  eventInfo.append("AA制 + 管理费");
                  eventInfo.append(this.eventBean.mmanagefee);
                  eventInfo.append("元,");
              }else{
                  eventInfo.append("AA制 + 管理费\t男");
                  eventInfo.append(this.eventBean.mmanagefee);
                  eventInfo.append("元女");
                  eventInfo.append(this.eventBean.mmanagefeew);
                  eventInfo.append("元,");
                }
            }else if ("2".equals(this.eventBean.ifeetype)){
                eventInfo.append("会费制");
              }

        eventInfo.append("\n时间: ");
        eventInfo.append(this.eventBean.eventsdate);
        eventInfo.append("  ");
        // eventsdate must hold at least ten characters, since its first ten are passed to
        // getWeekStr for the weekday.
        eventInfo.append(CommonUtils.getWeekStr(this.eventBean.eventsdate.substring(0, 10)));
        eventInfo.append("  ");
        eventInfo.append(this.eventBean.stimefrom);
        eventInfo.append("-");
        eventInfo.append(this.eventBean.stimeto);
        eventInfo.append("\n");
        eventInfo.append("组织者: ");
        eventInfo.append(this.eventBean.sorganizer);
        eventInfo.append(" 联系方式: ");
        eventInfo.append(this.eventBean.sorgmobile);
      return eventInfo.toString();
    }
    
    /**
     * Numbers members on one line each and skips leave rows without using up a number. Example:
     * ismark "0","2","1" with names A, B, C lists "1 . A" and "2 . C".
     */
    private String getStringText(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("\n报名人员:");
    	if(bean.items == null || bean.items.isEmpty()){
    		buffer.append("暂无，");
    	}else{
    		int i = 1;
    		for(int j = 0; j<bean.items.size(); j++){
    			if(!"2".equals(bean.items.get(j).ismark)){
    				buffer.append("\n\t");
    				buffer.append("").append(String.valueOf(i)).append(" . ")
    				.append(getStr(bean.items.get(j).smembername, ""));
    				i++;
    			}
    		}
    	}
    	buffer.append("使用\"羽球生活APP\"管理球会，报名简单，费用清晰。请大家踊跃参加活动!\n");
    	return buffer.toString();
    }
    
    /**
     * Returns ifNull for a null or empty string; here ifNull is "" so a missing name adds nothing
     * after the number.
     */
    private String getStr(String str, String ifNull){
    	return str == null || "".equals(str) ? ifNull : str;
    }
    
	/**
	 * Implemented by the host activity to receive each successfully loaded member response.
	 */
	public interface loadJoinedList{
		public void putJoinedList(EventMemberBean bean);
	}
	
}
