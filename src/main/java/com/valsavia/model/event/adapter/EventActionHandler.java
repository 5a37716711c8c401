/*
 * Adapts a list of EventBean rows for an Android list view and turns each bean's string flags into
 * visible row state: status labels, the sign-up or leave button, member avatars, fee text and the
 * manager controls. getView first derives booleans such as settled, ended, open, joined and on
 * leave from the bean, then hands them to the bind helpers, so each helper sees the same decision
 * for one row. Click handling is given to separate listener objects built with this adapter, and
 * the protected and package-level methods here build the dialogs and issue the ApiRequests calls,
 * sending the user id and token read from AppContext preferences. The events list is the shared
 * state that updateEvents, updateItem and removeEvent change before asking the list to redraw.
 */
package com.valsavia.model.event.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.AddBallwillMemberPopup;
import com.valsavia.model.event.activity.EventButtonsPopup;
import com.valsavia.model.event.result.EventMemBean;
import com.valsavia.model.event.result.VenueLocationBean;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.DateTimeUtil;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoadUtil;
import com.valsavia.utils.Utils;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 主页 活动列表适配器 
 */
public class EventActionHandler extends BaseAdapter{
	
	
	/**
	 * Backing list for the rows; a list position is a direct index into it, so it must only be
	 * changed through the update methods that call notifyDataSetChanged.
	 */
	List<EventBean> events = new ArrayList<EventBean>();
	/** The manager popup of the row last opened. */
	EventButtonsPopup buttonsPopup;

	/** Remember our context so we can use it when constructing views. */
	Activity activity;
	
	/**
	 * When true, the row shows the event date instead of the distance, hides the sign-up button
	 * and the state tip, and hides the state icon unless the event is settled.
	 */
	private boolean myEventsMode = false;
	/**
	 * Applied after the mode branch in getView, so it replaces the distance with the date in
	 * either mode.
	 */
	private boolean dateMode = false; // 显示日期 模式
	
	/**
	 * Caches the row's child views so a recycled row skips findViewById; one instance is stored as
	 * the row view's tag.
	 */
	class ViewHolder{
		public RoundedCornersImage icon;
		public ImageView stateTip;
		public TextView eventName; // 活动名称
		public TextView clubName; // 球队名称
		public TextView distance; // 距离 
		public TextView signUpButton; // 报名按钮
		public TextView venueName; // 场馆
		public TextView timeText; // 时间 地址
		public TextView organizer; // 报名组织者
		public TextView fee; // 费用
		public TextView joinNum; // 报名人数
		public ImageView endCircle; // 结束标记
		public ImageView stateIcon; // 状态标记
		public LinearLayout memberHeads; // 参与人员头像
		public LinearLayout operLine; // 管理人员行
		public TextView managerButton; // 管理费用
		public TextView checkInButton;// 管理签到
	};
	
	
	/**
	 * Same as the three-argument constructor with dateMode left false.
	 */
	public EventActionHandler(Activity a,boolean mode) {
		activity = a;
		this.myEventsMode = mode;
	}
	
	public EventActionHandler(Activity a,boolean mode, boolean dateMode) {
		activity = a;
		this.myEventsMode = mode;
		this.dateMode = dateMode;
	}

	public int getCount() {
		return events.size();
	}

	public Object getItem(int position) {
		return getEvent(position);
	}

	/**
	 * Relies on List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public EventBean getEvent(int position) {
		return events.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable once updateEvents or removeEvent
	 * shifts the rows.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Only a fresh row is inflated and wired to a new holder; a recycled row reuses the holder
		// from its tag, so every view below must be fully reset on each bind.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.event_item_layout, null); 
			holder.icon  = (RoundedCornersImage) convertView.findViewById(R.id.ballwill_icon);
			holder.eventName  = (TextView) convertView.findViewById(R.id.event_name_textview);
			holder.clubName  = (TextView) convertView.findViewById(R.id.ball_name_textview);
			holder.distance  = (TextView) convertView.findViewById(R.id.distance_textview);
			holder.signUpButton  = (TextView) convertView.findViewById(R.id.event_state_btn);
			holder.venueName  = (TextView) convertView.findViewById(R.id.venuce_name_textview);
			holder.timeText  = (TextView) convertView.findViewById(R.id.event_time_textview);
			holder.organizer  = (TextView) convertView.findViewById(R.id.event_org_textview);
			holder.fee  = (TextView) convertView.findViewById(R.id.fee_text);
			holder.joinNum  = (TextView) convertView.findViewById(R.id.join_num_textview);
			holder.endCircle  = (ImageView) convertView.findViewById(R.id.end_circle_view);
			
			holder.memberHeads = (LinearLayout) convertView.findViewById(R.id.join_persom_head_liearlayout);
			holder.stateTip = (ImageView) convertView.findViewById(R.id.event_state_tip);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.img_event_state);
			holder.operLine = (LinearLayout) convertView.findViewById(R.id.oper_line);
			holder.managerButton = (TextView) convertView.findViewById(R.id.managerBtn);
			holder.checkInButton = (TextView) convertView.findViewById(R.id.qiandaoBtn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The divider is hidden only under the last row; with five events it is gone at position 4
		// and shown for positions 0 to 3.
		if(position+1 == events.size()){
			convertView.findViewById(R.id.item_diever).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.item_diever).setVisibility(View.VISIBLE);
		}
		
		final EventBean event = events.get(position);
		
		/******************   页面中显示的数据    ***********************/
		ImageLoadUtil.putBitmap(event.slogofile, holder.icon);
		holder.eventName.setText(event.sclubeventsname); // 活动名称
		holder.clubName.setText(event.sclubname);    // 球队名称
		
		// 显示状态标签
		holder.stateIcon.setVisibility(View.VISIBLE);
		// A new listener is set on every bind, replacing the one left by the event this recycled
		// row showed before.
		holder.signUpButton.setOnTouchListener(new SignUpTouchListener(this));
		
		/******************    设置 状态逻辑    ***********************/
		boolean isSettled = event.eventsstatus !=null && event.eventsstatus.equals("3") ? true:false; // 确定结算费用标识
		// Four status texts count as ended, while isOver below accepts only two, so a row whose
		// sign-up is closed but which is not over keeps its manager button enabled.
		boolean isEnded   = event.sclubeventsstatus.trim().equals("活动结束") // 是否过期已经结束
				|| event.sclubeventsstatus.trim().equals("活动截止") || event.sclubeventsstatus.trim().equals("已截止")
				|| event.sclubeventsstatus.trim().equals("截止报名")?true:false;
		// 活动是否已结束
		boolean isOver = event.sclubeventsstatus.trim().equals("活动结束") || event.sclubeventsstatus.trim().equals("活动截止")?true:false;
		
		// 没有参与者
		boolean noJoiner   = event.ijoinpersonqty == null || event.ijoinpersonqty.equals("0") ? true:false; 
		// Status "1" counts as open; bindFullIcon shows the full image for it, and
		// bindSignUpButton only offers leave to joined members in that state.
		boolean isOpen     = event.eventsstatus != null && event.eventsstatus.equals("1")? true:false;
		boolean isJoined  = event.iamjoin  != null && event.iamjoin.equals("1") ? true:false;  	// 是否已报名
		boolean isOnLeave  = event.iamqj  != null && event.iamqj.equals("1") ? true:false;  	        // 是否已请假
		boolean isFixedFee = event.ifeetype != null && event.ifeetype.equals("0") ? true:false;  // 是否固定费用制
		// 活动时间，判断是否过期
		boolean isPast = DateTimeUtil.diffFromNow(event.eventsdate+" "+event.stimefrom) <= 0;
		
		// 清除参与人员信息
		holder.memberHeads.removeAllViews();
		
		// 我的活动模式
		if(myEventsMode){
			// 显示日期
			holder.distance.setText(event.eventsdate); 
			// In this mode the sign-up button and the state tip are hidden, and bindSignUpButton
			// and bindFullIcon are skipped.
			holder.signUpButton.setVisibility(View.GONE); // 隐藏报名按钮
			holder.stateTip.setVisibility(View.GONE); // 隐藏状态标签
			// 显示 参与人员头像
			((View) holder.memberHeads.getParent()).setVisibility(View.VISIBLE); 
			// Avatars are bound in both branches; the strip was emptied just above, so a recycled
			// row never keeps heads from its previous event.
			bindMemberHeads(holder.endCircle,holder.memberHeads, event.personitems);
		}else{
			holder.distance.setText(event.distance); // 显示距离
			//显示 满员 状态标签
			bindFullIcon(holder, isJoined, noJoiner, isOpen);
			// 绑定报名按钮
			bindSignUpButton(holder, event, isJoined, isOnLeave, isOpen, isPast, isEnded);
			// 显示 参与人员头像
			((View) holder.memberHeads.getParent()).setVisibility(View.VISIBLE);
			bindMemberHeads(holder.endCircle,holder.memberHeads, event.personitems);
		}
		//显示 活动日期
		if(dateMode){
			// Runs after both branches, so the date wins over the distance even outside my-events
			// mode.
			holder.distance.setText(event.eventsdate); 
		}
		
		// 已结束活动隐藏结束标记
		if(isEnded){
			// Decided from isEnded alone, after the avatar binding has sized this view.
			holder.endCircle.setVisibility(View.GONE); // 小结束标记
		}else{
			holder.endCircle.setVisibility(View.VISIBLE); // 小结束标记
		}
				
		// Tapping the avatar strip opens handling for this row's event.
		holder.memberHeads.setOnClickListener(new EventItemClickListener(this, event));
		// 状态标记
		bindStateIcon(holder, event, isSettled, isJoined, isOnLeave, isEnded, isOpen);
		// 管理按钮
		bindManagerButton(holder, event, isSettled, isOver, isFixedFee);
		
		holder.venueName.setText(event.svenuesname);   // 场馆名称 - 服务器
		((View) holder.venueName.getParent()).setOnClickListener(new VenueClickListener(this, event));

		String dateStr = "";
		dateStr = event.stimefrom+"-"+event.stimeto+"   "+event.ssite;
		
		String finalStr = "";
		
		if(dateStr != null){
			// Removes line breaks so the time range and site stay on a single line.
			finalStr = Pattern.compile("\n").matcher(dateStr).replaceAll("");
		}
		holder.timeText.setText(finalStr); // 时间 地址
		
		// Only when issuper is "1" and a date exists is the date put in front and the leading part
		// styled as a link.
		if(event.issuper!= null && "1".equals(event.issuper) && event.eventsdate != null && !"".equals(event.eventsdate)){
			//设置url时间样式
			StringBuffer buf = new StringBuffer();
			buf.append(event.eventsdate).append(" ");
			buf.append(finalStr);
			String str = buf.toString();
			SpannableString ss = new SpannableString(str);
			// The span ends where the site begins: its end is the total length minus the site
			// length without line breaks. With a 10-character date, a space, an 11-character time
			// range, three spaces and a 2-character site, the length is 27 and the span covers 0
			// to 25.
			ss.setSpan(new RedLinkSpan(this), 0, str.length()- Pattern.compile("\n").matcher(String.valueOf(event.ssite)).replaceAll("").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置url样式
			holder.timeText.setText(ss);
			// LinkMovementMethod makes the span react to touches; the next line keeps the text
			// view from taking focus away from the list row.
			holder.timeText.setMovementMethod(LinkMovementMethod.getInstance());//设置url点击事件
			holder.timeText.setFocusable(false);
		}
	
		// 组织者
		holder.organizer.setText(event.sorganizer+" "+event.sorgmobile); // 报名组织者
		((View) holder.organizer.getParent()).setOnClickListener(new CallOrganizerListener(this, event));
		// 费用
		holder.fee.setText(getFeeText(event));
		// A maximum of "0" shows only the joined count; any other value shows both, e.g. "3/10".
		if(event.imaxpersonqty != null && "0".equals(event.imaxpersonqty)){
			holder.joinNum.setText(event.ijoinpersonqty); // 报名人数
		}else{
			holder.joinNum.setText(event.ijoinpersonqty+"/"+event.imaxpersonqty); // 报名人数
		}
		holder.endCircle.setOnClickListener(new EventDetailClickListener(this, event));
		// 管理员 管理按钮
		if(event.mymembertype!=null && (event.mymembertype.equals("管理员")
				|| event.mymembertype.equals("财务管理员")
				|| event.mymembertype.equals("会长"))
				){
			
			// Members whose type is one of the three admin roles get the manager line with both
			// buttons active.
			holder.operLine.setVisibility(View.VISIBLE);
			// 管理操作项
			holder.managerButton.setOnClickListener(new SignUpPopupListener(this, event));
			
			// The settled flag is passed along so the check-in action can tell whether fees are
			// already settled.
			holder.checkInButton.setOnClickListener(new BundlePayClickListener(this, event, isSettled));
			// 发起人	
		}else if (event.iorganizerid != null && !"".equals(event.iorganizerid) && event.iorganizerid.equals(((AppContext) activity.getApplication()).getPrefs().getString("iuserid", ""))) {
			// 活动发起人
			holder.operLine.setVisibility(View.VISIBLE);
			// 发起人自己不可以管理费用
			holder.managerButton.setEnabled(false);
			// The organizer sees the manager line but cannot manage fees; the button is disabled
			// and greyed here, after bindManagerButton, so this result wins.
			holder.managerButton.setTextColor(activity.getResources().getColor(R.color.home_color));
			
			// The organizer still gets check-in, through a listener separate from the admin one.
			holder.checkInButton.setOnClickListener(new PaidBundleClickListener(this, event, isSettled));
		
		}else {
			// Anyone else sees no manager line.
			holder.operLine.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * 已结算，已结束，管理费用按钮不可用
	 */
	private void bindManagerButton(ViewHolder holder, final EventBean event,
			boolean isSettled, boolean isOver, boolean isFixedFee) {
		// Fees cannot be managed once settled or when the status is one of the two over texts;
		// only the enabled branch sets the blue background.
		if(isSettled || isOver){
			holder.managerButton.setEnabled(false);
			holder.managerButton.setTextColor(activity.getResources().getColor(R.color.home_color));
		}else{
			holder.managerButton.setTextColor(Color.WHITE);
			holder.managerButton.setEnabled(true);
			holder.managerButton.setBackgroundResource(R.drawable.home_blue_btn_bg4);
		}
		// Padding is set after the background because setBackgroundResource can replace a view's
		// padding with the drawable's; the value is six times what Utils.getMetric returns for
		// argument 2.
		int padding = (int)(6*Utils.getMetric(this.activity, 2));
		holder.managerButton.setPadding(padding,padding,padding,padding);
	}


	/**
	 * Priority is settled, then joined, then on leave; with none of them the icon is hidden.
	 */
	private void bindStateIcon(ViewHolder holder, final EventBean event,
			boolean isSettled, boolean isJoined,boolean isOnLeave, boolean isEnded, boolean isOpen) {
		holder.stateIcon.setVisibility(View.VISIBLE);

		if(isSettled){
			holder.stateIcon.setImageResource(R.drawable.event_state_settled);
		}else if(isJoined){
			//已报名
			holder.stateIcon.setImageResource(R.drawable.event_state_joined);
		}else if(isOnLeave){
			// 请假
			holder.stateIcon.setImageResource(R.drawable.event_state_leave);
		}else{
			holder.stateIcon.setVisibility(View.GONE);
		}
		
		// 我的活动模式下, 未结算时不显示状态标记
		if(myEventsMode && !isSettled){
			holder.stateIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 *  活动列表绑定报名按钮
	 */
	private void bindSignUpButton(ViewHolder holder, final EventBean event,
			boolean isJoined, boolean isOnLeave, boolean isOpen,boolean isPast, boolean isEnded) {
		// 是否已结束活动或者已过期
		if(isEnded){
			// Ended rows show the status text itself on a disabled, outlined button.
			holder.signUpButton.setVisibility(View.VISIBLE);
			holder.signUpButton.setText(event.sclubeventsstatus);
			holder.signUpButton.setEnabled(false);
			holder.signUpButton.setTextColor(activity.getResources().getColor(R.color.home_color));
			holder.signUpButton.setBackgroundResource(R.drawable.bg_btn_outblue);
		}else if(isOpen){
			if(isJoined){
				holder.signUpButton.setVisibility(View.VISIBLE);
				holder.signUpButton.setTextColor(Color.WHITE);
				holder.signUpButton.setText("请假");
				holder.signUpButton.setEnabled(true);
				// 活动是否可请假
				if(isPast || !"1".equals(event.canqj)){
					// Past events, or events whose canqj is not "1", show a disabled "已报名" label
					// instead of a leave button.
					holder.signUpButton.setEnabled(false);
					holder.signUpButton.setText("已报名");
					holder.signUpButton.setTextColor(activity.getResources().getColor(R.color.home_color));
					holder.signUpButton.setBackgroundResource(R.drawable.bg_btn_outblue);
				}else{
					holder.signUpButton.setBackgroundResource(R.drawable.home_bule_btn_bg);
					// Open events use the primary listener; the not-open branch below uses the
					// secondary one for the same leave button.
					holder.signUpButton.setOnClickListener(new EventPrimaryClickListener(this, event));
				}
			}else{
				// An open event hides the button from users who have not joined.
				holder.signUpButton.setVisibility(View.GONE);
			}
		}else{
			// 已报名
			if(isJoined){
				holder.signUpButton.setVisibility(View.VISIBLE);
				
				holder.signUpButton.setTextColor(Color.WHITE);
				holder.signUpButton.setText("请假");
				holder.signUpButton.setEnabled(true);
				// 活动是否可请假
				if(isPast || !"1".equals(event.canqj)){
					holder.signUpButton.setEnabled(false);
					holder.signUpButton.setText("已报名");
					holder.signUpButton.setTextColor(activity.getResources().getColor(R.color.home_color));
					holder.signUpButton.setBackgroundResource(R.drawable.bg_btn_outblue);
				}else{
					holder.signUpButton.setBackgroundResource(R.drawable.home_bule_btn_bg);
					holder.signUpButton.setOnClickListener(new EventSecondaryClickListener(this, event));
				}
			}else{ // 未报名
				// A user who has not joined a non-open, non-ended event gets an enabled sign-up
				// button.
				holder.signUpButton.setVisibility(View.VISIBLE);
				holder.signUpButton.setEnabled(true);
				holder.signUpButton.setTextColor(Color.WHITE);
				holder.signUpButton.setText("报名");
				holder.signUpButton.setBackgroundResource(R.drawable.orgrene_bg);
				holder.signUpButton.setOnClickListener(new EventJoinClickListener(this, event));
			}
		}
	}
	
	/**
	 * 多人报名时弹出请假框, 否则直接发出请求
	 * @param event
	 */
	protected void requestLeave(final EventBean event) {
		// More than one registered person, e.g. one man and one woman, opens the popup to pick how
		// many take leave; a single registration is submitted at once.
		if (event.myjoinmanqty + event.myjoinwomanqty > 1) {
			showLeavePopup(event);
		}else{ // 自己请假
			// The leave is submitted with action code "0" and empty quantities, since the
			// variables are passed in that order to submitLeave.
			String manQty = "0";
			String womanQty = "";
			submitLeave(event, manQty, "", womanQty);
		}
	}
	
	/**
	 * 弹出请假框
	 * @param event
	 */
	private void showLeavePopup(final EventBean event){
		// The popup title shows the current counts so the user can choose how many of them leave.
		String leave = new StringBuffer().append("请假(现有男")
				.append(event.myjoinmanqty).append("人，女")
				.append(event.myjoinwomanqty).append("人)")
				.toString();

		// The popup is reused for leave requests: head image and join options are hidden, and both
		// counts start at zero.
		final AddBallwillMemberPopup popup = new AddBallwillMemberPopup(this.activity, "", leave, "男");
		popup.hideHeadImage();
		popup.hideJoinOptions();
		popup.setAdjustName("请假人数");
		popup.setManCount(0);
		popup.setWomanCount(0);

		// The confirm listener gets the popup so it can read the chosen counts.
		popup.setSureClickListener(new EventConfirmClickListener(this,event,popup));
		popup.show();
	}
	
	/**
	 * 满员标记
	 * @param holder
	 * @param isJoined
	 * @param noJoiner
	 * @param isOpen
	 */
	private void bindFullIcon(ViewHolder holder, boolean isJoined,
			boolean noJoiner, boolean isOpen) {
		// Open events show the full image; other events show a red dot only when nobody has
		// joined, and otherwise no tip.
		holder.stateTip.setVisibility(View.VISIBLE);
		if(isOpen){
			holder.stateTip.setImageResource(R.drawable.img_event_state_full);
		}else {
			if(noJoiner){
				holder.stateTip.setImageResource(R.drawable.red_dot_img);
			}else{
				holder.stateTip.setVisibility(View.GONE);
			}
		}
	}
	
	
	
	/**
	 * 弹出对话框
	 * @param event 
	 */
	protected void showNeedMemberDialog(final EventBean event){
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitle("提示");
		builder.setMessage("该活动只允许会员报名,马上加入球会吧！");
		// Confirming goes to the club-join flow for this event; cancelling only dismisses.
		builder.setPositiveButton("确定", new EventCancelDialogListener(this, event));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * 加入球会
	 */
	protected void joinClub(EventBean event) {
		// The response handler is built for this event and passed to clubJoin as an
		// AsyncHttpResponseHandler, with the last argument null.
		EventJoinHttpHandler mHandler = new EventJoinHttpHandler(this,event);
		AppContext app = (AppContext) this.activity.getApplication();
		ApiRequests.clubJoin((com.loopj.android.http.AsyncHttpResponseHandler) mHandler,
				app.getPrefs().getString("iuserid", ""),
				app.getPrefs().getString("tokenkey", ""),
				event.iclubid, (String) null);
	}
	
	
	/**
	 * 提交请假
	 * @param actionCode
	 * @param event
	 */
	protected void submitLeave(final EventBean event, String actionCode, String manQty,
			String womanQty) {
		// The handler keeps the action code and counts so the response can be matched with what
		// was asked.
		EventQuitHandler handler = new EventQuitHandler(this,actionCode,event,manQty,womanQty);
		AppContext app = (AppContext) this.activity.getApplication();
		final String ieventsid = event.ieventsid;
		ApiRequests.clubEventsLeave(
				handler,
				app.getPrefs().getString("iuserid", ""),
				app.getPrefs().getString("tokenkey", ""), ieventsid,
				actionCode, manQty, womanQty, "");
	}
	
	/**
	 * 加载活动数据
	 */
	protected void loadEventDetail(EventBean event) {
		// Requests the single-event detail with the current latitude and longitude.
		EventDetailHandler mHandler = new EventDetailHandler(this, event);
		AppContext app = (AppContext) this.activity.getApplication();
		ApiRequests.clubEventsDetail(mHandler,
				"clubeventsdetail",
				app.getPrefs().getString("iuserid", ""),
				app.getPrefs().getString("tokenkey", ""),
				event.ieventsid, AppContext.getLatitude(),
				AppContext.getLongitude(), "0");
	}
	
	/**
	 * 活动列表点击事件处理
	 */
	void handleActionClick(EventBean event, View v){
		// 重复点击处理
		if (ClickDebouncer.isRepeatClick(v.getId())) return;
		
		// The action is picked by the clicked view's label text; a label not listed below does
		// nothing.
		String str = (String) ((TextView) v).getText();
		// 修改活动
		if (str.equals("修改活动")) {
			// Modifying one event and modifying the current occurrence both load the detail by the
			// event id.
			loadEvents(event.ieventsid, false);
		// 取消活动
		} else if (str.equals("取消活动")) {
			// Class 0 marks a single-event cancel; only the whole-cycle cancel passes 1.
			showCancelDialog("确定要取消活动吗？",0,event);
		// 修改当次活动
		} else if (str.equals("修改当次活动")) {
			loadEvents(event.ieventsid, false);
		// 取消当次活动
		} else if (str.equals("取消当次活动")) {
			showCancelDialog("确定要取消当次活动吗？",0,event);
		// 修改周期活动
		} else if (str.equals("修改周期活动")) {
			// The cycle is loaded by its cycle id, with the cycle action name.
			loadEvents(event.iclubzeventsid, true);
		// 取消周期活动
		} else if (str.equals("取消周期活动")) {
			showCancelDialog("确定要取消整个周期活动吗？",1,event);
		// 暂停周期活动
		} else if (str.equals("暂停周期活动")) {
			// Pausing a cycle opens a separate screen with the club id, cycle id and the whole
			// bean.
			Bundle bundle=new Bundle();
			bundle.putString("iclubId",event.iclubid);
			bundle.putString("zeventId", event.iclubzeventsid);
			bundle.putSerializable("bean", event);
			ActivityLauncher.openPauseEvent(activity, bundle);
		}
	}
	
	/**
	 * 弹出取消 窗口
	 * @param cls 0=单场活动 
	 *            1=周期活动
	 */
	private void showCancelDialog(String message, final int cls, final EventBean event){
		AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
		builder.setTitle("取消活动");
		builder.setMessage(message);
		// Confirming passes the class (0 single, 1 cycle) and the event on to the delete flow.
		builder.setPositiveButton("确定", new JoinDialogListener(this,cls,event));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 活动列表 删除设置
	 * @param event 
	 */
	protected void deleteEvent(final EventBean event,final String cls, final String zeventid) {
		// The handler keeps cls and zeventid so the response can act on the same request.
		EventDeleteHandler handler = new EventDeleteHandler(this, cls, zeventid,event);
  		AppContext app = (AppContext) this.activity.getApplication();
  	    ApiRequests.clubZEventsCancel(handler, 
				app.getPrefs().getString("iuserid", ""),
				app.getPrefs().getString("tokenkey", ""),
				event.iclubid, event.iclubzeventsid,cls,zeventid);
	}
	
	/**
	 * 取消当次活动
	 */
	protected void cancelEventByClub(EventBean event) {
		// Cancels one occurrence by club id and event id.
		EventRemoveHandler handler = new EventRemoveHandler(this,event);
		AppContext app = (AppContext) this.activity.getApplication();
		ApiRequests.clubEventsCancelByClub(handler,
				app.getPrefs().getString("iuserid", ""),
				app.getPrefs().getString("tokenkey", ""),
				event.iclubid, event.ieventsid);
	}
	
	/**
	 * 头像显示(参与人员)
	 * @param endCircleView
	 * @param headLayout
	 * @param members
	 */
	private void bindMemberHeads(ImageView endCircleView,LinearLayout headLayout, List<EventMemBean> members) {
		
		// At most five avatars are shown, whatever the member count.
		int usernum = Math.min(5, members.size());
		// 头像尺寸 
		int imgSize = (int) (Utils.getMetric(activity, 0) - 20*6 - 20*8)/7;

		// Each avatar is square, (Utils.getMetric(activity, 0) - 120 - 160) / 7 pixels; for a
		// value of 1080 that is 800 / 7 = 114, with 20-pixel margins on every side.
		for (int i = 0; i < usernum; i++) {
			EventMemBean member = members.get(i);
			
			RoundedCornersImage roundedCornersImage = (RoundedCornersImage) LayoutInflater.from(activity).inflate(R.layout.layout_roundedcornersimage, null);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
			imageLayoutParams.setMargins(20, 20, 20, 20);
			headLayout.addView(roundedCornersImage,imageLayoutParams);
			
			// Loading, empty and failed images all fall back to the launcher icon, cached in
			// memory and on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(5))
			.build();
			
			ImageLoadUtil.putBitmap(member.sheadimagefile, roundedCornersImage,options);
		}
		
		// The end marker gets the same size and margins so it lines up with the avatars.
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
		imageLayoutParams.setMargins(20, 20, 20, 20);
		//结束位置的图标
		endCircleView.setLayoutParams(imageLayoutParams);
	}
	
    /**
     * 获取收费类型显示文字
     * @param event
     * @return
     */
    public String getFeeText(EventBean event){
    	
    	// The default text is used for any fee type other than "0" or "1".
    	String fee = "会费制";
    	
    	if(event.ifeetype.equals("0")){
    		fee = "男 "+event.mfeeman+"元 女 "+event.mfeewoman+"元";
    	}else if(event.ifeetype.equals("1")){
    		
    		// Separate male and female fees are shown when either is null or they differ; equal
    		// fees collapse to one amount.
    		if(event.mmanagefee == null || event.mmanagefeew == null || !event.mmanagefee.equals(event.mmanagefeew)){
    			fee = "AA制 + 管理费 男 "+event.mmanagefee+" 女 "+event.mmanagefeew+" 元/人次";
    		}else{
    			fee = "AA制 + 管理费"+event.mmanagefee+" 元/人次";
    		}
    	}
    	
    	return fee;
    }

	public void updateEvents(List<EventBean> params,boolean isLoadMore)
	{
		// A fresh load replaces the rows; a load-more appends to them.
		if(!isLoadMore){
			this.events.clear();
		}
		this.events.addAll(params);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 修改活动点击动作
	 * @param eventsId	活动ID
	 * @param isZEvents 是否是周期活动
	 */
	public void loadEvents(String eventsId, boolean isZEvents){
		// The same detail call serves both cases; only the action name differs, "clubzeventsdata"
		// for a cycle.
		EventDetailCacheHandler mHandler = new EventDetailCacheHandler(this,eventsId);
		AppContext app = (AppContext) this.activity.getApplication();
		ApiRequests.clubEventsDetail(mHandler,
				isZEvents ? "clubzeventsdata" : "clubeventsdetail",
				app.getPrefs().getString("iuserid", ""),
				app.getPrefs().getString("tokenkey", ""),
				eventsId, AppContext.getLatitude(),
				AppContext.getLongitude(), "0");
	}
	
	
	/**
	 * @param venueid
	 * 加载场馆坐标
	 */
	protected void loadVenueLocation(final String venueid) {
		// The handler receives the venue coordinates, which openVenueLocation then uses.
		ApiRequests.venuesNavigation(new VenueLocationHandler(this), venueid);
	}

	/**
	 * @param bean
	 * 打开场馆位置
	 */
	void openVenueLocation(final VenueLocationBean bean) {
		// 跳转经纬度
		final double latitude = Double.parseDouble(bean.getIgisx());
		// Both coordinates are parsed from strings.
		final double longitude = Double.parseDouble(bean.getIgisy());

		// A zero or Double.MIN_VALUE coordinate is treated as no location, and only a toast is
		// shown.
		if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE
				|| longitude == Double.MIN_VALUE) {
			Toast.makeText(this.activity, "该场馆暂无位置信息", Toast.LENGTH_SHORT).show();
			return;
		}

		// The map screen gets the venue name and the coordinates as strings.
		final Intent intent = new Intent(this.activity,
				VenueLocationActivity.class);
		intent.putExtra("title", bean.getSvenuesname());
		intent.putExtra("lat", String.valueOf(latitude));
		intent.putExtra("lon", String.valueOf(longitude));
		this.activity.startActivity(intent);
	}
	
	/**
	 * 构建分享文字
	 * @param event
	 * @return
	 */
	protected String buildShareText(final EventBean event){
		//组装文本
		final StringBuffer sb = new StringBuffer();
		// Builds a plain-text summary with one field per line for sharing.
		sb.append(event.sclubname);
		sb.append("发布活动:");
		sb.append("\n");
		
		sb.append(event.sclubeventsname);  
		sb.append("\n");
		
		sb.append("场馆: ");
		sb.append(event.svenuesname);
        sb.append("\n");
        
        sb.append("场地: ");
		sb.append(event.ssite);
        sb.append("\n");
		
		sb.append("收费类型: ");
		// Fee type "0" lists member and guest prices for men and women, "1" the management fee,
		// "2" the dues label; other types leave the line empty.
		if("0".equals(event.ifeetype)){            //固定费用制
			sb.append("固定费用制:");
			sb.append("会员:"+"男");
			sb.append(event.mfeeman).append("元");
			sb.append(",");
			sb.append("女");
			sb.append(event.mfeewoman).append("元");
			sb.append(",");
			sb.append("临客:"+"男");
			sb.append(event.mfeemant).append("元");
			sb.append(",");
			sb.append("女");
			sb.append(event.mfeewomant).append("元");
		}else if("1".equals(event.ifeetype)){      //AA制
			if(event.mmanagefee==null || (event.mmanagefee!=null && !event.mmanagefee.equals(event.mmanagefeew))){
				sb.append("AA制 + 管理费"+"\t"+"男");
				sb.append(event.mmanagefee).append("元");
				sb.append("女").append(event.mmanagefeew).append("元");
				sb.append(",");
			}else{
				sb.append("AA制 + 管理费");
				sb.append(event.mmanagefee).append("元");
				sb.append(",");
			}
		}else if("2".equals(event.ifeetype)){      //会费制
			sb.append("会费制");
		}
        sb.append("\n");
        
        sb.append("时间: ");
		sb.append(event.eventsdate+"  ");
		// Only the first ten characters of the date are used to look up the weekday.
		sb.append(DateTimeUtil.getWeekDay(event.eventsdate.substring(0, 10)));
		sb.append("  ");
		sb.append(event.stimefrom+"-"+event.stimeto);
        sb.append("\n");
		
		sb.append("组织者: ");
		sb.append(event.sorganizer+" 联系方式: "+event.sorgmobile);
		
		return sb.toString();
	}
	
	/**
	 * Replaces the row of the same event id with the bean handed back (e.g. after a pause).
	 */
	public void updateItem(EventBean bean) {
		// The first row with the same non-null event id is replaced; the list is redrawn even when
		// nothing matched.
		for (int i = 0; i < events.size(); i++) {
			if (events.get(i).ieventsid != null && events.get(i).ieventsid.equals(bean.ieventsid)) {
				events.set(i, bean);
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 移除活动
	 * @param eventBean
	 */
	public void removeEvent(EventBean eventBean) {
		// Removal relies on EventBean.equals, so it removes the first row equal to the given bean.
		this.events.remove(eventBean);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 弹出【绑定手机】对话框
	 */
	final void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
		builder.clear();
		builder.setMessage(activity.getResources().getString(R.string.need_bind_phone));
		// The positive button leads to phone binding; the negative one ignores the prompt.
		builder.setPositiveButton("去绑定", new LoginDialogListener(this));
		builder.setNegativeButton("忽略", new DialogCancelListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}


}
