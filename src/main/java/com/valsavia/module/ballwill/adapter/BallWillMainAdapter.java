/*
 * Binds a list of BallWill clubs to rows showing logo, distance, name, ID, level, venue, event
 * time and member count, plus a follow button and a status button. On every bind, each button gets
 * a fresh click listener that finds its club in the shared list by position. Follow and join taps
 * check login first, then send a request through HttpClient. On a success reply the handler writes
 * the new state into the list item and calls notifyDataSetChanged, so getView redraws the rows
 * from the list. getStatusInfo picks the status button's mode and setStatusView draws it as join,
 * joined or manage.
 */
package com.valsavia.module.ballwill.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.BallWill;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.List;

public class BallWillMainAdapter extends BaseAdapter{
	private Activity context;
	/**
	 * Held by reference, so the writes made in the reply handlers (iscollect, ismyclub,
	 * mymembertype) change the caller's objects too. A null list is reported by getCount as zero
	 * rows.
	 */
	private List<BallWill> list;
	
	public BallWillMainAdapter(Activity context,List<BallWill>list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list==null || list.isEmpty()?0:list.size();
	}

	@Override
	public BallWill getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Reassigned on every getView call and used only within that call to fill the current row.
	 */
	private ViewHolder viewHolder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in a ViewHolder stored as the tag. A
		// recycled row reuses that tag, so findViewById runs once per row view.
		if(null==convertView){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_main, parent,false);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.circleImg_ballwill_main);
			viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance_ballwill_main);
			viewHolder.tvCollect = (TextView) convertView.findViewById(R.id.tv_collect_ballwill_collect);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_ballwill_main);
			viewHolder.tvId = (TextView) convertView.findViewById(R.id.tv_id_ballwill_main);
			viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.ilevel_textview);
			viewHolder.tvVenue = (TextView) convertView.findViewById(R.id.tv_venue_ballwill_main);
			viewHolder.tvEventTime = (TextView) convertView.findViewById(R.id.tv_eventTime_ballwill_main);
			viewHolder.tvMemberCount = (TextView) convertView.findViewById(R.id.tv_memberCount_ballwill_main);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status_ballwill_main);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call because a recycled row still shows the previous
		// club's values.
		ImageManager.Load(list.get(position).slogofile, viewHolder.imgHead);
		viewHolder.tvDistance.setText(list.get(position).distance);
		viewHolder.tvName.setText(list.get(position).sclubname);
		setCollectStatus(viewHolder.tvCollect, list.get(position).iscollect,position);
		viewHolder.tvId.setText(String.format("ID: %s",list.get(position).sclubno));
		viewHolder.tvLevel.setText(list.get(position).ilevel);
		viewHolder.tvVenue.setText(String.format("常驻球馆    %s", list.get(position).svenuesname));
		// getStr turns a null or empty event time into an empty string, instead of the text null
		// that String.format would print.
		viewHolder.tvEventTime.setText(String.format("活动时间    %s", getStr(list.get(position).seventstime,"")));
		viewHolder.tvMemberCount.setText(String.format("球会成员    %s",list.get(position).imemberqty));
		// The mode is derived from three membership fields, then drawn together with a click
		// listener bound to this position.
		setStatusView(viewHolder.tvStatus, getStatusInfo
				(list.get(position).ismyclub,
				list.get(position).isbelongme,
				list.get(position).mymembertype),position);
		return convertView;
	}

	/**
	 * Draws 已关注 with an orange outline only when iscollect is exactly "1". Any other value draws
	 * the filled + 关注 button.
	 */
	private void setCollectStatus(final TextView tvCollect,final String iscollect,final int position) {
		if("1".equals(iscollect)){
			tvCollect.setText("已关注");
			tvCollect.setTextColor(context.getResources().getColor(R.color.orange));
			tvCollect.setBackgroundResource(R.drawable.bg_btn_orange_outside_small);
		}else{
			tvCollect.setText("+ 关注");
			tvCollect.setTextColor(context.getResources().getColor(R.color.white));
			tvCollect.setBackgroundResource(R.drawable.bg_btn_orange_small);
		}
		tvCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When login is needed, the main activity is stored as the page to return to and
				// the login page opens. No request is sent.
				if (CommonUtils.checkNeedLogin((AppContext)context.getApplication())) {
					AppContext.toNextAct = BallWillMainActivity.class;
					ActivitySwitcher.goLogin(context);
				}else{
					// Flips the state as drawn above: "1" becomes "0", anything else (null, "", "0")
					// becomes "1".
					collectBallWill("1".equals(iscollect) ? "0" : "1",
							tvCollect,position);
				}
			}
		});
	}

	/**
	 * @param ismyclube (0：没有参与的球会，1：参与的了球会)
	 * @param isbelongme (0：不是我的球会，1：是我的球会)
	 * @param mymembertype (我属于参与球会的类型)
	 * @return
	 */
	private int getStatusInfo(String ismyclube, String isbelongme,String mymembertype) {
		// Defaults to 2 (管理). Worked cases: ismyclube "0" gives 0. "1" with 会员 gives 1, and "1"
		// with any other type keeps 2. Any other value, such as null, gives 0 unless isbelongme is
		// "1", which keeps 2.
		int type = 2;
		if("0".equals(ismyclube)){
			type = 0;
		}else if("1".equals(ismyclube)){
			if("会员".equals(mymembertype)){
				type = 1;	
			}
		}else if(!"1".equals(isbelongme)){
			type = 0;
		}
		return type;
	}

	private void setStatusView(final TextView tvStatus,int type,final int position) {
		// A type other than 0, 1 or 2 leaves the view's text, look and listener as they were.
		switch(type){
		case 0://加入
			tvStatus.setText("加入");
			tvStatus.setBackgroundResource(R.drawable.bg_btn_insideblue);
			tvStatus.setTextColor(context.getResources().getColor(R.color.white));
			tvStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tap is dropped when isFastDClick returns true for this view's id.
					if (!FastDoubleClick.isFastDClick(v.getId())) {
						if (CommonUtils.checkNeedLogin((AppContext)context.getApplication())) {
							AppContext.toNextAct = BallWillMainActivity.class;
							ActivitySwitcher.goLogin(context);
						}else{
							// Only a logged-in user whose stored phone passes checkIsRealBindPhone
							// sees the join dialog. Others are offered phone binding instead.
							if (!CommonUtils.checkIsRealBindPhone(LocalUserInfo.getInstance(context).
									getUserPhone())) {
								showNeedBindPhoneDialog();
							} else {
								showJoinDialog(tvStatus,position);
							}
						}
					}
				}
			});
			break;
		case 1://已加入
			tvStatus.setText("已加入");
			tvStatus.setBackgroundResource(R.drawable.bg_btn_outblue);
			tvStatus.setTextColor(context.getResources().getColor(R.color.home_color));
			// The empty listener replaces any listener that a recycled view kept from its previous
			// bind.
			tvStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			break;
		case 2://管理
			tvStatus.setText("管理");
			tvStatus.setBackgroundResource(R.drawable.bg_btn_insideblue);
			tvStatus.setTextColor(context.getResources().getColor(R.color.white));
			tvStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!FastDoubleClick.isFastDClick(v.getId())) {
						// The manager screen gets the club id, the viewer's member type and the
						// club name, read from the list when the button is tapped.
						Intent intent = new Intent(context, BallWillManagerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("iclubid", list.get(position).iclubid);
						bundle.putString("mymembertype", list.get(position).mymembertype);
						bundle.putString("iclubName", list.get(position).sclubname);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
			break;
		}
	}

	//加入球会提示框
	private void showJoinDialog(final TextView tvStatus,final int position) {
		// The dialog is not cancelable, so it closes only through its buttons. 确定 sends the join
		// request before dismissing.
		BaseCustomeDialogBuilder customeDialog = new BaseCustomeDialogBuilder(context);
		customeDialog.setTitle("提示");
		customeDialog.setMessage("您已阅读并同意球会免责申明，申请加入该球会");
		customeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!FastDoubleClick.isFastDClick(-1)) {
					joinBallWill(tvStatus,position);
					dialog.dismiss();
				}
			}
		});

		customeDialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!FastDoubleClick.isFastDClick(-2)) {
					dialog.dismiss();
				}
			}
		});
		customeDialog.setCancelable(false);
		customeDialog.create().show();
	}

	//关注球会
	protected void collectBallWill(final String iscollect,final TextView v,final int position) {
		// Only onSuccess acts on the reply. A failure is only logged, and the button keeps its old
		// look.
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode+content);
				// Non-200 codes and content that getResultVail rejects are dropped without a
				// message. A null parse result shows a network error toast.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult cmdresult = JSON.parseObject(content, CmdBaseResult.class);
					if(null == cmdresult){
						Toast.makeText(context,"网络异常", Toast.LENGTH_SHORT).show();
					}else{
						// A null errinfo means success. The new state is written back and the rows
						// are redrawn from the list (not through v, which may show another club by
						// now), binding a new listener that toggles from it.
						if(null == cmdresult.errinfo){
							Toast.makeText(context, cmdresult.successinfo, Toast.LENGTH_SHORT).show();
							list.get(position).iscollect = iscollect;
							notifyDataSetChanged();
						}else{
							Toast.makeText(context, cmdresult.errinfo, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode+ error.getMessage()+content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// With no LocalUserInfo instance, the request goes out with an empty user id and token.
		LocalUserInfo luinfo = LocalUserInfo.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if(luinfo!=null){
			userId = luinfo.getUserId();
			tokenKey = luinfo.getTokenKey();
		}
		HttpClient.collectBallWillReq(responseHandler,userId,tokenKey,list.get(position).iclubid,iscollect);
	}

	/**
	 * Uses the same login lookup and reply checks as collectBallWill, but on success it updates
	 * membership instead of the follow state.
	 */
	protected void joinBallWill(final TextView tvStatus,final int position) {
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode+content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult cmdresult = JSON.parseObject(content, CmdBaseResult.class);
					if(null == cmdresult){
						Toast.makeText(context,"网络异常", Toast.LENGTH_SHORT).show();
					}else if(null == cmdresult.errinfo){
						Toast.makeText(context, cmdresult.successinfo, Toast.LENGTH_SHORT).show();
						String successContent = getStr(cmdresult.successinfo, "");
						// A reply starting with either prefix means the application is pending
						// approval, so the button stays "加入". Any other success means the user
						// joined at once. The rows are redrawn from the list, not through tvStatus,
						// which may show another club by now.
						if (successContent.startsWith("您已申请加入球会")
								|| successContent.startsWith("加入球会申请成功")){
							notifyDataSetChanged();
						}else{
							// With ismyclub "1" and "会员", getStatusInfo returns 1 (已加入) on
							// the redraw.
							list.get(position).ismyclub = "1";
							list.get(position).mymembertype = "会员";
							notifyDataSetChanged();
						}
					}else{
						Toast.makeText(context, cmdresult.errinfo, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode+ error.getMessage()+content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		LocalUserInfo luinfo = LocalUserInfo.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if(luinfo!=null){
			userId = luinfo.getUserId();
			tokenKey = luinfo.getTokenKey();
		}
		// The last request argument is passed as null.
		HttpClient.joinBallWillReq(responseHandler, userId, tokenKey, list.get(position).iclubid, null);
	}

	/**
	 * Returns ifNull for null or "", otherwise the text unchanged. Text made only of whitespace is
	 * kept as it is.
	 */
	private String getStr(String text, String ifNull) {
		return  ((null==text) || ("".equals(text)))?ifNull:text;
	}

	/**
	 * 绑定手机
	 */
	private void showNeedBindPhoneDialog() {
		// Not cancelable. 去绑定 opens phone binding for a result with an empty bundle, and 忽略 only
		// closes the dialog.
		BaseCustomeDialogBuilder customerDialog = new BaseCustomeDialogBuilder(context);
		customerDialog.setTitleInvisible();
		customerDialog.setMessage(context.getResources().getString(R.string.need_bind_phone));
		customerDialog.setPositiveButton("去绑定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!FastDoubleClick.isFastDClick(-1)) {
					Bundle bundle = new Bundle();
					ActivitySwitcher.goBindPhoneActforResult(context, bundle);
					dialog.dismiss();		
				}
			}
		});
		customerDialog.setNegativeButton("忽略", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!FastDoubleClick.isFastDClick(-2)) {
					dialog.dismiss();	
				}
			}
		});
		customerDialog.setCancelable(false);
		customerDialog.create().show();
	}

	/**
	 * The views of one row, stored as the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		RoundedCornersImage imgHead;
		TextView tvDistance;
		TextView tvCollect;
		TextView tvName;
		TextView tvId;
		TextView tvLevel;
		TextView tvVenue;
		TextView tvEventTime;
		TextView tvMemberCount;
		TextView tvStatus;
	}
}
