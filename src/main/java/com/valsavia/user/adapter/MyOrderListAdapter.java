/*
 * Binds a list of OrderItem records to the rows of an order list screen and lets the user cancel
 * an unpaid order or resume paying for it. getView fills each row from its item and shows the
 * cancel and pay buttons for status "0", with order type "8" hiding them again. A cancel tap goes
 * through a confirmation dialog to getCurrentType and removeOrder; a pay tap goes through
 * continuePay to a per-type method that fetches the order detail from the server. On a valid
 * detail the venue, coach and training paths write order fields into the application's shared
 * preferences and open PayActivity2 with a bundle. The event path instead fetches the event
 * detail, caches it as JSON and starts the payment screen through ActivitySwitcher.
 */
package com.valsavia.user.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.result.ContinuePayCoachBean;
import com.valsavia.user.result.ContinuePayCoachItem;
import com.valsavia.user.result.ContinuePayCoachTrainBean;
import com.valsavia.user.result.ContinuePayEventBean;
import com.valsavia.user.result.ContinuePayVenueBean;
import com.valsavia.user.result.ContinuePayVenueItem;
import com.valsavia.user.result.ContinuePayVenueTrainBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.CoachPayObj;
import com.valsavia.www.server.object1.OrderDes;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.VenuePayObj;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the caller's list, the hosting activity and a holder reused within
 * getView. Each server exchange starts from a row button and ends in a toast, in preference writes
 * or in a new activity.
 */
public class MyOrderListAdapter extends BaseAdapter {
	/**
	 * The list reference passed in is stored as is, and getCount and getView read it on every
	 * call, so edits the activity makes to that list show up once the view is refreshed.
	 */
	private List<OrderItem> list;
	/**
	 * Typed as MyOrderListActivity rather than a plain Context because the pay callbacks read its
	 * mApplication field for shared preferences and the CacheStore.
	 */
	private MyOrderListActivity context;
	/**
	 * Shared by all getView calls and reassigned at the start of each one, so it only means
	 * something during a single call; the click listeners capture the row's item, not this holder.
	 */
	private ViewHolder viewHolder;
	/**
	 * Action names sent to the server by removeOrder; getCurrentType picks one per order type, and
	 * the event one also switches removeOrder to HttpClient.removeEventOrder.
	 */
	private final String REMOVEVENUE = "venuesorderdel";
	private final String REMOVECOACH = "coachorderdel";
	private final String REMOVEVENUETRAIN = "trainorderdel";
	private final String REMOVECOACHTRAIN = "coachtrainorderdel";
	private final String REMOVEEVENT = "clubeventsjoindelete";

	public MyOrderListAdapter(List<OrderItem> list, MyOrderListActivity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null or empty list yields zero rows, so the adapter can be attached before any data
		// has arrived.
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Index is not checked here; the ListView only asks for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row recycling: the layout is inflated and its children looked up once per new row, then
		// the holder is stored as the view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params while leaving the attaching to the ListView.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_my, parent, false);
			viewHolder.imgLogo = (ImageView) convertView
					.findViewById(R.id.imgv_logo_order_my);
			viewHolder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.tv_num_order_my);
			viewHolder.tvOrderMoney = (TextView) convertView
					.findViewById(R.id.tv_money_order_my);
			viewHolder.tvOrderTime = (TextView) convertView
					.findViewById(R.id.tv_time_order_my);
			viewHolder.tvOrderStyle = (TextView) convertView
					.findViewById(R.id.tv_style_order_my);
			viewHolder.tvOrderName = (TextView) convertView
					.findViewById(R.id.tv_name_order_my);
			viewHolder.llOrderContent = (LinearLayout) convertView
					.findViewById(R.id.ll_describe_order_my);
			viewHolder.llOrderWillPay = (LinearLayout) convertView
					.findViewById(R.id.ll_willpay_order_my);
			viewHolder.tvCancleOrder = (TextView) convertView
					.findViewById(R.id.tv_cancle_order_my);
			viewHolder.tvPayOrder = (TextView) convertView
					.findViewById(R.id.tv_pay_order_my);
			viewHolder.tvOrderCheckNo = (TextView) convertView
					.findViewById(R.id.tv_checkno_order_my);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getStr supplies placeholders for missing data, so a null or empty order number shows
		// "暂无数据" and a null total price shows "0元".
		viewHolder.tvOrderNum.setText(String.format("订单号: %s", getStr(list.get(
				position).getOrderno(), "暂无数据")));
		viewHolder.tvOrderMoney.setText(String.format("%s元",
				getStr(list.get(position).getTotalprice(), "0")));
		viewHolder.tvOrderTime.setText(getStr(list.get(position).getOrdertime(),
				"0"));
		viewHolder.tvOrderCheckNo.setText(getStr(
				list.get(position).getScode(), ""));
		// 订单类型 0. 场馆  1.教练 2.场馆培训 3.教练培训 4.活动 5.球会活动 6.充值 7.球会充值
		String orderType = list.get(position).getOrdertype();
		if ("0".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("场馆");
		} else if ("1".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("教练");
		} else if ("2".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("场馆培训");
		} else if ("3".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("教练培训");
		} else if ("4".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("活动");
		} else if ("5".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("球会活动");
		} else if ("6".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("充值");
		} else if ("7".equals(orderType)) {
			viewHolder.tvOrderStyle.setText("球会充值");
		}

		// 未支付0
		viewHolder.imgLogo.bringToFront();
		// Status "0" marks an unpaid order: the action bar and both buttons show with the unpaid
		// icon. Any other status hides all three and shows the paid icon, so a recycled row never
		// keeps the previous row's visibility.
		if ("0".equals(list.get(position).getStatus())) {
			viewHolder.llOrderWillPay.setVisibility(View.VISIBLE);
			viewHolder.tvCancleOrder.setVisibility(View.VISIBLE);
			viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
			viewHolder.imgLogo.setImageResource(R.drawable.icon_nopay);
		} else {
			viewHolder.llOrderWillPay.setVisibility(View.GONE);
			viewHolder.tvCancleOrder.setVisibility(View.GONE);
			viewHolder.tvPayOrder.setVisibility(View.GONE);
			viewHolder.imgLogo.setImageResource(R.drawable.icon_payed);
		}
		// Runs after the status branch so it overrides it: for type "8" both buttons are hidden
		// and the paid icon is set even when status is "0", while llOrderWillPay keeps the
		// visibility the status gave it.
		if ("8".equals(orderType)) {
			viewHolder.tvCancleOrder.setVisibility(View.GONE);
			viewHolder.tvPayOrder.setVisibility(View.GONE);
			viewHolder.imgLogo.setImageResource(R.drawable.icon_payed);
		}

		// A missing name falls back to "0", the same placeholder used for time.
		viewHolder.tvOrderName.setText(getStr(list.get(position).getSname(),
				"0"));

		List<OrderDes> describeitems = list.get(position).getDescribeitems();
		// Cleared first because a recycled row still holds the TextViews of its previous item;
		// without this the description lines would pile up.
		viewHolder.llOrderContent.removeAllViews();
		// One TextView per OrderDes, in list order, each with WRAP_CONTENT size.
		for (OrderDes orderDes : describeitems) {
			TextView textview = new TextView(context);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Margins are given in dp and converted to pixels through DensityUtil.dip2px, so
			// spacing keeps its look across screen densities.
			params.setMargins(DensityUtil.dip2px(context, 10),
					DensityUtil.dip2px(context, 5), 0, 0);
			textview.setLayoutParams(params);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			textview.setText(orderDes.getDescribe());
			textview.setTextColor(context.getResources().getColor(
					R.color.orderDes));
			viewHolder.llOrderContent.addView(textview);
		}

		// 点击事件

		final OrderItem item = list.get(position);
		// 取消订单赋值
		viewHolder.tvCancleOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener captures the item bound at this time and hands on its type, order
				// number and sid; only the event type later uses sid.
				initAlertDialog(item.getOrdertype(), item.getOrderno(),
						item.getSid());
			}
		});

		// 继续下单赋值

		viewHolder.tvPayOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same captured item; continuePay chooses the detail request from its order type.
				continuePay(item);
			}
		});
		return convertView;
	}

	// 弹出提示框
	protected void initAlertDialog(final String orderType,
			final String orderNo, final String sid) {
		// A new dialog is built for each tap; nothing is sent to the server until the positive
		// button passes the double-click check.
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(context);
		// 标题
		builder.setTitle("提示");
		builder.setMessage("你要取消此订单吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The cancel request is sent and the dialog closed only when
				// FastDoubleClick.isFastDClick(-1) returns false; on true the tap is ignored and
				// the dialog stays open.
				if (!FastDoubleClick.isFastDClick(-1)) {

					getCurrentType(orderType, orderNo, sid);
					dialog.dismiss();
				}

			}
		});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The negative button uses its own key, -2, so its check runs apart from
						// the confirm button's.
						if (!FastDoubleClick.isFastDClick(-2)) {
							dialog.dismiss();
						}

					}

				});
		// Not cancelable, so Back or a touch outside cannot close it; the user has to pick one of
		// the two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}

	// 根据不同的订单类型 ，传递不同的参数

	private void getCurrentType(String orderType, String orderNo, String sid) {

		// Types 0 to 3 cancel by order number and type 5 by sid. Any other type, such as 4, 6 or
		// 7, sends nothing, so confirming only closes the dialog.
		if ("0".equals(orderType)) {
			removeOrder(REMOVEVENUE, orderNo);
		} else if ("1".equals(orderType)) {
			removeOrder(REMOVECOACH, orderNo);
		} else if ("2".equals(orderType)) {
			removeOrder(REMOVEVENUETRAIN, orderNo);
		} else if ("3".equals(orderType)) {
			removeOrder(REMOVECOACHTRAIN, orderNo);
		}else if ("5".equals(orderType)) {
			removeOrder(REMOVEEVENT, sid);
		
		}

	}

	// 取消订单
	protected void removeOrder(String action, String orderno) {
		// The result is only reported as a toast; the adapter's list is not touched here, whatever
		// the server answers.
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				// The body is parsed only on HTTP 200 and when CommonUtils.getResultVail accepts
				// the content. A server error text is shown as a toast; no list change follows.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult result = JSONObject.parseObject(content,
							CmdBaseResult.class);
					if (null != result) {
						String errinfo = result.errinfo;
						if (null != errinfo) {
							Toast.makeText(context, errinfo,
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				// Network failures are passed to the superclass only, with no message to the user.
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		// Token and user id are read from the LocalUserInfo singleton at request time, so a cancel
		// always uses the current login.
		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();

		// Compares against the same literal as REMOVEEVENT; event orders go through
		// removeEventOrder, and all other types go through removeOrder with the same arguments.
		if (action.equals("clubeventsjoindelete")) {
			HttpClient.removeEventOrder(listener, action, iuserid, token, orderno);
		} else {
			HttpClient.removeOrder(listener, action, iuserid, token, orderno);
		}

	}

	// 继续下单

	protected void continuePay(OrderItem orderItem) {

		// Mirrors getCurrentType: types 0, 1, 2, 3 and 5 each get their own detail request, and
		// any other type sends nothing.
		if ("0".equals(orderItem.getOrdertype())) {
			payVenue(orderItem);
		} else if ("1".equals(orderItem.getOrdertype())) {
			payCoach(orderItem);

		} else if ("2".equals(orderItem.getOrdertype())) {
			payVenueTrain(orderItem);

		} else if ("3".equals(orderItem.getOrdertype())) {
			payCoachTrain(orderItem);

		}else if ("5".equals(orderItem.getOrdertype())) {
			payEvent(orderItem);

		}

	}

	/**
	 * Caches the child views of one row layout so getView can rebind a recycled row without new
	 * lookups.
	 */
	private class ViewHolder {
		private ImageView imgLogo;
		private TextView tvOrderNum;
		private TextView tvOrderMoney;
		private TextView tvOrderTime;
		private TextView tvOrderStyle;
		private TextView tvOrderName;
		private TextView tvOrderCheckNo;
		private LinearLayout llOrderContent;
		private LinearLayout llOrderWillPay;
		private TextView tvCancleOrder;
		private TextView tvPayOrder;
	}

	/**
	 * Null and the empty string both map to the fallback, so getStr("", "0") and getStr(null, "0")
	 * return "0", while getStr("12", "0") returns "12".
	 */
	private String getStr(String value, String nullStr) {

		return (value == null || "".equals(value)) ? nullStr : value;
	}

	/**
	 * Fetches the venue order detail with action "venuesorderdetail" for this order number. On
	 * success it writes the order fields to preferences, builds one description line and one
	 * VenuePayObj per booked slot, and opens PayActivity2.
	 */
	private void payVenue(OrderItem orderItem) {

		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				// The body is parsed only on HTTP 200 with content accepted by
				// CommonUtils.getResultVail. A null errinfo counts as success; otherwise the
				// server's text is shown as a toast and nothing is launched.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayVenueBean bean = JSONObject.parseObject(content,
							ContinuePayVenueBean.class);
					if (null != bean) {
						if (null == bean.errinfo) {
							// All preference writes happen before startActivity, replacing any
							// values left by an earlier order under the same keys.
							context.mApplication.getSharePreUtils().putString(
									"VenueName", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString(
									"ORDER_sportType", "场馆");
							context.mApplication.getSharePreUtils().putString(
									"ORDER_name", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString(
									"preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString(
									"orderType_sel", "场馆");
							context.mApplication.getSharePreUtils()
									.putString("ORDER_totalPrice",
											bean.getMtotal());
							List<String> orderDesStrs = new ArrayList<String>();
							List<VenuePayObj> venuePayObjs = new ArrayList<VenuePayObj>();
							// Slots are walked in server order, and the description list and
							// pay-object list stay index-aligned. For example, date D, time T,
							// site S and price 50 give the line "D T S 50元".
							for (ContinuePayVenueItem itemBean : bean.getItems()) {
								orderDesStrs
										.add(itemBean.getDate()
												+ " "
												+ itemBean.getTime()
												+ " "
												+ itemBean.getSitename()
												+ " "
												+ itemBean.getPrice() + "元");
								venuePayObjs.add(new VenuePayObj(itemBean
										.getSiteid(), itemBean.getDate(),
										itemBean.getTime(),
										itemBean.getPrice(), "0"));
							}
							Intent intent = new Intent(context,
									PayActivity2.class);
							Bundle bundle = new Bundle();
							// "fromAct" is "ContinuePay" for every pay path in this class, and
							// "payType" is set only by the venue paths, with the spelling
							// "Venuce".
							bundle.putString("fromAct", "ContinuePay");
							bundle.putString("payType", "Venuce");
							// Both casts hold because the lists were created as ArrayList;
							// putStringArrayList needs an ArrayList and putSerializable a
							// Serializable.
							bundle.putStringArrayList("orderdes",
									(ArrayList<String>) orderDesStrs);
							bundle.putSerializable("payobjs",
									(Serializable) venuePayObjs);
							intent.putExtras(bundle);

							context.startActivity(intent);

						} else {

							Toast.makeText(context, bean.errinfo,
									Toast.LENGTH_SHORT).show();
						}

					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();
		HttpClient.continuePayOrder(listener, "venuesorderdetail", iuserid,
				token, orderItem.getOrderno());

	}

	/**
	 * Like payVenue but with action "coachorderdetail": it writes no "VenueName" and no "payType",
	 * and its description lines carry no currency suffix.
	 */
	private void payCoach(OrderItem orderItem) {

		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayCoachBean bean = JSONObject.parseObject(content,
							ContinuePayCoachBean.class);
					if (null != bean) {
						if (null == bean.errinfo) {
							context.mApplication.getSharePreUtils().putString(
									"ORDER_sportType", "教练");
							context.mApplication.getSharePreUtils().putString(
									"ORDER_name", bean.getScoachname());
							context.mApplication.getSharePreUtils().putString(
									"preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString(
									"orderType_sel", "教练");
							// Concatenating with an empty string turns the total into a String
							// whatever type the bean returns.
							context.mApplication.getSharePreUtils()
									.putString("ORDER_totalPrice",
											bean.getMtotal() + "");
							List<CoachPayObj> coachPayObjs = new ArrayList<CoachPayObj>();
							List<String> orderDesStrs = new ArrayList<String>();
							for (ContinuePayCoachItem itemBean : bean.getItems()) {
								// Each CoachPayObj gets the order-level coach id from the bean,
								// not an id from the slot item.
								coachPayObjs.add(new CoachPayObj(itemBean
										.getDate(), itemBean.getTime(),
										itemBean.getPrice(), bean.getIcoachid()));
								orderDesStrs.add(itemBean.getDate() + " "
										+ itemBean.getTime() + " "
										+ itemBean.getPrice());

							}
							Intent intent = new Intent(context,
									PayActivity2.class);
							Bundle bundle = new Bundle();
							bundle.putString("fromAct", "ContinuePay");
							bundle.putStringArrayList("orderdes",
									(ArrayList<String>) orderDesStrs);
							bundle.putSerializable("payobjs",
									(Serializable) coachPayObjs);
							intent.putExtras(bundle);

							context.startActivity(intent);

						} else {

							Toast.makeText(context, bean.errinfo,
									Toast.LENGTH_SHORT).show();
						}

					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();
		HttpClient.continuePayOrder(listener, "coachorderdetail", iuserid,
				token, orderItem.getOrderno());

	}

	/**
	 * Uses action "trainorderdetail". The training order is sent as a single description line, the
	 * training name, with no pay objects; its id goes to preferences under "ORDER_trainId".
	 */
	private void payVenueTrain(OrderItem orderItem) {

		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayVenueTrainBean bean = JSONObject.parseObject(
							content, ContinuePayVenueTrainBean.class);
					if (null != bean) {
						if (null == bean.errinfo) {
							context.mApplication.getSharePreUtils().putString(
									"VenueName", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString(
									"ORDER_name", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString(
									"preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString(
									"orderType_sel", "场馆培训 ");
							context.mApplication.getSharePreUtils().putString(
									"ORDER_sportType", "场馆培训");
							context.mApplication.getSharePreUtils()
									.putString("ORDER_trainId",
											bean.getIvenuestrainid());
							context.mApplication.getSharePreUtils()
									.putString("ORDER_totalPrice",
											bean.getMtotal());
							Intent intent = new Intent(context,
									PayActivity2.class);
							List<String> orderDesStrs = new ArrayList<String>();

							// Only one line is added, so PayActivity2 gets a one-entry "orderdes"
							// list for training orders.
							orderDesStrs.add(bean.getSvenuestrainname());
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("orderdes",
									(ArrayList<String>) orderDesStrs);
							bundle.putString("fromAct", "ContinuePay");
							intent.putExtras(bundle);

							context.startActivity(intent);

						} else {

							Toast.makeText(context, bean.errinfo,
									Toast.LENGTH_SHORT).show();
						}

					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();
		HttpClient.continuePayOrder(listener, "trainorderdetail", iuserid,
				token, orderItem.getOrderno());

	}

	// 教练培训

	private void payCoachTrain(OrderItem orderItem) {
		// Same flow as payVenueTrain with action "coachtrainorderdetail": the coach name goes
		// under "ORDER_name" and the coach training id under "ORDER_trainId".
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayCoachTrainBean bean = JSONObject.parseObject(
							content, ContinuePayCoachTrainBean.class);
					if (null != bean) {
						if (null == bean.errinfo) {
							context.mApplication.getSharePreUtils().putString(
									"ORDER_sportType", "教练");
							context.mApplication.getSharePreUtils().putString(
									"ORDER_name", bean.getScoachname());
							context.mApplication.getSharePreUtils().putString(
									"preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString(
									"orderType_sel", "教练培训");
							context.mApplication.getSharePreUtils().putString(
									"ORDER_sportType", "教练培训");
							context.mApplication.getSharePreUtils()
									.putString("ORDER_trainId",
											bean.getIcoachtrainid());
							context.mApplication.getSharePreUtils()
									.putString("ORDER_totalPrice",
											bean.getMtotal());
							Intent intent = new Intent(context,
									PayActivity2.class);
							List<String> orderDesStrs = new ArrayList<String>();

							// As with venue training, the training name is the only description
							// line and no "payobjs" entry is added.
							orderDesStrs.add(bean.getScoachtrainname());
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("orderdes",
									(ArrayList<String>) orderDesStrs);
							bundle.putString("fromAct", "ContinuePay");
							intent.putExtras(bundle);

							context.startActivity(intent);

						} else {

							Toast.makeText(context, bean.errinfo,
									Toast.LENGTH_SHORT).show();
						}

					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();
		HttpClient.continuePayOrder(listener, "coachtrainorderdetail", iuserid,
				token, orderItem.getOrderno());
	}

	/**
	 * Event payment takes two requests: this one fetches the join detail with action
	 * "clubeventsjoindetail", stores its order number, and hands the bean to getEventData for the
	 * second request.
	 */
	private void payEvent(OrderItem orderItem) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayEventBean bean = JSONObject.parseObject(
							content, ContinuePayEventBean.class);
					if (null != bean) {
						if (null == bean.errinfo) {
							// Only the order number is stored here; the event id and the head
							// counts travel on in the bean to getEventData.
							context.mApplication.getSharePreUtils().putString(
									"preOrderNo", bean.getOrderno());
							getEventData(bean);
						} else {

							Toast.makeText(context, bean.errinfo,
									Toast.LENGTH_SHORT).show();
						}

					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();
		HttpClient.continuePayOrder(listener, "clubeventsjoindetail", iuserid,
				token, orderItem.getOrderno());
	}


	/**
	 * 获得活动详情
	 */
	protected void getEventData(final ContinuePayEventBean bean) {
		// Any result reaches the user only by the cached JSON and the payment screen that opens.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					EventDetailResult mDetailData = JSONObject.parseObject(
							content, EventDetailResult.class);
					// The event id and the men and women counts come from the join detail, not the
					// event detail. They are copied in before the object is serialized, so the
					// single "EventDetail" entry in "valsavia_data" carries both sources.
					mDetailData.ieventsid= bean.getIclubeventsid();
					mDetailData.menCount= bean.getImanqty();
					mDetailData.womenCount= bean.getIwomanqty();
					// errinfo is checked after the join fields are copied in. On an error nothing
					// is cached, no screen opens and, unlike the other paths, no toast is shown.
					if (mDetailData.errinfo == null) {

						// The merged detail is written as one JSON string under "EventDetail" in
						// the "valsavia_data" store before the payment screen is started.
						CacheStore spUtil = new CacheStore(
								context.mApplication, "valsavia_data");
						spUtil.putString("EventDetail",
								JSONObject.toJSONString(mDetailData));

						// Starts the payment screen for a result through the hosting activity, so
						// the result comes back to MyOrderListActivity rather than to this
						// adapter.
						ActivitySwitcher.gotPayActivityForResult(context);
								
					}

				}

			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				// Logs the status code, the error message and the body.
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		// Unlike the other request methods, this one checks LocalUserInfo for null and sends empty
		// strings for user id and token when it is missing.
		LocalUserInfo info = LocalUserInfo.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if (info != null) {
			userId = info.getUserId();
			tokenKey = info.getTokenKey();

		}

		// The event is looked up by the join detail's event id, together with the device location
		// held in AppContext's static fields.
		HttpClient.getEventDetail(handler, "clubeventsdetail", userId,
				tokenKey, bean.getIclubeventsid(), AppContext.mLatitude, AppContext.mLongitude,"0");

	}
	/**
	 * Repeats payVenue step for step: the same "venuesorderdetail" request, the same preference
	 * keys, and the same bundle keys and PayActivity2 launch.
	 */
	private void payEventOther(OrderItem orderItem) {

		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);

				// Same acceptance rule as the other pay paths: HTTP 200, content accepted by
				// getResultVail, and a null errinfo before anything is written or launched.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ContinuePayVenueBean bean = JSONObject.parseObject(content,
							ContinuePayVenueBean.class);
					if (null != bean) {
						if (null == bean.errinfo) {
							context.mApplication.getSharePreUtils().putString(
									"VenueName", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString(
									"ORDER_sportType", "场馆");
							context.mApplication.getSharePreUtils().putString(
									"ORDER_name", bean.getSvenuesname());
							context.mApplication.getSharePreUtils().putString(
									"preOrderNo", bean.getOrderno());
							context.mApplication.getSharePreUtils().putString(
									"orderType_sel", "场馆");
							context.mApplication.getSharePreUtils()
									.putString("ORDER_totalPrice",
											bean.getMtotal());
							List<String> orderDesStrs = new ArrayList<String>();
							List<VenuePayObj> venuePayObjs = new ArrayList<VenuePayObj>();
							// Builds index-aligned description lines and VenuePayObj entries, one
							// per slot in server order, exactly as payVenue does.
							for (ContinuePayVenueItem itemBean : bean.getItems()) {
								orderDesStrs
										.add(itemBean.getDate()
												+ " "
												+ itemBean.getTime()
												+ " "
												+ itemBean.getSitename()
												+ " "
												+ itemBean.getPrice() + "元");
								venuePayObjs.add(new VenuePayObj(itemBean
										.getSiteid(), itemBean.getDate(),
										itemBean.getTime(),
										itemBean.getPrice(), "0"));
							}
							Intent intent = new Intent(context,
									PayActivity2.class);
							Bundle bundle = new Bundle();
							bundle.putString("fromAct", "ContinuePay");
							bundle.putString("payType", "Venuce");
							bundle.putStringArrayList("orderdes",
									(ArrayList<String>) orderDesStrs);
							bundle.putSerializable("payobjs",
									(Serializable) venuePayObjs);
							intent.putExtras(bundle);

							context.startActivity(intent);

						} else {

							Toast.makeText(context, bean.errinfo,
									Toast.LENGTH_SHORT).show();
						}

					}

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		// Credentials are read fresh from LocalUserInfo for each request, as in every other
		// request method of this class.
		String token = LocalUserInfo.getInstance(context.getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(context.getApplicationContext())
				.getUserId();
		HttpClient.continuePayOrder(listener, "venuesorderdetail", iuserid,
				token, orderItem.getOrderno());

	}
}
