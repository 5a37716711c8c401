/*
 * Shows the members signed up for one event, lets the organiser change their marks, and sends
 * those changes back to the server. The fragment's request methods hand their responses to the
 * small handler classes in this package, which call back into it. MemberLoadHandler, for example,
 * stores the parsed reply in memberBean and then calls refreshMembers and updateSummary. The
 * fragment also reads and clears static flags on EventManagerActivity (isPay, joinedChanged), so
 * its state depends on what the host activity sets. Sharing needs memberBean, so it only works
 * after at least one successful load.
 */
package com.valsavia.model.event.addmember;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.adapter.EventJoinMemberAdapter;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.module.ballwill.bank.JoinMemberDialog;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.SharePopup2;
import com.valsavia.widget.dialog.ConfirmDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventMemberFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView listView;
	private RelativeLayout submitLayout;
	private TextView totalPersonText;
	private TextView totalFeeText;
	private TextView otherJoinText;
	private TextView submitText;
	private TextView shareText;
	private ImageView selectAllImage;

	/**
	 * Backing list for the adapter. It is cleared and refilled in place, never replaced, so every
	 * adapter built by setupList keeps seeing the current entries.
	 */
	private List<EventJoinMemBean> members = new ArrayList<EventJoinMemBean>();
	private EventJoinMemberAdapter adapter;
	private EventBean eventBean;

	/**
	 * Only one pay dialog is kept open: a new item click dismisses the previous dialog before
	 * creating another.
	 */
	private JoinMemberDialog payDialog;

	private MemberCallback memberCallback;
	/**
	 * Set by MemberLoadHandler on every parsed reply, including replies that carry an error.
	 * share() also reads it.
	 */
	EventMemberBean memberBean;
	// false: 未全选,沒有点击选择框
	// true: 全选,点击了选择框
	private boolean allSelected = false;

	/**
	 * The event is passed through the arguments Bundle, so onCreateView can read it back with
	 * getSerializable under the same key.
	 */
	public static EventMemberFragment newInstance(EventBean eventBean) {
		EventMemberFragment fragment = new EventMemberFragment();

		// 将参数放入Bundle
		Bundle bundle = new Bundle();
		bundle.putSerializable("eventBean", eventBean);
		// 为fragment设置argument
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host must be an EventManagerActivity that implements MemberCallback. If the cast
			// fails, the stack trace is printed and memberCallback stays null.
			memberCallback = (MemberCallback) (EventManagerActivity) activity;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_manager_member, container, false);

		initViews(view);

		// Without arguments there is no eventBean. In that case the list is never wired up and no
		// load is requested.
		if (getArguments() != null) {
			eventBean = (EventBean) getArguments().getSerializable("eventBean");

			setupList();

			loadMembers();
		}

		return view;
	}

	@Override
	public void onResume() {

		// joinedChanged is cleared before the reload, so one change on another screen triggers
		// exactly one reload. Calling setupList again when the event is paid hides the submit bar.
		if (EventManagerActivity.joinedChanged) {
			if (EventManagerActivity.isPay) {
				setupList();
			}

			EventManagerActivity.joinedChanged = false;
			loadMembers();
		}

		super.onResume();
	}

	private void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_member_event_manager);
		submitLayout = (RelativeLayout) view.findViewById(R.id.rl_submit_member_event_manager);
		totalPersonText = (TextView) view.findViewById(R.id.tv_total_person_event_manager);
		totalFeeText = (TextView) view.findViewById(R.id.tv_total_insert_event_manager);
		otherJoinText = (TextView) view.findViewById(R.id.tv_other_join_event_manager);
		submitText = (TextView) view.findViewById(R.id.tv_submit_event_manager);
		selectAllImage = (ImageView) view.findViewById(R.id.img_select_all_event_manager);
		shareText = (TextView) view.findViewById(R.id.tv_share_event_manager);
	}

	public void setupList() {
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// Each call builds a fresh adapter over the same members list and rebinds all listeners.
		adapter = new EventJoinMemberAdapter((EventManagerActivity) getActivity(), members);
		listView.setAdapter(adapter);

		// 如果本次活动已经结算,则不显示提交按钮
		if (EventManagerActivity.isPay) {
			submitLayout.setVisibility(View.GONE);
		}

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		otherJoinText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		shareText.setOnClickListener(this);
	}

	public void loadMembers() {
		MemberLoadHandler handler = new MemberLoadHandler(this);
		UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
		// The MemberLoadHandler reply fills the list and the summary. Each pull-to-refresh,
		// dismissed pay dialog, leave and sign-in ends by calling this method.
		ApiRequests.clubEventsMemberEveryone(handler, session.getUserId(), session.getTokenKey(), eventBean.iclubid, eventBean.ieventsid, "0", "0");
	}

	protected void refreshMembers(EventMemberBean memberBean) {
		members.clear();
		// The host is told about each successful load before the local list is rebuilt.
		memberCallback.onMembersLoaded(memberBean);

		List<EventJoinMemBean> normal = new ArrayList<EventJoinMemBean>();
		List<EventJoinMemBean> csl = new ArrayList<EventJoinMemBean>();
		if (memberBean.items != null) {
			for (EventJoinMemBean bean : memberBean.items) {
				// Entries marked "2" are moved to the end while each group keeps its server order.
				// For example, marks ["2","0","1"] are shown as ["0","1","2"].
				if ("2".equals(bean.ismark)) {
					csl.add(bean);
				} else {
					normal.add(bean);
				}
			}
		}
		members.addAll(normal);
		members.addAll(csl);

		adapter.notifyDataSetChanged();

		// The select-all box and its state are reset to unchecked on every load, and it can only be
		// clicked when there are entries.
		deselectAll();
		// 只有在有人报名的情况下,全选才可以被点击
		if (memberBean.items == null || memberBean.items.isEmpty()) {
			selectAllImage.setOnClickListener(null);
		} else {
			selectAllImage.setOnClickListener(this);
		}

		// The long-click listener is attached to the inner ListView only after the first
		// successful load, so long clicks do nothing before that.
		listView.getRefreshableView().setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A repeated click on the same view id is ignored, per ClickDebouncer.
		if ( ClickDebouncer.isRepeatClick(v.getId()) ){
			return ;
		}
		
		switch (v.getId()) {
			case R.id.img_select_all_event_manager:
				// Select-all only flips entries between "0" and "1". Entries marked "2", "3" or
				// anything else keep their mark. For example, ["0","3"] becomes ["1","3"].
				if (allSelected) {
					selectAllImage.setImageResource(R.drawable.ckbox_uchecked_bg);
					for (int i = 0; i < members.size(); i++) {
						if ("1".equals(members.get(i).ismark)) {
							members.get(i).ismark = "0";
						}
					}
					allSelected = false;
				} else {
					selectAllImage.setImageResource(R.drawable.ckbox_checked_bg);
					for (int i = 0; i < members.size(); i++) {
						if ("0".equals(members.get(i).ismark)) {
							members.get(i).ismark = "1";
						}
					}
					allSelected = true;
				}

				adapter.notifyDataSetChanged();

				break;
			case R.id.tv_share_event_manager:
				share();

				break;
			case R.id.tv_other_join_event_manager:
				Bundle bundle = new Bundle();
				bundle.putString("iclubid", eventBean.iclubid);
				bundle.putString("ieventsid", eventBean.ieventsid);
				ActivityLauncher.openEventAddPeopleJoin((EventManagerActivity) getActivity(), bundle);

				break;
			case R.id.tv_submit_event_manager:
				submitSignIn();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (EventManagerActivity.isPay) {
			Toast.makeText(getActivity(), "本次活动已结算，不能进行其他操作", Toast.LENGTH_SHORT).show();
			return;
		}

		// The list's positions are one ahead of the adapter's indexes, so position 1 is the first
		// member.
		EventJoinMemBean bean = adapter.getItern(position - 1);
		// Only entries whose samecustomerindex is "0" open the pay dialog. Clicks on other entries
		// are ignored.
		if ("0".equals(bean.samecustomerindex)) {
			if (payDialog != null) {
				payDialog.dismissDialog();
				payDialog = null;
			}

			payDialog = new JoinMemberDialog(getActivity(), eventBean.iclubid, eventBean.ieventsid, eventBean.ifeetype, bean);
			// When the dialog is dismissed, ReloadOnDismissListener reloads the members so the
			// changes show.
			payDialog.setOnDismissListener2(new ReloadOnDismissListener(this));
			payDialog.showDialog();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (EventManagerActivity.isPay) {
			Toast.makeText(getActivity(), "活动已经结算，不能代请假", Toast.LENGTH_SHORT).show();
			return true;
		}

		EventJoinMemBean bean = adapter.getItern(position - 1);
		// A long click on an entry already marked "2" shows no dialog. The click is consumed
		// either way.
		if (!"2".equals(bean.ismark)) {
			final String id2 = adapter.getItern(position - 1).iclubeventsjoinpersonid;

			ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
			confirmDialog.setTitle("提示");
			confirmDialog.setMessage("您要为这名成员代请假吗？");
			confirmDialog.setOnConfirmListener(new LeaveConfirmClickListener(this, id2, confirmDialog));
			confirmDialog.show();
		}

		return true;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMembers();
	}

	public void submitSignIn() {
		SignInResultHandler handler = new SignInResultHandler(this);
		String iuserid = "";
		String accKey = "";
		UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
		if (session != null) {
			iuserid = session.getUserId();
			accKey = session.getTokenKey();
		}

		// Only the adapter's mark JSON is sent. When it is null or the empty array "[]", no
		// request is made and nothing is shown.
		String changed = adapter.buildMarkJson();
		if (changed != null && !"[]".equals(changed)) {
			ApiRequests.clubEventsMark(handler, iuserid, accKey, eventBean.iclubid, eventBean.ieventsid, changed);
		}
	}

	/**
	 * Counts are taken from the server reply, not from the local list, so local select-all changes
	 * do not affect them until the next load.
	 */
	protected void updateSummary(EventMemberBean memberBean) {
		try {
			int totalPerson = 0;
			int totalArrive = 0;
			int totalFee = 0;
			if (memberBean.items != null) {
				for (EventJoinMemBean mem : memberBean.items) {
					// "2" entries are left out of the expected count. "1" and "3" count as
					// arrived. For example, marks ["0","1","2","3"] give 2/3. mfeepay is summed
					// for every entry, including "2" entries.
					if (!"2".equals(mem.ismark)) {
						totalPerson++;
					}

					if ("1".equals(mem.ismark) || "3".equals(mem.ismark)) {
						totalArrive++;
					}

					// 获取总充值
					totalFee += mem.mfeepay;
				}
			}

			totalFeeText.setText(String.format("充值总计：%s元", String.valueOf(totalFee)));

			StringBuffer sb = new StringBuffer();
			sb.append("实到/应到：").append(totalArrive).append("/").append(totalPerson).append("人");
			totalPersonText.setText(sb.toString());

		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), "数据格式化异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * These only set the flag and the icon. The members' marks are left untouched.
	 */
	public void deselectAll() {
		allSelected = false;
		selectAllImage.setImageResource(R.drawable.ckbox_uchecked_bg);
	}

	public void selectAll() {
		allSelected = true;
		selectAllImage.setImageResource(R.drawable.ckbox_checked_bg);
	}

	public static interface MemberCallback {
		void onMembersLoaded(EventMemberBean memberBean);
	}

	/**
	 * Credentials come from the app preferences here, while the other requests take them from
	 * UserSession. LeaveResultHandler reloads the list on success.
	 */
	protected void requestLeave(String personId) {
		LeaveResultHandler handler = new LeaveResultHandler(this);
		AppContext appContext = (AppContext) getActivity().getApplication();

		String iuserid = appContext.getPrefs().getString("iuserid", "");
		String tokenkey = appContext.getPrefs().getString("tokenkey", "");

		ApiRequests.clubEventsLeave(handler, iuserid, tokenkey, eventBean.ieventsid, "0", "", "", personId);
	}

	private void share() {
		// memberBean is null until the first load reply has been parsed, so sharing right after
		// opening shows the "cannot share yet" toast.
		if (eventBean == null || memberBean == null) {
			Toast.makeText(getActivity(), "暂时无法分享", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", "活动通-活动分享");
			map.put("imageurl", eventBean.slogofile);
			map.put("text", buildShareText());
			// The comment text is the event header, then the numbered member list, then the
			// event's share link.
			map.put("comment", buildShareHeader() + buildMemberList() + "http://www.sharehost.example" + "/share/activity.html?id=" + eventBean.ieventsid);
			map.put("url", "http://www.sharehost.example/share/activity.html?id=" + eventBean.ieventsid);
			SharePopup2 popup = new SharePopup2(getActivity(), eventBean.sclubeventsname, map, 5);
			popup.showPopup();
			popup.setExitButton(false, null);
		}
	}

	private String buildShareText() {
		StringBuffer sb = new StringBuffer();
		sb.append(eventBean.sclubname).append("球会\"").append(eventBean.sclubeventsname).append("\"活动，快来报名吧！");

		return sb.toString();
	}

	private String buildShareHeader() {
		StringBuffer sb = new StringBuffer();
		sb.append(eventBean.sclubname);
		sb.append("发布活动:\n");
		sb.append(eventBean.sclubeventsname);
		sb.append("\n");
		sb.append("场馆: ");
		sb.append(eventBean.svenuesname);
		sb.append("\n");
		sb.append("场地: ");
		sb.append(eventBean.ssite);
		sb.append("\n");
		sb.append("收费类型: ");

		// ifeetype "0" lists four fixed fees. "1" prints one management fee when both values are
		// equal and two otherwise. "2" prints only a label, and any other value leaves the fee
		// type blank.
		if ("0".equals(eventBean.ifeetype)) {
			sb.append("固定费用制:");
			sb.append("会员:男");
			sb.append(eventBean.mfeeman);
			sb.append("元,女");
			sb.append(eventBean.mfeewoman);
			sb.append("元,临客:男");
			sb.append(eventBean.mfeemant);
			sb.append("元,女");
			sb.append(eventBean.mfeewomant);
			sb.append("元");
		} else if ("1".equals(eventBean.ifeetype)) {
			if (eventBean.mmanagefee != null && eventBean.mmanagefee.equals(eventBean.mmanagefeew)) {
				sb.append("AA制 + 管理费");
				sb.append(eventBean.mmanagefee);
				sb.append("元,");
			} else {
				sb.append("AA制 + 管理费\t男");
				sb.append(eventBean.mmanagefee);
				sb.append("元女");
				sb.append(eventBean.mmanagefeew);
				sb.append("元,");
			}
		} else if ("2".equals(eventBean.ifeetype)) {
			sb.append("会费制");
		}

		sb.append("\n时间: ");
		// The weekday comes from the first 10 characters of eventsdate, so eventsdate must be at
		// least that long.
		sb.append(eventBean.eventsdate).append("  ").append(StringUtils.getWeekday(eventBean.eventsdate.substring(0, 10)));
		sb.append("  ");
		sb.append(eventBean.stimefrom);
		sb.append("-");
		sb.append(eventBean.stimeto);
		sb.append("\n");
		sb.append("组织者: ");
		sb.append(eventBean.sorganizer);
		sb.append(" 联系方式: ");
		sb.append(eventBean.sorgmobile);

		return sb.toString();
	}

	/**
	 * Members marked "2" are skipped and the numbering stays consecutive. Example: marks ["0",
	 * "2", "1"] list as 1 and 2. A null name is left blank.
	 */
	private String buildMemberList() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n报名人员:");

		// With no entries, a placeholder replaces the list and the closing line is still added.
		if (memberBean.items == null || memberBean.items.isEmpty()) {
			sb.append("暂无，");
		} else {
			int i = 1;
			for (int k = 0; k < memberBean.items.size(); k++) {
				if (!"2".equals(memberBean.items.get(k).ismark)) {
					sb.append("\n\t");
					sb.append("");
					sb.append(String.valueOf(i));
					sb.append(" . ");
					sb.append(memberBean.items.get(k).smembername == null ? "" : memberBean.items.get(k).smembername);
					i++;
				}
			}
		}

		sb.append("\n使用\"活动通APP\"管理球会，报名简单，费用清晰。请大家踊跃参加活动!\n");
		return sb.toString();
	}

}
