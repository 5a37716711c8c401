/*
 * Binds order rows to the item_my_order layout and serves as the hub for every row action.
 * getItemView picks a detail renderer by order type ("10", "0" or "1"), then attaches listener
 * objects that hold this adapter and the row position; those listeners call back into
 * loadOrderDetail, cancelOrder, confirmRemoveOrder, openCoachDetail or callCoachConsult. Those
 * methods send requests through ApiRequests with the UserSession user id and token. The matching
 * handler classes then use the adapter's activity field to store prefs, show toasts, refresh the
 * list or start the next screen.
 */
package com.valsavia.user.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.valsavia.model.adapter.AbstractItemAdapter;
import com.valsavia.model.coach.CoachDetailsActivity;
import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.model.venue.result.VenueOrderInfoBean;
import com.valsavia.session.UserSession;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.result.MyOrderDetailDescribeBean;
import com.valsavia.user.result.MyOrderListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.dialog.ConfirmDialog;
import com.valsavia.www.R;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.List;

public class MyOrderListAdapter extends AbstractItemAdapter<MyOrderListItemBean> {

	/**
	 * Package-visible so the listener and handler classes can reach the activity's prefs, toasts
	 * and navigation.
	 */
	MyOrderListActivity activity;
	/**
	 * The same list object given to the superclass; listeners read orders.get(position) on click,
	 * so a listener whose position is past the list's end would throw.
	 */
	List<MyOrderListItemBean> orders;
	/**
	 * Reassigned on every getItemView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder holder;

	public MyOrderListAdapter(List<MyOrderListItemBean> listData,
			MyOrderListActivity activity) {
		super(listData, activity);
		this.orders = listData;
		this.activity = activity;
	}

	/**
	 * Caches the child views of one inflated row; it is stored as the row view's tag so recycled
	 * rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		/**整体布局*/
		RelativeLayout layoutDetail;
		/**下单时间*/
		TextView orderTime;
		/**订单号*/
		TextView orderNo;
		/**订单名称*/
		TextView orderName;
		/**预定日期*/
		TextView payDate;
		/**场地详细信息*/
		LinearLayout venueDetail;
		/**总计*/
		TextView totalPayTitle;
		/**订单总金额*/
		TextView totalPayCount;
		/**立即支付*/
		RelativeLayout actionPay;
		/**取消订单*/
		TextView cancelText;
		/**立即支付*/
		TextView payText;
		/**实际支付布局*/
		RelativeLayout realPayLayout;
		/**实际支付钱数*/
		TextView realPayCount;
		/**主要点击项*/
		LinearLayout itemSelect;
		
		/**
		 * Holds the validation code; it is shown for types "0" and "1" and hidden for type "10".
		 */
		LinearLayout validCodeLayout;
		
		TextView validCodeText;
		
		/**
		 * For coach orders this is filled from the seventh field of the first detail line.
		 */
		TextView phoneText;
		ImageView arrowImage;
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
	
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder built; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_order, parent, false);
		
			holder.layoutDetail = (RelativeLayout) convertView.findViewById(R.id.rl_detail_my_order);
			holder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time_my_order);
			holder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no_my_order);
			holder.orderName = (TextView) convertView.findViewById(R.id.tv_order_name_my_order);
			
			holder.payDate = (TextView) convertView.findViewById(R.id.tv_date_pay_venue_order);
			holder.venueDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail_venue_order);
			holder.totalPayTitle = (TextView) convertView.findViewById(R.id.tv_total_pay_title_count_pay_venue_order);
			holder.totalPayCount = (TextView) convertView.findViewById(R.id.tv_total_pay_count_pay_venue_order);
			holder.actionPay = (RelativeLayout) convertView.findViewById(R.id.rl_action_pay_my_order);
			holder.cancelText = (TextView) convertView.findViewById(R.id.tv_cancel_my_order);
			holder.payText = (TextView) convertView.findViewById(R.id.tv_pay_my_order);
			holder.realPayLayout  = (RelativeLayout) convertView
					.findViewById(R.id.rl_real_pay_pay_venue_order);
			holder.realPayCount = (TextView) convertView.findViewById(R.id.tv_real_pay_pay_venue_order);
			holder.itemSelect = (LinearLayout) convertView.findViewById(R.id.ll_item_select);
			holder.validCodeLayout = (LinearLayout) convertView.findViewById(R.id.ll_vail_code);
			holder.validCodeText = (TextView) convertView.findViewById(R.id.tv_vail_code);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.imgv_arrow_my_order);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone__my_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.orderTime.setText(String.format("订单时间:%s", orders.get(position).getDordertime()));
		holder.orderNo.setText(String.format("订单号:%s", orders.get(position).getOrderno()));
		holder.orderName.setText(orders.get(position).getSname());
		// Keeps the first 11 characters of getDbooktime(); a value shorter than 11 characters
		// throws StringIndexOutOfBoundsException.
		holder.payDate.setText(orders.get(position).getDbooktime().substring(0, 11));
		
		// 复用的视图先清空名称和电话的点击事件
		holder.orderName.setOnClickListener(null);
		// Both resets are needed because only coach rows set new listeners on these views, so a
		// recycled coach row reused for a venue order would otherwise keep the coach actions.
		holder.phoneText.setOnClickListener(null);
		
		// The order type chooses the detail renderer and whether the arrow or the phone slot is
		// used; an unknown type leaves those views as the recycled row had them.
		if("10".equals(orders.get(position).getOrdertype())){//场馆
			
			showArrowOrPhone(holder.arrowImage, holder.phoneText, true);
			holder.validCodeLayout.setVisibility(View.GONE);
			
			fillVenueDetail(holder.venueDetail, orders.get(position).getDetailitems());
			
		} else if("0".equals(orders.get(position).getOrdertype())){//场馆，显示验证码
			
			showArrowOrPhone(holder.arrowImage, holder.phoneText, true);
			holder.validCodeLayout.setVisibility(View.VISIBLE);
			holder.validCodeText.setText(orders.get(position).getSvalidatecode());
			// Unlike type "10", each detail line here becomes its own pair of time and site rows.
			fillSlotRows(holder.venueDetail, orders.get(position).getDetailitems());
			
		} else if("1".equals(orders.get(position).getOrdertype())){//教练
			
			showArrowOrPhone(holder.arrowImage, holder.phoneText, false);
			holder.validCodeLayout.setVisibility(View.VISIBLE);
			holder.validCodeText.setText(orders.get(position).getSvalidatecode());
			
			fillCoachDetail(holder.venueDetail, orders.get(position).getDetailitems());
			
			// 添加监听事件
			holder.orderName.setOnClickListener(new CoachClickListener(this, position));
			
			// Hidden here and shown again below only when the first detail line has at least seven
			// fields, so a coach row without a phone shows none even though showArrowOrPhone made
			// it visible.
			holder.phoneText.setVisibility(View.GONE);// 将电话隐藏
			// 判断是否为空
			if (orders.get(position).getDetailitems() != null
					&& !orders.get(position).getDetailitems().isEmpty()) {

				// 先获取信息
				String coachInfo = orders.get(position).getDetailitems()
						.get(0).getSlinedesc();
				// 分割
				String[] info = coachInfo.split("\\|");
				// 第七项为电话
				if (info.length >= 7) {
					// Index 6 is the seventh field; for example, a line a|b|c|d|e|f|123 gives the
					// phone "123".
					String tel = info[6];
					holder.phoneText.setText(String.format("电话:%s", tel));
					// 添加监听事件
					holder.phoneText
							.setOnClickListener(new CancelOrderClickListener(
									this, tel));
					holder.phoneText.setVisibility(View.VISIBLE);// 将电话显示
				}

			}
			
		} 
		
		holder.totalPayCount.setText(String.format("%s元", orders.get(position).getMtotal()));
		
		//整体布局的监听事件
		holder.layoutDetail.setOnClickListener(new VenueOrderClickListener(this, position));
		
		
		//进入订单详情的监听事件
		if("0".equals(orders.get(position).getStatus())){
			
			// Status "0" rows go to OrderDetailClickListener when bpaysuccess is "1" and to
			// OrderActionClickListener otherwise; every other status uses
			// OrderStatusClickListener.
			if("1".equals(orders.get(position).getBpaysuccess())){
				holder.itemSelect.setOnClickListener(new OrderDetailClickListener(this, position));
			} else {//未支付订单
				
				holder.itemSelect.setOnClickListener(new OrderActionClickListener(this, position));
					
			}
			
		} else {
			
			holder.itemSelect.setOnClickListener(new OrderStatusClickListener(this, position));
			
		}
				
		
		//支付状态
		if("1".equals(orders.get(position).getBpaysuccess())){
			
			// Paid rows hide the action bar and show the amount actually paid in small black text;
			// every branch below sets both colour and size, because a recycled row may carry the
			// other branch's styling.
			holder.actionPay.setVisibility(View.GONE);
			holder.realPayLayout.setVisibility(View.VISIBLE);
			
			//订单总计，黑色小号字体
			holder.totalPayTitle.setTextColor(Color.BLACK);
			// getDimension returns pixels while setTextSize(float) takes sp, so the value is
			// converted with pxToSp first.
			holder.totalPayTitle.setTextSize(StringUtils.pxToSp(activity, activity.getResources().getDimension(R.dimen.middle_smalll_size_text)));
			holder.totalPayCount.setTextColor(Color.BLACK);
			holder.totalPayCount.setTextSize(StringUtils.pxToSp(activity, activity.getResources().getDimension(R.dimen.middle_smalll_size_text)));
			
			//实际支付
			holder.realPayCount.setText(String.format("%s元", orders.get(position).getMpaytotal()));
			
			//状态为2时，不显示实际支付的钱数
			if("2".equals(orders.get(position).getStatus())){
				// Status "2" undoes the paid styling: the paid amount is hidden and the total goes
				// back to home_color at the larger size, as on unpaid rows.
				holder.realPayLayout.setVisibility(View.GONE);
				
				//订单总计
				holder.totalPayTitle.setTextColor(activity.getResources().getColor(R.color.home_color));
				holder.totalPayTitle.setTextSize(StringUtils.pxToSp(activity, activity.getResources().getDimension(R.dimen.middle_size_text)));
				holder.totalPayCount.setTextColor(activity.getResources().getColor(R.color.home_color));
				holder.totalPayCount.setTextSize(StringUtils.pxToSp(activity, activity.getResources().getDimension(R.dimen.middle_size_text)));
				
			}
			
		} else {
			
			// Only unpaid rows attach listeners to the pay and cancel texts; paid rows hide the
			// whole bar, so any stale listeners there cannot be tapped.
			holder.actionPay.setVisibility(View.VISIBLE);
			holder.realPayLayout.setVisibility(View.GONE);
			
			//订单总计
			holder.totalPayTitle.setTextColor(activity.getResources().getColor(R.color.home_color));
			holder.totalPayTitle.setTextSize(StringUtils.pxToSp(activity, activity.getResources().getDimension(R.dimen.middle_size_text)));
			holder.totalPayCount.setTextColor(activity.getResources().getColor(R.color.home_color));
			holder.totalPayCount.setTextSize(StringUtils.pxToSp(activity, activity.getResources().getDimension(R.dimen.middle_size_text)));
			
			//添加事件
			holder.payText.setOnClickListener(new OrderTypeActionClickListener(this, position));
			holder.cancelText.setOnClickListener(new OrderPayClickListener(this, position));	
			
		}
		
		return convertView;
	}
	/**
	 * 打开教练详情
	 * 
	 * @param iid
	 */
	protected void openCoachDetail(String iid) {

		// The coach id travels through the shared prefs key CoachId, and the intent carries no
		// extras, so the id is written before startActivity.
		activity.mApplication.getPrefs().put("CoachId", iid);
		Intent toDetail = new Intent(activity, CoachDetailsActivity.class);
		activity.startActivity(toDetail);
	}

	/**
	 * 箭头和电话的切换
	 * 场馆订单back为true，显示向右的箭头；
	 * 教练订单back为false，显示电话
	 * 
	 * @param imgv_arrow
	 *            向右箭头
	 * @param tel
	 *            电话
	 * @param back
	 *            input true, 显示向右箭头；else显示电话
	 */
	private void showArrowOrPhone(ImageView imgv_arrow, TextView tel,
			boolean back) {

		if (back) {
			imgv_arrow.setVisibility(View.VISIBLE);
			tel.setVisibility(View.GONE);
		} else {
			imgv_arrow.setVisibility(View.GONE);
			tel.setVisibility(View.VISIBLE);

		}
	}
	
	/**
	 * 弹出确认移除提示框
	 */
	protected void confirmRemoveOrder(String orderType, String orderNo){
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitleText((CharSequence) "提示");
		builder.setMessageText("确定移除此订单？");
		builder.setConfirmButton("确定",new ConfirmDialogClickListener(this, orderType, orderNo));
		builder.setCancelButton("取消", new CancelDialogListener(this));
		// Because the dialog is not cancelable, it closes only through its buttons: confirm hands
		// the type and number to ConfirmDialogClickListener, and cancel goes to
		// CancelDialogListener.
		builder.setDialogCancelable(false);
		builder.create().show();
	}
	
	/**
	 * 填充场馆条目内容
	 */
	private void fillVenueDetail(LinearLayout layout, List<MyOrderDetailDescribeBean> data){
		// Clears rows from the recycled view first, so a null or empty list leaves the box empty
		// instead of showing the previous order's rows.
		layout.removeAllViews();
		
		StringBuffer buffer = null;
		if(data == null || data.isEmpty()){
			return;
		}
			
		buffer = new StringBuffer();
		String[] detail  = null;
		int count = 0;
		// Every line needs at least two fields or detail[1] throws; for example, lines "A|2|…" and
		// "B|3|…" build "A(2片) B(3片) " and a count of 5.
		for (MyOrderDetailDescribeBean value : data) {
			detail = value.getSlinedesc().split("\\|");
			// [0]：场地名称--[1]：片数--[2]：开始--[3]：结束--[4]：小时数
			
			buffer.append(detail[0]);
			buffer.append(String.format("(%s片)", detail[1]));
			buffer.append(" ");
			count += parseCountOrZero(detail[1]);
		}
	
		View timeView = LayoutInflater.from(activity).inflate(R.layout.layout_venue_order_detail, new LinearLayout(activity),false);
		// The time row uses only the first line's start, end and hours; later lines add only to
		// the site text and count.
		detail = data.get(0).getSlinedesc().split("\\|");
		TextView title = (TextView) timeView.findViewById(R.id.tv_style_title);
		TextView content = (TextView) timeView.findViewById(R.id.tv_style_content);
		TextView num = (TextView) timeView.findViewById(R.id.tv_style_count);
		
		//避错处理
		if(detail.length < 5){
			// With fewer than five fields in the first line, the method returns before adding any
			// row, so the box stays empty even though the site text was built.
			return;
		}
		title.setText("时间：");
		content.setText(new StringBuffer().append(detail[2]).append("-").append(detail[3]));
		num.setText(String.format("%s小时", detail[4]));
		layout.addView(timeView);
		
		
		View priceView = LayoutInflater.from(activity).inflate(R.layout.layout_venue_order_detail, new LinearLayout(activity),false);
		title = (TextView) priceView.findViewById(R.id.tv_style_title);
		content = (TextView) priceView.findViewById(R.id.tv_style_content);
		num = (TextView) priceView.findViewById(R.id.tv_style_count);
		
		title.setText("场地：");
		content.setText(buffer.toString());
		num.setText(String.format("%d片", count));
		layout.addView(priceView);
		
		
		
	}
	
	/**
	 * Renders type "0" detail lines as a time row followed by a site row for each line.
	 */
	private void fillSlotRows(LinearLayout parent, List<MyOrderDetailDescribeBean> data){
		
		parent.removeAllViews();
		if(data == null || data.isEmpty()){
			return;
		}
		
			
		for (int i = 0; i < data.size(); i++) {
			View parentView = LayoutInflater.from(activity).inflate(R.layout.layout_venue_order_detail, new LinearLayout(activity),false);
			TextView title = (TextView) parentView.findViewById(R.id.tv_style_title);
			TextView content = (TextView) parentView.findViewById(R.id.tv_style_content);
			TextView num = (TextView) parentView.findViewById(R.id.tv_style_count);
			TextView pay = (TextView) parentView.findViewById(R.id.tv_style_price);
			
			// 多条时段只在第一条显示标题和价格，后面的隐藏
			title.setText("时间：");
			pay.setText("");
			// INVISIBLE rather than GONE keeps the space of the title and price columns, so the
			// times of later slots line up under the first.
			if(i == 0){
				pay.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
			} else {
				pay.setVisibility(View.INVISIBLE);
				title.setVisibility(View.INVISIBLE);
			}
			//[0]：场地--[1]：开始--[2]：结束--[3]：小时数
			
			String[] detail = data.get(i).getSlinedesc().split("\\|");
			//避错处理
			if(detail.length < 4){
				// A short line stops the loop: rows already added for earlier lines remain, and
				// later lines are skipped.
				return;
			}
			content.setText(new StringBuffer().append(detail[1]).append("-").append(detail[2]).toString());
			num.setText(String.format("%s小时", detail[3]));
			parent.addView(parentView);
			//场地名称
			TextView coachName = null;// 场地标题
			TextView coachContent = null;// 场地名称的内容
			// A second row is inflated for the site name from field 0 and added after the time
			// row.
			parentView = LayoutInflater.from(activity).inflate(R.layout.layout_venue_order_detail, new LinearLayout(activity),false);
			coachName = (TextView) parentView.findViewById(R.id.tv_style_title);
			coachContent = (TextView) parentView.findViewById(R.id.tv_style_content);
			
			coachName.setText("场地：");
			coachContent.setText(detail[0]);
			
			parent.addView(parentView);
		
		}
		
	}
	/**
	 * 填充教练条目内容
	 * 
	 * @param layout
	 * @param data
	 */
	private void fillCoachDetail(LinearLayout layout,
			List<MyOrderDetailDescribeBean> data) {

		layout.removeAllViews();
		if (data == null || data.isEmpty()) {
			return;
		}
		View parentView = null;
		TextView title = null;
		TextView content = null;
		TextView num = null;
		String[] detail = null;

		// Each detail line yields one time row from fields 1 to 3; field 0 is not shown.
		for (int i = 0; i < data.size(); i++) {

			parentView = LayoutInflater.from(activity).inflate(
					R.layout.layout_venue_order_detail, new LinearLayout(activity), false);
			detail = data.get(i).getSlinedesc().split("\\|");
			// [1]：开始--[2]：结束--[3]：小时数
			title = (TextView) parentView.findViewById(R.id.tv_style_title);
			content = (TextView) parentView
					.findViewById(R.id.tv_style_content);
			num = (TextView) parentView.findViewById(R.id.tv_style_count);

			// 避错处理
			if (detail.length < 4) {
				// As in fillSlotRows, a line with fewer than four fields ends the loop and keeps
				// the rows added before it.
				return;
			}
			title.setText("时间：");
			content.setText(new StringBuffer().append(detail[1]).append("-")
					.append(detail[2]));
			num.setText(String.format("%s小时", detail[3]));
			layout.addView(parentView);
			
		}

	}
	
	/**
	 * 根据订单不同类型，去不同接口查询不同数据
	 */
	protected void loadOrderDetail(String orderType, String orderNo) {
		// Types "10", "0" and "1" go to three different detail requests, each with its own
		// response handler; any other type sends nothing.
		if("10".equals(orderType)){
			loadVenueOrderInfo(orderNo);
		} else if("0".equals(orderType)) {
			continuePayVenueOrder(orderNo);
		} else if("1".equals(orderType)){
			loadCoachOrderDetail(orderNo);
		}
	}
	
	/**
	 * 根据订单不同类型，调用不同接口关闭或删除订单
	 */
	protected void cancelOrder(String orderType, String orderNo) {
		// Type "10" orders are closed while types "0" and "1" are deleted; all three replies go
		// through DeleteOrderHandler, and any other type sends nothing.
		if("10".equals(orderType)){
			requestOrderAction("venuesorderclose", orderNo);
		} else if("0".equals(orderType)) {
			requestOrderAction("venuesorderdel", orderNo);
		} else if("1".equals(orderType)){
			requestOrderAction("coachorderdel", orderNo);
		}
	}
	
	/**
	 * 删除订单
	 */
	protected void requestOrderAction(String url, String orderNo) {
		// One handler class serves both the close and the delete endpoints; on success it
		// refreshes the activity's current fragment.
		DeleteOrderHandler handler = new DeleteOrderHandler(this);
		String tokenKey = UserSession.getInstance(activity.getApplicationContext()).getTokenKey();
		ApiRequests.orderAction(handler, url, UserSession
				.getInstance(activity.getApplicationContext()).getUserId(), tokenKey, orderNo);
	}
	
	/**
	 * 获取订单具体情况
	 */
	private void loadVenueOrderInfo(String orderno){
		VenueOrderDetailHandler handler = new VenueOrderDetailHandler(this);
		String tocken = UserSession.getInstance(activity).getTokenKey();
		ApiRequests.venuesOrderDetailNew(handler, UserSession.getInstance(activity).getUserId(), tocken, orderno, "");
	}
	
	/**整理格式**/
	String buildOrderInfoJson(VenueOrderDetailBean value){
		
		//拼接VenueOrderInfo
		JSONArray array = new JSONArray();
		// VenueOrderDetailHandler stores the result under VenueOrderInfo. A line whose site type
		// is "普通" gets type "0"; any other value, including null, gets "1", along with its start
		// time, end time and quantity.
		for (VenueOrderDetailListBean bean : value.getItems()) {
			String type = "";
			if("普通".equals(bean.getSsitetype())){
				type = "0";
				array.add(new VenueOrderInfoBean(type, bean.getStimefrom(), bean.getStimeto(), bean.getIsiteqty()));
			} else {
				type = "1";
				array.add(new VenueOrderInfoBean(type, bean.getStimefrom(), bean.getStimeto(), bean.getIsiteqty()));
			}
		}
		
		return array.toString();
	}
	
	/**数量为空时按0计**/
	private int parseCountOrZero(String count){
		// Null or empty gives 0; any other text goes to Integer.parseInt, so a non-numeric count
		// such as "2片" throws NumberFormatException.
		return count != null && !"".equals(count) ? Integer.parseInt(count) : 0;
	}
	
	/**继续支付——场馆**/
	private void continuePayVenueOrder(String orderno){
		
		ContinuePayHandler handler = new ContinuePayHandler(this);
		String tocken = UserSession.getInstance(activity.getApplicationContext()).getTokenKey();
		// ContinuePayHandler handles the reply, storing the order in prefs and opening
		// PayActivity2.
		ApiRequests.orderActionSimple(handler, "venuesorderdetail", UserSession.getInstance(activity.getApplicationContext()).getUserId(), tocken, orderno);
	}
	
	/**获取订单具体情况——教练**/
	private void loadCoachOrderDetail(String orderno){
		ContinuePayHandler2 handler = new ContinuePayHandler2(this);
		String tocken = UserSession.getInstance(activity.getApplicationContext()).getTokenKey();
		// Coach orders use the coachorderdetail endpoint and hand the reply to
		// ContinuePayHandler2.
		ApiRequests.orderActionSimple(handler, "coachorderdetail", UserSession.getInstance(activity.getApplicationContext()).getUserId(), tocken, orderno);
	}
	
	/**
	 * 打电话给教练
	 */
	protected void callCoachConsult(String tel) {

		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitleText("提示");
		confirmDialog.setMessageText("您需要向这名教练打电话咨询吗？");
		// The dialog itself is passed to CallCoachListener along with the number.
		confirmDialog.setConfirmListener(new CallCoachListener(this, tel, confirmDialog));
		confirmDialog.showDialog();
	}
	
}
