/*
 * Shows a club's events for a chosen date range in an expandable list grouped by day, loaded page
 * by page from the server. loadData sends the current page, the date range and the checkbox flag
 * through HttpClient.getPayedEventList. On success the response is stored in result, and fillData
 * rebuilds every day group from all items loaded since the last page-0 load, then hands them to
 * the adapter. Pulling down, searching, toggling the checkbox or a pending refresh flag reloads
 * from page 0. Pulling up requests the next page, and a failed page request moves page back.
 */
package com.valsavia.module.ballwill.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.module.ballwill.adapter.BallWillFinancialDetailAdapter;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BallWillMngFinancialDetailFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,View.OnClickListener{

	private PullToRefreshExpandableListView ptrelv;
	private BallWillFinancialDetailAdapter adapter;
	private ExpandableListView expandableListView;
	/**
	 * Holds every item loaded since the last page-0 response; groups are rebuilt from it each
	 * time, so one day's events spread over several pages merge into a single group.
	 */
	private List<EventBean> dataCacheList = new ArrayList<EventBean>();
	/**
	 * The same instance is given to the adapter, so it is cleared and refilled in place; each
	 * element is a single-entry map from day label to that day's events.
	 */
	private List<HashMap<String, List<EventBean>>> list = new ArrayList<HashMap<String, List<EventBean>>>();
	
	private HashMap<String, List<EventBean>> mapBean = new HashMap<String, List<EventBean>>();
	/**
	 * Day labels in first-seen order, because mapBean as a HashMap keeps no order.
	 */
	private List<String> dateWords = new ArrayList<String>();
	private GetManagerEventListResult result;

	/**
	 * Zero-based page index sent to the server; page 0 replaces the cached items instead of
	 * appending.
	 */
	private int page = 0;
	private SimpleDateFormat selectTimeFormat = new SimpleDateFormat("MM-dd",Locale.getDefault()),
		//显示分组timeFormate
		groupDayFormat=new SimpleDateFormat("MM月dd日",Locale.getDefault()),
		//originalFormate
		originalFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	/**
	 * Both are yyyy-MM-dd strings sent as the request range; the header TextViews show them as
	 * MM-dd.
	 */
	private String formDate = "", toDate = "";
	private View headView;
	private TextView tvFromTime, tvToTime, tvSearch;
	private CheckBox ckIsJs;
	private boolean isCkChecked = false;
	
	/**
	 * The club id travels in the arguments Bundle, and loadData sends no request when the
	 * arguments are null.
	 */
	public static BallWillMngFinancialDetailFragment  getInstance(String iclubId){
		BallWillMngFinancialDetailFragment  f = new BallWillMngFinancialDetailFragment ();
		Bundle bundle = new Bundle();
		bundle.putString("iclubId", iclubId);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(
				R.layout.fragment_ballwill_finace_detail, container, false);
		findViewByIds(fragView);
		initUI();
		loadData();
		return fragView;
	}
	
	@Override
	public void onResume() {
		// Reloads from page 0 only when the activity's static flag is set, then clears it so the
		// reload happens once.
		if (BallWillManagerActivity.needFinancialDetailRefresh) {
			page = 0;
			loadData();
			BallWillManagerActivity.needFinancialDetailRefresh = false;
		}
		super.onResume();
	}
	
	private void findViewByIds(View v) {
		ptrelv = (PullToRefreshExpandableListView) v
				.findViewById(R.id.ptrelv_ballwill_finace_detail);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_head_ballwill_mng_financ_detail, null); 
		tvFromTime = (TextView) headView.findViewById(R.id.tv_select_from_date);
		tvToTime = (TextView) headView.findViewById(R.id.tv_select_to_date);
		tvSearch = (TextView) headView.findViewById(R.id.tv_date_select_date);
		ckIsJs = (CheckBox) headView.findViewById(R.id.ck_ballwill_fin_detail);	
	}

	private void initUI() {
		ptrelv.setOnRefreshListener(this);
		ptrelv.setMode(PullToRefreshBase.Mode.BOTH);
		
		//获取ExpandableListView对应并集成在其中的 扩展列表挎 对象
		expandableListView = ptrelv.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require.
		expandableListView.addHeaderView(headView);
		//设置对适配器
		adapter = new BallWillFinancialDetailAdapter(list, getActivity());	
		expandableListView.setAdapter(adapter);
		String tvCurDate = (selectTimeFormat.format(System
				.currentTimeMillis()));
		tvToTime.setText(tvCurDate);
		toDate = originalFormat.format(System.currentTimeMillis());
		// subSequence(0, 3) keeps the "MM-" prefix of the MM-dd label, so appending "01" labels
		// the first of the current month.
		String monthDay = new StringBuffer().append(tvCurDate
				.subSequence(0, 3)).append("01").toString();
		tvFromTime.setText(monthDay);
		// The first eight characters of yyyy-MM-dd are "yyyy-MM-", so the default range runs from
		// the first of this month to today.
		formDate = new StringBuffer().append(
				originalFormat.format(System.currentTimeMillis()).substring(0,
						8)).append("01").toString();
		tvFromTime.setOnClickListener(this);
		tvToTime.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		/**
		 * 控件大事件监听
		 * 扩展列表对分组和分组的子项进行监听
		 */
		// 监听分组
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 点击分组只展开，不折叠
				expandableListView.expandGroup(groupPosition);
				// Returning true consumes the click, so a group can be expanded but never
				// collapsed by tapping it.
				return true;
			}
		});
		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						EventBean bean = adapter.getChild(groupPosition,
								childPosition);
						 
						Bundle bundle = new Bundle();
						bundle.putString("ieventsid", bean.ieventsid);
						bundle.putString("iclubid", bean.iclubid);
						bundle.putString("ifeetype", bean.ifeetype);
						bundle.putString("mymembertype", bean.mymembertype);
						bundle.putString("sclubeventname", bean.sclubeventsname);
						bundle.putSerializable("event", bean);
						// isPay is true only when eventsstatus equals "3".
						bundle.putBoolean("isPay",
								"3".equals(bean.eventsstatus));
						bundle.putString("from", "BallWillManager");
						ActivitySwitcher.goEventManagerAct(getActivity(), bundle);

						return true;
					}
				});
		
		ckIsJs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Any checkbox change restarts at page 0 so the list holds only results for the
				// new flag.
				isCkChecked = isChecked;
				page = 0;
				loadData();
			}
		});
	}

	private void loadData() {
		// Captures the page this request is for, so onFinish can tell whether a newer request has
		// changed page since.
		final int requestPage = page;
		AsyncHttpResponseHandler res = new AsyncHttpResponseHandler() {
			// Set only when the parsed result has no errinfo, which is what onFinish uses to judge
			// success.
			private boolean loaded = false;

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						result = JSONObject.parseObject(content,
								GetManagerEventListResult.class);
						if (result == null)
							Toast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						else {
							if (result.errinfo == null) {
								loaded = true;
								fillData();
							} else {
								Toast.makeText(getActivity(), result.errinfo,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// A failed pull-up page is undone if no later request moved page, so the next
				// pull-up asks for the same page again; for example a failed page 2 sets page back
				// to 1, and page 0 is never decremented.
				if (!loaded && requestPage > 0 && page == requestPage) {
					page--;
				}
				// Runs after success or failure, so the refresh indicator always stops.
				ptrelv.onRefreshComplete();
			}
		};

		LocalUserInfo userInfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String iuserId = userInfo.getUserId();
		String tokenKey = userInfo.getTokenKey();
		if (getArguments()!=null) {
			String iclubId = getArguments().getString("iclubId");
			// Requests 15 items per page; the checkbox sends "1" when checked and an empty string
			// otherwise.
			HttpClient.getPayedEventList(res, iuserId, tokenKey, iclubId,
					String.valueOf(page), "15", formDate, toDate, "", isCkChecked ? "1" : "");
		}
	}

	/**
	 * 填充数据 */
	protected void fillData() {
		// The "no data" toast is shown only for an empty first page; an empty later page just adds
		// nothing.
		if (page == 0) {
			dataCacheList.clear();
			if (result.items == null || result.items.isEmpty()) {
				Toast.makeText(getActivity(), "此时间内暂无数据",
						Toast.LENGTH_SHORT).show();
			}
		}
		// 将数据追加到临时缓冲buffer
		if (result.items != null) {
			dataCacheList.addAll(result.items);
		}

		//清空集合数据
		 list.clear();
		 mapBean.clear();
		 dateWords.clear();
		 
		// Grouping must follow the clears because mapBean and dateWords would otherwise keep
		// groups from the previous build.
		calculateOrder(dataCacheList);
		orderData();
		adapter.setData(list);
		
		// Expand all
		for (int i = 0; i < list.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	private void calculateOrder(List<EventBean> dataCacheList) {
		for (EventBean bean : dataCacheList) {
			// tDate对应bean.eventsdate,格式yyyy-MM-dd String ->Date
			String tDate;
			try {
				// Turns yyyy-MM-dd into the MM月dd日 group label; if parsing fails the raw
				// eventsdate string becomes the label.
				tDate = groupDayFormat.format(originalFormat.parse(bean.eventsdate));

			} catch (ParseException e) {
				tDate = bean.eventsdate;
				e.printStackTrace();
			}

			fillDateWord(tDate);

			// Creates the day's list on its first sighting; the put after adding re-stores the
			// same list object.
			if (mapBean.get(tDate) == null) {
				// mapBean中缺少该键对应的集合数据,进行创建并放入集合
				mapBean.put(tDate, new ArrayList<EventBean>());
			}

			// 获取该键 对用的集合对象
			List<EventBean> cacheList = mapBean.get(tDate);
			// 将当前的bean 放入该集合
			cacheList.add(bean);
			// 重新将cacheList 放入至 该键值对的 值——> 即对应的集合中
			mapBean.put(tDate, cacheList);
		}
	}

	private void orderData() {
		// Groups appear in the order their days first occur in the loaded items, not sorted by
		// date.
		for (int i = 0; i < dateWords.size(); i++) {
			// 判断时间集合中包含的时间，能否一一对应地从mapBean取出集合
			if (mapBean.get(dateWords.get(i)) != null) {
				// 准备放置时间和活动列表的集合对象
				HashMap<String, List<EventBean>> cacheMap = new HashMap<String, List<EventBean>>();
				// cacheMap的kV key取自dateWords
				cacheMap.put(dateWords.get(i), mapBean.get(dateWords.get(i)));
				list.add(cacheMap);
			}
		}
	}

	private void fillDateWord(String tDate) {
		// Null or empty labels are never added, so orderData builds no group for them.
		if ((tDate != null) && (!"".equals(tDate))) {
			if (dateWords.size() > 0) {
				boolean isContained = false;
				for (String string : dateWords) {
					if (tDate.equals(string)) {
						isContained = true;
					}
				}
				// Adds the label only when no existing entry equals it, keeping one entry per day
				// in first-seen order.
				if (!isContained) {
					dateWords.add(tDate);
				}
			} else {
				dateWords.add(tDate);
			}
		}
	}
	 
	@Override
	public void onClick(View v) {
		// Taps repeated too quickly on the same view id are ignored, which avoids opening two
		// dialogs or sending duplicate searches.
		if (FastDoubleClick.isFastDClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_select_from_date:
			showInputDate("0");
			break;
		case R.id.tv_select_to_date:
			showInputDate("1");
			break;
		case R.id.tv_date_select_date:
			// Searching restarts at page 0 with whatever range the date pickers last set.
			page = 0;
			loadData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Action "0" sets the start date and any other value sets the end date; choosing a date does
	 * not reload, so it takes effect on the next search or refresh.
	 */
	private void showInputDate(final String action) {
		CalendarDialog dialog = new CalendarDialog(getActivity(),
				R.style.selectorDialog);
		dialog.setOnItemClickListener(new CalendarDialog.OnItemClickListener() {

			@Override
			public void OnItemClick(Date date) {
				String dateStr = CommonUtils.getDateStr(date);
					if ("0".equals(action)) {
						// The picked date is treated as yyyy-MM-dd: shown converted to MM-dd,
						// stored unchanged for the request.
						tvFromTime.setText(CommonUtils.changeFormater(dateStr,
								"yyyy-MM-dd", "MM-dd"));
						formDate = dateStr;
					} else {
						tvToTime.setText(CommonUtils.changeFormater(dateStr,
								"yyyy-MM-dd", "MM-dd"));
						toDate = dateStr;
					}
			}
		});
		dialog.show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		page = 0;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// The page is incremented before loading; onFinish decrements it again if this request
		// fails.
		++page;
		loadData();
	}
}
