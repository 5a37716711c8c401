/*
 * Shows a club's withdrawal screen: its bank cards, the withdrawable balance and a paged list of
 * past withdrawals, and lets the user submit a withdrawal or manage cards. onCreateView binds the
 * views, wires listeners and adapters, then fires two independent async requests: one fills
 * cardList, the other fills historyList and the balance labels. Both lists belong to the fragment
 * and are shared with their adapters, so every change to them is followed by notifyDataSetChanged.
 * The club id and member type come only from the arguments set in getInstance. The member type
 * decides whether cards can be added or deleted, and page drives history paging across refresh,
 * load-more and post-submit reloads.
 */
package com.valsavia.module.ballwill.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.OnlineCountMyBankBean;
import com.valsavia.beans.OnlineCountMyBankItems;
import com.valsavia.beans.SubmitOnlineCountGetBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.adapter.BallWillFinancialCardSelectAdapter;
import com.valsavia.module.ballwill.adapter.BallWillFinancialGetHistoryAdapter;
import com.valsavia.module.ballwill.bank.AddBankActivity;
import com.valsavia.module.ballwill.result.BallWillFinancialGetHistoryBean;
import com.valsavia.module.ballwill.result.BallWillFincGetHistoryItem;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.widget.popview.ShowContentInfoPopView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener for the history list and as the click listener for the
 * balance rows, submit button, add-card row and no-data notice.
 */
public class BallWillMngFinancialGetFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener{
	private LinearLayout llGetMoney;//提现金额部分的容器
	private EditText edtGetMoney;//申请提现的金额
	private LinearLayout llAddBankCard;//添加银行卡
	private TextView tvNoData;//没有数据时显示
	private FrameLayout flList;//提现明细和选项卡容器
	private FrameLayout flNoHistory;//暂无提现明细容器
	private FrameLayout flHistory;//具有提现明细容器
	private RelativeLayout rlHasMoney;//可提现金额容器,暂无提现明细时显示
	private RelativeLayout rlHistoryHasMoney;//具有提现明细时显示，可提现金额
	private TextView tvHasMoney;//可提现金额
	private TextView tvHistoryHasMoney;//可提现金额
	private TextView tvCanGetMoney;//本次可提现金额
	private TextView tvSubmit;//最后提交按钮
	private ListViewInScroll lvCardSelect;//选择卡列表
	private PullToRefreshListView ptrlv;//提现明细
	private BallWillFinancialCardSelectAdapter cardAdapter;//卡片选择适配器
	private BallWillFinancialGetHistoryAdapter historyAdapter;//提现明细适配器
	private List<OnlineCountMyBankItems> cardList = new ArrayList<OnlineCountMyBankItems>();//银行卡集合
	private List<BallWillFincGetHistoryItem> historyList = new ArrayList<BallWillFincGetHistoryItem>();//提现历史集合
	private OnlineCountMyBankBean getBankBean;//银行卡bean	
	private BallWillFinancialGetHistoryBean historyBean;//提现历史bean
	private SubmitOnlineCountGetBean submitBean;//提交提现bean
	
	/**
	 * Zero-based history page sent to the server; zero makes the next response replace the list
	 * and recompute the balance, while any higher value appends.
	 */
	private int page = 0;//提现历史分页	
	/**
	 * False means the next toggle in initHistoryStatus shows flHistory and hides flNoHistory; true
	 * means the reverse.
	 */
	private boolean isHistory = false;//是否显示提现历史
	/**
	 * Withdrawable balance as whole-number text, truncated by initMoney; it stays "0" until a
	 * page-zero history response arrives.
	 */
	private String hasMoney = "0";
	
	private ShowContentInfoPopView popWindow;//通用显示框
	
	/**
	 * Stores the club id and member type in the arguments Bundle; the other methods read them back
	 * through getArguments() on each use.
	 */
	public static BallWillMngFinancialGetFragment getInstance(String iclubid,String mymemberType){
		BallWillMngFinancialGetFragment  fragment = new BallWillMngFinancialGetFragment();
		Bundle bundle = new Bundle();
		bundle.putString("iclubid", iclubid);
		bundle.putString("mymembertype", mymemberType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to container, because the fragment manager attaches the
		// returned view itself.
		View view = inflater.inflate(R.layout.fragment_ballwill_financial_get, container,false);
		findViewByIds(view);
		initUI();
		// Cards and history load in parallel and neither waits for the other, though a submit
		// needs cardList to be filled first.
		loadListData();
		loadFinancialGetHistory();
		return view;
	}
	
	
	private void findViewByIds(View view) {
		rlHasMoney=(RelativeLayout) view.findViewById(R.id.ll_hasMoney_ballwill_finace_get);
		rlHistoryHasMoney=(RelativeLayout) view.findViewById(R.id.rl_hasMoney_history_ballwill_finace_get);
		tvHasMoney=(TextView) view.findViewById(R.id.tv_hasMoney_ballwill_finace_get);
		tvHistoryHasMoney=(TextView) view.findViewById(R.id.tv_hasMoney_history_ballwill_finace_get);
		ptrlv=(PullToRefreshListView) view.findViewById(R.id.ptrlv_ballwill_finace_get);
		llGetMoney=(LinearLayout) view.findViewById(R.id.ll_getMoney_ballwil_finanic_get);
		tvCanGetMoney=(TextView)view.findViewById(R.id.tv_canGet_Money_ballwill_finace_get);
		edtGetMoney=(EditText)view.findViewById(R.id.edt_money_ballwill_finace_get);
		llAddBankCard=(LinearLayout)view.findViewById(R.id.ll_addcard_ballwill_finacial_get);
		tvSubmit=(TextView)view.findViewById(R.id.tv_submit_ballwill_financial_get);
		lvCardSelect=(ListViewInScroll) view.findViewById(R.id.lv_bankCard_ballwill_finace_get);
		tvNoData=(TextView) view.findViewById(R.id.tv_notice_ballwill_financial_get);
		flList=(FrameLayout) view.findViewById(R.id.fl_ballwill_financial_get);
		flNoHistory=(FrameLayout) view.findViewById(R.id.fl_nohistory_ballwill_financial);
		flHistory=(FrameLayout) view.findViewById(R.id.fl_history_ballwill_financial);
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Mode BOTH enables pull-down, which resets page to zero, and pull-up, which advances to
		// the next page.
		ptrlv.setOnRefreshListener(this);
		ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
		// Both adapters wrap the fragment's own list instances, so the loaders change these lists
		// in place rather than replacing them.
		historyAdapter = new BallWillFinancialGetHistoryAdapter(getActivity(), historyList);
		ptrlv.setAdapter(historyAdapter);
		cardAdapter = new BallWillFinancialCardSelectAdapter(cardList, getActivity());
		lvCardSelect.setAdapter(cardAdapter);
		
		setCardCheckListener();
		String mymemberType="";
		if (getArguments() !=null) {
			mymemberType=getArguments().getString("mymembertype");
		}
		// Only the "会长" member type may add cards; any other type loses the add-card row here and
		// gets no long-press delete listener below. A missing arguments Bundle leaves the type
		// empty, so it counts as non-"会长".
		if (!"会长".equals(mymemberType)) {
			llAddBankCard.setVisibility(View.GONE);
		}
		rlHasMoney.setOnClickListener(this);
		rlHistoryHasMoney.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		llAddBankCard.setOnClickListener(this);
		tvNoData.setOnClickListener(this);
		if ("会长".equals(mymemberType)) {
			lvCardSelect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Passes the list position so that a successful delete can remove the same
					// entry from cardList.
					showDeleteCardDialog(cardAdapter.getItem(position).getIclubaccountid(),position);
					return true;
				}
			});
		}
	}
	
	/**
	 * 加载银行卡数据
	 */
	private void loadListData() {
		// On success cardList is replaced wholesale; a non-null errinfo is shown as a toast and
		// leaves the current cards untouched. A response whose status is not 200, or that
		// getResultVail rejects, changes nothing.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					getBankBean = JSON.parseObject(content, OnlineCountMyBankBean.class);
					if (getBankBean == null) {
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						return;
					}
					if (getBankBean.getErrinfo() == null) {
						cardList.clear();
						cardList.addAll(getBankBean.getItems());
						cardAdapter.notifyDataSetChanged();
					}else {
						Toast.makeText(getActivity(), getBankBean.getErrinfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		String iclubid="";
		if (getArguments()!=null) {
			iclubid=getArguments().getString("iclubid");
		}
		// Only the club id and fixed empty and zero arguments are sent; unlike the history and
		// submit calls, no user id or token goes with it.
		HttpClient.onlineCountMyBank(handler, iclubid, "", "0", "0");
	}
	/**
	 * 卡片选择监听
	 */
	private void setCardCheckListener() {
		lvCardSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The selection lives in the adapter; getSubmitData later reads the chosen card
				// back through getSelected.
				cardAdapter.setSelected(position);
			}
		});
	}
	
	/**
	 * 加载体现历史数据
	 */
	public void loadFinancialGetHistory(){
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The response may arrive after the fragment is detached; initMoney reads
				// resources through the fragment, which needs it attached, so the result is
				// dropped.
				if (getActivity() == null) return;
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					historyBean = JSON.parseObject(content, BallWillFinancialGetHistoryBean.class);
					if (historyBean == null) {
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						return;
					}
					if (historyBean.getErrinfo() ==null) {
						// Only the first page resets the list and recalculates the balance, so the
						// balance shown always comes from a page-zero response.
						if (page==0) {
							historyList.clear();
							initMoney();
						}
						historyList.addAll(historyBean.getItems());
						historyAdapter.notifyDataSetChanged();
						// An empty result swaps the list for the tap-to-refresh notice; tapping it
						// in onClick restores the list and reloads.
						if (historyList.isEmpty()) {
							ptrlv.setVisibility(View.GONE);
							tvNoData.setVisibility(View.VISIBLE);
						}else {
							ptrlv.setVisibility(View.VISIBLE);
							tvNoData.setVisibility(View.GONE);
						}
					}else {
						Toast.makeText(getActivity(), historyBean.getErrinfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the pull-to-refresh spinner stops even
				// when the request fails.
				ptrlv.onRefreshComplete();
			}
		};
		// The history request carries the logged-in user id and token, read from LocalUserInfo on
		// each call.
		String userid=LocalUserInfo.getInstance(getActivity().getApplicationContext()).getUserId();
		String tokenkey=LocalUserInfo.getInstance(getActivity().getApplicationContext()).getTokenKey();
		String iclubid="";
		if (getArguments()!=null) {
			iclubid=getArguments().getString("iclubid");
		}
		// Pages are requested 30 items at a time, using the current page number.
		HttpClient.getBallWillFinancialGetHistory(handler, userid, tokenkey, iclubid, String.valueOf(page), "30");
	}

	/**
	 * 初始化金额显示
	 */
	protected void initMoney() {
		// Parses the balance as a double and truncates it toward zero to whole units, treating
		// null or empty as "0"; for example "1234.56" becomes "1234" and "-250.7" becomes "-250".
		hasMoney=String.valueOf((int)Double.parseDouble(getStr(historyBean.getTradebalance(),"0")));
		tvHasMoney.setText(String.format("￥%s", hasMoney));
		// A leading minus sign marks a negative balance, shown in green; zero and positive
		// balances are shown in orange.
		if (hasMoney.startsWith("-")) {
			tvHasMoney.setTextColor(getResources().getColor(R.color.green_light_text));
		}else {
			tvHasMoney.setTextColor(getResources().getColor(R.color.orange));
		}
		tvHistoryHasMoney.setText(String.format("￥%s", hasMoney));
		if (hasMoney.startsWith("-")) {
			tvHistoryHasMoney.setTextColor(getResources().getColor(R.color.green_light_text));
		}else {
			tvHistoryHasMoney.setTextColor(getResources().getColor(R.color.orange));
		}
		int canGetMoney=Integer.parseInt(hasMoney);
		// Integer division rounds the withdrawable amount toward zero to a multiple of 100: 1234
		// shows ￥1200, 99 shows ￥0 and -250 shows ￥-200.
		tvCanGetMoney.setText(String.format("￥%d", (canGetMoney/100)*100));
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to page zero makes the handler clear the list and recompute the balance.
		page =0;
		loadFinancialGetHistory();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request, so the items from this new page are appended to
		// the list.
		page++;
		loadFinancialGetHistory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_hasMoney_ballwill_finace_get://可提现金额
		// Both balance rows toggle between the no-history and history containers, so either one
		// can switch the view back.
		case R.id.rl_hasMoney_history_ballwill_finace_get://可提现金额
			initHistoryStatus();
			break;
		case R.id.ll_addcard_ballwill_finacial_get://添加银行卡
			if (getArguments() != null) {
				Bundle bundle=new Bundle();
				bundle.putString("iclubid", getArguments().getString("iclubid"));
				Intent intent=new Intent(getActivity(), AddBankActivity.class);
				intent.putExtras(bundle);
				// The activity is started through the host activity with request code 105, so the
				// result reaches the activity's onActivityResult rather than this fragment's;
				// addCard accepts the returned Intent.
				getActivity().startActivityForResult(intent, 105);
			}else {
				Toast.makeText(getActivity(), "暂时不能添加银行卡", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_notice_ballwill_financial_get://点击刷新
			// Shows the list again before reloading; if the reload still returns no items, the
			// handler hides it again.
			ptrlv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			loadFinancialGetHistory();
			break;
		case R.id.tv_submit_ballwill_financial_get://提交金额
			showSubmitWindow();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示提交框
	 */
	private void showSubmitWindow() {
		// A new confirmation popup is built on each tap and kept in popWindow, so its own
		// sure-click listener can dismiss it.
		popWindow=new ShowContentInfoPopView(getActivity());
		popWindow.setTitle("提示");
		popWindow.setContent("确定要提现输入金额吗？");
		popWindow.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the submit button disabled while the request runs. The handler's onFinish
				// enables it again, or initSubmit at once when no request is sent.
				tvSubmit.setEnabled(false);
				initSubmit();
				popWindow.disMiss();
			}
		});
		popWindow.show();
	}

	/**
	 * 初始化提现历史显示
	 */
	private void initHistoryStatus() {
		// Each call flips between the two containers and records which one is now showing.
		if (isHistory) {
			flNoHistory.setVisibility(View.VISIBLE);
			flHistory.setVisibility(View.GONE);
			isHistory = false;
		}else {
			flNoHistory.setVisibility(View.GONE);
			flHistory.setVisibility(View.VISIBLE);
			isHistory = true;
		}
	}

	/**
	 * 提交提现信息
	 */
	private void initSubmit() {
		// With no cards there is nothing to submit against, so the button is enabled again at once
		// and no request is sent.
		if (cardList.isEmpty()) {//没有银行卡信息
			tvSubmit.setEnabled(true);
			Toast.makeText(getActivity(), "没有银行卡信息", Toast.LENGTH_SHORT).show();			
		}else {
			AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler(){
				@Deprecated
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					if (getActivity() == null) return;
					if (statusCode == 200 && CommonUtils.getResultVail(content)) {
						submitBean = JSON.parseObject(content, SubmitOnlineCountGetBean.class);
						if (submitBean == null) {
							Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
							return;
						}
						// On success the server's message is shown and the screen reloads; an
						// errinfo leaves the entered amount in place so it can be corrected.
						if (submitBean.getErrinfo() ==null) {
							Toast.makeText(getActivity(), submitBean.getSuccessinfo(), Toast.LENGTH_LONG).show();
							afterSubmit();
						}else {
							Toast.makeText(getActivity(), submitBean.getErrinfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// Enables submit again after success or failure, undoing the disable set in
					// the confirm listener.
					tvSubmit.setEnabled(true);
				}
			};
			LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
			String userid=info.getUserId();
			String tokenkey=info.getTokenKey();
			String iclubid="";
			if (getArguments()!=null) {
				iclubid=getArguments().getString("iclubid");
			}
			// The body is the JSON that getSubmitData builds from the selected card and the
			// entered amount.
			HttpClient.onlineCountApplySubmit(handler, userid, tokenkey, iclubid, getSubmitData());
		}
	}
	/**
	 * 成功提交后操作
	 */
	protected void afterSubmit() {
		//重新加载数据
		page=0;
		// Reloading page zero also recomputes the balance labels from the new response.
		loadFinancialGetHistory();
		//金额恢复为零
		edtGetMoney.setText("");
	}
	/**
	 * 获取Json数据
	 */
	private String getSubmitData(){
		JSONObject jsonObject = new JSONObject();
		// Uses the adapter's current selection as the card to withdraw to; addCard and deleteCard
		// both move that selection.
		OnlineCountMyBankItems selectedCard = cardAdapter.getItem(cardAdapter.getSelected());
		String s = "";
		try {
			jsonObject.put("saccounttype", "0");
			jsonObject.put("iaccountid", String.valueOf(selectedCard.getIclubaccountid()));
			// The amount is sent as the raw text of the input field, not the rounded figure shown
			// in tvCanGetMoney.
			jsonObject.put("mrequestmoney", edtGetMoney.getText().toString());
			jsonObject.put("ssmsmobile", selectedCard.getSsmsmobile());
			jsonObject.put("sremark", "");
			s = jsonObject.toString();
		} catch (JSONException e) {
			// On a JSON error the trace is printed and the empty string set above is returned.
			e.printStackTrace();
		}
		return s;
	}
		
	/**
	 * 获取指定字符串，为null或空时替代
	 */
	private String getStr(String str ,String ifNull){
		// Returns ifNull for null or empty input; a whitespace-only string is returned unchanged.
		return str == null || "".equals(str)?ifNull:str;
	}
	
	/**
	 * 为列表添加卡片
	 */
	public void addCard(Intent data){
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Reads the new card from the "bank" extra; a card without an account id is not
				// added.
				OnlineCountMyBankItems newCard = (OnlineCountMyBankItems) bundle.getSerializable("bank");
				if (newCard != null && newCard.getIclubaccountid() != null) {
					cardList.add(newCard);
					// Selects the just-added last card so that a following submit uses it.
					cardAdapter.setSelected(cardList.size()-1);
					cardAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	

	/**
	 * 显示删除银行卡对话框
	 */
	protected void showDeleteCardDialog(final String iclubaccountid,final int position) {
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(getActivity());
		builder.setTitle("删除银行卡");
		builder.setMessage("您确定要删除银行卡吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The delete runs and the dialog closes only when isFastDClick returns false for
				// this button, so a rapid repeat tap does nothing.
				if (!FastDoubleClick.isFastDClick(DialogInterface.BUTTON_POSITIVE)) {
					deleteCard(iclubaccountid,position);
					dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!FastDoubleClick.isFastDClick(DialogInterface.BUTTON_NEGATIVE)) {
					dialog.dismiss();
				}
			}
		});
		// Not cancelable, so the dialog closes only through its two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * Deletes the card on the server, then removes it locally at the position captured when it was
	 * long-pressed. A progress dialog spans the request from onStart to onFinish, and on success
	 * the selection resets to the first card.
	 */
	protected void deleteCard(String iclubaccountid ,final int position) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				AppContext.showProgressDialog("请稍候", "正在提交");
			}
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
					if (result == null) {
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						return;
					}
					// A null errinfo means success, and only then does the local list change, so a
					// server rejection keeps the card visible.
					if (result.errinfo == null) {
						Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
						cardList.remove(position); 
						cardAdapter.setSelected(0);
						cardAdapter.notifyDataSetChanged();
					}else {
						Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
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
				AppContext.dissmissProgressDialog();
			}
		};
		// Unlike the other requests, the user id and token fall back to empty strings when
		// LocalUserInfo returns null.
		LocalUserInfo info = LocalUserInfo.getInstance(getActivity().getApplicationContext());
		String userid="";
		String tokenkey="";
		if (info!=null) {
			userid=info.getUserId();
			tokenkey=info.getTokenKey();
		}
		HttpClient.deleteCard(handler, userid, tokenkey, iclubaccountid);
	}
}
