/*
 * Shows the fee summary for one event's members and lets an authorised member share it or settle
 * it. The event arrives through the fragment arguments. Pull-to-refresh, onResume and a settle
 * result all call loadChargeInfo, whose callback fills chargeInfo and joinMembers and then calls
 * updateFeeSummary and updateShareVisibility. showSettleDialog reads the loaded data and the shown
 * need-pay total, and its confirm listener calls submitSettle. The callbacks and the listener
 * reach the package-private fields directly, so chargeInfo and memberAdapter must be set before
 * those methods are used.
 */
package com.valsavia.model.event.addmember;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.ClubEventGetBean;
import com.valsavia.beans.EventBean;
import com.valsavia.model.adapter.ClubFeeAdapter;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.module.ballwill.BallWillLeftActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.Base64Util;
import com.valsavia.widget.SharePopup2;
import com.valsavia.widget.dialog.SettleDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventChargeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>
{
	PullToRefreshListView listView;	
	private TextView totalPersonText;	
	private TextView totalInsertText;	
	private TextView needPayText;
	private TextView clubPayText;
	private TextView onlinePayText;
	private RelativeLayout shareLayout;
	private TextView importShareText;
	private RelativeLayout submitLayout;
	private TextView settleButton;
	
	 /**
	  * Read from the arguments in onCreateView; loadChargeInfo, sharing, settling and item clicks
	  * all read it.
	  */
	 EventBean event;
	 /**
	  * Replaced by each load response, even when parsing fails or the server returns errinfo, so
	  * it always holds the latest reply.
	  */
	 ClubEventGetBean chargeInfo;
	/**
	 * Shared with the adapter, which the load callback builds on this list. Reloads clear and
	 * refill it in place, so the adapter keeps showing the same list object.
	 */
	public List<EventJoinMemBean> joinMembers = new ArrayList<EventJoinMemBean>();
	/**
	 * Built by the load callback on the first response that has members, so it is null until then.
	 */
	ClubFeeAdapter memberAdapter;

	 /**
	  * Kept so SettleConfirmListener can dismiss the dialog after it starts the submit.
	  */
	 SettleDialog settleDialog;
	
	/**
	 * Puts the event under "eventBean", the key onCreateView reads it back from.
	 */
	public static EventChargeFragment newInstance(EventBean event) {
		EventChargeFragment f = new EventChargeFragment();

		Bundle args = new Bundle();
		args.putSerializable("eventBean", event);
		
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_manager_charge, container,false);
		
		bindViews(view);
		// Listeners and the first load are set up only when arguments exist, because
		// loadChargeInfo needs event.ieventsid.
		if (getArguments() != null) {
			this.event = (EventBean) getArguments().getSerializable("eventBean");
			
			setupListeners();
			
				loadChargeInfo();
		}
		
		return view;
	}
	
	@Override
	public void onResume(){
		if (EventManagerActivity.reloadNeeded){
			EventManagerActivity.reloadNeeded = false;
							loadChargeInfo();
		}
		super.onResume();
	}
	
	
	private void bindViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_charge_event_manager);
		
		totalPersonText = (TextView) view.findViewById(R.id.tv_total_person_event_manager_charge);
		totalInsertText = (TextView) view.findViewById(R.id.tv_total_insert_event_manager_charge);
		needPayText = (TextView) view.findViewById(R.id.tv_total_needpay_event_manager_charge);
		clubPayText = (TextView) view.findViewById(R.id.tv_total_clubpay_event_manager_charge);
		onlinePayText = (TextView) view.findViewById(R.id.tv_total_onlinepay_event_manager_charge);
		
		shareLayout = (RelativeLayout) view.findViewById(R.id.rl_share_charge_event_manager);
		importShareText = (TextView) view.findViewById(R.id.tv_import_share_event_manager_charge);
		settleButton = (TextView) view.findViewById(R.id.tv_settle_event_manager_pay);
		submitLayout = (RelativeLayout) view.findViewById(R.id.rl_submit_charge_event_manager);		
	}
	
	private void setupListeners() {
		listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		settleButton.setOnClickListener(this);
		importShareText.setOnClickListener(this);
	}
	
	public void loadChargeInfo(){
		// Returns early when the fragment is detached, because the session lookup needs the
		// activity's context.
		if (getActivity() == null) return;
		EventChargeLoadCallback callback = new EventChargeLoadCallback(EventChargeFragment.this);
		UserSession session = UserSession
				.getInstance(getActivity().getApplicationContext());
		
		ApiRequests.clubIncomePrepare(callback, session.getUserId(),session.getTokenKey(), 
				event.ieventsid);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadChargeInfo();
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id are ignored, so one burst of taps opens one dialog or
		// popup.
		if (ClickDebouncer.isRepeatClick(v.getId()))
			return;
		
		switch (v.getId()) {
		case R.id.tv_settle_event_manager_pay:
			showSettleDialog();
			break;
		case R.id.tv_import_share_event_manager_charge:
			shareCharge();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Needs chargeInfo and memberAdapter to be set, and the number strings must parse, or an
	 * exception is thrown. The per-person charge is the rounded average payout plus the management
	 * fee. For example, payout "300" over "4" people with an exempt organizer gives 300/3 = 100,
	 * and a fee of "5" makes it 105.
	 */
	public void updateFeeSummary(){
		
		Double payoutTotal = Double.parseDouble(chargeInfo.mpayouttotal);
		int totoalPersonNum = Integer.parseInt(chargeInfo.itotalpersonqty);
		// an exempt organizer does not share the payout
		if (isOrganizerFeeExempt()){
			totoalPersonNum = totoalPersonNum - 1;
		}
		
		// With no one left to share the payout, the average is taken as 0.
		Double avg = totoalPersonNum > 0 ? payoutTotal / totoalPersonNum : 0.0;

		memberAdapter.setRatio(Math.round(avg) + Integer.parseInt(chargeInfo.mmanagefee));
		totalPersonText.setText(chargeInfo.itotalpersonqty);
		// The displayed person count stays the raw itotalpersonqty even when the organizer was
		// left out of the average.
		this.updateSummaryTexts((int) Math.round(avg) + Integer.parseInt(chargeInfo.mmanagefee));
	}
	
	/**
	 * Sharing is offered when bisfeehandler is "1", and settling is offered otherwise. The role
	 * check below can hide both.
	 */
	protected void updateShareVisibility(){
		if ("1".equals(chargeInfo.bisfeehandler)){
			shareLayout.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.GONE);
		} else{
			shareLayout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.VISIBLE);
		}
		
		// only the club president and the finance manager may share or settle
		if (!"会长".equals(event.mymembertype) && !"财务管理员".equals(event.mymembertype)){
			shareLayout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Totals are taken over the adapter's members and are all 0 when the list is empty. mfeepay is
	 * summed as a number, while the other fields are parsed from strings.
	 */
	protected void updateSummaryTexts(int mfeemoney){
		
		int needPay = 0;
		int clubPay = 0;
		int onlinePay = 0;
		int payed = 0;
		for (EventJoinMemBean member : memberAdapter.getMembers()){
			payed += member.mfeepay;
			
			boolean isInitiatorHandler = false; 
			if (member.icustomerid.equals(chargeInfo.iorganizerid)){
				if (chargeInfo.borgnonfee != null &&  chargeInfo.borgnonfee.equals("1"))
					isInitiatorHandler = true;
			}
			int personQty = 0;
			if ( isInitiatorHandler)
				personQty = Integer.parseInt(member.ifeepersonqty) - 1;
			else
				personQty = Integer.parseInt(member.ifeepersonqty);
			
			if (personQty > 0){
			}
			
				needPay += Integer.parseInt(member.mfeemoney);
			clubPay += Integer.parseInt(member.mpaybyclubbalance);
			onlinePay += Integer.parseInt(member.mpayonline);
		}
		
		totalInsertText.setText(String.valueOf(payed));
		needPayText.setText(String.valueOf(needPay));
		clubPayText.setText(String.valueOf(Math.round(clubPay)));
		onlinePayText.setText(String.valueOf(onlinePay));
	}
	
	/**
	 * Returns true only when the organizer is among the loaded members and borgnonfee is "1". It
	 * returns false when items is null or the organizer is not listed.
	 */
	protected boolean isOrganizerFeeExempt(){
		if (chargeInfo.items == null)
			return false;
		for (EventJoinMemBean mem : chargeInfo.items){
			if (mem.icustomerid.equals(chargeInfo.iorganizerid))
				return (chargeInfo.borgnonfee != null && chargeInfo.borgnonfee.equals("1"));
		}
		return false;
	}
	
	protected void shareCharge(){
		HashMap<String,Object> shareMap = new HashMap<String, Object>();
		shareMap.put("title",  this.event.sclubeventsname);	
		shareMap.put("text", buildShareText());	
		shareMap.put("imageurl", this.event.slogofile);
		
		// The event id is Base64-encoded into the share link's id parameter.
		String urlBase64 = Base64Util.encodeBase64(this.event.ieventsid);
		String shareUrl = "http://www.app-site.example/share/fee.htm?id=" + urlBase64;
		shareMap.put("url", shareUrl);
		// Needs memberAdapter, so sharing works only after a load that had members.
		SharePopup2 popup = new  SharePopup2(getActivity() ,"乐动时光",shareMap,this.event.iclubid,this.event.ieventsid,this.event,this.memberAdapter.getMembers() );
		popup.showPopup();
		popup.setExitButton(false, null);
	}
	
	/**
	 * Gives two lines: the date and time range, such as "date from-to", followed by a fixed
	 * caption.
	 */
	private String buildShareText() {
		
		StringBuffer sb = new StringBuffer();

		sb.append(event.eventsdate).append(" ").append(event.stimefrom)
		  .append("-").append(event.stimeto).append("\r\n");
	
		sb.append("报名成员充值扣费明细");

		return sb.toString();
	}
	
	
	private void showSettleDialog(){

		// Settling is refused when nothing has loaded or the last load returned an error.
		if (this.chargeInfo == null || this.chargeInfo.errinfo != null){
			Toast.makeText(getActivity(), "网络异常，请稍后再试", android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		settleDialog = new  SettleDialog(getActivity());
		settleDialog.setTitle("活动结算确认");
		// The person count is shown as total over expected, e.g. "8/10".
		settleDialog.setPersonCount(new StringBuffer().append(chargeInfo.itotalpersonqty).append("/").append(chargeInfo.iwillpersonqty).toString());
		// Copies the need-pay total already on screen, so the dialog matches the last
		// updateSummaryTexts.
		settleDialog.setNeedPay(needPayText.getText() != null? needPayText.getText().toString():"");
		settleDialog.setPayoutTotal(chargeInfo.mpayouttotal);
		
		settleDialog.setMessage("\t\t对于以上结果确认吗？结算以后不能进行修改！");
		
		settleDialog.setConfirmText("我要收费");
		settleDialog.setCancelText("我再看看");
		settleDialog.setOnConfirmListener(new SettleConfirmListener(EventChargeFragment.this));
		settleDialog.show();
	}
	
	public void submitSettle(){
		SettleSubmitCallback callback = new SettleSubmitCallback(EventChargeFragment.this);

		UserSession session = UserSession
				.getInstance(getActivity().getApplicationContext());
		
		String currentUserId = "";
		String imToken = "";
		// Without a session, empty id and token strings are sent. SettleSubmitCallback handles the
		// server's reply, and on success it triggers a reload.
		if (session != null){
			currentUserId = session.getUserId();
			imToken = session.getTokenKey();
		}		
		
		
		ApiRequests.clubIncomeSubmit(callback, currentUserId,  imToken, 
				event.iclubid, event.ieventsid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		Bundle extras=new Bundle();
		extras.putString("iclubId",event.iclubid);
		// Subtracts one from the list position to index the adapter's members, and passes that
		// member's name and id to the next screen.
		extras.putString("sclubname",memberAdapter.getMember(position -1).smembername);
		extras.putString("icustomerid",memberAdapter.getMember(position-1).icustomerid);

		intent=new Intent(getActivity(),BallWillLeftActivity.class);
		intent.putExtras(extras);
		getActivity().startActivity(intent);	
	}
	
}
