/*
 * Shows the members who joined one event in a pull-to-refresh list, lets organizers remove members
 * from paid events, and builds a share message that lists sign-ups. readIntentExtras copies the
 * club and event ids, fee type and share texts from the launching intent, and it must run before
 * the adapter and requests use them. loadMembers sends the member request with the session's user
 * id and token. refreshMemberList rebuilds the shown list from memberResult, numbering entries by
 * head count, and sets canRemove, which the long-press handler checks before offering removal.
 * Pull-down calls loadMembers again.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.model.adapter.EventMemberAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动成员列表
 */
public class EventMemberListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>{
    /**
     * Static, so every instance of this screen shares it; nothing here changes it from 0, so each
     * load and pull-down asks for the first page and refreshMemberList clears the list before
     * adding.
     */
    private static int pageIndex = 0;

	private CustomActionBar actionBar;
	public static long refreshTime = 0;
	public static String placeholder = "";
	PullToRefreshListView memberListView;
	private String clubId;
	private String eventId;
	private String feeType;

	EventMemberAdapter memberAdapter;
	EventMemberBean memberResult;
	/**
	 * Handed to memberAdapter in setupViews; refreshMemberList clears and refills this same list,
	 * then notifies the adapter.
	 */
	List<EventJoinMemBean> members = new ArrayList<EventJoinMemBean>();

	private String shareText;
	private String eventName;
	private String logoUrl;
	private String shareContent = "";
	/**
	 * Stays false until refreshMemberList runs, so until then long presses offer nothing.
	 */
	private boolean canRemove = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_event);
		readIntentExtras();
		bindViews();
		setupViews();
		loadMembers();
	}

	private void readIntentExtras() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			clubId = data.getString("iclubid");
			eventId = data.getString("ieventsid");
			feeType = data.getString("ifeetype");
			shareText = data.getString("share");
			eventName = data.getString("sclubeventname");
			logoUrl = data.getString("logo");
			shareContent = data.getString("sharecontent");
		} else {
			// Without extras every id and text becomes empty and feeType becomes "0", which keeps
			// canRemove false; shareContent keeps its initial empty value.
			clubId = "";
			eventId = "";
			feeType = "0";
			shareText = "";
			eventName="";
			logoUrl="";
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar_list_eventmember);
		memberListView = (PullToRefreshListView) findViewById(R.id.ptrlv_member_event);
	}

	private void setupViews() {
		actionBar.setTitleName("已加入活动的球友");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new MemberListBackListener(this));
		actionBar.setRightButton("", 8, null);
		actionBar.setRightImgButton(R.drawable.img_right_dot, 0, new MemberListClickListener(this));
		memberListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// clubId must already be read from the intent, so readIntentExtras has to run before this.
		memberAdapter = new EventMemberAdapter(this,clubId, members);
		memberListView.setAdapter(memberAdapter);
		memberListView.getRefreshableView().setOnItemLongClickListener(this);
        memberListView.setOnRefreshListener(this);

	}

	private void loadMembers() {
        MemberListHttpHandler handler = new MemberListHttpHandler(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = "";
        String token = "";
        // A null session leaves both credentials empty, and the request is still sent.
        if (session != null){
            userId = session.getUserId();
            token = session.getTokenKey();
        }
        ApiRequests.clubEventsMember(handler, userId, token, clubId, eventId, String.valueOf(pageIndex), "0");
	}
	
	protected void refreshMemberList() {
		// With pageIndex at 0 the new result replaces the list instead of extending it; the
		// adapter is notified right after clearing so it shows no stale rows.
		if(pageIndex == 0){
            if(!members.isEmpty()){
                members.clear();
                memberAdapter.notifyDataSetChanged();
            }
        }
		boolean isOrg = false;
		// memberResult must be set before this runs, since its fields are read without a null
		// check; any one of the three organizer role strings marks the user as an organizer.
		if (memberResult.mymembertype != null
				&& (memberResult.mymembertype.equals("会长")
						|| memberResult.mymembertype.equals("管理员") || memberResult.mymembertype
							.equals("财务管理员"))) {
			isOrg = true;
		}
		// Removal is offered only to organizers, and only when feeType is present and not "0"; a
		// null feeType turns it off.
		canRemove = (feeType != null && !feeType.equals("0")) && isOrg;
		List<EventJoinMemBean> items = memberResult.items;
		if(items != null) {
			// Numbers entries by head count, men plus women: quantities 1, 3, 1 give "1", "2~4",
			// "5". A zero or unparsable total still takes one place.
			int listOrder = 1;
			for (int i = 0; i < items.size(); i++) {
				int iqty = parseIntSafe(items.get(i).imanqty) + parseIntSafe(items.get(i).iwomanqty);
				if (iqty > 1) {
					items.get(i).listOrder = listOrder + "~" + (listOrder + iqty - 1);
					listOrder += iqty;
				} else {
					items.get(i).listOrder = String.valueOf(listOrder);
					listOrder++;
				}
			}
			// A null items list leaves the list empty after the page-0 clear.
			members.addAll(items);
			memberAdapter.notifyDataSetChanged();
		}
	}

	protected void removeMember(EventJoinMemBean member) {
		DeleteMemberHttpHandler handler = new DeleteMemberHttpHandler(this, member);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = "";
        String token = "";
        if (session != null){
            userId = session.getUserId();
            token = session.getTokenKey();
        }
        ApiRequests.clubEventsJoinDelete(handler, userId, token, eventId, member.icustomerid);
	}

	/**
	 * The text falls back to a default label only when shareContent equals the empty string; the
	 * comment joins shareText, the sign-up list and the event's share page for eventId.
	 */
	protected void shareEvent() {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("title", "羽球生活-活动分享");
        dataMap.put("imageurl",logoUrl);
        dataMap.put("text", "".equals(shareContent) ? "活动分享":shareContent);
        dataMap.put("comment", shareText+buildMemberListText()+ "http://www.eventshare.example"+"/share/activity.html?id="+ eventId);
        dataMap.put("url", "http://www.eventshare.example/share/activity.html?id=" + eventId);
        SharePopup2 popup = new SharePopup2(this, "羽球生活-活动分享", dataMap, 5);
        popup.showPopup();
        popup.setExitButton(false, null);
	}

	
	private String buildMemberListText() {
		StringBuffer memberBuffer = new StringBuffer();

		memberBuffer.append("\n报名人员: ");
		// Covers a missing result as well as an empty one, so sharing works before any member data
		// has loaded.
		if (memberResult == null || memberResult.items == null || memberResult.items.isEmpty()) {
			memberBuffer.append("暂无，");
		} else {
			int counter = 1;
			for (int i = 0; i < memberResult.items.size(); i++) {
				// Null or empty quantities count as 0, but unlike parseIntSafe a non-numeric one
				// throws NumberFormatException here.
				int iqty = Integer.parseInt(valueOrDefault(memberResult.items.get(i).imanqty, "0"))
						+ Integer.parseInt(valueOrDefault(memberResult.items.get(i).iwomanqty, "0"));
				// Zero-head entries are skipped and take no number. A member with quantity 3 after
				// one single sign-up yields "2 . name", "3 . name +1", "4 . name +2".
				if (iqty == 0) {
					continue;
				}else if (iqty == 1) {
					memberBuffer.append("\n\t");
					memberBuffer.append("" + String.valueOf(counter));
					memberBuffer.append(" . ");
					memberBuffer.append(String.valueOf(memberResult.items.get(i).smembername));
					counter++;
				} else {
					if (iqty - 1 > 0) {
						for (int remaining = iqty; remaining > 0; remaining--) {
							memberBuffer.append("\n\t");
							memberBuffer.append(String.valueOf(counter));
							memberBuffer.append(" . ");
							memberBuffer.append(String.valueOf(memberResult.items.get(i).smembername));
							memberBuffer.append((iqty - remaining > 0) ? String.format(" +%d", iqty - remaining) : "");
							counter++;
						}
					}
				}
			}
		}
		memberBuffer.append("\n使用\"羽球生活APP\"管理球会，报名简单，费用清晰。请大家踊跃参加活动!\n");
		return memberBuffer.toString();
	}

    private String valueOrDefault(String value, String defaultV) {
        return value == null || "".equals(value) ? defaultV : value;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions from the inner ListView run one ahead of the adapter index, so position 1 is
		// member 0.
		if (canRemove) {
            showRemoveMemberDialog(memberAdapter.getMember(position - 1));
		}
		// Returns true even when removal is not allowed, so the long press is always consumed.
		return true;
	}

	private void showRemoveMemberDialog(final EventJoinMemBean selectedMember) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle((CharSequence) "提示");
		builder.setMessage("确定将此成员移出活动吗？");
		builder.setPositiveButton("确定", new DeleteMemberConfirmListener(this, selectedMember));
		builder.setNegativeButton("取消", new DeleteMemberCancelListener(this));
		// The dialog can be closed only through its two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Reloads with pageIndex still 0, so refreshMemberList replaces the list rather than
        // appending.
        loadMembers();
    }
    /**
     * Returns 0 for null, empty or non-numeric text, and prints the parse error in the last case.
     */
    private int parseIntSafe(String int_str) {
		int result = 0;
		if (int_str != null && !"".equals(int_str)) {
			try {
				result = Integer.parseInt(int_str);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

}
