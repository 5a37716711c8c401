/*
 * Binds club events to list rows and carries out the actions a row offers: sign-up, leave,
 * invites, calling the organizer, the venue map and, for managers, editing, cancelling or pausing
 * events. getView turns each EventBean's string fields into status flags and passes them to the
 * set*State helpers, which decide which buttons, labels and badges show. Taps start HttpClient
 * requests whose handlers parse the JSON reply with fastjson, then open another screen or edit
 * mDataList or a bean in it and call notifyDataSetChanged. A reply whose errinfo contains "未登录"
 * sets AppContext.toNextAct and opens login. Before the pay, join-number or create-event screen
 * opens, the fetched detail is written to the "valsavia_data" CacheStore under "EventDetail"
 * instead of the intent.
 */
package com.valsavia.model.event.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.beans.EventBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.context.Constants;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.activity.EditEventBtnWindow;
import com.valsavia.model.event.activity.EventAddBallwillMemberDialog;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.event.activity.EventMemberListActivity;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.event.result.EventMemBean;
import com.valsavia.model.event.result.VenueLocationBean;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.utils.UIUtils;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are recycled through BallWillViewHolder, so getView must set every view state and listener
 * it depends on each time; anything it leaves unset keeps the value from the event that row showed
 * before.
 */
public class EventListAdapter extends BaseAdapter {

	/**
	 * Held as an Activity because its getApplication() is cast to AppContext for preferences and
	 * login checks, and it hosts every dialog and startActivity call here.
	 */
	private Activity mContext;
	/**
	 * The one list behind getCount, getItem and getView. setDataList, remove and the cancel
	 * handlers change it, and leaveEvent edits beans inside it; each change is followed by
	 * notifyDataSetChanged so the ListView redraws.
	 */
	private List<EventBean> mDataList = new ArrayList<EventBean>();
	/**
	 * When true, rows show the event date instead of distance, hide the sign-up/leave button and
	 * tip badge, and keep the joined/leave badge only for settled events.
	 */
	private boolean isManager = false;
	/**
	 * The popup from the last tapped manage button, kept in a field so the popup's own item
	 * listener can dismiss it after doEdit runs; each tap replaces it.
	 */
	private EditEventBtnWindow window;

	/**
	 * isNeedDate stays false with this constructor, so the distance text depends only on
	 * isManager.
	 */
	public EventListAdapter(Activity context, boolean isManager) {
		this.mContext = context;
		this.isManager = isManager;
	}

	/**
	 * Applied after the isManager branch in getView, so it overrides the distance text in both
	 * modes.
	 */
	private boolean isNeedDate = false;// 是否使用时间替代距离

	public EventListAdapter(Activity context, boolean isManager,
			boolean isNeedDate) {
		this.mContext = context;
		this.isManager = isManager;
		this.isNeedDate = isNeedDate;
	}

	@Override
	public int getCount() {
		// The count is the list size; no header or footer rows are added.
		return mDataList.size();
	}

	@Override
	public EventBean getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id points to a different event after setDataList or
		// remove shifts the list.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BallWillViewHolder holder;
		// A new row inflates event_item_layout once and caches every child lookup in the holder
		// stored as its tag; a recycled row just reads that holder back.
		if (convertView == null) {
			holder = new BallWillViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.event_item_layout, null);
			holder.ball_head_imageview = (RoundedCornersImage) convertView
					.findViewById(R.id.ballwill_icon);
			holder.event_name_textview = (TextView) convertView
					.findViewById(R.id.event_name_textview);
			holder.ball_name_textview = (TextView) convertView
					.findViewById(R.id.ball_name_textview);
			holder.distance_textview = (TextView) convertView
					.findViewById(R.id.distance_textview);
			holder.event_state_btn = (TextView) convertView
					.findViewById(R.id.event_state_btn);
			holder.venuce_name_textview = (TextView) convertView
					.findViewById(R.id.venuce_name_textview);
			holder.event_time_textview = (TextView) convertView
					.findViewById(R.id.event_time_textview);
			holder.event_org_textview = (TextView) convertView
					.findViewById(R.id.event_org_textview);
			holder.event_fee_textview = (TextView) convertView
					.findViewById(R.id.fee_text);
			holder.join_num_textview = (TextView) convertView
					.findViewById(R.id.join_num_textview);
			holder.end_circle_view = (ImageView) convertView
					.findViewById(R.id.end_circle_view);
			holder.join_persom_head_liearlayout = (LinearLayout) convertView
					.findViewById(R.id.join_persom_head_liearlayout);
			holder.event_state_tip_imgview = (ImageView) convertView
					.findViewById(R.id.event_state_tip);
			holder.event_state_join_state_imgeview = (ImageView) convertView
					.findViewById(R.id.img_event_state);

			holder.oper_linear = (LinearLayout) convertView
					.findViewById(R.id.oper_line);
			holder.managerBtn = (TextView) convertView
					.findViewById(R.id.managerBtn);
			holder.qiandaoBtn = (TextView) convertView
					.findViewById(R.id.qiandaoBtn);
			convertView.setTag(holder);
		} else {
			holder = (BallWillViewHolder) convertView.getTag();
		}
		// Only the last row hides its divider: with 4 items, position 3 hides it and positions 0
		// to 2 show it.
		if (position + 1 == mDataList.size()) {
			convertView.findViewById(R.id.item_diever).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.item_diever).setVisibility(
					View.VISIBLE);
		}

		EventBean item = mDataList.get(position);
		ImageManager.Load(item.slogofile, holder.ball_head_imageview);

		holder.event_name_textview.setText(item.sclubeventsname);
		holder.ball_name_textview.setText(item.sclubname);

		// 显示状态标签
		holder.event_state_join_state_imgeview.setVisibility(View.VISIBLE);
		// 添加背景高亮变化
		holder.event_state_btn.setOnTouchListener(new OnTouchListener() {
			// Pressed feedback only: ACTION_DOWN turns the background gray, and every other action
			// restores orange when the label is "报名" or blue for any other label. Returning false
			// leaves the event unconsumed, so the click listener set in setBtnState still fires.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TextView tv = (TextView) v;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tv.setBackgroundResource(R.drawable.gray_bg);
				} else {
					if (tv.getText().toString().equals("报名")) {
						tv.setBackgroundResource(R.drawable.orgrene_bg);
					} else {
						tv.setBackgroundResource(R.drawable.blue_bg);
					}
				}
				return false;
			}
		});
		// 是否已结算
		boolean isSettled = false;
		// isSettled ("3") and isJoinFull ("1") both read eventsstatus, so at most one of them is
		// true for a row.
		if (item.eventsstatus != null && item.eventsstatus.equals("3")) {
			isSettled = true;
		}
		// 是否截止或结束
		boolean isStop = false;
		// isStop matches four status texts and isFinish only the first two; isStop drives the
		// state button and the invite circle, isFinish the manager button. The status is trimmed
		// before each comparison, so surrounding spaces in the server value do not change the
		// result.
		if (item.sclubeventsstatus.trim().equals("活动结束")
				|| item.sclubeventsstatus.trim().equals("活动截止")
				|| item.sclubeventsstatus.trim().equals("已截止")
				|| item.sclubeventsstatus.trim().equals("截止报名")) {
			isStop = true;
		}

		boolean isFinish = false;
		if (item.sclubeventsstatus.trim().equals("活动结束")
				|| item.sclubeventsstatus.trim().equals("活动截止")) {
			isFinish = true;
		}
		// 是否无人报名
		boolean noPersonJoin = false;
		// A missing count is treated the same as "0", which makes setImgTipState show the red dot.
		if (item.ijoinpersonqty == null || item.ijoinpersonqty.equals("0")) {
			noPersonJoin = true;
		}
		// 是否人满
		boolean isJoinFull = false;
		if (item.eventsstatus != null && item.eventsstatus.equals("1")) {
			isJoinFull = true;
		}
		// 是否已报名
		boolean hasJoin = false;
		if (item.iamjoin != null && item.iamjoin.equals("1")) {
			hasJoin = true;
		}

		// 是否已请假
		boolean hasLeave = false;
		if (item.iamqj != null && item.iamqj.equals("1")) {
			hasLeave = true;
		}

		// 固定收费制
		boolean isCDRFeetype = false;
		// ifeetype "0" is the fixed-fee type; getFeeText, getShareData and goToConfirmAct branch
		// on the same value.
		if (item.ifeetype != null && item.ifeetype.equals("0")) {
			isCDRFeetype = true;
		}

		// 活动已经开始
		boolean hasStart = false;
		// Date and start time are joined with a space and checked by CommonUtils.isBeforeNow; once
		// true, setBtnState no longer offers an active leave button.
		if (CommonUtils.isBeforeNow(item.eventsdate + " "
				+ item.stimefrom)) {
			hasStart = true;
		}

		// 距离显示
		holder.join_persom_head_liearlayout.removeAllViews();
		// The avatar container is emptied first because a recycled row still holds the previous
		// event's avatars and addJoinView only appends. Both branches show the avatar strip; they
		// differ in the distance text and in whether the state button and tip badge are
		// configured.
		if (isManager) {
			holder.distance_textview.setText(item.eventsdate);
			holder.event_state_btn.setVisibility(View.GONE);
			holder.event_state_tip_imgview.setVisibility(View.GONE);
			((View) holder.join_persom_head_liearlayout.getParent())
					.setVisibility(View.VISIBLE);
			addJoinView(holder.end_circle_view,
					holder.join_persom_head_liearlayout, item.personitems);
		} else {
			holder.distance_textview.setText(item.distance);
			setImgTipState(holder, hasJoin, noPersonJoin, isJoinFull);
			setBtnState(holder, item, hasJoin, hasLeave, isJoinFull, hasStart,
					isStop);
			((View) holder.join_persom_head_liearlayout.getParent())
					.setVisibility(View.VISIBLE);
			addJoinView(holder.end_circle_view,
					holder.join_persom_head_liearlayout, item.personitems);
		}
		if (isNeedDate) {
			holder.distance_textview.setText(item.eventsdate);
		}

		// The invite circle appears only while sign-up is open, that is, for none of the four stop
		// statuses.
		if (isStop) {
			holder.end_circle_view.setVisibility(View.GONE);
		} else {
			holder.end_circle_view.setVisibility(View.VISIBLE);
		}

		// Opening the member list requires login; a logged-out user goes to login with
		// EventDetailActivity stored in AppContext.toNextAct. The bundle also carries the share
		// text that getShareData builds from the same item.
		holder.join_persom_head_liearlayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CommonUtils
								.checkNeedLogin((AppContext) (mContext
										.getApplication()))) {
							AppContext.toNextAct = EventDetailActivity.class;
							ActivitySwitcher.goLogin(mContext);
						} else {
							Intent intent = new Intent(mContext,EventMemberListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("iclubid", item.iclubid);
							bundle.putString("ieventsid", item.ieventsid);
							bundle.putString("ifeetype", item.ifeetype);
							bundle.putString("sclubeventname",item.sclubeventsname);
							bundle.putString("logo", item.slogofile);
							bundle.putString("share", getShareData(item));
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});

		// 图片状态
		setImageState(holder, item, isSettled, hasJoin, hasLeave, isStop,
				isJoinFull);
		setManagerBtnState(holder, item, isSettled, isFinish, isCDRFeetype);

		// The whole venue row is the tap target; goToMap fetches coordinates by venue id before
		// any screen opens.
		holder.venuce_name_textview.setText(item.svenuesname);
		((View) holder.venuce_name_textview.getParent())
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						goToMap(item.ivenuesid);
					}
				});
		// Example: stimefrom "19:00", stimeto "21:00" and ssite "A1" give "19:00-21:00   A1";
		// newlines are then stripped so the row stays on one line.
		String itemData = item.stimefrom + "-" + item.stimeto + "   "
				+ item.ssite;
		// 去掉换行符
		String dest = "";
		if (itemData != null) {
			Pattern p = Pattern.compile("\n");
			Matcher m = p.matcher(itemData);
			dest = m.replaceAll("");
		}
		holder.event_time_textview.setText(dest);
		// 设置特殊样式（超级球）
		if (item.issuper != null && "1".equals(item.issuper) && item.eventsdate != null && (!"".equals(item.eventsdate))) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(item.eventsdate);
			buffer.append(" ");
			buffer.append(dest);
			final String superDate = buffer.toString();
			SpannableString builder = new SpannableString(superDate);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(Color.RED);
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
				}
			};
			// The span end is the full length minus the site length. With a 10-character
			// eventsdate and the example text, superDate has 10 + 1 + 16 = 27 characters, so the
			// span covers 0 to 25 and leaves only "A1" uncolored.
			builder.setSpan(clickableSpan, 0, superDate.length() - item.ssite.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.event_time_textview.setText(builder);
			holder.event_time_textview.setMovementMethod(LinkMovementMethod.getInstance());
			// setMovementMethod makes the TextView focusable, so focus is switched off again
			// afterwards to stop it from taking focus inside the list row.
			holder.event_time_textview.setFocusable(false);
		}

		holder.event_org_textview.setText(item.sorganizer + " "
				+ item.sorgmobile);

		((View) holder.event_org_textview.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A null or empty organizer mobile makes the tap do nothing. Otherwise a
						// confirmation dialog comes first, and its buttons are debounced with the
						// fixed keys -1 and -2 because a dialog button has no view id here.
						if (!FastDoubleClick.isFastDClick(arg0.getId())) {
						// 打电话询问
						if (item.sorgmobile == null || "".equals(item.sorgmobile)) {
							return;
						}
						BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(mContext);
						builder.setTitle("提示");
						builder.setMessage("你要打电话咨询此活动吗？");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int whichButton) {
										if (!FastDoubleClick.isFastDClick(-1)) {
										Intent callIntent = new Intent();
										// ACTION_DIAL opens the dialer with the number filled in;
										// the user still places the call.
										callIntent.setAction(Intent.ACTION_DIAL);
										callIntent.setData(Uri.parse(String.format("tel:%s", item.sorgmobile)));
										mContext.startActivity(callIntent);
										dialog.dismiss();
										}
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int whichButton) {
										if (!FastDoubleClick.isFastDClick(-2)) {
										dialog.dismiss();
										}
									}
								});
						builder.setCancelable(false);
						builder.create().show();
					}
					}
				});
		holder.event_fee_textview.setText(getFeeText(item));
		// imaxpersonqty "0" shows only the joined count, such as "12"; any other maximum shows
		// both, such as "12/20".
		if (item.imaxpersonqty != null && "0".equals(item.imaxpersonqty)) {
			holder.join_num_textview.setText(item.ijoinpersonqty);
		} else {
			holder.join_num_textview.setText(item.ijoinpersonqty + "/"
					+ item.imaxpersonqty);
		}

		// Inviting requires login; the friend-invite screen receives the event id as "sid"
		// together with action 1.
		holder.end_circle_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!FastDoubleClick.isFastDClick(view.getId())) {
				if (CommonUtils.checkNeedLogin((AppContext) (mContext
						.getApplication()))) {
					AppContext.toNextAct = EventListActivity.class;
					ActivitySwitcher.goLogin(mContext);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("sid", item.ieventsid);
					bundle.putInt("action", 1);
					ActivitySwitcher.goBallFriendInviteAct(mContext, bundle);
				}
				}
			}
		});

		// Members typed "管理员", "财务管理员" or "会长" get the manage menu and the sign-in/manage button.
		// The event organizer, whose iorganizerid matches the "iuserid" stored in preferences,
		// gets the row with the manage button disabled. Everyone else has the row hidden.
		if (item.mymembertype != null && (item.mymembertype.equals("管理员")
				|| item.mymembertype.equals("财务管理员") || item.mymembertype.equals("会长"))) {
			holder.oper_linear.setVisibility(View.VISIBLE);
			holder.managerBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// EditEventBtnWindow builds its entries from seventstype and ieventsid; each
					// entry click is routed to doEdit, which dispatches on the entry's label text.
					window = new EditEventBtnWindow(mContext, item.seventstype,
							item.ieventsid, new OnClickListener() {
								@Override
								public void onClick(View v) {
									doEdit(item, v);
									// 隐藏菜单
									if (window != null) {
										window.disMiss();
									}
								}
							});
					window.show(null);
				}
			});

			// isSettled is assigned twice, so it is not effectively final and an anonymous
			// listener cannot capture it; z is a final copy sent as "isPay".
			final boolean z = isSettled;
			holder.qiandaoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ieventsid", item.ieventsid);
					bundle.putString("iclubid", item.iclubid);
					bundle.putString("ifeetype", item.ifeetype);
					bundle.putString("mymembertype", item.mymembertype);
					bundle.putString("sclubeventname", item.sclubeventsname);
					bundle.putSerializable("event", item);
					bundle.putBoolean("isPay", z);// 是否已结算
					ActivitySwitcher.goEventManagerAct(mContext, bundle);
				}
			});
		} else if (item.iorganizerid != null
				&& !"".equals(item.iorganizerid)
				&& item.iorganizerid
						.equals(((AppContext) mContext.getApplication())
								.getSharePreUtils().getString(
										"iuserid",
										""))) {
			holder.oper_linear.setVisibility(View.VISIBLE);
			// This overrides whatever setManagerBtnState set earlier in getView, so an organizer
			// who holds none of the three roles cannot open the edit menu but can still reach the
			// sign-in/manage screen.
			holder.managerBtn.setEnabled(false);
			holder.managerBtn.setTextColor(mContext.getResources().getColor(
					R.color.home_color));

			final boolean z = isSettled;
			holder.qiandaoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ieventsid", item.ieventsid);
					bundle.putString("iclubid", item.iclubid);
					bundle.putString("ifeetype", item.ifeetype);
					bundle.putString("mymembertype", item.mymembertype);
					bundle.putString("sclubeventname", item.sclubeventsname);
					bundle.putSerializable("event", item);
					bundle.putBoolean("isPay", z);// 是否已结算
					ActivitySwitcher.goEventManagerAct(mContext, bundle);
				}
			});
		} else {
			holder.oper_linear.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 设置管理者按钮可点击状态
	 * 
	 * @param holder
	 * @param item
	 * @param isSettled
	 * @param isStop
	 * @param isCDRFeetype
	 */
	private void setManagerBtnState(BallWillViewHolder holder, EventBean item,
			boolean isSettled, boolean isStop, boolean isCDRFeetype) {
		// The isStop parameter receives isFinish from getView, so the button stays enabled unless
		// the event is settled or has one of the two finished statuses; the deadline-only statuses
		// leave it enabled.
		if (!isSettled && !isStop) {
			holder.managerBtn.setTextColor(Color.WHITE);
			holder.managerBtn.setEnabled(true);
			holder.managerBtn.setBackgroundResource(R.drawable.home_blue_btn_bg4);
		} else {
			holder.managerBtn.setEnabled(false);
			holder.managerBtn.setTextColor(mContext.getResources().getColor(
					R.color.home_color));
		}
		// Padding is set again on every bind because setBackgroundResource can replace view
		// padding with the drawable's own. For example, if UIUtils.getScreenData returns 3.0, each
		// side gets 6 × 3.0 = 18 px.
		int padding_in_dp = 6; // 6 dps
		final float scale = UIUtils.getScreenData(mContext, 2);
		int padding_in_px = (int) (padding_in_dp * scale);
		holder.managerBtn.setPadding(padding_in_px, padding_in_px,
				padding_in_px, padding_in_px);
	}

	/**
	 * 设置状态图片显示
	 * 
	 * @param holder
	 * @param item
	 * @param isSettled
	 * @param hasJoin
	 * @param hasLeave
	 * @param isStop
	 * @param isJoinFull
	 */
	private void setImageState(BallWillViewHolder holder, EventBean item,
			boolean isSettled, boolean hasJoin, boolean hasLeave,
			boolean isStop, boolean isJoinFull) {
		// Priority is settled, then joined, then on leave; when none applies the badge is hidden.
		holder.event_state_join_state_imgeview.setVisibility(View.VISIBLE);
		if (isSettled) {
			holder.event_state_join_state_imgeview
					.setImageResource(R.drawable.event_state_settled);
		} else {
			if (hasJoin) {
				holder.event_state_join_state_imgeview
						.setImageResource(R.drawable.event_state_joined);
			} else if (hasLeave) {
				holder.event_state_join_state_imgeview
						.setImageResource(R.drawable.event_state_leave);
			} else {
				holder.event_state_join_state_imgeview.setVisibility(View.GONE);
			}
		}

		// In manager mode only the settled badge remains; joined and leave badges are hidden.
		if (!isSettled && isManager) {
			holder.event_state_join_state_imgeview.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置按钮状态
	 * 
	 * @param holder
	 * @param item
	 * @param hasJoin
	 * @param hasLeave
	 * @param isStop
	 * @param isJoinFull
	 * @param hasStart
	 */
	private void setBtnState(BallWillViewHolder holder, final EventBean item,
			boolean hasJoin, boolean hasLeave, boolean isJoinFull,
			boolean hasStart, boolean isStop) {
		// A stopped event shows its status text on a disabled button and returns before any
		// listener is set; a listener left from a recycled row does not fire because a disabled
		// view does not deliver clicks.
		if (isStop) {
			holder.event_state_btn.setVisibility(View.VISIBLE);
			holder.event_state_btn.setText(item.sclubeventsstatus);
			holder.event_state_btn.setEnabled(false);
			holder.event_state_btn.setTextColor(mContext.getResources()
					.getColor(R.color.home_color));
			holder.event_state_btn.setBackgroundResource(R.drawable.bg_btn_outblue);
			return;
		}
		holder.event_state_btn.setVisibility(View.VISIBLE);
		// A full event the user has not joined hides the button. The joined case below is
		// identical for full and open events.
		if (isJoinFull) {
			if (hasJoin) {
				holder.event_state_btn.setTextColor(Color.WHITE);
				holder.event_state_btn.setText("请假");
				holder.event_state_btn.setEnabled(true);
				// Leave is offered only before the start time and when canqj is "1"; otherwise the
				// label becomes "已报名" and the button is disabled.
				if (!hasStart && "1".equals(item.canqj)) {
					holder.event_state_btn
							.setBackgroundResource(R.drawable.home_bule_btn_bg);
					holder.event_state_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!FastDoubleClick.isFastDClick(view.getId())) {
							// 请假
							checkLeaveWay(item);
						}
						}
					});
				} else {
					holder.event_state_btn.setEnabled(false);
					holder.event_state_btn.setText("已报名");
					holder.event_state_btn.setTextColor(mContext.getResources()
							.getColor(R.color.home_color));
					holder.event_state_btn.setBackgroundResource(R.drawable.bg_btn_outblue);
				}
			} else {
				holder.event_state_btn.setVisibility(View.GONE);
			}
		} else {
			if (hasJoin) {
				holder.event_state_btn.setTextColor(Color.WHITE);
				holder.event_state_btn.setText("请假");
				holder.event_state_btn.setEnabled(true);
				if (!hasStart && "1".equals(item.canqj)) {
					holder.event_state_btn
							.setBackgroundResource(R.drawable.home_bule_btn_bg);
					holder.event_state_btn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									if (!FastDoubleClick.isFastDClick(view.getId())) {
									checkLeaveWay(item);
									}
								}
							});
				} else {
					holder.event_state_btn.setEnabled(false);
					holder.event_state_btn.setText("已报名");
					holder.event_state_btn.setTextColor(mContext.getResources()
							.getColor(R.color.home_color));
					holder.event_state_btn
							.setBackgroundResource(R.drawable.bg_btn_outblue);
				}
			} else {
				// The sign-up path checks in order: login, a bound phone via
				// CommonUtils.checkIsRealBindPhone, then membership.
				holder.event_state_btn.setVisibility(View.VISIBLE);
				holder.event_state_btn.setEnabled(true);
				holder.event_state_btn.setTextColor(Color.WHITE);
				holder.event_state_btn.setText("报名");
				holder.event_state_btn
						.setBackgroundResource(R.drawable.orgrene_bg);
				holder.event_state_btn
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!FastDoubleClick.isFastDClick(view.getId())) {
								if (CommonUtils
										.checkNeedLogin((AppContext) (mContext
												.getApplication()))) {
									AppContext.toNextAct = EventListActivity.class;
									ActivitySwitcher.goLogin(mContext);
								} else {
									if(CommonUtils.checkIsRealBindPhone(LocalUserInfo.getInstance(mContext.getApplicationContext()).getUserPhone())){
										// 报名
										boolean isVip = false;
										// Any non-empty member type other than "非会员" counts as a
										// member.
										if(item.mymembertype != null && (!item.mymembertype.equals("") ) && (!item.mymembertype.equals("非会员"))){
											isVip = true;
										}
										boolean onlyVipJoin = false;
										if(item.allownonmemberjoin != null && item.allownonmemberjoin.trim().equals("0")){
											onlyVipJoin = true;
										}
										// Example: member type "非会员" with allownonmemberjoin "0"
										// opens showJoinBallDialog; the same user with
										// allownonmemberjoin "1" goes straight to goToConfirmAct.
										if(!isVip && onlyVipJoin){
											showJoinBallDialog(item);
										}else{
											goToConfirmAct(item);
										}
									}else{
										// 提示绑定手机
										showNeedBindPhoneDialog();
									}
								}
								}
							}
						});
			}
		}
	}

	protected void checkLeaveWay(final EventBean item) {

		// Sums the user's own joined men and women. With 1 man and 1 woman (2) the count dialog
		// opens; a single place (1 + 0) leaves at once with byqty "0" and empty counts, which
		// leaveEvent treats as leaving completely.
		if (item.myjoinmanqty + item.myjoinwomanqty > 1) {
			showLeavePop(item);
		} else {
			leaveEvent(item, "0", "", "");
		}
	}

	/**
	 * The title shows the user's current counts and the radio group is hidden, so only the two
	 * counters can be edited.
	 */
	private void showLeavePop(final EventBean item) {
		final EventAddBallwillMemberDialog dialog = new EventAddBallwillMemberDialog(
				mContext, "", "请假(现有男" + item.myjoinmanqty + "人，女"
						+ item.myjoinwomanqty + "人)", "男");
		dialog.setTitle();
		dialog.setRadioGroupGone();
		dialog.setAdjustName("请假人数");
		// Both counters start at 0, so confirming without a change sends byqty "1" with counts "0"
		// and "0".
		dialog.setManQty(0);
		dialog.setWomanQty(0);
		dialog.setOnSureClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!FastDoubleClick.isFastDClick(v.getId())) {
				// The chosen counts travel as decimal strings; leaveEvent parses them again to
				// update the local bean.
				leaveEvent(item, "1",
						String.valueOf(dialog.getManQty()), String
								.valueOf(dialog.getWomanQty()));
				dialog.disMiss();
			}
			}
		});
		dialog.show();

	}

	/**
	 * Full takes priority over empty; the red dot marks events nobody has joined, and all other
	 * events hide the badge.
	 */
	private void setImgTipState(BallWillViewHolder holder, boolean hasJoin,
			boolean noPersonJoin, boolean isJoinFull) {
		holder.event_state_tip_imgview.setVisibility(View.VISIBLE);
		if (isJoinFull) {
			holder.event_state_tip_imgview
					.setImageResource(R.drawable.img_event_state_full);
		} else if (noPersonJoin) {
			holder.event_state_tip_imgview
					.setImageResource(R.drawable.red_dot_img);
		} else {
			holder.event_state_tip_imgview.setVisibility(View.GONE);
		}
	}

	/**
	 * Shown when a non-member taps sign-up on a members-only event; confirming joins the club
	 * first.
	 */
	protected void showJoinBallDialog(final EventBean item) {
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(
				mContext);
		builder.setTitle("提示");
		builder.setMessage("该活动只允许会员报名,马上加入球会吧！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!FastDoubleClick.isFastDClick(-1)) {
				// joinBallWill continues to goToConfirmAct on success, so one confirmation covers
				// both joining the club and signing up for the event.
				joinBallWill(item);
				dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!FastDoubleClick.isFastDClick(-2)) {
				dialog.dismiss();
			}
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Joins the club named by item.iclubid using the stored "iuserid" and "tokenkey"; the item is
	 * kept only to continue the sign-up afterwards.
	 */
	protected void joinBallWill(EventBean item) {
		AsyncHttpResponseHandler mRespHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				AppContext.showProgressDialog("请稍候", "正在请求");
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult cmdresult = JSON.parseObject(content,
							CmdBaseResult.class);

					if (cmdresult == null) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					} else if (cmdresult.errinfo == null) {
						AppContext.showToast(cmdresult.successinfo, Toast.LENGTH_SHORT);
						// A success message containing "审核" ends the flow with only the toast; any
						// other success message, or none at all, continues to goToConfirmAct.
						if (cmdresult.successinfo == null || cmdresult.successinfo.indexOf("审核") < 0) {
							goToConfirmAct(item);
						}
					} else {
						AppContext.showToast(cmdresult.errinfo, Toast.LENGTH_SHORT);
						if (cmdresult.errinfo.contains("未登录")) {
							AppContext.toNextAct = EventListActivity.class;
							ActivitySwitcher.goLogin(mContext);
						}
					}
				} else {
					AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the progress dialog opened in onStart
				// is always closed.
				AppContext.dissmissProgressDialog();
			}
		};

		AppContext application = (AppContext) mContext.getApplication();
		String iuserId = application.getSharePreUtils().getString(
				"iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString(
				"tokenkey", "");
		HttpClient.joinBallWillReq(mRespHandler, iuserId, tokeyKey,
				item.iclubid, null);
	}

	/**
	 * byqty "0" leaves completely with empty counts; byqty "1" leaves the given numbers of men and
	 * women. The local bean is changed only after a successful reply, and the server is not asked
	 * again.
	 */
	protected void leaveEvent(final EventBean item, String byqty,
			String iqjmanqty, String iqjwomanqty) {
		AsyncHttpResponseHandler mRespHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("deprecation")
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				// getResultVail must accept the content before it is parsed; any other case only
				// shows "请求失败~".
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult cmdresult = JSON.parseObject(content,
							CmdBaseResult.class);
					if (cmdresult == null) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (cmdresult.errinfo == null) {
						AppContext.showToast(cmdresult.successinfo, Toast.LENGTH_SHORT);
						// Complete leave marks the user as on leave and not joined, and lowers the
						// joined count by one without going below zero: "1" becomes "0", and "0"
						// stays "0".
						if ("0".equals(byqty)) {
							// 修改编辑或者列表的参加数
							item.iamqj = "1";
							item.iamjoin = "0";
							if (item.ijoinpersonqty != null
									&& !"".equals(item.ijoinpersonqty)) {
								int personNum = Integer
										.parseInt(item.ijoinpersonqty);
								if (personNum >= 1) {
									personNum--;
									item.ijoinpersonqty = String
											.valueOf(personNum);
								}
							}

							// The user's own avatar entry is found by matching icustomerid with
							// the stored "iuserid".
							for (EventMemBean mem : item.personitems) {
								if (mem.icustomerid
										.equals(((AppContext) mContext
												.getApplication())
												.getSharePreUtils().getString(
														"iuserid", ""))) {
									// Breaking right after remove ends the for-each before its
									// iterator advances over the changed list, which fail-fast
									// java.util iterators would reject.
									item.personitems.remove(mem);
									break;
								}
							}
						} else {
							// Example: ijoinpersonqty "10" with 1 man and 2 women leaving gives 7;
							// a result below zero is clamped to 0.
							if (item.ijoinpersonqty != null
									&& !"".equals(item.ijoinpersonqty)) {
								int personNum = Integer
										.parseInt(item.ijoinpersonqty);
								personNum = personNum
										- Integer.parseInt(iqjmanqty);
								personNum = personNum
										- Integer.parseInt(iqjwomanqty);
								if (personNum < 0) {
									personNum = 0;
								}
								item.ijoinpersonqty = String.valueOf(personNum);
							}
							for (final EventMemBean mem : item.personitems) {
								if (mem.icustomerid
										.equals(((AppContext) mContext
												.getApplication())
												.getSharePreUtils().getString(
														"iuserid", ""))) {
									// The user's own counts drop with a floor of zero: 2 men minus
									// 1 gives 1, 1 woman minus 2 gives -1, which is not above
									// zero, so 0. Only when both reach 0 is the avatar removed and
									// the flags set as in a complete leave.
									item.myjoinmanqty = item.myjoinmanqty
											- Integer.parseInt(iqjmanqty) > 0 ? item.myjoinmanqty
											- Integer.parseInt(iqjmanqty)
											: 0;
									item.myjoinwomanqty = item.myjoinwomanqty
											- Integer.parseInt(iqjwomanqty) > 0 ? item.myjoinwomanqty
											- Integer.parseInt(iqjwomanqty)
											: 0;
									// 需要删除成员
									if (item.myjoinmanqty == 0
											&& item.myjoinwomanqty == 0) {
										item.personitems.remove(mem);
										item.iamqj = "1";
										item.iamjoin = "0";
									}
									break;
								}
							}

						}
						// Rebinding makes getView recompute every flag and button from the edited
						// bean.
						notifyDataSetChanged();
					} else {
						AppContext.showToast(cmdresult.errinfo, Toast.LENGTH_SHORT);
						if (cmdresult.errinfo.contains("未登录")) {
							AppContext.toNextAct = EventListActivity.class;
							ActivitySwitcher.goLogin(mContext);
						}
					}
				} else {
					AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		AppContext application = (AppContext) mContext.getApplication();
		String iuserId = application.getSharePreUtils().getString(
				"iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString(
				"tokenkey", "");
		HttpClient.levelEvent(mRespHandler, iuserId, tokeyKey, item.ieventsid,
				byqty, iqjmanqty, iqjwomanqty, "");
	}

	/**
	 * Fetches the full event detail for sign-up, sending the stored user id and token,
	 * AppContext's current coordinates and "0".
	 */
	protected void goToConfirmAct(final EventBean item) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				AppContext.showProgressDialog("请稍候", "正在加载数据");
			}

			@SuppressWarnings("deprecation")
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					EventDetailResult mDetailData = JSON.parseObject(content,
							EventDetailResult.class);
					// The id comes from the list item so the stored detail carries it. The next
					// screen reads this JSON back from the "valsavia_data" preferences under
					// "EventDetail".
					mDetailData.ieventsid = item.ieventsid;
					if (mDetailData.errinfo == null) {
						CacheStore spUtil = new CacheStore(
								mContext.getApplicationContext(),
								"valsavia_data");
						spUtil.putString("EventDetail",
								JSONObject.toJSONString(mDetailData));
						// The branch reads ifeetype from the detail reply, not from the list item:
						// "0" opens the pay screen for a result, and any other value opens the
						// join-number screen.
						if (mDetailData.ifeetype.equals("0")) {
							ActivitySwitcher.gotPayActivityForResult(mContext);
						} else {
							ActivitySwitcher
									.gotEditJoinNumActivity(mContext);
						}
					} else {
						// Toasts are skipped when AppContext reports no current activity.
						if (AppContext.getCurActivity() != null) {
							AppContext.showToast(mDetailData.errinfo, Toast.LENGTH_SHORT);
							if (mDetailData.errinfo.contains("未登录")) {
								AppContext.toNextAct = EventListActivity.class;
								ActivitySwitcher.goLogin(mContext);
							}
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				if (AppContext.getCurActivity() != null) {
					AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (AppContext.getCurActivity() != null) {
					AppContext.dissmissProgressDialog();
				}
			}
		};

		AppContext application = (AppContext) mContext.getApplication();
		String iuserId = application.getSharePreUtils().getString(
				"iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString(
				"tokenkey", "");
		HttpClient.getEventDetail(handler, "clubeventsdetail", iuserId,
				tokeyKey, item.ieventsid, AppContext.getIgisx(),
				AppContext.getIgisy(), "0");
	}

	/**
	 * Looks the status up in Constants.getEventColorMap; a missing or empty entry leaves the
	 * background unchanged, and Color.parseColor throws IllegalArgumentException for a string it
	 * cannot parse.
	 */
	private void setEventStatusColor(TextView tv, String value) {
		String color = Constants.getEventColorMap().get(value);
		if (color != null && color.length() > 0) {
			tv.setBackgroundColor(Color.parseColor(color));
		}
	}

	/**
	 * Dispatches on the popup entry's text. "修改活动" and "修改当次活动" load the single event; "修改周期活动"
	 * loads the series by iclubzeventsid with isUsedManger true. The three cancel labels confirm
	 * first, using type 1 only for the whole series.
	 */
	private void doEdit(EventBean item, View view) {
		if (!FastDoubleClick.isFastDClick(view.getId())) {
		TextView tv = (TextView) view;
		String str = (String) tv.getText();
		// The label must match exactly; any other text does nothing.
		if (str.equals("修改活动")) {
			getEventDetail(item.ieventsid, false);
		} else if (str.equals("取消活动")) {
			showDialog("确定要取消活动吗？", 0, item);
		} else if (str.equals("修改当次活动")) {
			getEventDetail(item.ieventsid, false);
		} else if (str.equals("取消当次活动")) {
			showDialog("确定要取消当次活动吗？", 0, item);
		} else if (str.equals("修改周期活动")) {
			getEventDetail(item.iclubzeventsid, true);
		} else if (str.equals("取消周期活动")) {
			showDialog("确定要取消整个周期活动吗？", 1, item);
		} else if (str.equals("暂停周期活动"))
		{
			Bundle bundle = new Bundle();
			bundle.putString("iclubId", item.iclubid);
			bundle.putString("zeventId", item.iclubzeventsid);
			bundle.putSerializable("bean", item);
			ActivitySwitcher.goPauseEventActForResult(mContext, bundle);

		}
		}
	}

	/**
	 * Shared confirmation for all cancel entries; cancelType 1 cancels the series with an empty
	 * start and end, and any other value cancels this one occurrence.
	 */
	private void showDialog(String content, final int cancelType,
			final EventBean item) {
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(mContext);
		builder.setTitle("取消活动");
		builder.setMessage(content);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!FastDoubleClick.isFastDClick(-1)) {
				if (cancelType == 1) {
					cancelUsedEvent(item, "", "");
				} else {
					cancelOnceEvent(item);
				}

				dialog.dismiss();
			}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!FastDoubleClick.isFastDClick(-2)) {
				
				dialog.dismiss();
				}
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Cancels the series given by iclubid and iclubzeventsid within the range from start to end.
	 * The row is removed locally only when both bounds are empty, as showDialog always passes;
	 * other rows of the same series stay in the list.
	 */
	protected void cancelUsedEvent(final EventBean item, String start,
			String end) {
		AsyncHttpResponseHandler mRespHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("deprecation")
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult cmdresult = JSON.parseObject(content,
							CmdBaseResult.class);
					if (cmdresult.errinfo == null) {
						AppContext.showToast(cmdresult.successinfo, Toast.LENGTH_SHORT);
						// Non-empty bounds mean only part of the series was cancelled, so the row
						// stays.
						if (start.length() <= 0 && end.length() <= 0) {
							mDataList.remove(item);
							notifyDataSetChanged();
						}
					} else {
						AppContext.showToast(cmdresult.errinfo, Toast.LENGTH_SHORT);
						if (cmdresult.errinfo.contains("未登录")) {
							AppContext.toNextAct = EventListActivity.class;
							ActivitySwitcher.goLogin(mContext);
						}
					}
				} else {
					AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		AppContext application = (AppContext) mContext.getApplication();
		String iuserId = application.getSharePreUtils().getString(
				"iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString(
				"tokenkey", "");
		HttpClient.cancelUsedEvent(mRespHandler, iuserId, tokeyKey,
				item.iclubid, item.iclubzeventsid, start, end);
	}

	/**
	 * Cancels a single occurrence by club and event id and removes only that row on success.
	 */
	protected void cancelOnceEvent(final EventBean item) {
		AsyncHttpResponseHandler mRespHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("deprecation")
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				// This handler checks only that the content is non-null, not getResultVail as the
				// other handlers do.
				if (statusCode == 200 && content != null) {
					CmdBaseResult cmdresult = JSON.parseObject(content,
							CmdBaseResult.class);
					if (cmdresult.errinfo == null) {
						AppContext.showToast(cmdresult.successinfo, Toast.LENGTH_SHORT);
						mDataList.remove(item);
						notifyDataSetChanged();
					} else {
						AppContext.showToast(cmdresult.errinfo, Toast.LENGTH_SHORT);
						if (cmdresult.errinfo.contains("未登录")) {
							AppContext.toNextAct = EventListActivity.class;
							ActivitySwitcher.goLogin(mContext);
						}
					}
				} else {
					AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		AppContext application = (AppContext) mContext.getApplication();
		String iuserId = application.getSharePreUtils().getString(
				"iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString(
				"tokenkey", "");
		HttpClient
				.cancelOnceEvent(mRespHandler, iuserId, tokeyKey, item.iclubid,
						item.ieventsid);
	}

	private void addJoinView(ImageView endview, LinearLayout parent,
			List<EventMemBean> items) {
		// At most five avatars are shown: a list of 8 members gives 5.
		int size = Math.min(5, items.size());
		// Size is the screen value minus 280, divided by 7. If UIUtils.getScreenData returns 1080,
		// each avatar is (1080 - 280) / 7 = 114 px square.
		int width = (int) (UIUtils.getScreenData(mContext, 0) - 120 - 160) / 7;
		for (int i = 0; i < size; i++) {
			EventMemBean bean = items.get(i);
			RoundedCornersImage clipCircleImageView = (RoundedCornersImage) LayoutInflater
					.from(mContext).inflate(R.layout.layout_roundedcornersimage,
							null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			// Margins are 20 raw pixels, not scaled.
			params.setMargins(20, 20, 20, 20);
			parent.addView(clipCircleImageView, params);

			// Options are rebuilt for each avatar; the launcher icon stands in while loading, for
			// an empty URI and on failure, and images are cached in memory and on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(5))
					.build();

			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.sheadimagefile, clipCircleImageView, options);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);
		params.setMargins(20, 20, 20, 20);
		// The invite circle gets the same size and margins so it lines up with the avatars.
		endview.setLayoutParams(params);
	}

	public String getFeeText(EventBean item) {
		String result = "会费制";
		// Examples: "0" gives "男 30元 女 20元" from mfeeman and mfeewoman; "1" with equal manage fees
		// of 5 gives "AA制 + 管理费5 元/人次", or both fees when they differ. Any other type keeps "会费制".
		if (item.ifeetype.equals("0")) {
			result = "男 " + item.mfeeman + "元 女 " + item.mfeewoman + "元";
		} else if (item.ifeetype.equals("1")) {
			if (item.mmanagefee != null && item.mmanagefeew != null
					&& item.mmanagefee.equals(item.mmanagefeew)) {
				result = "AA制 + 管理费" + item.mmanagefee + " 元/人次";
			} else {
				result = "AA制 + 管理费 男 " + item.mmanagefee + " 女 "
						+ item.mmanagefeew + " 元/人次";
			}
		}
		return result;
	}

	/**
	 * isAdd false replaces the contents and true appends, for example the next page. Items are
	 * copied into mDataList by addAll, so later changes to the passed list do not reach the
	 * adapter.
	 */
	public void setDataList(List<EventBean> list, boolean isAdd) {
		if (!isAdd) {
			mDataList.clear();
		}
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list; after changing it, the caller must call notifyDataSetChanged for the
	 * rows to update.
	 */
	public List<EventBean> getDataList() {
		return mDataList;
	}

	/**
	 * The detail is stored in the "valsavia_data" preferences, then the create screen opens with an
	 * empty bundle and reads it from there.
	 */
	public void getEventDetail(final String ieventsid, final boolean isUsedManger) {
		// isUsedManger picks the "clubzeventsdata" command for a series and "clubeventsdetail" for
		// one event. The id written into the stored detail is the one requested, which for a
		// series is iclubzeventsid.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				AppContext.showProgressDialog("请稍候", "正在加载数据");
			}

			@SuppressWarnings("deprecation")
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					EventDetailResult mDetailData = JSON.parseObject(content,
							EventDetailResult.class);
					mDetailData.ieventsid = ieventsid;
					if (mDetailData.errinfo == null) {
						CacheStore spUtil = new CacheStore(
								mContext.getApplicationContext(),
								"valsavia_data");
						spUtil.putString("EventDetail",
								JSONObject.toJSONString(mDetailData));
						ActivitySwitcher.goCreateEventAct(mContext,
								new Bundle());
					} else {
						if (AppContext.getCurActivity() != null) {
							AppContext.showToast(mDetailData.errinfo, Toast.LENGTH_SHORT);
						}
					}
				} else {
					if (AppContext.getCurActivity() != null) {
						AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				if (AppContext.getCurActivity() != null) {
					AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (AppContext.getCurActivity() != null) {
					AppContext.dissmissProgressDialog();
				}
			}
		};

		AppContext application = (AppContext) mContext.getApplication();
		String iuserId = application.getSharePreUtils().getString(
				"iuserid", "");
		String tokeyKey = application.getSharePreUtils().getString(
				"tokenkey", "");
		// Sends the stored user id and token, AppContext's current coordinates and "0", as
		// goToConfirmAct does.
		HttpClient.getEventDetail(handler,
				isUsedManger ? "clubzeventsdata" : "clubeventsdetail", iuserId,
				tokeyKey, ieventsid, AppContext.getIgisx(),
				AppContext.getIgisy(), "0");

	}

	/**
	 * Fetches the venue's coordinates by id; a usable reply goes to locationVenue.
	 */
	protected void goToMap(String ivenueid) {
		AsyncHttpResponseHandler mRespHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				AppContext.showProgressDialog("请稍候", "正在加载数据");
			}

			@SuppressWarnings("deprecation")
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				// A non-200 status or content rejected by getResultVail produces no message;
				// onFinish still closes the progress dialog.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					VenueLocationBean venueBean = JSON.parseObject(content,
							VenueLocationBean.class);
					if (venueBean == null) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT)
								.show();
					} else if (venueBean.errinfo == null) {
						locationVenue(venueBean);
					} else {
						Toast.makeText(mContext, venueBean.errinfo,
								Toast.LENGTH_SHORT).show();
						if (venueBean.errinfo.contains("未登录")) {
							AppContext.toNextAct = EventListActivity.class;
							ActivitySwitcher.goLogin(mContext);
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
				if (AppContext.getCurActivity() != null) {
					AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (AppContext.getCurActivity() != null) {
					AppContext.dissmissProgressDialog();
				}
			}
		};
		// No login data is sent; the venue id is the only input.
		HttpClient.getVenueLocation(mRespHandler, ivenueid);
	}

	private void locationVenue(VenueLocationBean venueBean) {
		// Both coordinates must be numeric strings; Double.parseDouble throws on text it cannot
		// read.
		double igisx = Double.parseDouble(venueBean.getIgisx());
		double igisy = Double.parseDouble(venueBean.getIgisy());
		// A coordinate equal to 0 or to Double.MIN_VALUE is treated as a venue without a location,
		// and only a toast is shown.
		if (igisx == 0 || igisy == 0 || igisx == Double.MIN_VALUE
				|| igisy == Double.MIN_VALUE) {
			Toast.makeText(mContext, "该场馆暂无位置信息", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Intent intent = new Intent(mContext, VenueLocationActivity.class);
		intent.putExtra("title", venueBean.getSvenuesname());
		// igisx is sent as "lat" and igisy as "lon".
		intent.putExtra("lat", String.valueOf(igisx));
		intent.putExtra("lon", String.valueOf(igisy));
		mContext.startActivity(intent);
	}

	/**
	 * Builds the multi-line text passed to the member list as "share": club and event name, venue,
	 * site, fee, time and organizer contact.
	 */
	protected String getShareData(EventBean item) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(item.sclubname);
		buffer.append("发布活动:\n");
		buffer.append(item.sclubeventsname);
		buffer.append("\n");

		buffer.append("场馆: ");
		buffer.append(item.svenuesname);
		buffer.append("\n");

		buffer.append("场地: ");
		buffer.append(item.ssite);
		buffer.append("\n");

		buffer.append("收费类型: ");
		// Fixed fee lists member and guest prices for men and women; AA lists one manage fee when
		// both match, otherwise both. Types other than "0", "1" and "2" add nothing after "收费类型:
		// ".
		if ("0".equals(item.ifeetype)) {
			buffer.append("固定费用制:");

			buffer.append("会员:男");
			buffer.append(item.mfeeman);
			buffer.append("元,女");
			buffer.append(item.mfeewoman);
			buffer.append("元,临客:男");
			buffer.append(item.mfeemant);
			buffer.append("元,女");
			buffer.append(item.mfeewomant);
			buffer.append("元");
		} else if ("1".equals(item.ifeetype)) {
			if (item.mmanagefee != null && item.mmanagefee.equals(item.mmanagefeew)) {
				buffer.append("AA制 + 管理费");
				buffer.append(item.mmanagefee);
				buffer.append("元,");
			} else {
				buffer.append("AA制 + 管理费\t男");
				buffer.append(item.mmanagefee);
				buffer.append("元女");
				buffer.append(item.mmanagefeew);
				buffer.append("元,");
			}
		} else if ("2".equals(item.ifeetype)) {
			buffer.append("会费制");
		}

		buffer.append("\n时间: ");
		buffer.append(item.eventsdate);
		buffer.append("  ");
		// The weekday lookup uses the first 10 characters of eventsdate; a shorter value makes
		// substring throw StringIndexOutOfBoundsException.
		buffer.append(CommonUtils.getWeekStr(item.eventsdate.substring(0, 10)));
		buffer.append("  ");
		buffer.append(item.stimefrom);
		buffer.append("-");
		buffer.append(item.stimeto);
		buffer.append("\n");
		buffer.append("组织者: ");
		buffer.append(item.sorganizer);
		buffer.append(" 联系方式: ");
		buffer.append(item.sorgmobile);
		return buffer.toString();
	}

	/**
	 * Removes by equals and redraws; a bean not in the list only triggers the redraw.
	 */
	public void remove(EventBean bean) {
		mDataList.remove(bean);
		notifyDataSetChanged();
	}
	
	/**
	 * 提示需要绑定手机
	 */
	private void showNeedBindPhoneDialog() {
		// Shown when sign-up finds no bound phone; "去绑定" opens the phone-binding screen for a
		// result with an empty bundle, and "忽略" just closes the dialog.
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(
				mContext);
		// The dialog has no title; its message comes from the need_bind_phone string resource.
		builder.setTitleInvisible();
		builder.setMessage(mContext.getResources().getString(R.string.need_bind_phone));
		builder.setPositiveButton("去绑定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if (!FastDoubleClick.isFastDClick(-1)) {
						Bundle bundle = new Bundle();
						ActivitySwitcher.goBindPhoneActforResult(mContext, bundle);
						dialog.dismiss();
						}
					}
				});
		builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!FastDoubleClick.isFastDClick(-2)) {
				dialog.dismiss();
				}
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Created once per inflated row and kept in its tag, so getView avoids repeated findViewById
	 * calls.
	 */
	class BallWillViewHolder {
		public RoundedCornersImage ball_head_imageview;
		public TextView event_name_textview;
		public TextView ball_name_textview;
		public TextView distance_textview;
		public TextView event_state_btn;
		public TextView venuce_name_textview;
		public TextView event_time_textview;
		public TextView event_org_textview;
		public TextView event_fee_textview;
		public TextView join_num_textview;
		public ImageView end_circle_view;
		public LinearLayout join_persom_head_liearlayout;
		public ImageView event_state_tip_imgview;

		public ImageView event_state_join_state_imgeview;
		public TextView join_button;

		public LinearLayout oper_linear;
		public TextView managerBtn;
		public TextView qiandaoBtn;
	}

}
