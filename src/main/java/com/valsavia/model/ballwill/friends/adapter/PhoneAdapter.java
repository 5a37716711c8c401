/*
 * Lists phone contacts from PhoneFriendBean, each with a name and an add-friend label that sends a
 * friend request for that contact. setDataList replaces the list and also sets phoneNameMap. Here
 * the map only decides which field is displayed: smobile when it is non-empty, scustomername
 * otherwise. Each row records its label's original text, colors and enabled state when inflated
 * and restores them on every bind. This way a label that AddBallFriend changed to "已加好友" does not
 * carry over to another contact when the view is recycled.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneAdapter extends BaseAdapter {

	private Context context;
	private List<PhoneFriendBean> items = new ArrayList<PhoneFriendBean>();
	/**
	 * Starts empty, so rows show scustomername until setDataList passes a non-empty map. A null
	 * map passed there is handled like an empty one by the check in getView.
	 */
	private HashMap<String,String> phoneNameMap = new HashMap<String,String>();
	
	public PhoneAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PhoneFriendBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.phone_friend_item_layout, parent,false);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.name_textview);
			holder.operTextView = (TextView)convertView.findViewById(R.id.oper_text);
			// Captured once, straight from the inflated layout, before any bind or reply has
			// changed the label.
			holder.operDefaultText = holder.operTextView.getText();
			holder.operDefaultColors = holder.operTextView.getTextColors();
			holder.operDefaultEnabled = holder.operTextView.isEnabled();
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		final PhoneFriendBean bean = items.get(position);
		// Example: with a map of one entry the row shows bean.smobile; with a null or empty map it
		// shows bean.scustomername.
		holder.nameTextView.setText(phoneNameMap!=null&&phoneNameMap.size()>0?bean.smobile:bean.scustomername);
		// Final copy for the listener, so the reply restyles this row's label and not a holder
		// bound later.
		final Holder rowHolder = holder;
		holder.operTextView.setText(holder.operDefaultText);
		holder.operTextView.setTextColor(holder.operDefaultColors);
		holder.operTextView.setEnabled(holder.operDefaultEnabled);
		// A new listener is set on every bind, so a recycled label sends the id of the contact it
		// now shows.
		holder.operTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!FastDoubleClick.isFastDClick(v.getId()))
				AddBallFriend(rowHolder.operTextView,bean.icustomerid);
			}
		});
		return convertView;
	}
	
	/*加为好友*/
	protected void AddBallFriend(final TextView v, String ifriendid){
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
				// Only a 200 reply that getResultVail accepts is parsed. A null errinfo turns the
				// label into grey "已加好友" and disables it, so it stops taking clicks; otherwise
				// errinfo is shown as a toast.
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
						if(result.errinfo==null){
							AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
							TextView tv = v;
							tv.setText("已加好友".toString());
							tv.setTextColor(Color.parseColor("#e3e3e3"));
							tv.setEnabled(false);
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
				// A failed request leaves the label in its default state and only shows a
				// network-check toast.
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
	
	class Holder{
		public TextView nameTextView;
		public TextView operTextView;
		public CharSequence operDefaultText;
		public ColorStateList operDefaultColors;
		public boolean operDefaultEnabled;
	}
	
	/**
	 * Always replaces every row; there is no append mode. list must not be null, while map may be
	 * null.
	 */
	public void setDataList(List<PhoneFriendBean> list,HashMap<String,String> map){
		phoneNameMap = map;
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

}
