/*
 * Shows search results as PhoneFriendBean rows with avatar, name, sex icon and an invite label
 * that sends a friend request. The list is either the one given to the constructor or the
 * adapter's own list refilled by setDataList. When the reply's successinfo equals "加为好友成功", the
 * bean that was clicked is removed and the list redrawn, so that user leaves the results. Avatars
 * load 300 ms after binding through a Handler, with a default image shown until then.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索球友适配器
 */
public class SearchBallFriendAdapter extends BaseAdapter {
	/** 上下文参数 */
	private Context context;
	/** 数据源*/
	private List<PhoneFriendBean> list = new ArrayList<PhoneFriendBean>();
	
	public SearchBallFriendAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param list
	 */
	public SearchBallFriendAdapter(List<PhoneFriendBean> list,Context context) {
		// The list is kept by reference, so setDataList, addedFriend and removals after a request
		// change the caller's list as well.
		this.list = list;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		// A null or empty list reports zero rows.
		return  list != null && !list.isEmpty() ? list.size() : 0;
	}

	@Override
	public PhoneFriendBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * viewHolder is a shared field overwritten on every getView. The click listener therefore uses
	 * the local copy rowHolder to keep this row's views.
	 */
	ViewHolder viewHolder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 if (convertView == null) {
			 	viewHolder = new ViewHolder();
	            convertView = LayoutInflater.from(context).inflate(R.layout.item_ballfriend_search, parent,false);
	            viewHolder.imgHead=(RoundedCornersImage)convertView.findViewById(R.id.imgv_head_ballfriends_search);
	            viewHolder.tvName=(TextView)convertView.findViewById(R.id.tv_name_ballfriends_search);
	            viewHolder.imgSex=(ImageView)convertView.findViewById(R.id.imgv_sex_ballfriends_search);
	            viewHolder.tvInvite=(TextView)convertView.findViewById(R.id.tv_invite_friend_search);
	            convertView.setTag(viewHolder);
	     } else {
	    	 viewHolder = (ViewHolder) convertView.getTag();
	     }
		 
		 // Setting the placeholder first means a recycled row shows iv_default, not the previous
		 // user's photo, during the load delay.
		 viewHolder.imgHead.setImageResource(R.drawable.iv_default);
		 loadUrlPic(viewHolder.imgHead, getStr(list.get(position).head, ""));
		 viewHolder.tvName.setText(list.get(position).scustomername);
		 // A missing sex defaults to "男", so only an explicit "女" gets the women icon.
		 if ("女".equals(getStr(list.get(position).sex, "男"))) {
			 viewHolder.imgSex.setImageResource(R.drawable.icon_women_coach);
		 } else {
			 viewHolder.imgSex.setImageResource(R.drawable.icon_men_coach);
		 }
		
		 final ViewHolder rowHolder = viewHolder;
		 // position is captured at bind time and passed to AddBallFriend, which removes that row's
		 // item from list on success.
		 viewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // The friend id is looked up in list when the click happens, at the position
				 // captured when the row was bound.
				 if (!FastDoubleClick.isFastDClick(v.getId())) 
				 AddBallFriend(rowHolder.tvInvite,list.get(position).icustomerid,position);
			 }
		 });
		return convertView;
	}
	
	public void loadUrlPic(ImageView iv,final String picUrl){
		final ImageView headImageView = iv;
		// new Handler() uses the calling thread's Looper, so when called from getView the delayed
		// ImageManager.Load runs on that same thread 300 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                //更新界面
	            	ImageManager.Load(picUrl, headImageView);
	            }
	    }, 300);
	}
	
	/**
	 * 获取str,当str为空，返回defaultStr
	 * 
	 * @param str
	 * @param defaultStr
	 * @return
	 */
	private String getStr(String str, String defaultStr) {
		// Treats null and "" alike; any other string, including spaces, is returned unchanged.
		return (str == null || "".equals(str)) ? defaultStr : str;
	}
	
	/*加为好友*/
	protected void AddBallFriend(final TextView v, String ifriendid, final int position){
		// The bean is read before the request is sent and later removed by identity, so the right
		// item goes even if rows move while the reply is pending.
		final PhoneFriendBean item = list.get(position);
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
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
						if(result.errinfo==null){
							AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
							// Only this exact success text removes the row; any other success
							// message shows its toast and keeps the row.
							if ("加为好友成功".equals(result.successinfo)) {
								//刷新状态
								list.remove(item);
								SearchBallFriendAdapter.this.notifyDataSetChanged();
							}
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
				AppContext.showToast("请检查网络连接", Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// The user id and token come from LocalUserInfo; both stay empty strings if getInstance
		// returns null.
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
	 * Clears and refills the current list object, which may be the caller's list from the
	 * constructor; mList must not be null.
	 */
	public void setDataList(List<PhoneFriendBean> mList){
		   list.clear();
		   list.addAll(mList);
		   notifyDataSetChanged();
	}
	
	/**
	 * 既然如果加好友成功，删除当前item
	 * 
	 * @param position
	 */
	public void addedFriend(int position) {
		// A position at or past the end is ignored, so no rows are removed.
		if (list.size() > position) {
			list.remove(position);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 存储空间 
	 */
	private class ViewHolder {
		/** 头像 */
		RoundedCornersImage imgHead;
		/** 姓名 */
		TextView tvName;
		/** 性别 */
		ImageView imgSex;
		/** 邀请 */
		TextView tvInvite;
	}
}
