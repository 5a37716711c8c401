/*
 * Renders a list of BallWill clubs as rows and connects each row's follow and join/manage buttons
 * to listener classes in this package. getView fills a row from the cached list item, then
 * updateFollowButton and updateJoinButton choose each button's look and listener from that item's
 * fields. The listeners call back into requestFollow, requestJoin or the two dialog builders. The
 * HTTP callbacks write the new state into ballWills and call notifyDataSetChanged, so a change
 * reaches the screen by redrawing from the list, not by editing a button directly.
 */
package com.valsavia.module.ballwill.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.beans.BallWill;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.List;

/**
 * 球会列表适配器
 */
public class BallWillAdapter extends BaseAdapter {
	
	/**
	 * Host screen, used to inflate rows, read colors, build dialogs and launch screens. It is
	 * package-visible because the listeners and callbacks in this package read it.
	 */
	Activity activity;
	/**
	 * Backing list, held by reference as passed in. It may be null, which getCount treats as
	 * empty. The callbacks change its items in place before redrawing.
	 */
	List<BallWill> ballWills;
	/**
	 * Holder of the row most recently bound. It is reassigned on every getView call, so it is only
	 * meaningful within that call.
	 */
	private ViewHolder holder;

	public BallWillAdapter(Activity activity, List<BallWill> tuans) {
		this.activity = activity;
		this.ballWills = tuans;
	}

	@Override
	public int getCount() {
		// Null and empty both give 0, so no rows are drawn until a non-empty list is supplied.
		return ballWills != null && !ballWills.isEmpty() ? ballWills.size() : 0;
	}

	public BallWill getBallWill(int position) {
		// There is no bounds or null check, so callers must pass a position below getCount.
		return ballWills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getBallWill(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row. The row is inflated and its child
		// views are cached in a holder stored as the tag, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// attachToRoot is false because the list view attaches the row itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_ballwill_main, parent, false);
			holder.avatar = (RoundedCornersImage) convertView.findViewById(R.id.circleImg_ballwill_main);
			holder.idView = (TextView) convertView.findViewById(R.id.tv_id_ballwill_main);
			holder.venueView = (TextView) convertView.findViewById(R.id.tv_venue_ballwill_main);
			holder.eventTimeView = (TextView) convertView.findViewById(R.id.tv_eventTime_ballwill_main);
			holder.memberCountView = (TextView) convertView.findViewById(R.id.tv_memberCount_ballwill_main);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance_ballwill_main);
			holder.collectButton = (TextView) convertView.findViewById(R.id.tv_collect_ballwill_collect);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_ballwill_main);
			holder.levelView = (TextView) convertView.findViewById(R.id.ilevel_textview);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status_ballwill_main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every view below is set on every bind, so a recycled row never keeps values from the
		// club it showed before.
		ImageLoaderHelper.displayImage(ballWills.get(position).slogofile, holder.avatar);
		holder.distanceView.setText(ballWills.get(position).distance);
		holder.nameView.setText(ballWills.get(position).sclubname);
		
		updateFollowButton(holder.collectButton, ballWills.get(position).iscollect, position);
		holder.idView.setText(String.format("ID: %s", ballWills.get(position).sclubno));

		holder.levelView.setText(ballWills.get(position).ilevel);
		holder.venueView.setText(String.format("常驻球馆    %s", ballWills.get(position).svenuesname));
		// A null or empty event time shows the label with nothing after it, instead of the text
		// null.
		holder.eventTimeView.setText(String.format("活动时间    %s", firstNonEmpty(ballWills.get(position).seventstime, "")));
		
		holder.memberCountView.setText(String.format("球会成员    %s", ballWills.get(position).imemberqty));
		// The join state is derived from three fields on each bind, not stored.
		int joinState = getJoinState(ballWills.get(position).ismyclub, ballWills.get(position).isbelongme, ballWills.get(position).mymembertype);
		updateJoinButton(holder.statusView, joinState, position);
		
		return convertView;
	}

	/**
	 * Only "1" shows the followed style. "0", null or any other value shows the follow prompt. The
	 * listener receives the current state and flips it when tapped.
	 */
	void updateFollowButton(TextView button, String iscollect, int position) {
		// 0未关注，1已关注
		if ("1".equals(iscollect)) {
			button.setText("已关注");
			button.setTextColor(activity.getResources().getColor(R.color.orange));
			button.setBackgroundResource(R.drawable.bg_btn_orange_outside_small);
		}else{
			button.setText("+ 关注");
			button.setTextColor(activity.getResources().getColor(R.color.white));
			button.setBackgroundResource(R.drawable.bg_btn_orange_small);
		}
		// A new listener is made on each bind, so it carries this row's current state and
		// position, not those of the club the recycled button showed before.
		button.setOnClickListener(new FollowClickListener(this, iscollect, button, position));
	}

	/**
	 * Returns 0, 1 or 2, with ismyclub checked first. "0" gives 0 whatever isbelongme is. "1"
	 * gives 1 only when mymembertype is "会员" and 2 otherwise. isbelongme is read only when
	 * ismyclub is neither string (for example null), and there "1" gives 2. Example: ismyclub "1"
	 * and mymembertype "会长" give 2.
	 */
	private int getJoinState(String ismyclub, String isbelongme, String mymembertype) {
		// 0 未加入， 1 已加入， 2 管理
		int state = 0;
		
		if ("0".equals(ismyclub)) {
			state = 0;
		} else if ("1".equals(ismyclub)) {
			if ("会员".equals(mymembertype)) {
				state = 1;
			} else {
				state = 2;
			}
		} else if ("1".equals(isbelongme)) {
			state = 2;
		}
		
		return state;
	}

	/**
	 * Each state sets its own label, background, color and listener. A value outside 0 to 2
	 * matches no case and leaves the button unchanged.
	 */
	void updateJoinButton(TextView button, int state, int position) {
		switch (state) {
		case 0:
			// 0 未加入
			button.setText("加入");
			button.setBackgroundResource(R.drawable.bg_btn_insideblue);
			button.setTextColor(activity.getResources().getColor(R.color.white));
			button.setOnClickListener(new JoinClickListener(this, button, position));
			break;
		case 1:
			// 1 成员
			button.setText("已加入");
			button.setBackgroundResource(R.drawable.bg_btn_outblue);
			button.setTextColor(activity.getResources().getColor(R.color.home_color));
			// Members get a listener that does nothing, which replaces any join or manage listener
			// the recycled button held.
			button.setOnClickListener(new EmptyClickListener(this));
			break;
		case 2:
			// 2 管理
			button.setText("管理");
			button.setBackgroundResource(R.drawable.bg_btn_insideblue);
			button.setTextColor(activity.getResources().getColor(R.color.white));
			button.setOnClickListener(new ManageClickListener(this, position));
			break;
		}
	}

	/*
	 * 关注
	 */
	protected void requestFollow(final String iscollect, final TextView button, final int position) {
		// The callback keeps the position and the requested state so it can write them into
		// ballWills on success.
		FollowCallback httpCallback = new FollowCallback(this, button, iscollect, position);
		
		UserSession userSession = UserSession.getInstance(activity.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		// If no session is returned, both values stay empty strings and the request is still sent.
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		// iscollect here is the requested new state, already flipped by FollowClickListener.
		ApiRequests.clubCollect(httpCallback, userId, tokenKey, ballWills.get(position).iclubid, iscollect);
	}
	
	/*
	 * 申请
	 */
	protected void requestJoin(final TextView button, final int position) {
		JoinCallback httpCallback = new JoinCallback(this, button, position);
		
		UserSession userSession = UserSession.getInstance(activity.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		
		ApiRequests.clubJoin(httpCallback, userId, tokenKey, ballWills.get(position).iclubid, null);
	}

	/**
	 * Returns fact unless it is null or "", and then returns bill. Whitespace-only text counts as
	 * non-empty and is returned as is.
	 */
	String firstNonEmpty(String fact, String bill) {
		if (fact == null || "".equals(fact)) {
			return bill;
		}
		return fact;
	}

	/**
	 * Confirmation step before joining. Only the positive button sends the request, through
	 * ConfirmJoinListener. Because cancelable is false, a back press or an outside tap cannot
	 * close the dialog, so only the two buttons can.
	 */
	final void showApplyDialog(final TextView button, final int position) {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.title((CharSequence) "提示");
		builder.message("您已阅读并同意球会免责申明，申请加入该球会");
		builder.positiveButton("确定", new ConfirmJoinListener(this, button, position));
		builder.negativeButton("取消", new CancelDialogListener(this));
		builder.cancelable(false);
		
		builder.create().show();
	}

	/**
	 * Shown by JoinClickListener when the session's mobile number fails the phone check. The
	 * positive button opens the bind-phone screen. Because cancelable is false, only the buttons
	 * close it.
	 */
	final void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.hideTitle();
		builder.message(activity.getResources().getString(R.string.need_bind_phone));
		builder.positiveButton("去绑定", new BindPhoneDialogListener(this));
		builder.negativeButton("忽略", new IgnoreDialogListener(this));
		builder.cancelable(false);
		
		builder.create().show();
	}
	
	private class ViewHolder {
		RoundedCornersImage avatar;
		TextView idView;
		TextView distanceView;
		TextView collectButton;
		TextView nameView;
		TextView levelView;
		TextView venueView;
		TextView eventTimeView;
		TextView memberCountView;
		TextView statusView;
	}
}
