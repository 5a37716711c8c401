/*
 * Shows the user's account balances and trade history as a month-grouped expandable list.
 * loadTrades requests one page of 30 trades, and MyAccountTradeHandler hands the parsed reply to
 * showResult. showResult fills the header, then replaces or extends tradeList according to
 * pageIndex, and rebuilds every month group from scratch through groupTrades and buildMonthGroups.
 * Pull-down reloads page 0, pull-up asks for the page after loadedPage, and onResume reloads page
 * 0 when MyAccountActivity.sNeedRefresh is set. The header toggles the balance breakdown and opens
 * the pay screen, asking first to bind a phone when none is on file.
 */
package com.valsavia.user.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.valsavia.session.UserSession;
import com.valsavia.use.account.result.TradeBean;
import com.valsavia.use.account.result.ValsaviaTradeResult;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.user.order.TradeRecordAdapter;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyAccountFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	PullToRefreshExpandableListView pullRefreshList;
    private View headerView;
    private TextView totalBalanceText, cashText, redpocketText;
    private LinearLayout moneyContainer;
    private ImageView arrowImage;
    private RelativeLayout totalAccountLayout;
	private TextView insertMoneyButton;
	ExpandableListView expandableList;

	private TradeRecordAdapter tradeAdapter;
	/**
	 * Adapter data: one single-key map per month label, in monthKeys order. It is passed to the
	 * adapter at setup and again after each rebuild.
	 */
	private List<HashMap<String, List<TradeBean>>> monthGroups = new ArrayList<HashMap<String, List<TradeBean>>>();
	/**
	 * Maps a month label to that month's trades; rebuilt from tradeList on every result.
	 */
	private HashMap<String, List<TradeBean>> monthTradeMap = new HashMap<String, List<TradeBean>>();
	private List<String> monthKeys = new ArrayList<String>();
	/**
	 * Holds all trades loaded since the last page-0 reply; grouping always starts from this list.
	 */
	private List<TradeBean> tradeList = new ArrayList<TradeBean>();

	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); 
	private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月", Locale.getDefault());
	private SimpleDateFormat monthKeyFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
	/**
	 * pageIndex is the page being requested; loadedPage is the last page that reached showResult.
	 */
	private int pageIndex = 0;
	private int loadedPage = 0;
	/**
	 * Whether the balance breakdown under the total is open; each total-account click flips it.
	 */
	private boolean totalAccountExpanded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_account_valsavia, container, false);
		
		bindViews(v);
		setupList();
		// Requests trades at the current pageIndex as soon as the view is built.
		loadTrades();
		return v;
	}

	@Override
	public void onResume() {
		// The static flag is cleared before reloading, so one setting causes one refresh; page 0
		// replaces all trades.
		if(MyAccountActivity.sNeedRefresh) {
			MyAccountActivity.sNeedRefresh = false;
			pageIndex = 0;
			loadTrades();
		}
		super.onResume();
	}

	private void bindViews(View v) {
		// 初始化我的账户列表
		pullRefreshList = (PullToRefreshExpandableListView) v.findViewById(R.id.expandablelistview_valsavia_my_account);
		insertMoneyButton = (TextView) v.findViewById(R.id.tv_insert_money_my_account_valsavia);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		headerView = layoutInflater.inflate(
				R.layout.layout_head_my_account_valsavia, null);
		
		totalBalanceText = (TextView) headerView.findViewById(R.id.total_textview);
		cashText = (TextView) headerView.findViewById(R.id.tv_cash_user_center);
		redpocketText = (TextView) headerView.findViewById(R.id.tv_redpocket_user_center);
		moneyContainer = (LinearLayout) headerView.findViewById(R.id.ll_show_money_account);
		arrowImage = (ImageView) headerView.findViewById(R.id.img_arrow_line);
		totalAccountLayout = (RelativeLayout) headerView.findViewById(R.id.rl_total_account);
	}

	private void setupList() {
		// set list ,list title, adapter
		expandableList = pullRefreshList.getRefreshableView();
		// Hidden until showResult has data for it.
		headerView.setVisibility(View.GONE);
		expandableList.addHeaderView(headerView);
		// BOTH enables pull-down (reload) and pull-up (next page), which are routed to the
		// OnRefreshListener2 callbacks below.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setOnRefreshListener(this);
		tradeAdapter = new TradeRecordAdapter(monthGroups, getActivity());
		expandableList.setAdapter(tradeAdapter);

		totalAccountLayout.setOnClickListener(this);
		insertMoneyButton.setOnClickListener(this);
		// 点击月份展开组时触发此方法
		expandableList.setOnGroupClickListener(new MyAccountGroupClickListener(this));
	}

	private void loadTrades() {
		MyAccountTradeHandler mHandler = new MyAccountTradeHandler(this);
		// Without a session the request still goes out, with an empty user id and token.
		UserSession mUserSession = UserSession.getInstance(getActivity().getApplicationContext());
		String token = "";
		String userId = "";
		if(mUserSession != null) {
			userId = mUserSession.getUserId();
			token = mUserSession.getTokenKey();
		}	
		ApiRequests.customerAccountYear(mHandler, userId, token, pageIndex, "30");
	}
	
	protected void showResult(ValsaviaTradeResult tradeResult) {
		headerView.setVisibility(View.VISIBLE);
		totalBalanceText.setText(tradeResult.mbalance);
		cashText.setText(tradeResult.mcash);
		
		// The red-pocket figure is the sum of mredpocket and mcard. Each string has its last
		// character dropped before parsing, so "2.5x" and "1.0x" give 3.5, shown as "3.50元". A
		// one-character or empty string becomes "" and throws NumberFormatException; the catch
		// keeps the sum so far, and a failure on mredpocket also skips mcard.
		double redPocket = 0.0;
		try {
			if(tradeResult.mredpocket != null) {
				redPocket = Double.parseDouble(tradeResult.mredpocket.substring(0, tradeResult.mredpocket.length() - 1 >= 0? tradeResult.mredpocket.length() - 1: 0)) + redPocket;
			}
			if(tradeResult.mcard != null) {
				redPocket = Double.parseDouble(tradeResult.mcard.substring(0, tradeResult.mcard.length() - 1 >= 0? tradeResult.mcard.length() - 1: 0)) + redPocket;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		redpocketText.setText(String.format("%.2f元", redPocket));
		
		// Page 0 replaces the accumulated trades and any other page appends to them. The groups
		// are always rebuilt from the whole list, so a month spread over two pages ends up as one
		// group.
		if(pageIndex == 0) {
			tradeList.clear();
		}
		monthGroups.clear();
		monthTradeMap.clear();
		monthKeys.clear();
		
		List<TradeBean> tList = tradeResult.items;
		tradeList.addAll(tList);
		// Set only when a result arrives, so onPullUpToRefresh continues from the last page shown.
		loadedPage = pageIndex;
		groupTrades(tradeList);
		buildMonthGroups();
		
		tradeAdapter.setGroups(monthGroups);
		
		// 默认展开所有的组
		for(int i = 0; i < monthGroups.size(); i++) {
			// Together with MyAccountGroupClickListener, which never collapses a group, this keeps
			// every month open after each rebuild.
			expandableList.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.rl_total_account:
			if(totalAccountExpanded) {
				totalAccountExpanded = false;
				moneyContainer.setVisibility(View.GONE);
				arrowImage.setImageResource(R.drawable.iv_arrow);
			} else {
				totalAccountExpanded = true;
				moneyContainer.setVisibility(View.VISIBLE);
				arrowImage.setImageResource(R.drawable.iv_arrow_down);
			}
			break;
		case R.id.tv_insert_money_my_account_valsavia:
			// Opening the pay screen needs a bound mobile number; without one, the bind-phone
			// dialog is shown instead.
			if(!StringUtils.hasMobile(UserSession.getInstance(getActivity()).getFactMobile())){
				showBindPhoneDialog();
			} else {
				bundle = new Bundle();
				bundle.putString("Action", "0");
				ActivityLauncher.openPay((Context) getActivity(), bundle);
			} 
			break;
		default:
			break;
		}
	}
	
	private void groupTrades(List<TradeBean> tList) {
		// The current month key, in yyyy-MM form, is computed once per grouping so every trade is
		// compared against the same month.
		Date curDate = new Date(System.currentTimeMillis());
		String curYearMonth = monthKeyFormat.format(curDate);
		for (TradeBean tb : tList) {
			String tempMonthKey = formatMonthKey(tb.tradedate, curYearMonth);
			addMonthKey(tempMonthKey);
			// Creates each month's list on first use; the later put stores the same list object
			// again.
			if(monthTradeMap.get(tempMonthKey) == null) {
				monthTradeMap.put(tempMonthKey, new ArrayList<TradeBean>());
			}
			List<TradeBean> tradeTempList = monthTradeMap.get(tempMonthKey);
			tradeTempList.add(tb);
			monthTradeMap.put(tempMonthKey, tradeTempList);
		}
	}

	private void buildMonthGroups() {
		for (int i = 0; i < monthKeys.size(); i++) {
			// Only months present in the map become groups, and each group is a separate map with
			// one entry.
			if(monthTradeMap.get(monthKeys.get(i)) != null) {
				HashMap<String, List<TradeBean>> group = new HashMap<String, List<TradeBean>>();
				group.put(monthKeys.get(i), monthTradeMap.get(monthKeys.get(i)));
				monthGroups.add(group);
			}
		}
	}

    private void addMonthKey(String tob) {
		// Null or empty labels are ignored and each label is added once; monthKeys is cleared
		// with the groups on every result, so the order follows the trades' order.
		if(tob != null && !"".equals(tob)) {
			if(monthKeys .size() > 0) {
				boolean hasMonth = false;
				for (String key : monthKeys) {
					if(tob.equals(key)) {
						hasMonth = true;
					}
				}
				if(!hasMonth) {
					monthKeys.add(tob);
				}
			} else {
				monthKeys.add(tob);
			}
		}
	}
	
	/**
	 * Turns a yyyy-MM-dd trade date into its group label. A date in the current month gets the
	 * current-month label, one in the current year gets "MM月" (such as "03月"), and one in any
	 * other year keeps "yyyy-MM". Null, empty or unparseable dates also get the current-month
	 * label.
	 */
	private String formatMonthKey(String tob, String curYearMonth) {
		if (tob != null && !"".equals(tob)) {
			
			String date = "";
			try {
				Date d = dayFormat.parse(tob);
				date = monthKeyFormat.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			if(!"".equals(date)) {
				if(date.equals(curYearMonth)) {
					date = "本月";
				} else if(date.startsWith(curYearMonth.substring(0, 4))) {
					try {
						Date d = dayFormat.parse(tob);
						 date = monthFormat.format(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else {
				date = "本月";
			}
			
			return date;
		} else {
			return "本月";
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		pageIndex = 0;
		loadTrades();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Counted from loadedPage, so after a failed request the same next page is asked for
		// again.
		pageIndex = loadedPage + 1;
		loadTrades();
	}
	
	private void showBindPhoneDialog() {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
				getActivity());

		dialogBuilder.initialize();
		dialogBuilder.setMessage(getActivity().getResources().getString(R.string.need_bind_phone));

		// yes/no
		dialogBuilder
				.setPositiveButton("去绑定", new BindPhoneConfirmListener(this));
		dialogBuilder.setNegativeButton("忽略", new BindPhoneIgnoreListener(this));

		// Not cancelable, so only the two buttons close it; each button's listener dismisses the
		// dialog itself.
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
}
