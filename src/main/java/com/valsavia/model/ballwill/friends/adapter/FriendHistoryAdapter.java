/*
 * Turns a list of FriendBean rows into nearby_item_layout rows showing avatar, name, a status line
 * and an action label, all chosen by ismygoodfriend. setDataList fills the backing list and
 * refreshes the view, and getView reads that list by position. In getView only the status-3 case
 * sets a click listener. That listener calls AddBallFriend with the row's ifriendid, which sends
 * the request through HttpClient with the local user's id and token. On a successful reply it
 * restyles the clicked label in place.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

public class FriendHistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Assigned only at declaration and then cleared or filled by setDataList, so getCount and
	 * getView always read the same list instance.
	 */
	private List<FriendBean> mDataList = new ArrayList<FriendBean>();
	
	public FriendHistoryAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up only when a row is first inflated; recycled rows get them back from
		// the Holder stored as the tag.
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.nearby_item_layout, null);
			holder.circleView = (RoundedCornersImage)convertView.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView)convertView.findViewById(R.id.title_textview);
			holder.descriTextView = (TextView)convertView.findViewById(R.id.des_textview);
			holder.operTextView = (TextView)convertView.findViewById(R.id.oper_textview);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		final FriendBean bean = mDataList.get(position);
		ImageManager.Load(bean.sfriendimage, holder.circleView);
		holder.titleTextView.setText(bean.sfriendname);
		String descriptText = "";
		String operTxt = "";
		// Default background for the action label. Cases 1 and 2 swap it for a transparent one so
		// the label looks inert, while case 3 and any other value keep it.
		int resId = R.drawable.home_btn_selector;
		// Example: ismygoodfriend 2 shows "已发送好友请求" with a disabled "加为好友" label on a transparent
		// background. A value outside 1 to 3 leaves both texts empty and does not touch the
		// label's enabled state.
		switch(bean.ismygoodfriend){
		case 1:
			descriptText = "赶快邀请对方加入球会或参加活动吧~";
			holder.operTextView.setEnabled(false);
			operTxt = "已为好友";
			resId = R.drawable.transparent;
			break;
		case 2:
			descriptText = "已发送好友请求";
			holder.operTextView.setEnabled(false);
			operTxt = "加为好友";
			resId = R.drawable.transparent;
			break;
		case 3:
			descriptText = "对方请求加你为好友";
			holder.operTextView.setEnabled(true);
			operTxt = "接受";
			// The listener captures the final bean, so the request carries this row's friend id;
			// FastDoubleClick drops repeated clicks keyed by the view id.
			holder.operTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!FastDoubleClick.isFastDClick(v.getId()))
					AddBallFriend(v, bean.ifriendid);
				}
			});
			break;
		}
		// Texts and background are set on every bind, so a recycled row never keeps the previous
		// row's labels.
		holder.descriTextView.setText(descriptText);
		holder.operTextView.setText(operTxt);
		holder.operTextView.setBackgroundResource(resId);
		return convertView;
	}
	
	/*加为好友*/
	protected void AddBallFriend(final View v, String ifriendid){
		// Handles the reply for this request; v is the clicked label, and the success path relies
		// on it being a TextView.
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------"+content);
				// Only a 200 reply that CommonUtils.getResultVail accepts is parsed. A null
				// errinfo counts as success and turns the label into a transparent "已添加";
				// otherwise errinfo is shown as a toast.
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
						if(result.errinfo==null){
							AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
							TextView tv = (TextView)v;
							tv.setBackgroundResource(R.drawable.transparent);
							tv.setText("已添加".toString());
						}else{
							AppContext.showToast(result.errinfo,Toast.LENGTH_SHORT);
						}
					}					
				}	
			}
			
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				// Any failed request only shows a network-check toast and leaves the label
				// unchanged.
				AppContext.showToast("请检查网络连接", Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// The user id and token come from LocalUserInfo; if getInstance returns null both stay
		// empty strings and the request is still sent.
		LocalUserInfo mLocalUserInfo = LocalUserInfo.getInstance(this.context.getApplicationContext());
		String ballFriendId="";
		String ifriendid2="";
		if (mLocalUserInfo != null) {
			ballFriendId = mLocalUserInfo.getUserId();
			ifriendid2 = mLocalUserInfo.getTokenKey();
		}
		HttpClient.addBallFriend(responseHandler, ballFriendId, ifriendid2, ifriendid);
	}
	
	/**
	 * isAdd true appends mList after the current rows, and false replaces them first. Either way
	 * notifyDataSetChanged redraws, and mList must not be null because addAll reads it.
	 */
	public void setDataList(List<FriendBean> mList,boolean isAdd){
		if(!isAdd){
			mDataList.clear();
		}
		mDataList.addAll(mList);
		notifyDataSetChanged();
	}
	
	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	class Holder{
		public RoundedCornersImage circleView;
		public TextView titleTextView;
		public TextView descriTextView;
		public TextView operTextView;
	}
}
