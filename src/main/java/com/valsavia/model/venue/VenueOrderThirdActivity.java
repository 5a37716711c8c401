/*
 * Shows the detail of one venue order. onCreate reads the action, order number, source and booking
 * id from the intent extras, binds the views and sets the step indicator. It then requests the
 * order detail through ApiRequests, with a VenueOrderThirdResponseHandler receiving the reply.
 * showOrderDetail takes a parsed VenueOrderDetailBean, fills the text fields and, through
 * addVenueItems, appends one block of rows per site type. The action value, fixed in onCreate,
 * decides the step indicator state and whether order time and status appear. Back navigation runs
 * through goBack, which chooses its path from the source value.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class VenueOrderThirdActivity extends BaseActivity implements View.OnClickListener{

	private CustomActionBar actionBar;
	/**
	 * These text views are filled by showOrderDetail; venue_ordertime is made visible only when
	 * action is not "0".
	 */
	private TextView venue_order,venue_name,venue_date,venue_totalprice,venue_realprice,
				     venue_remark,venue_phone,successTitle,successContent,venue_ordertime,
				     venue_realpayprice;
	private LinearLayout detail_layout,success_layout;
	private RelativeLayout service_layout,discount_layout;
	private String action="0";     //"0"表示还没有订单，"2"表示订单失效
	private String orderno="";      //订单号
	private String source="";       //跳转来源，"orderlist"表示从订单列表跳转
	/**
	 * Booking id sent with the order number in the detail request; it stays empty when no extras
	 * arrive.
	 */
	private String ivenuesbookid="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_order_third);
		Bundle bundleExtra=getIntent().getExtras();
		// Each field takes the extra even when its key is missing, in which case getString gives
		// null. The empty and "0" defaults hold only when there are no extras at all. For example,
		// a bundle without action makes action null, and the checks below then treat it like an
		// existing order.
		if (bundleExtra!=null) {
			action=bundleExtra.getString("action");
			orderno=bundleExtra.getString("orderno");
			source=bundleExtra.getString("from");
			ivenuesbookid=bundleExtra.getString("ivenuesbookid");
		}
		//找控件
		actionBar=(CustomActionBar)findViewById(R.id.bar_venue_venue_third);
		venue_order=(TextView)findViewById(R.id.tv_order_num_venue_third);
		venue_name=(TextView)findViewById(R.id.tv_venue_name_venue_third);
		venue_date=(TextView)findViewById(R.id.tv_date_pay_venue_order);
		detail_layout=(LinearLayout)findViewById(R.id.ll_detail_venue_order);
		venue_totalprice=(TextView)findViewById(R.id.tv_total_price_count_pay_venue_order);
		venue_realprice=(TextView)findViewById(R.id.tv_real_pay_count_pay_venue_order);
		venue_remark=(TextView)findViewById(R.id.tv_remark_pay_venue_order);
		venue_phone=(TextView)findViewById(R.id.tv_phone_num_pay_venue_order);
		service_layout=(RelativeLayout)findViewById(R.id.rl_service_help_venue_order_pay);
		success_layout=(LinearLayout)findViewById(R.id.ll_order_finish_venue_pay);
		successTitle=(TextView)findViewById(R.id.tv_success_title_venue_order);
		successContent=(TextView)findViewById(R.id.tv_content_success_pay_venue_order);
		venue_ordertime=(TextView)findViewById(R.id.tv_order_time_pay_venue_order);
		discount_layout=(RelativeLayout)findViewById(R.id.rl_discount_pay_venue_order);
		venue_realpayprice=(TextView)findViewById(R.id.tv_real_pay_discount_pay_venue_order);
		
		ImageView pre_pay_iv = (ImageView) findViewById(R.id.imgv_pre_pay);
		ImageView pay_iv = (ImageView) findViewById(R.id.imgv_pay);
		ImageView venue_iv = (ImageView) findViewById(R.id.imgv_venue_sure);
		ImageView finally_iv = (ImageView) findViewById(R.id.imgv_order_success);
		TextView tv_pre_pay = (TextView) findViewById(R.id.tv_pre_pay);
		TextView tv_pay = (TextView) findViewById(R.id.tv_pay);
		TextView tv_sure = (TextView) findViewById(R.id.tv_venue_sure);
		TextView tv_success = (TextView) findViewById(R.id.tv_order_success);
		//统一设置所有图标、字体
		tv_pre_pay.setTextColor(getResources().getColor(R.color.home_color));
		tv_pay.setTextColor(getResources().getColor(R.color.home_color));
		tv_sure.setTextColor(getResources().getColor(R.color.home_color));
		tv_pre_pay.setTextSize(StringUtils.adaptSize(this, getResources().getDimension(R.dimen.middle_smalll_size_text)));
		tv_sure.setTextSize(StringUtils.adaptSize(this, getResources().getDimension(R.dimen.middle_size_text)));
		pre_pay_iv.setImageResource(R.drawable.img_step_done);
		pay_iv.setImageResource(R.drawable.img_step_done);
		venue_iv.setImageResource(R.drawable.img_step_yes);
		// For any action other than "0", null included, the final step becomes the current one.
		// The third icon switches to done, the final icon and label are highlighted, and the
		// larger text size moves from the third label to the final one.
		if (!"0".equals(action)) {
			tv_success.setTextColor(getResources().getColor(R.color.home_color));
			tv_sure.setTextSize(StringUtils.adaptSize(this, getResources().getDimension(R.dimen.middle_smalll_size_text)));
			tv_success.setTextSize(StringUtils.adaptSize(this, getResources().getDimension(R.dimen.middle_size_text)));
			venue_iv.setImageResource(R.drawable.img_step_done);
			finally_iv.setImageResource(R.drawable.img_step_yes);
		}
		// Action "2" changes only the final step's label; its icons stay as set above.
		if ("2".equals(action)) {
			tv_success.setText("订单失效");
		}
		
		//ActionBar
		actionBar.setTitleName("订单详情");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,new VenueOrderThirdClickListener(this));
		actionBar.setRightButton("创建球会",View.GONE, null);
		//"0"此时还没有订单
		if (!"0".equals(action)) {
			success_layout.setVisibility(View.VISIBLE);
			venue_ordertime.setVisibility(View.VISIBLE);
		}
		
		// Only the service row is wired to this activity's onClick, where its single case opens
		// the dialer.
		service_layout.setOnClickListener(this);
		//开始联网
		VenueOrderThirdResponseHandler vThirdResponseHandler=new VenueOrderThirdResponseHandler(this);
		// The request sends the session's user id and token key together with the order number and
		// booking id from the extras. Its reply arrives on the handler, not in onCreate.
		String usersecret = UserSession.getInstance(getApplicationContext()).getTokenKey();
		ApiRequests.venuesOrderDetailNew(vThirdResponseHandler,UserSession.getInstance(getApplicationContext()).getUserId(), usersecret, orderno, ivenuesbookid);
	}

	//显示具体的订单数据
	protected void showOrderDetail(VenueOrderDetailBean venuesOrderDetailBean) {
		// Item rows are appended to detail_layout rather than replaced, while the text fields
		// below are simply overwritten.
		venue_order.setText("订单号："+venuesOrderDetailBean.getOrderno());
		venue_name.setText(venuesOrderDetailBean.getSvenuesname());
		addVenueItems(venuesOrderDetailBean);
		//优惠描述
		if (venuesOrderDetailBean.getSdisdescribe() != null) {
			// The discount row appears for any non-null description, an empty one included, and
			// nothing here hides it again.
			this.discount_layout.setVisibility(View.VISIBLE);
			this.venue_realpayprice.setText(venuesOrderDetailBean.getSdisdescribe());
		}
		venue_date.setText(venuesOrderDetailBean.getDbookdate());
		// A null or empty total is shown as "0元" through valueOrDefault.
		venue_totalprice.setText(String.format("%s元", valueOrDefault(venuesOrderDetailBean.getMtotal(), "0")));
		// The paid amount is total minus coupons, subtracted as decimals, and a null or empty value counts as
		// 0. For example, "120" and "20" give "100.0元". Non-numeric text throws
		// NumberFormatException.
		double tprice=parseAmount(venuesOrderDetailBean.getMtotal());
		double cprice=parseAmount(venuesOrderDetailBean.getMcouponspay());
		venue_realprice.setText(String.format("%s元", BigDecimal.valueOf(tprice).subtract(BigDecimal.valueOf(cprice)).toPlainString()));
		venue_phone.setText(venuesOrderDetailBean.getSmsmobile());
		venue_remark.setText(venuesOrderDetailBean.getSremark());
		// Order time, memo and status title are filled only when an order exists. An ibooktype
		// outside "0", "1" and "2" leaves the title as the layout set it.
		if (!"0".equals(action)) {
			this.venue_ordertime.setText(String.format("订单时间：%s", venuesOrderDetailBean.getDordertime()));
			this.successContent.setText(venuesOrderDetailBean.getSbookmemo());
			String ibooktype = venuesOrderDetailBean.getIbooktype();
			if ("0".equals(ibooktype)) {
				this.successTitle.setText("处理中");
			}else if ("1".equals(ibooktype)) {
				this.successTitle.setText("预定成功");
			}else if ("2".equals(ibooktype)) {
				this.successTitle.setText("订单取消");
			}
		}
	}
	//添加订单内容
	private void addVenueItems(VenueOrderDetailBean venuesOrderDetailBean) {
		// A null bean, a null item list or an empty item list adds no rows.
		if(venuesOrderDetailBean==null || venuesOrderDetailBean.getItems()==null||venuesOrderDetailBean.getItems().isEmpty()){
			return;
		}
		//按场地类型分组 list1：普通场地
		List<VenueOrderDetailListBean> list1=new ArrayList<VenueOrderDetailListBean>();
		//list2：VIP场地
		List<VenueOrderDetailListBean> list2=new ArrayList<VenueOrderDetailListBean>();
		for (VenueOrderDetailListBean daItem : venuesOrderDetailBean.getItems()) {
			// Items are split by the exact site type text. Only the ordinary-site label goes to
			// list1, and every other value, null included, goes to list2 as VIP.
			if ("普通".equals(daItem.getSsitetype())) {
				list1.add(daItem);
			}else {
				list2.add(daItem);
			}
		}
		// Each group adds one header row with the group name and the site count taken from its
		// first item. It then adds one row per item with the time range, hours and hourly price.
		if (list1.size()>0) {
			LinearLayout linearLayout=new LinearLayout(this);
			LayoutInflater inflater=LayoutInflater.from(this);
			// Inflating with a throwaway LinearLayout parent and attachToRoot false gives the row
			// LinearLayout params without attaching it; the row is then added to detail_layout.
			View addView=inflater.inflate(R.layout.layout_venue_order_detail, linearLayout, false);
			TextView tv_title=(TextView)addView.findViewById(R.id.tv_style_title);
			TextView tv_content=(TextView)addView.findViewById(R.id.tv_style_content);
			TextView tv_count=(TextView)addView.findViewById(R.id.tv_style_count);
			tv_title.setText("场地：");
			tv_content.setText("普通场");
			tv_count.setText(String.format("%s片", list1.get(0).getIsiteqty()));
			detail_layout.addView(addView);
			//遍历时间
			for (int i = 0; i < list1.size(); i++) {
				LinearLayout linearLayout2=new LinearLayout(this);
				LayoutInflater inflater1=LayoutInflater.from(this);
				View addView1=inflater1.inflate(R.layout.layout_venue_order_detail, linearLayout2, false);
				TextView tv_title1=(TextView)addView1.findViewById(R.id.tv_style_title);
				TextView tv_content1=(TextView)addView1.findViewById(R.id.tv_style_content);
				TextView tv_count1=(TextView)addView1.findViewById(R.id.tv_style_count);
				TextView tv_price1=(TextView)addView1.findViewById(R.id.tv_style_price);
				tv_title1.setText("时间：");
				// The time label shows only on the first row. Later rows keep its space as
				// INVISIBLE, so their content lines up under the first row.
				if (i!=0) {
					tv_title1.setVisibility(View.INVISIBLE);
				}
				StringBuffer sbBuffer=new StringBuffer();
				String stimefrom=list1.get(i).getStimefrom();
				String stimeto=list1.get(i).getStimeto();
				// A null start or end time is appended as the literal text "null".
				sbBuffer.append(stimefrom).append("-").append(stimeto);
				tv_content1.setText(sbBuffer);
				tv_count1.setText(String.format("%s小时", list1.get(i).getIhours()));
				tv_price1.setText(String.format("%s元/小时", list1.get(i).getMprice()));
				detail_layout.addView(addView1);
			}
		}
		// The VIP group builds the same header and rows as the ordinary group and is placed after
		// it.
		if (list2.size()>0) {
			LinearLayout linearLayout=new LinearLayout(this);
			LayoutInflater inflater=LayoutInflater.from(this);
			View addView=inflater.inflate(R.layout.layout_venue_order_detail, linearLayout, false);
			TextView tv_title=(TextView)addView.findViewById(R.id.tv_style_title);
			TextView tv_content=(TextView)addView.findViewById(R.id.tv_style_content);
			TextView tv_count=(TextView)addView.findViewById(R.id.tv_style_count);
			tv_title.setText("场地：");
			tv_content.setText("VIP场");
			tv_count.setText(String.format("%s片", list2.get(0).getIsiteqty()));
			detail_layout.addView(addView);
			for (int i = 0; i < list2.size(); i++) {
				LinearLayout linearLayout2=new LinearLayout(this);
				LayoutInflater inflater1=LayoutInflater.from(this);
				View addView1=inflater1.inflate(R.layout.layout_venue_order_detail, linearLayout2, false);
				TextView tv_title1=(TextView)addView1.findViewById(R.id.tv_style_title);
				TextView tv_content1=(TextView)addView1.findViewById(R.id.tv_style_content);
				TextView tv_count1=(TextView)addView1.findViewById(R.id.tv_style_count);
				TextView tv_price1=(TextView)addView1.findViewById(R.id.tv_style_price);
				tv_title1.setText("时间：");
				if (i!=0) {
					tv_title1.setVisibility(View.INVISIBLE);
				}
				StringBuffer sbBuffer=new StringBuffer();
				String stimefrom=list2.get(i).getStimefrom();
				String stimeto=list2.get(i).getStimeto();
				sbBuffer.append(stimefrom).append("-").append(stimeto);
				tv_content1.setText(sbBuffer);
				tv_count1.setText(String.format("%s小时", list2.get(i).getIhours()));
				tv_price1.setText(String.format("%s元/小时", list2.get(i).getMprice()));
				detail_layout.addView(addView1);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Repeated clicks are filtered per view id before the switch runs.
		if(ClickDebouncer.isRepeatClick(view.getId()))
			return;

		switch (view.getId()) {
		//拨打客服电话
		case R.id.rl_service_help_venue_order_pay:
			Intent intent = new Intent(); 
	        intent.setAction(Intent.ACTION_DIAL); 
	        // ACTION_DIAL only opens the dialer with the service number filled in; the user still
	        // places the call.
	        intent.setData(Uri.parse(String.format("tel:%s","400-000-0000"))); 
	        startActivity(intent); 
			break;
		}
	}
	
	/**
	 * Null and empty text both return the default; any other text, blanks included, is returned
	 * unchanged.
	 */
	private String valueOrDefault(String value, String defaultValue) {
		return (null == value || "".equals(value))? defaultValue: value;
	}
	/**
	 * A null or empty amount counts as 0, so a missing coupon amount leaves the paid price equal
	 * to the total.
	 */
	private double parseAmount(String amount) {
		return (null == amount || "".equals(amount))? 0: Double.parseDouble(amount);
	}

	final void goBack() {
		if (source != null && "orderlist".equals(source)) {
			finish();
		} else {
			ActivityLauncher.openMyOrderList(this);
			finish();
		}
	}
	/**
	 * 从订单列表跳转而来时只需结束当前页面回到订单列表，
	 * 否则先打开订单列表，然后关闭此页面
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}
}
