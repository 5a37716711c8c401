/*
 * Each time the fragment resumes, requests one club event's day totals of income, payout and
 * profit, and writes them into three text views. The event id arrives through the two-argument
 * constructor; the no-arg constructor leaves both ids null. The request uses the stored user id
 * and token key, falling back to empty strings.
 */
package com.valsavia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubEventLeftBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  用来显示俱乐部活动当天的新增 支出 剩余金额的总额统计
 */
@SuppressLint("ValidFragment")
public class ClubEventLeaveFragment extends Fragment {
	
	private String iclubid;
	/**
	 * The event whose totals are requested; it is null when the no-arg constructor was used.
	 */
	private String ieventsid;
	
	@SuppressLint("ValidFragment")
	public ClubEventLeaveFragment(){
	}
	
	@SuppressLint("ValidFragment")
	public ClubEventLeaveFragment(String iclubid , String ieventsid){
		this.iclubid = iclubid;
		this.ieventsid = ieventsid;
	}

	/**
	 * tvDayLeft shows dateprofit, tvDayPay shows datepayout, and tvDayGet shows dateincome.
	 */
	@ViewInject(R.id.tv_daylefe_left_clubcount)
	private TextView tvDayLeft;
	
	@ViewInject(R.id.tv_daypay_left_clubcount)
	private TextView tvDayPay;
	
	@ViewInject(R.id.tv_dayget_left_clubcount)
	private TextView tvDayGet;

	private ClubEventLeftBean bean;

	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_left_clubcount, container, false);
		ViewUtils.inject(this, view);
		return view;
	}
	
	@Override
	public void onResume() {
		// Fetches the totals again on every resume, so the view is refreshed each time the
		// fragment comes back on screen.
		getJsonData();
		super.onResume();
	}
	
	private void getJsonData(){
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A status other than 200, or a result that CommonUtils.getResultVail rejects,
				// leaves all three views unchanged.
				if (statusCode == 200 && CommonUtils.getResultVail(content) == true){
					bean = JSON.parseObject(content, ClubEventLeftBean.class);
					// A null or empty errinfo counts as success. Each total is written only when
					// it is non-null, so a missing field keeps that view's previous text.
					if((bean.getErrinfo() == null ||bean.getErrinfo().equals(""))){
						if(bean.getDateincome() != null)
							tvDayGet.setText(bean.getDateincome());
						if(bean.getDatepayout() != null)
							tvDayPay.setText(bean.getDatepayout());
						if(bean.getDateprofit() != null)
							tvDayLeft.setText(bean.getDateprofit());
					}
				}
			}
			
			@Deprecated
			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// If LocalUserInfo returns null, the request goes out with empty id and key.
		String key = "";
		String idString = "";
		LocalUserInfo info = LocalUserInfo.getInstance(this.getActivity().getApplicationContext());
		if(info != null){
			idString = info.getUserId();
			key = info.getTokenKey();
		}
		HttpClient.getLeftCount(handler , idString , key , ieventsid);
	}
	/**
	 *  获取系统时间
	 *  @return String 
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTime(){
		// Formats the current time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, for
		// example "14:03:09" for the time part.
		SimpleDateFormat formatter    =   new    SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss");      
		Date curDate    =   new    Date(System.currentTimeMillis());//获取当前时间      
		return formatter.format(curDate);
	}
	
}
