/*
 * Binds a list of NewsBean messages to list rows and turns two kinds of message into requests the
 * user can accept. getView fills a recycled row through Holder, shortens the send time, marks
 * unread messages, and shows an orange "同意" button only for friend requests and for new-member
 * applications that have no handle status yet. Tapping that button calls agreeFriend or agreeJoin,
 * which read the user id and token from LocalUserInfo and send the request through HttpClient.
 * After a friend request is accepted, removeInfo deletes the message, and a successful removal or
 * join calls the owning fragment's onResume so it can reload. The list given to the constructor is
 * kept by reference, so setDataList changes the caller's list as well.
 */
package com.valsavia.model.sysinfo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsSystemInfoAdapter extends BaseAdapter{

	/**
	 * The initial empty list is replaced by the constructor's list, so clear and addAll in
	 * setDataList act on the list the caller passed in.
	 */
	private List<NewsBean> mDataList = new ArrayList<NewsBean>();
	private Context mContext;
	/**
	 * Parses the server's full send time, which dateFormat then re-renders without the year and
	 * seconds for the row.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Only used to call onResume after a successful removal or join, so the fragment can reload
	 * the list.
	 */
	private Fragment fragment;
	
	public NewsSystemInfoAdapter(Context context,List<NewsBean> list,Fragment fragment){
		this.mContext = context;
		this.mDataList = list;
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public NewsBean getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, not a message id, so ids shift when items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder;
		// A row is inflated and its Holder built only when no recycled view is offered. A reused
		// row keeps the old text, visibility and listener, which is why every branch below sets
		// them again.
		if(convertView==null){
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.news_item_layout, null);
			holder.imgRedDot = (ImageView) convertView.findViewById(R.id.img_red_news);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.time_textview);
			holder.desTextView = (TextView) convertView.findViewById(R.id.tv_des);
			holder.operBtn = (TextView) convertView.findViewById(R.id.tv_forward);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		final NewsBean bean = mDataList.get(position);
		holder.titleTextView.setText(bean.stitle);
		// A null or empty time clears the field so a recycled row does not show another message's
		// time. A time that fails to parse is shown as the raw string.
		if(bean.sendtime!=null&&!"".equals(bean.sendtime)){
		    try {
				holder.timeTextView.setText(dateFormat.format(format.parse(bean.sendtime)));
			} catch (ParseException e) {
				holder.timeTextView.setText(bean.sendtime);
				e.printStackTrace();
			}
		}else{
			holder.timeTextView.setText("");
		}
		holder.desTextView.setText(bean.scontent+"      发送人:"+bean.sender);
		// Only an isread of exactly "0" shows the red dot, while the title is drawn plain only for
		// exactly "1". A null isread therefore shows no dot but a bold title.
		if ("0".equals(bean.isread)) {
			holder.imgRedDot.setVisibility(View.VISIBLE);
		} else {
			holder.imgRedDot.setVisibility(View.GONE);
		}
		// The exact title text decides which button, if any, the row gets; every other title hides
		// the button.
		if("请求加为好友".equals(bean.stitle)){
			holder.operBtn.setVisibility(View.VISIBLE);
			holder.operBtn.setText("同意");
			holder.operBtn.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
			holder.operBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// FastDoubleClick, keyed by the view id, drops taps that follow too quickly,
					// so one tap sends at most one request.
					if(!FastDoubleClick.isFastDClick(v.getId())){
						agreeFriend(bean.senderid,bean.icusmessageid);
					}
				}
			});
		}else if("新成员申请".equals(bean.stitle)){
			holder.operBtn.setVisibility(View.VISIBLE);
			// Once the application has a handle status, the button shows that status in the line
			// colour and its listener is cleared.
			if(bean.shandlestatus!=null&&!"".equals(bean.shandlestatus)){
				holder.operBtn.setText(bean.shandlestatus);
				holder.operBtn.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
				holder.operBtn.setOnClickListener(null);
			}else{
				holder.operBtn.setText("同意");
				holder.operBtn.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
				holder.operBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!FastDoubleClick.isFastDClick(v.getId())){
							agreeJoin(bean.ibillid,bean.senderid,bean.icusmessageid,bean);
						}
					}
				});
			}
		}else{
			holder.operBtn.setVisibility(View.GONE);
		}
		if(bean.isread!=null&&bean.isread.equals("1")){
			holder.titleTextView.getPaint().setFakeBoldText(false);
		} else {
			holder.titleTextView.getPaint().setFakeBoldText(true);
		}
		return convertView;
	}
	/**
	 * Sends the friend acceptance for senderId. A reply is handled only when the status is 200 and
	 * CommonUtils.getResultVail accepts the content. With no errinfo, the message icusmessageid is
	 * then removed and successinfo is toasted. The failure callback only calls super, so the user
	 * sees nothing when the request fails.
	 */
	protected void agreeFriend(String senderId,final String icusmessageid) {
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
					getDataFormJson(content);
				}
			}

			private void getDataFormJson(String jsonStr) {
				CmdBaseResult result = JSON.parseObject(jsonStr,
						CmdBaseResult.class);
				// An unparsable or empty reply yields null and is reported as a network error
				// instead of throwing.
				if(result == null){
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.errinfo == null) {
					removeInfo(icusmessageid);
					Toast.makeText(mContext, result.successinfo, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, result.errinfo, Toast.LENGTH_SHORT).show();
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// Without a LocalUserInfo instance the request still goes out, with empty user id and
		// token.
		String userId = "", tokenkey = "";
		LocalUserInfo userInfo = LocalUserInfo.getInstance(mContext.getApplicationContext());
		if (userInfo != null) {
			userId = userInfo.getUserId();
			tokenkey = userInfo.getTokenKey();
		}
		HttpClient.addBallFriend(listener, userId, tokenkey,senderId);
	}
	/**
	 * Deletes the message on the server. The row is not removed locally: on success,
	 * fragment.onResume is relied on to reload the list. Errors are shown through
	 * AppContext.showToast rather than with mContext.
	 */
	protected void removeInfo(String icusmessageid) {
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
					getDataFormJson(content);
				}
			}

			private void getDataFormJson(String jsonStr) {
				CmdBaseResult result = JSON.parseObject(jsonStr,
						CmdBaseResult.class);
				if (result.errinfo == null) {
					fragment.onResume();
				} else {
					AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		String userId = "", tokenkey = "";
		LocalUserInfo userInfo = LocalUserInfo.getInstance(mContext.getApplicationContext());
		if (userInfo != null) {
			userId = userInfo.getUserId();
			tokenkey = userInfo.getTokenKey();
		}
		HttpClient.removeNews(listener, userId, tokenkey,icusmessageid);
	}
	/**
	 * Accepts a new-member application by sending ibillid, senderid and the fixed flag "1" to
	 * joinBallWillCheck. On success it toasts "加入成功" and refreshes the fragment; the row's button
	 * changes only after that reload brings back a handle status.
	 */
	protected void agreeJoin(String ibillid, String senderid,final String icusmessageid,NewsBean bean) {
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
					getDataFormJson(content);
				}
			}

			private void getDataFormJson(String jsonStr) {
				CmdBaseResult result = JSON.parseObject(jsonStr,
						CmdBaseResult.class);
				if(result == null){
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.errinfo == null) {
					Toast.makeText(mContext, "加入成功", Toast.LENGTH_SHORT).show();
					fragment.onResume();
				} else {
					Toast.makeText(mContext, result.errinfo, Toast.LENGTH_SHORT).show();
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		String userId = "", tokenkey = "";
		LocalUserInfo userInfo = LocalUserInfo.getInstance(mContext.getApplicationContext());
		if (userInfo != null) {
			userId = userInfo.getUserId();
			tokenkey = userInfo.getTokenKey();
		}
		HttpClient.joinBallWillCheck(listener, userId, tokenkey, ibillid, senderid, "1");
	}
	/**
	 * With isAdd false the current items are replaced; with true the new items are appended, as
	 * for a further page. The view is notified in both cases.
	 */
	public void setDataList(List<NewsBean>list, boolean isAdd){
		if (!isAdd) {
			mDataList.clear();
		}
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views in the row's tag so getView does not call findViewById for
	 * recycled rows.
	 */
	class Holder{
		public TextView desTextView;
		public TextView titleTextView;
		public TextView timeTextView;
		public ImageView imgRedDot;
		public TextView operBtn;
	}
	/**
	 * Looks up the message id at this position and requests its removal; the row stays until the
	 * fragment reloads.
	 */
	public void removeNews(int position) {
		removeInfo(mDataList.get(position).icusmessageid);
	}
}
