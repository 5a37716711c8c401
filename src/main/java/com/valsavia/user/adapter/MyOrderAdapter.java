/*
 * Renders each row of the user's order list and runs the follow-up actions a row offers:
 * continuing payment, removing the order, opening venue or coach details, and dialling a coach.
 * initView binds a row by its ordertype and builds the detail panel by splitting each detail
 * item's slinedesc on "|". It also wires click handlers that close over the row position.
 * Continue-pay and remove actions send HTTP requests through HttpClient with the locally stored
 * user id and token. On success the handlers write values into the application's shared
 * preferences and start a payment screen, or ask the hosting MyOrderListActivity to refresh.
 */
package com.valsavia.user.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.adapter.MyBaseAdapter;
import com.valsavia.model.coach.CoachDetailsActivity;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.model.venue.result.VenueOrderInfoBean;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.result.ContinuePayCoachBean;
import com.valsavia.user.result.ContinuePayCoachItem;
import com.valsavia.user.result.ContinuePayVenueBean;
import com.valsavia.user.result.ContinuePayVenueItem;
import com.valsavia.user.result.MyOrderDetailDescribeBean;
import com.valsavia.user.result.MyOrderListItemBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.popview.ShowContentInfoPopView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.CoachPayObj;
import com.valsavia.www.server.object1.VenuePayObj;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the same list reference it hands to MyBaseAdapter, so positions received in
 * initView index directly into this list.
 */
public class MyOrderAdapter extends MyBaseAdapter<MyOrderListItemBean> {
	
	/**
	 * Holds whichever row is being bound and is reassigned on every initView call; the click
	 * listeners read list.get(position) rather than this field, so a later bind does not change
	 * what an earlier row's listener acts on.
	 */
	private ViewHolder viewHolder;
	private List<MyOrderListItemBean> list;
	/**
	 * Typed as MyOrderListActivity, not a plain Context, because the handlers use its mApplication
	 * preferences and removeOrder calls its refreshContinueOrder.
	 */
	private MyOrderListActivity context;

	public MyOrderAdapter(List<MyOrderListItemBean> list, MyOrderListActivity context) {
		super(list, context);
		this.list = list;
		this.context = context;
	}

	/**
	 * A new row inflates item_my_order and caches its children in a ViewHolder stored as the
	 * view's tag; a recycled row takes the holder back from the tag. Because rows are recycled,
	 * the body resets listeners and sets visibility in both branches of most conditions, so a row
	 * does not show leftovers from the order it displayed before.
	 */
	@Override
	public View initView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent,false);
			viewHolder.rlGoDetail = (RelativeLayout) convertView.findViewById(R.id.rl_detail_my_order);
			viewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time_my_order);
			viewHolder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no_my_order);
			viewHolder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name_my_order);
			viewHolder.tvOrderDate = (TextView) convertView.findViewById(R.id.tv_date_pay_venue_order);
			viewHolder.llOrderDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail_venue_order);
			viewHolder.tvTotalTitle = (TextView) convertView.findViewById(R.id.tv_total_pay_title_count_pay_venue_order);
			viewHolder.tvTotalPay = (TextView) convertView.findViewById(R.id.tv_total_pay_count_pay_venue_order);
			viewHolder.rlAction = (RelativeLayout) convertView.findViewById(R.id.rl_action_pay_my_order);
			viewHolder.tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel_my_order);
			viewHolder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay_my_order);
			viewHolder.rlNeedPay = (RelativeLayout) convertView.findViewById(R.id.rl_real_pay_pay_venue_order);
			viewHolder.tvNeedPay = (TextView) convertView.findViewById(R.id.tv_real_pay_pay_venue_order);
			viewHolder.llSelector = (LinearLayout) convertView.findViewById(R.id.ll_item_select);
			viewHolder.llVailCode=(LinearLayout) convertView.findViewById(R.id.ll_vail_code);
			viewHolder.tvVailCode=(TextView) convertView.findViewById(R.id.tv_vail_code);
			viewHolder.imgArrow=(ImageView) convertView.findViewById(R.id.imgv_arrow_my_order);
			viewHolder.tvPhone=(TextView) convertView.findViewById(R.id.tv_phone__my_order);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tvOrderTime.setText(String.format("订单时间:%s", list.get(position).getDordertime()));
		viewHolder.tvOrderNo.setText(String.format("订单号:%s", list.get(position).getOrderno()));
		viewHolder.tvOrderName.setText(list.get(position).getSname());
		// Shows only characters 0 through 10 of dbooktime; the value must be at least 11
		// characters long, otherwise substring throws StringIndexOutOfBoundsException. A
		// 16-character value, for example, loses its last 5 characters.
		viewHolder.tvOrderDate.setText(list.get(position).getDbooktime().substring(0, 11));
		// Clears listeners a recycled coach row may still carry; only the coach branch below
		// installs new ones on these two views.
		viewHolder.tvOrderName.setOnClickListener(null);
		viewHolder.tvPhone.setOnClickListener(null);
		//0:场馆，1：教练，10：约球
			if("10".equals(list.get(position).getOrdertype())){
				// Passing true shows the arrow and hides the phone text; venue and ball-game rows
				// never show a phone.
				isImageShow(viewHolder.imgArrow, viewHolder.tvPhone, true);
				viewHolder.llVailCode.setVisibility(View.GONE);
				fillDetailData(viewHolder.llOrderDetail,list.get(position).getDetailitems());
			}else if("0".equals(list.get(position).getOrdertype())){
				isImageShow(viewHolder.imgArrow, viewHolder.tvPhone, true);
				viewHolder.llVailCode.setVisibility(View.VISIBLE);
				viewHolder.tvVailCode.setText(list.get(position).getSvalidatecode());
				fillOriginalVenueData(viewHolder.llOrderDetail,list.get(position).getDetailitems());
			}else if("1".equals(list.get(position).getOrdertype())){
				// Passing false shows the phone view and hides the arrow, but the phone is hidden
				// again just below and made visible only when a phone field is found.
				isImageShow(viewHolder.imgArrow, viewHolder.tvPhone, false);
				viewHolder.llVailCode.setVisibility(View.VISIBLE);
				viewHolder.tvVailCode.setText(list.get(position).getSvalidatecode());
				fillCoachData(viewHolder.llOrderDetail,list.get(position).getDetailitems());
				viewHolder.tvOrderName.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goCoachDetail(list.get(position).getIid());
					}
				});
				viewHolder.tvPhone.setVisibility(View.GONE);
				if(list.get(position).getDetailitems()!=null&&!list.get(position).getDetailitems().isEmpty()){
					// The first detail item's slinedesc is split on a literal "|", escaped because
					// split takes a regular expression. The phone is read from index 6, so at
					// least seven fields are needed; "a|b|c|d|e|f|x" yields phone "x", while a
					// six-field value leaves the phone hidden.
					String[] content = list.get(position).getDetailitems().get(0).getSlinedesc().split("\\|");
					if(content.length>=7){
						// Declared final so the anonymous listener can capture it; the dialog
						// receives the raw field without the label text.
						final String phone = content[6];
						viewHolder.tvPhone.setText(String.format("电话:%s",phone));
						viewHolder.tvPhone.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showPhoneDialog(phone);
							}
						});
						viewHolder.tvPhone.setVisibility(View.VISIBLE);
					}
				}
			}
			
		viewHolder.tvTotalPay.setText(String.format("%s元", list.get(position).getMtotal()));
		//跳转详情
		viewHolder.rlGoDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!FastDoubleClick.isFastDClick(v.getId())){
					if ("10".equals(list.get(position).getOrdertype())) {
						context.mApplication.getSharePreUtils().putString("VenueName", list.get(position).getSname());
						context.mApplication.getSharePreUtils().putString("VenueId", list.get(position).getIid());
						ActivitySwitcher.goVenueDetailsAct(context, "1");
					}else if("0".equals(list.get(position).getOrdertype())){
						context.mApplication.getSharePreUtils().putString("ORDER_sportType", "场馆");
						context.mApplication.getSharePreUtils().putString("ORDER_name", list.get(position).getSname());
						context.mApplication.getSharePreUtils().putString("VenueName", list.get(position).getSname());
						context.mApplication.getSharePreUtils().putString("VenueId", list.get(position).getIid());
						ActivitySwitcher.goVenueDetailsAct(context, "0");
					}
				}
			}
		});
			 
			// Unpaid orders ("0") pick between two handlers, so the listener is always replaced
			// and a recycled row cannot keep the handler of a different status.
			if ("0".equals(list.get(position).getStatus())) {// 处理未支付订单-----点击操作
				if ("1".equals(list.get(position).getBpaysuccess())) {// 部分支付跳转支付详情界面
					
					viewHolder.llSelector.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Partially paid orders open the payment detail screen with action
							// "0", the order number, and "orderlist" as origin.
							Bundle bundle = new Bundle();
							bundle.putString("action","0");
							bundle.putString("orderno",list.get(position).getOrderno());
							bundle.putString("from", "orderlist");
							ActivitySwitcher.goPayVenueDetail(context, bundle);
						}
					});
				} else {// 未支付继续支付
					viewHolder.llSelector.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
								// Not guarded by FastDoubleClick, unlike the pay button, so quick
								// repeated taps can each start a request.
								continuePay(list.get(position).getOrdertype(),list.get(position).getOrderno());
						}
					});
				}
				
			} else {// 处理已支付订单-----点击操作------ 跳转订单详情
				// For paid orders only type "10" opens the payment detail screen, passing the
				// current status as the action; other types ignore the tap.
				viewHolder.llSelector.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("10".equals(list.get(position).getOrdertype())) {
							Bundle bundle = new Bundle();
							// The order's own status string becomes the action, so the detail
							// screen receives e.g. "2" for a completed order.
							bundle.putString("action", list.get(position).getStatus());
							bundle.putString("orderno", list.get(position).getOrderno());
							bundle.putString("from", "orderlist");
							ActivitySwitcher.goPayVenueDetail(context, bundle);
						}
					}
				});
			}

			// 部分支付订单----显示实际支付，默认支付按钮--------已支付金额 （样式改为黑色）
			if ("1".equals(list.get(position).getBpaysuccess())) {
				viewHolder.rlAction.setVisibility(View.GONE);
				viewHolder.rlNeedPay.setVisibility(View.VISIBLE);
				viewHolder.tvTotalTitle.setTextColor(Color.BLACK);
				// getDimension returns pixels, and setTextSize takes sp by default, so the value
				// is converted back with px2sp; passing pixels directly would scale the text twice
				// on dense screens.
				viewHolder.tvTotalTitle.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.middle_smalll_size_text)));
				viewHolder.tvTotalPay.setTextColor(Color.BLACK);
				viewHolder.tvTotalPay.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.middle_smalll_size_text)));
				viewHolder.tvNeedPay.setText(String.format("%s元", list.get(position).getMpaytotal()));
				// 支付完成----------隐藏实际支付，总额改为红色--------已支付金额 （样式改为红色）
				if ("2".equals(list.get(position).getStatus())) {
					viewHolder.rlNeedPay.setVisibility(View.GONE);
					viewHolder.tvTotalTitle.setTextColor(context.getResources().getColor(R.color.home_color));
					viewHolder.tvTotalTitle.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.middle_size_text)));
					viewHolder.tvTotalPay.setTextColor(context.getResources().getColor(R.color.home_color));
					viewHolder.tvTotalPay.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.middle_size_text)));
				}
			} else {
				// Rows without a partial payment show the pay/cancel bar; the styles are set
				// explicitly because a recycled view may still carry the black partial-payment
				// look.
				viewHolder.rlAction.setVisibility(View.VISIBLE);
				viewHolder.rlNeedPay.setVisibility(View.GONE);
				viewHolder.tvTotalTitle.setTextColor(context.getResources().getColor(R.color.home_color));
				viewHolder.tvTotalTitle.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.middle_size_text)));
				viewHolder.tvTotalPay.setTextColor(context.getResources().getColor(R.color.home_color));
				viewHolder.tvTotalPay.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.middle_size_text)));
				// 未支付---------显示删除，支付按钮-------总额 （样式不变）
				viewHolder.tvPay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!FastDoubleClick.isFastDClick(v.getId())){
							continuePay(list.get(position).getOrdertype(),list.get(position).getOrderno());
						}
					}
				});
				// Cancel only opens a confirmation dialog; the removal request is sent from that
				// dialog's positive button.
				viewHolder.tvCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!FastDoubleClick.isFastDClick(v.getId())){
							showRemoveDialog(list.get(position).getOrdertype(),list.get(position).getOrderno());
						}
					}
				});
			}

		return convertView;
	}
	
	/**
	 * Passes the coach id through shared preferences under "CoachId" instead of Intent extras
	 * before starting CoachDetailsActivity.
	 */
	protected void goCoachDetail(String iid) {
		context.mApplication.getSharePreUtils().putString("CoachId", iid);
		context.startActivity(new Intent(context, CoachDetailsActivity.class));
	}
	
	/**
	 * Shows exactly one of the two views: true makes the image visible and removes the text from
	 * layout, false does the opposite.
	 */
	private void isImageShow(ImageView imageView,TextView textView,boolean isShow){
		if(isShow){
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示删除订单的提示对话框
	 */
	protected void showRemoveDialog(final String ordertype,final String orderno) {
		// The dialog is made non-cancelable below, so only its two buttons can close it.
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage(String.format("确定移除此订单？"));
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The double-click guard is keyed on the constant button id, so a second positive
				// tap within the guard's window is dropped and the dialog stays open.
				if(!FastDoubleClick.isFastDClick(DialogInterface.BUTTON_POSITIVE)){
					removeCurrentOrder(ordertype,orderno);
					dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!FastDoubleClick.isFastDClick(DialogInterface.BUTTON_NEGATIVE)){
					dialog.dismiss();
				}
			}
		});
		
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * 填充约球订单数据
	 */
	@SuppressLint("InflateParams")
	private void fillDetailData(LinearLayout llOrderDetail, List<MyOrderDetailDescribeBean> detailitems) {
		
		// Clears earlier children first because the panel belongs to a recycled row. All items
		// feed one court line: field 0 is appended followed by field 1 in parentheses, and the
		// field 1 values are summed. For items "A|2|..." and "B|1|..." the text is "A(2片) B(1片) "
		// and the count is 3.
		llOrderDetail.removeAllViews();
		if(detailitems!=null&&!detailitems.isEmpty()){
			StringBuffer buffer=new StringBuffer();
			int totalVenue=0;
			for(MyOrderDetailDescribeBean describeBean:detailitems){
				String[] content = describeBean.getSlinedesc().split("\\|");
				buffer.append(content[0]);
				buffer.append(String.format("(%s片)", content[1]));
				buffer.append(" ");
				// getInteger turns an empty or null field into 0 rather than throwing.
				totalVenue+=getInteger(content[1]);
			}
			
			// Inflating against a throwaway LinearLayout with attachToRoot false lets the layout
			// parameters resolve without attaching the view; it is added to the panel explicitly.
			View timeView= LayoutInflater.from(context).inflate(R.layout.layout_venue_order_detail, new LinearLayout(context),false);
			// The time line is built from the first item only, on the assumption that every item
			// shares the same time span.
			String[] content = detailitems.get(0).getSlinedesc().split("\\|");
			TextView tvTimeTitle = (TextView) timeView.findViewById(R.id.tv_style_title);
			TextView tvTimeContent = (TextView) timeView.findViewById(R.id.tv_style_content);
			TextView tvTimeCount = (TextView) timeView.findViewById(R.id.tv_style_count);
			// With fewer than five fields the method returns before adding anything, so neither
			// the time line nor the court line appears.
			if(content.length<5){
				return;
			}
			tvTimeTitle.setText("时间：");
			tvTimeContent.setText(new StringBuffer().append(content[2]).append("-").append(content[3]));
			tvTimeCount.setText(String.format("%s小时", content[4]));
			llOrderDetail.addView(timeView);
			
			View contentView= LayoutInflater.from(context).inflate(R.layout.layout_venue_order_detail, new LinearLayout(context),false);
			TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_style_title);
			TextView tvContent = (TextView) contentView.findViewById(R.id.tv_style_content);
			TextView tvCount = (TextView) contentView.findViewById(R.id.tv_style_count);
			tvTitle.setText("场地：");
			tvContent.setText(buffer.toString());
			// totalVenue is an int, hence %d here while the other counts format strings with %s.
			tvCount.setText(String.format("%d片", totalVenue));
			llOrderDetail.addView(contentView);
		}
	}

	/**
	 * 填充场馆订单数据
	 */
	@SuppressLint("InflateParams")
	private void fillOriginalVenueData(LinearLayout llOrderDetail, List<MyOrderDetailDescribeBean> detailitems) {
		
		// Each item adds a time line from fields 1 to 3 and then a court line from field 0. For
		// "C|a|b|2" the lines read "a-b" with "2小时", then "C".
		llOrderDetail.removeAllViews();
		if(detailitems!=null&&!detailitems.isEmpty()){
			
			for(int i=0;i<detailitems.size();i++){
			
				View contentView= LayoutInflater.from(context).inflate(R.layout.layout_venue_order_detail, new LinearLayout(context),false);
				TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_style_title);
				TextView tvContent = (TextView) contentView.findViewById(R.id.tv_style_content);
				TextView tvTime = (TextView) contentView.findViewById(R.id.tv_style_count);
				TextView tvTimeTitle = (TextView) contentView.findViewById(R.id.tv_style_price);
				tvTitle.setText("时间：");
				// The price slot of the shared layout is blanked so recycled text never shows.
				tvTimeTitle.setText("");

				// Only the first time line shows its labels; later ones use INVISIBLE rather than
				// GONE, so their content keeps the same column alignment.
				if(i==0){
					tvTimeTitle.setVisibility(View.VISIBLE);
					tvTitle.setVisibility(View.VISIBLE);
				}else{
					tvTimeTitle.setVisibility(View.INVISIBLE);
					tvTitle.setVisibility(View.INVISIBLE);
				}
				
				String[] content = detailitems.get(i).getSlinedesc().split("\\|");
				// An item with fewer than four fields ends the whole method, keeping the lines
				// already added for earlier items and skipping all later ones.
				if(content.length<4){
					return;
				}
				tvContent.setText(new StringBuffer().append(content[1]).append("-").append(content[2]).toString());
				tvTime.setText(String.format("%s小时", content[3]));
				llOrderDetail.addView(contentView);
				
				View venueView= LayoutInflater.from(context).inflate(R.layout.layout_venue_order_detail, new LinearLayout(context),false);
				TextView tvVenueTitle = (TextView) venueView.findViewById(R.id.tv_style_title);
				TextView tvVenuePlace = (TextView) venueView.findViewById(R.id.tv_style_content);
				tvVenueTitle.setText("场地：");
				tvVenuePlace.setText(content[0]);
				llOrderDetail.addView(venueView);
			}
		}
		
	}
	
	@SuppressLint("InflateParams")
	private void fillCoachData(LinearLayout llOrderDetail, List<MyOrderDetailDescribeBean> detailitems) {
		
		llOrderDetail.removeAllViews();
		if(detailitems!=null&&!detailitems.isEmpty()){

			for(int i=0;i<detailitems.size();i++){

				View timeView= LayoutInflater.from(context).inflate(R.layout.layout_venue_order_detail, new LinearLayout(context),false);
				String[] content = detailitems.get(i).getSlinedesc().split("\\|");
				TextView tvTimeTitle = (TextView) timeView.findViewById(R.id.tv_style_title);
				TextView tvTimeContent = (TextView) timeView.findViewById(R.id.tv_style_content);
				TextView tvTimeCount = (TextView) timeView.findViewById(R.id.tv_style_count);
				if(content.length<4){
					return;
				}
				tvTimeTitle.setText("时间：");
				tvTimeContent.setText(new StringBuffer().append(content[1]).append("-").append(content[2]));
				tvTimeCount.setText(String.format("%s小时", content[3]));
				llOrderDetail.addView(timeView);
			}
		}
	}
	
	
	/**
	 * 继续支付
	 */
	protected void continuePay(String ordertype,String orderno) {
			if("10".equals(ordertype)){
				loadVenueData(orderno);
			}else if("0".equals(ordertype)){
				payVenue(orderno);
			}else if("1".equals(ordertype)){
				payCoach(orderno);
			}
			
	}

	/**
	 * 移除当前订单
	 */
	protected void removeCurrentOrder(String ordertype,String orderno) {
		// Each order type maps to its own server action name; the closing of a ball-game order
		// uses a different action than the deletion of a venue order.
		if("10".equals(ordertype)){
			removeOrder("venuesorderclose",orderno);
		}else if("0".equals(ordertype)){
			removeOrder("venuesorderdel",orderno);
		}else if("1".equals(ordertype)){
			removeOrder("coachorderdel",orderno);
		}
	}

	/**
	 * Sends the action and order number with the user id and token. A 200 response that passes
	 * getResultVail and parses without errinfo refreshes the list through the activity, and an
	 * errinfo is shown as a toast. Failure callbacks only delegate to the superclass, so nothing
	 * is shown to the user on a failed request.
	 */
	protected void removeOrder(String action, String orderno) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult result = JSONObject.parseObject(content, CmdBaseResult.class);
					if (result == null) {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					} else {
						if (result.errinfo != null) {
							Toast.makeText(context, result.errinfo, Toast.LENGTH_SHORT).show();
						}else{
							context.refreshContinueOrder();
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext()).getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext()).getUserId();
		HttpClient.removeOrder(listener, action, iuserid, token, orderno);
	}

	/**
	 * Fetches one venue order's detail, with an empty final argument, to resume payment of a
	 * ball-game order.
	 */
	private void loadVenueData(String orderNo) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					VenueOrderDetailBean result = JSON.parseObject(content, VenueOrderDetailBean.class);
					if (result == null) {
						Toast.makeText(context, "请求数据失败", Toast.LENGTH_SHORT).show();
					} else {
						if (result.errinfo != null) {
							Toast.makeText(context, result.errinfo, Toast.LENGTH_SHORT).show();
							// When the error text mentions login, MyOrderListActivity is stored in
							// AppContext.toNextAct before the login screen is opened.
							if(result.errinfo.contains("登录")){
								AppContext.toNextAct=MyOrderListActivity.class;
								ActivitySwitcher.goLogin(context);
							}
						} else {
							// The next screen is given its data only through these
							// shared-preference keys, so all of them must be written before
							// goPayVenueAct runs.
							context.mApplication.getSharePreUtils().putString("VenueId", result.getIvenuesid());
							context.mApplication.getSharePreUtils().putString("ORDER_totalPrice", result.getMtotal());
							context.mApplication.getSharePreUtils().putString("VenueDate", result.getDbookdate());
							// getOrderInfo stores a JSON array summary of the booked slots,
							// separate from the full item list stored under venueOrderDetail.
							context.mApplication.getSharePreUtils().putString("VenueOrderInfo", getOrderInfo(result));
							context.mApplication.getSharePreUtils().putString("venueOrderRemark", result.getSremark());
							String orderDetail = JSONArray.toJSONString(result.getItems());
							context.mApplication.getSharePreUtils().putString("venueOrderDetail", orderDetail);
							context.mApplication.getSharePreUtils().putString("VenueOrderNo", result.getOrderno());
							context.mApplication.getSharePreUtils().putString("ORDER_sportType", "场馆");
							context.mApplication.getSharePreUtils().putString("ORDER_name", result.getSvenuesname());
							// An empty JSON array, so no discount is carried over into the resumed
							// payment.
							context.mApplication.getSharePreUtils().putString("VenueDiscount", "[]");
							context.mApplication.getSharePreUtils().putString("venue_save_inof",result.getSdisdescribe());
							ActivitySwitcher.goPayVenueAct(context);
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context).getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context).getUserId();
		HttpClient.getVenueOrderDetail(listener, iuserid, token, orderNo, "");
	}
	
	/**
	 * Maps each booked item to a VenueOrderInfoBean with flag "0" when the site type is "普通" and
	 * "1" for any other type, plus start time, end time and site quantity. Two items, one of each
	 * kind, produce a two-element array with flags "0" and "1". An order with no items yields
	 * "[]".
	 */
	private String getOrderInfo(VenueOrderDetailBean result) {
		JSONArray array=new JSONArray();
		for(VenueOrderDetailListBean itemBean:result.getItems()){
			VenueOrderInfoBean bean ;
			if("普通".equals(itemBean.getSsitetype())){
				 bean =new VenueOrderInfoBean("0", itemBean.getStimefrom(), itemBean.getStimeto(), itemBean.getIsiteqty());
			}else{
				 bean =new VenueOrderInfoBean("1", itemBean.getStimefrom(), itemBean.getStimeto(), itemBean.getIsiteqty());
			}
			array.add(bean);
		}
		return array.toString();
	}

	/**
	 * Requests "venuesorderdetail" for the order and, on success, stores the display values in
	 * preferences. It then starts PayActivity2 with one description line and one VenuePayObj per
	 * item.
	 */
	private void payVenue(String orderNo) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayVenueBean bean = JSONObject.parseObject(content, ContinuePayVenueBean.class);
					if (bean != null) {
						if (bean.errinfo == null) {
							context.mApplication.getSharePreUtils().putString("VenueName", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString("ORDER_sportType", "场馆");
							context.mApplication.getSharePreUtils().putString("ORDER_name", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString("preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString("orderType_sel", "场馆");
							context.mApplication.getSharePreUtils().putString("ORDER_totalPrice", bean.getMtotal());
							context.mApplication.getSharePreUtils().putString("VenueDiscount", "[]");
							context.mApplication.getSharePreUtils().putString("venue_save_inof",bean.getSdisdescribe());
							
							List<String> orderDesStrs=new ArrayList<String>();
							List<VenuePayObj> venuePayObjs=new ArrayList<VenuePayObj>();
							for(ContinuePayVenueItem itemBean:bean.getItems()){
								// Each line reads date, time, site name and price followed by 元;
								// an item with date d, time t, site s and price 50 becomes "d t s
								// 50元".
								orderDesStrs.add(new StringBuilder(String.valueOf(itemBean.getDate())).append(" ").append(itemBean.getTime())
										.append(" ").append(itemBean.getSitename()).append(" ")
										.append(itemBean.getPrice()).append("元").toString());
								// Every VenuePayObj gets "0" as its final argument, whatever the
								// item.
								venuePayObjs.add(new VenuePayObj(itemBean.getSiteid(),itemBean.getDate(),
										itemBean.getTime(),itemBean.getPrice(),"0"));
							}
							
							Intent intent=new Intent(context, PayActivity2.class);
							Bundle bundle=new Bundle();
							bundle.putString("fromAct", "ContinuePay");
							bundle.putString("payType", "Venuce");
							// The cast succeeds because the list was created as an ArrayList
							// above.
							bundle.putStringArrayList("orderdes", (ArrayList<String>) orderDesStrs);
							bundle.putSerializable("payobjs", (Serializable)venuePayObjs);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, bean.errinfo, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext()).getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext()).getUserId();
		HttpClient.continuePayOrder(listener,"venuesorderdetail", iuserid, token, orderNo);
	}
	
	/**
	 * Same flow as payVenue using "coachorderdetail". Unlike the venue path, no payType extra is
	 * put in the bundle and the description lines have no currency suffix. Every CoachPayObj takes
	 * the coach id from the order, not from the item.
	 */
	private void payCoach(String orderNo) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayCoachBean bean = JSONObject.parseObject(content, ContinuePayCoachBean.class);
					if (bean != null) {
						if (bean.errinfo == null) {
							
							context.mApplication.getSharePreUtils().putString("ORDER_sportType", "教练");
							context.mApplication.getSharePreUtils().putString("ORDER_name", bean.getScoachname());
							context.mApplication.getSharePreUtils().putString("preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString("orderType_sel", "教练");
							// Concatenating with an empty string stores the total as text whatever
							// type getMtotal returns.
							context.mApplication.getSharePreUtils().putString("ORDER_totalPrice", bean.getMtotal()+"");
							
							List<CoachPayObj> coachPayObjs=new ArrayList<CoachPayObj>();
							List<String> orderDesStrs=new ArrayList<String>();
							for(ContinuePayCoachItem itemBean:bean.getItems()){
								coachPayObjs.add(new CoachPayObj(itemBean.getDate(), itemBean.getTime(), itemBean.getPrice(), bean.getIcoachid()));
								orderDesStrs.add(new StringBuilder(String.valueOf(itemBean.getDate())).append(" ").append(itemBean.getTime())
										.append(" ").append(itemBean.getPrice()).toString());
							}
							
							Intent intent=new Intent(context, PayActivity2.class);
							Bundle bundle=new Bundle();
							bundle.putString("fromAct", "ContinuePay");
							bundle.putStringArrayList("orderdes", (ArrayList<String>) orderDesStrs);
							bundle.putSerializable("payobjs", (Serializable)coachPayObjs);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, bean.errinfo, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext()).getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext()).getUserId();
		HttpClient.continuePayOrder(listener,"coachorderdetail", iuserid, token, orderNo);
	}
	
	/**
	 * Null or empty becomes 0; any other non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	private int getInteger(String value) {
		return value != null && !"".equals(value) ? Integer.parseInt(value) : 0;
	}
	
	/**
	 * Asks for confirmation and then opens the dialer with a tel: URI; ACTION_DIAL only pre-fills
	 * the number, so the user still places the call. The popup is dismissed after the dialer is
	 * started.
	 */
	protected void showPhoneDialog(final String phone) {
		final ShowContentInfoPopView pop=new ShowContentInfoPopView(context);
		pop.setTitle("提示");
		pop.setContent("您需要向这名教练打电话咨询吗？");
		pop.setOnSureClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent();
				callIntent.setAction(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse(String.format("tel:%s", phone)));
				context.startActivity(callIntent);
				pop.disMiss();
			}
		});
		pop.show();
	}

	/**
	 * Caches each row's child views so recycled rows skip repeated findViewById lookups.
	 */
	private class ViewHolder {
		TextView tvOrderTime, tvOrderNo, tvOrderName, tvOrderDate, tvTotalTitle, tvTotalPay, tvCancel, tvPay, tvNeedPay,tvVailCode,tvPhone;
		RelativeLayout rlGoDetail, rlAction, rlNeedPay;
		LinearLayout llOrderDetail, llSelector, llVailCode;
		ImageView imgArrow;
	}

}
